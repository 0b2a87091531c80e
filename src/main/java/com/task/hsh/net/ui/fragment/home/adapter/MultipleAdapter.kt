/*
 * Hosts the home welfare block as a one-row RecyclerView adapter. Binding inits WelfareViewHolder
 * with the welfare data and routes taps to the popup listener. Attaching and detaching the row
 * tell the rolling listener to start and stop. The last bound holder is kept so startAuto can
 * re-init it without a rebind.
 */
package com.task.hsh.net.ui.fragment.home.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.task.hsh.R
import com.task.hsh.net.ui.fragment.home.contract.IAutoRollingItem
import com.task.hsh.net.ui.fragment.home.contract.IItemPopupListener
import com.task.hsh.net.ui.fragment.home.model.IndexBean
import com.task.hsh.net.ui.fragment.home.viewholder.WelfareViewHolder

/**
 * The welfare block of the home data. It tells rolling when the block comes on or leaves the
 * screen, and popup when it is tapped.
 */
class MultipleAdapter(
    private val context: Context,
    private val welfare: IndexBean.Welfare,
    private val rolling: IAutoRollingItem,
    private val popup: IItemPopupListener
) : RecyclerView.Adapter<WelfareViewHolder>() {
    /**
     * Null until the first bind, so startAuto does nothing before then.
     */
    private var holder: WelfareViewHolder? = null

    override fun getItemCount() = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        WelfareViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_welfare, parent, false), context)

    override fun onBindViewHolder(holder: WelfareViewHolder, position: Int) {
        this.holder = holder
        holder.init(welfare, context)
        holder.itemView.setOnClickListener { popup.setOnItemListener() }
    }

    override fun onViewAttachedToWindow(holder: WelfareViewHolder) {
        // These fire each time the row scrolls on or off screen, so start and stop can alternate
        // many times.
        rolling.startItemListener()
    }

    override fun onViewDetachedFromWindow(holder: WelfareViewHolder) {
        rolling.stopItemListener()
    }

    /**
     * Re-inits the bound block, which restarts both lists' scrolling.
     */
    fun startAuto() {
        holder?.init(welfare, context)
    }
}
