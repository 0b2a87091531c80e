/*
 * Home screen fragment that drives a presenter and shows its results in two lists: a welfare list
 * rebuilt on every index response and a main list fed with tasks and banners. Loading runs as a
 * chain: initData and each pull-to-refresh call updateApp, getIndex requests tasks for the current
 * taskType, getTask requests banners, and getBanner pushes skipType, tasks, banners and taskType
 * into yoyoAdapter. initView must run before initData, because it creates the presenter and hands
 * it the refresh layout. redStatus gates a one-time sign dialog, and welfareMoney decides whether
 * a bonus dialog appears.
 */
package com.task.hsh.net.ui.fragment.home

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.task.hsh.App
import com.task.hsh.R
import com.task.hsh.net.network.BaseResponseEntity
import com.task.hsh.net.ui.activity.login.LoginActivity
import com.task.hsh.net.ui.activity.more_task.AppListBean
import com.task.hsh.net.ui.activity.more_task.TopspeedActivity
import com.task.hsh.net.ui.activity.xk.XKActivity
import com.task.hsh.net.ui.base.BaseFragment
import com.task.hsh.net.ui.fragment.home.adapter.MultipleAdapter
import com.task.hsh.net.ui.fragment.home.adapter.YoYoMultipleAdapter
import com.task.hsh.net.ui.fragment.home.contract.IAutoRollingItem
import com.task.hsh.net.ui.fragment.home.contract.IHomeContract
import com.task.hsh.net.ui.fragment.home.contract.IItemPopupListener
import com.task.hsh.net.ui.fragment.home.contract.ITaskTypeListener
import com.task.hsh.net.ui.fragment.home.model.BannerBean
import com.task.hsh.net.ui.fragment.home.model.HomeRecommendBean
import com.task.hsh.net.ui.fragment.home.model.IndexBean
import com.task.hsh.net.ui.fragment.home.model.UserDayRankBean
import com.task.hsh.net.ui.fragment.home.presenter.HomePresenter
import com.task.hsh.net.utils.homeBonusDialog
import com.task.hsh.net.utils.homeSignDialog
import com.task.hsh.net.utils.Logger

/**
 * 首页
 */
class HomeFragment : BaseFragment(), IHomeContract.View, IItemPopupListener, IAutoRollingItem,ITaskTypeListener {
    private var indexBean: IndexBean? = null
    /**
     * "0" sends the sign dialog's button to TopspeedActivity and any other value to XKActivity; it
     * is read when the button is clicked, so a later setSkipType changes the target.
     */
    private var skipType = "0"
    /**
     * Becomes true only in getRecommend; until then setOnItemListener does nothing, while
     * openPopup ignores it.
     */
    private var popup = false
    /**
     * Cleared and refilled in place rather than replaced, so the same list object given to
     * yoyoAdapter in initData is passed again to setData.
     */
    private var bannerBean = ArrayList<BannerBean>()
    var adapter: MultipleAdapter? = null
    var yoyoAdapter: YoYoMultipleAdapter? = null
    private var mPresenter: HomePresenter? = null
    var home_sr: SwipeRefreshLayout? = null
    private var auto = false
    /**
     * Stays 0 until initData sets it to 1. Whichever of getIndex or setSkipType runs next then
     * shows the sign dialog and sets it to 2, so later refreshes never show the dialog again.
     */
    var redStatus = 0
    var appListBean: AppListBean? = null
    /**
     * Kept so every refresh and index reload requests tasks for the last type chosen through
     * setOnTaskTypeListener.
     */
    var taskType: String = "0"
    public var show = true

    override fun provideContentViewId(): Int {
        return R.layout.fragment_home
    }


    override fun isOpenDelete(): Boolean {
        parentFlag = true
        return super.isOpenDelete()
    }

    var homeVideoDialog: Dialog? = null
    var dialogNum: TextView? = null
    var dialogTime: TextView? = null
    var dialogMoney: TextView? = null
    var playFlag = false
    override fun initView(rootView: View) {
        mPresenter = HomePresenter()
        home_sr = rootView.findViewById(R.id.home_sr)
        mPresenter?.initView(mContext!!, this, home_sr!!)
        Logger.e("fragment", "initView")
    }

    override fun onStart() {
        super.onStart()
        Logger.e("fragment", "onStart")
    }

    override fun onStop() {
        Logger.e("fragment", "onStop")
        super.onStop()
    }

    /**
     * 获取首页数据
     */
    override fun getIndex(responseEntity: BaseResponseEntity<IndexBean>) {
        indexBean = responseEntity.data
        // A new MultipleAdapter is built for each response, so startItemListener only affects the
        // adapter built by the latest index load and does nothing before the first one.
        adapter = MultipleAdapter(mContext!!, responseEntity.data.welfare, this, this)
        view?.findViewById<RecyclerView>(R.id.home_welfare_rv)?.adapter = adapter
        yoyoAdapter?.notifyDataSetChanged()
        watchVideoNum = responseEntity.data.watchVideoNum
        // The customer value is committed to the shared editor so it can be read after this
        // fragment is gone.
        App.EDIT?.putString("wechatCustomer", responseEntity.data.wechatCustomer)?.commit()
        if (home_sr!!.isRefreshing) {
            if (home_sr!=null)
                home_sr?.setRefreshing(false)
        }
        // Continues the load chain. The task response, handled in getTask, then asks for banners.
        mPresenter?.getTask(taskType)
        if (redStatus == 1) {
            mContext?.homeSignDialog()?.apply {
                findViewById<ImageView>(R.id.home_task).setOnClickListener {
                    dismiss()
                    if (skipType == "0") {
                        activity?.startActivity(Intent(activity, TopspeedActivity::class.java))
                    } else {
                        activity?.startActivity(Intent(activity, XKActivity::class.java))
                    }
                }
            }

            redStatus = 2
        }
        // This is an exact string comparison, so the dialog appears for any value except the
        // literal "0". Closing it reports the status through updateWelfareStatus.
        if (responseEntity.data.welfareMoney != "0") {//显示福利金
            mContext?.homeBonusDialog(responseEntity.data.welfareMoney)?.apply {
                findViewById<ImageView>(R.id.home_fail)?.setOnClickListener {
                    mPresenter?.updateWelfareStatus()
                    dismiss()
                }
            }

        }
    }



    override fun getTask(responseEntity: BaseResponseEntity<AppListBean>) {
        appListBean = responseEntity.data
        mPresenter?.getBanner()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun getBanner(responseEntity: BaseResponseEntity<List<BannerBean>>) {
        home_sr?.setRefreshing(false)
        // Emptying the list first keeps a refresh from appending duplicate banners to the ones
        // already shown.
        if (bannerBean.size>0){
            bannerBean.clear()
        }
        bannerBean.addAll(responseEntity.data)
        yoyoAdapter?.setData(skipType, appListBean, bannerBean,taskType)
        yoyoAdapter?.notifyDataSetChanged()
    }

    override fun getRecommend(responseEntity: BaseResponseEntity<HomeRecommendBean>) {
        popup = true
    }

    override fun setSkipType(string: String) {
        skipType = string
        if (redStatus == 1) {
            mContext?.homeSignDialog()?.apply {
                findViewById<ImageView>(R.id.home_task).setOnClickListener {
                    dismiss()
                    if (skipType == "0") {
                        activity?.startActivity(Intent(activity, TopspeedActivity::class.java))
                    } else {
                        activity?.startActivity(Intent(activity, XKActivity::class.java))
                    }
                }
            }

            redStatus = 2
        }
    }

    override fun setOnItemListener() {
        if (popup) {
            mPresenter?.openSelectorTask()
        }
    }

    fun openPopup() {
        mPresenter?.openSelectorTask()
    }

    override fun loadFinish() {
        if (home_sr!!.isRefreshing) {
            if (home_sr!=null)
            home_sr?.setRefreshing(false)
        }
        // Empties the stored id, code and token in a single commit before opening LoginActivity.
        App.EDIT?.putString("id", "")
        App.EDIT?.putString("code", "")
        App.EDIT?.putString("token", "")
        App.EDIT?.commit()
        activity?.startActivity(Intent(activity, LoginActivity::class.java))
    }


    override fun initData() {
        Logger.e("fragment", "initData")
        redStatus = 1
        view!!.findViewById<RecyclerView>(R.id.home_rv).setHasFixedSize(true)//使RecyclerView保持固定的大小，这样会提高RecyclerView的性能
        view!!.findViewById<RecyclerView>(R.id.home_rv).layoutManager = LinearLayoutManager(mContext)
        // The adapter starts with whatever appListBean and bannerBean hold at this point, which
        // may be null and empty. It is filled later through setData in getBanner.
        yoyoAdapter = YoYoMultipleAdapter(mContext, skipType, appListBean, bannerBean,this,taskType)
        view!!.findViewById<RecyclerView>(R.id.home_rv).adapter = yoyoAdapter
        mPresenter?.updateApp(taskType)
    }

    override fun initListener() {
        Logger.e("fragment", "initListener")
        home_sr?.setColorSchemeResources(R.color.base_color_orange)
        // A pull restarts the full chain through the presenter, and the spinner is turned off in
        // getIndex and getBanner.
        home_sr?.setOnRefreshListener {
            mPresenter?.updateApp(taskType)

        }
    }

    override fun stopItemListener() {
    }

    override fun startItemListener() {
        auto = true
        adapter?.startAuto()

    }
    private var flag = true
    override fun onDestroy() {
        super.onDestroy()

    }


    fun RefreshIndex() {
        mPresenter?.updateApp(taskType)
    }

    override fun setOnTaskTypeListener(type: String) {
        // Storing the type before requesting tasks means the getBanner that follows hands the new
        // type to yoyoAdapter.
        taskType = type;
        mPresenter?.getTask(type)
    }

    override fun playVideo() {
    }

    private var watchVideoNum = 0
    override fun getUserDayRank(responseEntity: BaseResponseEntity<List<UserDayRankBean>>) {
    }


}
