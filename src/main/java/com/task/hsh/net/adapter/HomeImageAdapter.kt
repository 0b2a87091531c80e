/*
 * Feeds a ViewPager one ImageView per banner, filled by setCenterCrop, added when the pager asks
 * for a page and removed when it drops it.
 */
package com.task.hsh.net.adapter

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.task.hsh.net.ui.fragment.home.model.BannerBean
import com.task.hsh.net.utils.setCenterCrop

/**
 * One page a banner image.
 */
class HomeImageAdapter(private val banners: List<BannerBean>, private val context: Context) : PagerAdapter() {

    override fun getCount() = banners.size

    /**
     * The identity check works because instantiateItem returns the ImageView it added as the page
     * key.
     */
    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        setCenterCrop(context, banners[position].image, imageView)
        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
