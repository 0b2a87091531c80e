/*
 * Builds the app's small dialogs. Every builder goes through showDialog, so each dialog is already
 * on screen when it is returned. Callers then attach their own actions to the controls left
 * unwired.
 */
package com.task.hsh.net.utils

import android.app.Dialog
import android.content.Context
import android.widget.TextView

import com.task.hsh.R

/**
 * The layout is set before anything else, so the findViewById calls in the callers' apply blocks
 * find their views.
 */
private fun Context.showDialog(layoutId: Int): Dialog = Dialog(this).apply {
    setContentView(layoutId)
    show()
}

/**
 * A question with a cancel control and a confirm control (dialog_save), which the caller wires;
 * flag lets a tap outside close it.
 */
fun selectDialog(context: Context, title: String, flag: Boolean): Dialog? =
    context.showDialog(R.layout.dialog_select).apply {
        // With flag false, only the dialog's own controls can close it.
        setCanceledOnTouchOutside(flag)
        findViewById<TextView>(R.id.dialog_title).text = title
        findViewById<TextView>(R.id.dialog_cancel).setOnClickListener { dismiss() }
    }

/**
 * The sign dialog; its home_task button is wired by the caller.
 */
fun Context.homeSignDialog(): Dialog? = showDialog(R.layout.dialog_home_sign)

/**
 * The welfare bonus dialog showing the money; its home_fail button is wired by the caller.
 */
fun Context.homeBonusDialog(money: String): Dialog? = showDialog(R.layout.dialog_home_bonus).apply {
    findViewById<TextView>(R.id.home_bonus_money).text = money
}
