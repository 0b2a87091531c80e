/*
 * Fixes the setup order for every screen. onCreate sets the layout from provideContentViewId, then
 * runs fragmentSavedInstanceState, initView, initData and initListener, so views exist before data
 * or listeners touch them. It also offers a status-bar margin switch and a one-permission check.
 */
package com.task.hsh.net.ui.base

import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.ViewGroup

abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(provideContentViewId())
        fragmentSavedInstanceState(savedInstanceState)
        initView()
        initData()
        initListener()
    }

    abstract fun provideContentViewId(): Int

    abstract fun initView()

    abstract fun initData()

    open fun initListener() {
    }

    /**
     * Runs after the content view is set, before initView.
     */
    open fun fragmentSavedInstanceState(savedInstanceState: Bundle?) {
    }

    /**
     * Whether the content keeps a margin for the status bar (false lets it run under the bar).
     */
    fun setMa(ma: Boolean) {
        // Child 0 of the content frame is the layout that setContentView added, and ?. skips an
        // empty frame.
        findViewById<ViewGroup>(android.R.id.content).getChildAt(0)?.fitsSystemWindows = ma
    }

    /**
     * True when the permission is granted; otherwise asks for it and returns false.
     */
    fun singlePermissions(permission: String): Boolean {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            return true
        }
        // The user's answer arrives later in onRequestPermissionsResult with request code 1.
        ActivityCompat.requestPermissions(this, arrayOf(permission), 1)
        return false
    }
}
