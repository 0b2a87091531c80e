/*
 * Shows a home-screen block with two lists that scroll upward on their own. `init` binds the first
 * list to the welfare ranking and the second to the fifteen strings in `data`. It then starts one
 * RxJava timer per list. On each tick, on the main thread, the timer sets the tick count as its
 * scroller's target and asks that list's layout manager to scroll there. The two subscriptions are
 * held in fields, so they can be disposed when the item leaves the window or before a fresh timer
 * replaces them.
 */
package com.task.hsh.net.ui.fragment.home.viewholder

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSmoothScroller
import android.util.DisplayMetrics
import android.view.View
import android.widget.LinearLayout

import com.task.hsh.R
import com.task.hsh.net.ui.fragment.home.adapter.HomeWelfareOneAdapter
import com.task.hsh.net.ui.fragment.home.adapter.HomeWelfareTwoAdapter
import com.task.hsh.net.ui.fragment.home.model.IndexBean
import com.task.hsh.net.utils.recycleview.BaseViewHolder
import com.task.hsh.net.wiget.AutoScrollRecyclerView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

/**
 * 用户福利的
 */
class WelfareViewHolder(item: View, private var mContext: Context) : BaseViewHolder(item) {

    /**
     * Filled with fifteen numbered strings in the constructor; it backs the second list, not the
     * welfare data.
     */
    var data = ArrayList<String>()
    var home_welfare_arv: AutoScrollRecyclerView? = null
    var home_welfare_arv_two: AutoScrollRecyclerView? = null
    var home_welfare_ll_one: LinearLayout? = null
    var home_welfare_ll_two: LinearLayout? = null
    /**
     * Kept so the first timer can be stopped on detach or before `startAuto` subscribes again.
     */
    var mAutoTask: Disposable? = null
    var mAutoTaskTwo: Disposable? = null
    /**
     * One instance is reused on every tick; only its target position changes before each
     * `startSmoothScroll`.
     */
    var mSmoothScroll: LinearSmoothScroller
    var mSmoothScrollTwo: LinearSmoothScroller

    init {
        var i = 1
        // Runs with i from 1 to 15, adding one string per pass.
        while (i <= 15) {
            data.add("测试数据$i")
            i++
        }

        home_welfare_arv = item.findViewById(R.id.home_welfare_arv)
        home_welfare_arv_two = item.findViewById(R.id.home_welfare_arv_two)

        home_welfare_ll_one = item.findViewById(R.id.home_welfare_ll_one)
        home_welfare_ll_two = item.findViewById(R.id.home_welfare_ll_two)

        // Both timers stop when the block leaves the window (recycled, or the screen closes);
        // the adapter starts them again when it is attached once more.
        item.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) {
            }

            override fun onViewDetachedFromWindow(v: View?) {
                mAutoTask?.dispose()
                mAutoTaskTwo?.dispose()
            }
        })

        // Slow scroll of about 3 ms per dp, snapping items to the top
        mSmoothScroll = object : LinearSmoothScroller(mContext) {
            // Milliseconds per pixel: density 2 gives 1.5 ms, so a 200 px move takes about 300 ms;
            // null metrics count as density 1.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
                return 3f / (displayMetrics?.density ?: 1f)
            }

            // When the scroll ends, the target item's top edge lines up with the list's top.
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }

        // A separate scroller, so the second timer never overwrites the target the first one set.
        mSmoothScrollTwo = object : LinearSmoothScroller(mContext) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
                return 3f / (displayMetrics?.density ?: 1f)
            }

            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }
    }

    /**
     * Layout managers are set before adapters and before the timers start; each tick unwraps the
     * layout manager with `!!`.
     */
    fun init(welfare: IndexBean.Welfare, context: Context) {
        mContext = context

        home_welfare_arv?.let {
            it.layoutManager = LinearLayoutManager(context)
        }

        home_welfare_arv_two?.let {
            it.layoutManager = LinearLayoutManager(context)
        }

        home_welfare_arv?.let {
            it.adapter = HomeWelfareOneAdapter(context, welfare.ranking)
        }

        home_welfare_arv_two?.let {
            it.adapter = HomeWelfareTwoAdapter(context, data)
        }

        // Each start call first disposes its own earlier timer, so binding again does not leave
        // two timers driving one list.
        startAuto()
        startAutoTwo()
    }

    private fun startAuto() {
        mAutoTask?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        // The first tick comes 1 s after subscribing, then one every 2 s, emitting 0, 1, 2 and so
        // on. At 1 s the target is 0, at 3 s it is 1, at 5 s it is 2.
        mAutoTask = Observable.interval(1, 2, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Long> {
                override fun accept(t: Long) {
                    // The tick count is used directly as the adapter position to scroll to.
                    mSmoothScroll.targetPosition = t.toInt()
                    home_welfare_arv?.layoutManager!!.startSmoothScroll(mSmoothScroll)
                }
            })
    }

    private fun startAutoTwo() {
        mAutoTaskTwo?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        // Same timing as the first list, subscribed right after it, so both lists step together.
        mAutoTaskTwo = Observable.interval(1, 2, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Long> {
                override fun accept(t: Long) {
                    mSmoothScrollTwo.targetPosition = t.toInt()
                    home_welfare_arv_two?.layoutManager!!.startSmoothScroll(mSmoothScrollTwo)
                }
            })
    }

}
