/*
 * Callbacks from the home welfare block to the screen that hosts it.
 */
package com.task.hsh.net.ui.fragment.home.contract

interface IItemPopupListener {
    /**
     * The welfare block was tapped.
     */
    fun setOnItemListener()
    fun playVideo()
}
