/*
 * Implemented by the owner of the rolling and called by MultipleAdapter.
 */
package com.task.hsh.net.ui.fragment.home.contract

/**
 * The welfare block came on screen (start) or left it (stop).
 */
interface IAutoRollingItem {
    fun startItemListener()
    fun stopItemListener()
}
