/*
 * Builds the close-app dialog from its layout and makes its cancel control only dismiss it; show()
 * in init means that constructing it displays it.
 */
package com.task.hsh.net.utils

import android.app.Dialog
import android.content.Context
import android.widget.TextView

import com.task.hsh.R

/**
 * Asks before the app closes; it shows itself, and its close_on control is wired by the caller.
 */
class CloseAppDialog(context: Context) : Dialog(context) {
    init {
        setContentView(R.layout.dialog_close_app)
        findViewById<TextView>(R.id.close_cancel).setOnClickListener { dismiss() }
        show()
    }
}
