/*
 * Forwards set-alias requests to JPush through one shared helper and logs any other action.
 */
package com.task.hsh.jpush

import android.content.Context

import cn.jpush.android.api.JPushInterface

import com.task.hsh.net.utils.Logger

/**
 * Hands tag and alias actions to JPush; action 2 sets the alias.
 */
class TagAliasOperatorHelper private constructor() {
    companion object {
        const val ACTION_SET = 2
        /**
         * A shared mutable value starting at 1; handleAction uses its sequence argument, not this
         * field.
         */
        var sequence = 1
        private val helper = TagAliasOperatorHelper()
        fun getInstance() = helper
    }

    class TagAliasBean {
        var action = 0
        var alias: String? = null
        var isAliasAction = false
    }

    fun handleAction(context: Context, sequence: Int, tagAliasBean: TagAliasBean) {
        // Both conditions must hold: action 2 without isAliasAction is logged, not sent.
        if (tagAliasBean.action == ACTION_SET && tagAliasBean.isAliasAction) {
            JPushInterface.setAlias(context, sequence, tagAliasBean.alias)
        } else {
            Logger.e("jpush", "unsupported action ${tagAliasBean.action}")
        }
    }
}
