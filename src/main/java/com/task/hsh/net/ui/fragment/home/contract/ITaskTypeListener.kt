/*
 * Carries the chosen sort code back to whichever screen reloads the tasks.
 */
package com.task.hsh.net.ui.fragment.home.contract

/**
 * A task sort button was tapped: "0" default, "1" newest, "3" highest price.
 */
interface ITaskTypeListener {
    fun setOnTaskTypeListener(type: String)
}
