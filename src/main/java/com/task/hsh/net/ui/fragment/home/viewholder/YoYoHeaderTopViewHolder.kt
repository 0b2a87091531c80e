/*
 * Holds a home-screen header icon that opens `TopspeedActivity` when tapped.
 */
package com.task.hsh.net.ui.fragment.home.viewholder

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView

import com.task.hsh.R
import com.task.hsh.net.ui.activity.more_task.TopspeedActivity
import com.task.hsh.net.utils.recycleview.BaseViewHolder

class YoYoHeaderTopViewHolder(itemView: View, private var mContext: Context) :
    BaseViewHolder(itemView) {

    private var yy_iv: ImageView? = null

    init {
        yy_iv = itemView.findViewById<ImageView>(R.id.home_yy_icon)

    }
    /**
     * The click handler reads `mContext` when tapped, so the context from the latest `init` call
     * is the one that starts the activity.
     */
    fun init(context: Context) {
        mContext = context
        yy_iv?.let {
            it.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    mContext.startActivity(Intent(mContext,TopspeedActivity::class.java))
                }
            })
        }

    }
}
