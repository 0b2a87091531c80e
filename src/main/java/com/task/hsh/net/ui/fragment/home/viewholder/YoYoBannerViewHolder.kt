/*
 * Binds a home-screen banner block: a ViewPager of banner images and two text buttons that open
 * activities. `init` copies the banners into the holder's own list and gives the pager a new
 * `HomeImageAdapter` over it. It also sets both click handlers. `refreshData` later swaps the list
 * contents in place and notifies that same adapter. It therefore shows new images only after
 * `init` has created an adapter.
 */
package com.task.hsh.net.ui.fragment.home.viewholder

import android.content.Context
import android.content.Intent
import android.support.v4.view.ViewPager
import android.view.View

import com.task.hsh.R
import com.task.hsh.net.adapter.HomeImageAdapter
import com.task.hsh.net.ui.activity.more_task.TopspeedActivity
import com.task.hsh.net.ui.activity.xk.XKActivity
import com.task.hsh.net.ui.fragment.home.model.BannerBean
import com.task.hsh.net.utils.recycleview.BaseViewHolder
import com.task.hsh.net.wiget.DrawableTextView

class YoYoBannerViewHolder(itemView: View, private var mContext: Context) :
    BaseViewHolder(itemView) {

    private var banner_vp: ViewPager? = null
    /**
     * Owned by the holder and handed to the adapter, so refreshes can replace its contents without
     * building a new adapter.
     */
    private var list = ArrayList<BannerBean>()
    private var homeImageAdapter: HomeImageAdapter? = null
    private var left_tv: DrawableTextView? = null
    private var right_tv: DrawableTextView? = null
    init {
        banner_vp = itemView.findViewById(R.id.vp)
        left_tv = itemView.findViewById(R.id.left_tv)
        right_tv = itemView.findViewById(R.id.right_tv)
    }

    fun init(context: Context, banner: List<BannerBean>, skipType: String) {
        // An empty banner list keeps the earlier list and adapter, but the click handlers below
        // are still set.
        if (banner.isNotEmpty()) {
            if (list.isNotEmpty()) {
                list.clear()
            }
            list.addAll(banner)
            homeImageAdapter = HomeImageAdapter(list, context)
            banner_vp?.let {
                it.adapter = homeImageAdapter
            }
            homeImageAdapter!!.notifyDataSetChanged()
        }
        left_tv?.let {
            it.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // `skipType` "0" opens `TopspeedActivity`; any other value opens `XKActivity`.
                    val intent = if(skipType=="0"){
                        Intent(mContext, TopspeedActivity::class.java)
                    }else{
                        Intent(mContext, XKActivity::class.java)
                    }

                    // Starts from the constructor's `mContext`, not the `context` passed to
                    // `init`.
                    mContext.startActivity(intent)
                }
            })
        }
        right_tv?.let {
            it.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    mContext.startActivity(Intent(mContext,TopspeedActivity::class.java))
                }
            })
        }
    }

    /**
     * Replaces the contents of the list the adapter already holds, so a notify is enough to
     * redraw.
     */
    fun refreshData(banner: List<BannerBean>) {
        if (list.isNotEmpty()) {
            list.clear()
        }
        list.addAll(banner)
        homeImageAdapter?.let {
            it.notifyDataSetChanged()
        }
    }
}
