/*
 * Builds the home list from three fixed rows whose view type is their position: 0 is the header, 1
 * the banner and 2 the task list. Each holder is inited on bind from the values held here. setData
 * only swaps those values, so rows show them after the caller notifies the adapter.
 */
package com.task.hsh.net.ui.fragment.home.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.task.hsh.R
import com.task.hsh.net.ui.activity.more_task.AppListBean
import com.task.hsh.net.ui.fragment.home.contract.ITaskTypeListener
import com.task.hsh.net.ui.fragment.home.model.BannerBean
import com.task.hsh.net.ui.fragment.home.viewholder.YoYoBannerViewHolder
import com.task.hsh.net.ui.fragment.home.viewholder.YoYoHeaderTopViewHolder
import com.task.hsh.net.ui.fragment.home.viewholder.YoYoTaskRvViewHolder
import com.task.hsh.net.utils.recycleview.BaseViewHolder

/**
 * The home list: the header, the banner, then the task list with its sort buttons.
 */
class YoYoMultipleAdapter(
    context: Context?,
    private var skipType: String,
    private var appListBean: AppListBean?,
    private var banners: List<BannerBean>,
    private val listener: ITaskTypeListener,
    private var taskType: String
) : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Throws at construction if context is null, because every row's inflater and holder use it.
     */
    private val mContext = context!!

    fun setData(skipType: String, appListBean: AppListBean?, banners: List<BannerBean>, taskType: String) {
        this.skipType = skipType
        this.appListBean = appListBean
        this.banners = banners
        this.taskType = taskType
    }

    override fun getItemCount() = 3

    /**
     * Using the position as the view type keeps each row in its own holder type.
     */
    override fun getItemViewType(position: Int) = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(mContext)
        return when (viewType) {
            0 -> YoYoHeaderTopViewHolder(inflater.inflate(R.layout.item_yoyo_header, parent, false), mContext)
            1 -> YoYoBannerViewHolder(inflater.inflate(R.layout.item_yoyo_banner, parent, false), mContext)
            else -> YoYoTaskRvViewHolder(inflater.inflate(R.layout.item_yoyo_task_rv, parent, false), mContext)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // A null appListBean binds the task row with an empty list instead of skipping it.
        when (holder) {
            is YoYoHeaderTopViewHolder -> holder.init(mContext)
            is YoYoBannerViewHolder -> holder.init(mContext, banners, skipType)
            is YoYoTaskRvViewHolder -> holder.init(mContext, appListBean?.list ?: emptyList(), listener, taskType)
        }
    }
}
