/*
 * Gives fragments the same setup order as BaseActivity. The view is inflated from
 * provideContentViewId and passed to initView in onCreateView, and initData and initListener run
 * afterwards in onViewCreated. mContext keeps the context from onAttach for subclasses such as
 * MeFragment.
 */
package com.task.hsh.net.ui.base

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class BaseFragment : Fragment() {
    var mContext: Context? = null
    var parentFlag = false

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With attachToRoot false, the fragment manager adds the returned view to the container
        // itself.
        val rootView = inflater.inflate(provideContentViewId(), container, false)
        initView(rootView)
        return rootView
    }

    /**
     * initData and initListener run once the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initListener()
    }

    abstract fun provideContentViewId(): Int

    abstract fun initView(rootView: View)

    abstract fun initData()

    open fun initListener() {
    }

    open fun isOpenDelete(): Boolean = false
}
