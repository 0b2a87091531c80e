/*
 * MainActivity hosts a home tab and a me tab in the single R.id.main_fragment container. It
 * switches between them by starting a new FragmentTransaction, hiding both fragments and then
 * showing or adding one. initView and initData set up outside services: wake-up parameters from
 * the launch intent, the push alias, a local receiver for push messages, a receiver for finished
 * downloads and a tracking account id. Values read from App.SP are shared with the rest of the
 * app. onDestroy unregisters both receivers, and onActivityResult, openPopup and bind forward work
 * to the fragments or to App.instance.
 */
package com.task.hsh.net.ui.activity.main

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.app.FragmentTransaction
import android.support.v4.content.LocalBroadcastManager
import android.util.Log
import android.view.KeyEvent
import android.widget.TextView

import cn.jpush.android.api.JPushInterface

import com.reyun.tracking.sdk.Tracking
import com.sh.sdk.shareinstall.ShareInstall
import com.sh.sdk.shareinstall.listener.AppGetWakeUpListener
import com.task.hsh.App
import com.task.hsh.R
import com.task.hsh.jpush.ExampleUtil
import com.task.hsh.jpush.TagAliasOperatorHelper
import com.task.hsh.net.network.BaseResponseEntity
import com.task.hsh.net.network.HttpObserver
import com.task.hsh.net.ui.base.BaseActivity
import com.task.hsh.net.ui.fragment.home.HomeFragment
import com.task.hsh.net.ui.fragment.me.MeFragment
import com.task.hsh.net.utils.CloseAppDialog
import com.task.hsh.net.utils.Logger
import com.task.hsh.net.utils.applySchedulers
import com.task.hsh.net.utils.download.DownloadReceiver
import com.task.hsh.net.wiget.DrawableTextView

import com.umeng.analytics.MobclickAgent

import org.json.JSONObject

class MainActivity : BaseActivity() {
    private var homeFragment: HomeFragment? = null
    private var meFragment: MeFragment? = null
    /**
     * Each tab switch starts a new transaction and stores it here, so hideAllFragment can add its
     * hide operations to it; hideAllFragment must therefore run after beginTransaction and before
     * commit.
     */
    private var transaction: FragmentTransaction? = null
    /**
     * Starts as "0" and is overwritten in initView from the stored "teacherId", which also
     * defaults to "0".
     */
    private var teacherId: String = "0"
    override fun fragmentSavedInstanceState(savedInstanceState: Bundle?) {
        super.fragmentSavedInstanceState(savedInstanceState)
        // After a restore, the tabs that the manager restored are taken back (a missing one is
        // added) and the home tab is shown. On a fresh start only home is added, and the me tab
        // is created on its first tap.
        if (null != savedInstanceState) {
            initFragment()
        } else {
            homeFragment = HomeFragment()
            transaction = supportFragmentManager.beginTransaction()
            transaction?.add(R.id.main_fragment, homeFragment!!)?.commit()
        }
    }

    fun initFragment() {
        transaction = supportFragmentManager.beginTransaction()
        // The fragments are looked up by type among those the manager currently holds, and the
        // first match is used.
        homeFragment = supportFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull() ?: HomeFragment()
        meFragment = supportFragmentManager.fragments.filterIsInstance<MeFragment>().firstOrNull() ?: MeFragment()
        if (!homeFragment!!.isAdded) transaction?.add(R.id.main_fragment, homeFragment!!)
        if (!meFragment!!.isAdded) transaction?.add(R.id.main_fragment, meFragment!!)
        // The hides go into the transaction begun above, so both tabs are hidden and home is shown
        // in one commit.
        hideAllFragment()
        transaction?.show(homeFragment!!)
        transaction?.commit()
    }

    override fun provideContentViewId(): Int = R.layout.activity_main

    override fun initView() {
        // onNewIntent repeats this call with the new intent, so wakeUpListener runs both for a
        // fresh launch and for an intent delivered to the running activity.
        ShareInstall.getInstance().getWakeUpParams(intent, wakeUpListener)
        setReceiver()
        // The !! throws a NullPointerException if App.SP is null.
        teacherId = App.SP?.getString("teacherId", "0")!!
        App.EDIT?.putInt("xk", 1)?.commit()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is sent to exit() instead of super.onKeyDown; every other key keeps the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    private var exitTime: Long = 0
    private fun exit() {
        val mCloseDialog = CloseAppDialog(this)
        // Tapping close_on dismisses the dialog, signs off the analytics profile, finishes the
        // activity and then ends the process with System.exit(0).
        mCloseDialog.findViewById<TextView>(R.id.close_on).setOnClickListener {
            mCloseDialog.dismiss()
            MobclickAgent.onProfileSignOff()
            finish()
            System.exit(0)
        }
    }

    private var wakeUpListener: AppGetWakeUpListener = AppGetWakeUpListener { yyb ->
        Log.d("ShareInstall", "H5info = $yyb")
        // A null or empty string is skipped, and only a non-empty string is parsed; optString
        // gives "" when the JSON has no "channel" key.
        if (!yyb.equals("") && null != yyb && yyb.isNotEmpty()) {
            val channel = JSONObject(yyb).optString("channel")
            Log.d("ShareInstall", "H5channel = $channel")
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        ShareInstall.getInstance().getWakeUpParams(intent, wakeUpListener);
    }

    override fun initData() {
        setAlias()
        registerMessageReceiver()
        Logger.e("RegistrationID", JPushInterface.getRegistrationID(applicationContext))
        App.SP?.getString("id", "0")
        val imei = App.SP?.getString("imei", "0")
        val oaid = App.SP?.getString("oaid", "")
        // The stored imei is used unless it still holds the default "0", in which case the oaid is
        // used. For example, imei "0" and oaid "abc" register "abc".
        Tracking.setRegisterWithAccountID(if (imei == "0") oaid else imei)
    }

    override fun initListener() {

        findViewById<DrawableTextView>(R.id.main_home).setOnClickListener {
            // Order matters: the new transaction, then the hides, then show or add, then commit.
            // After that all buttons are reset before home is marked active, so the active look is
            // not overwritten.
            transaction = supportFragmentManager.beginTransaction()
            hideAllFragment()
            if (null == homeFragment) {
                homeFragment = HomeFragment()
                if (homeFragment!!.isAdded) {
                    transaction?.show(homeFragment!!)
                } else {
                    transaction?.add(R.id.main_fragment, homeFragment!!)
                }
            } else {
                transaction?.show(homeFragment!!)
            }
            transaction?.commit()
            initBottomButtonStatus()
            findViewById<DrawableTextView>(R.id.main_home).setDrawable(resources.getDrawable(R.drawable.home_icon_true))
            findViewById<DrawableTextView>(R.id.main_home).setTextColor(resources.getColor(R.color.black))
        }
        findViewById<DrawableTextView>(R.id.main_me).setOnClickListener {
            transaction = supportFragmentManager.beginTransaction()
            hideAllFragment()
            // The me fragment is created and added on its first tap; later taps only show the
            // instance already held.
            if (null == meFragment) {
                meFragment = MeFragment()
                if (meFragment!!.isAdded) {
                    transaction?.show(meFragment!!)
                } else {
                    transaction?.add(R.id.main_fragment, meFragment!!)
                }
            } else {
                transaction?.show(meFragment!!)
            }
            transaction?.commit()
            initBottomButtonStatus()
            findViewById<DrawableTextView>(R.id.main_me).setDrawable(resources.getDrawable(R.drawable.me_icon_true))
            findViewById<DrawableTextView>(R.id.main_me).setTextColor(resources.getColor(R.color.black))
        }
    }

    /**
     * Both tabs are set to their inactive look. Note that home and me use different inactive text
     * colors, main_btn_false_bg and main_btn_false.
     */
    private fun initBottomButtonStatus() {
        findViewById<DrawableTextView>(R.id.main_home).setDrawable(resources.getDrawable(R.drawable.home_icon_false))
        findViewById<DrawableTextView>(R.id.main_home).setTextColor(resources.getColor(R.color.main_btn_false_bg))
        findViewById<DrawableTextView>(R.id.main_me).setDrawable(resources.getDrawable(R.drawable.me_icon_false))
        findViewById<DrawableTextView>(R.id.main_me).setTextColor(resources.getColor(R.color.main_btn_false))
    }

    /**
     * This only queues hides on the current transaction. A tab that has not been created yet is
     * skipped, and nothing happens if transaction is null.
     */
    private fun hideAllFragment() {
        if (null != homeFragment) {
            transaction?.hide(homeFragment!!)
        }
        if (null != meFragment) {
            transaction?.hide(meFragment!!)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The branch depends on resultCode rather than requestCode; a fragment that has not been
        // created yet is skipped through the safe call.
        when (resultCode) {
            102 -> meFragment?.getUserInfos()
            103 -> homeFragment?.RefreshIndex()
        }

    }

    private var mMessageReceiver: MessageReceiver? = null
    /**
     * Guards setReceiver so this instance registers the download receiver only once.
     */
    private var isRegisterReceiver = false
    private var broadcastReceiver: DownloadReceiver? = null

    override fun onDestroy() {
        super.onDestroy()
        // Each receiver is unregistered the same way it was registered: the message receiver
        // through LocalBroadcastManager and the download receiver through the activity context.
        mMessageReceiver?.let { LocalBroadcastManager.getInstance(this).unregisterReceiver(it) }
        broadcastReceiver?.let { unregisterReceiver(it) }
    }

    companion object {
        /**
         * Nothing in this class reads or changes this flag.
         */
        var isForeground = false
        /**
         * A sender must use this exact action with LocalBroadcastManager for MessageReceiver to
         * react. The KEY_ values name the intent extras, and KEY_TITLE is not read here.
         */
        val MESSAGE_RECEIVED_ACTION = "com.task.hsh.MESSAGE_RECEIVED_ACTION"
        val KEY_TITLE = "title"
        val KEY_MESSAGE = "message"
        val KEY_EXTRAS = "extras"

    }

    fun registerMessageReceiver() {
        mMessageReceiver = MessageReceiver()
        val filter = IntentFilter()
        filter.priority = 1000
        filter.addAction(MESSAGE_RECEIVED_ACTION)
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver!!, filter)
    }

    inner class MessageReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                // Only the matching action is handled. The text becomes "message : <text>\n", plus
                // an "extras : <extras>\n" line when ExampleUtil.isEmpty reports extras as
                // non-empty; any exception is swallowed.
                if (MESSAGE_RECEIVED_ACTION == intent.getAction()) {
                    val messge = intent.getStringExtra(KEY_MESSAGE)
                    val extras = intent.getStringExtra(KEY_EXTRAS)
                    val showMsg = StringBuilder()
                    showMsg.append(KEY_MESSAGE + " : " + messge + "\n")
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append(KEY_EXTRAS + " : " + extras + "\n")
                    }
                    setCostomMsg(showMsg.toString())

                }
            } catch (e: Exception) {
            }

        }
    }

    /**
     * Only logs the built text; nothing is shown to the user.
     */
    private fun setCostomMsg(msg: String) {
        Logger.e("jpush", "接受到的消息详情：$msg")
    }

    private fun setAlias() {
        var tagAliasBean: TagAliasOperatorHelper.TagAliasBean = TagAliasOperatorHelper.TagAliasBean()
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET
        // The shared sequence is incremented before use, so each alias request passes a new number
        // to handleAction.
        TagAliasOperatorHelper.sequence++
        tagAliasBean.alias = App.SP?.getString("id", "")
        Logger.e("alias", tagAliasBean.alias)
        tagAliasBean.isAliasAction = true
        TagAliasOperatorHelper.getInstance().handleAction(applicationContext, TagAliasOperatorHelper.sequence, tagAliasBean)
    }

    private fun setReceiver() {
        if (!isRegisterReceiver) {
            //动态注册广播接收者
            broadcastReceiver = DownloadReceiver()
            // Listens for the system DownloadManager's download-complete broadcast and hands it to
            // DownloadReceiver.
            val intentFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            registerReceiver(broadcastReceiver, intentFilter)
            isRegisterReceiver = true
        }

    }

    fun openPopup() {
        // Does nothing while homeFragment is null.
        homeFragment?.openPopup()
    }

    fun bind(npm: String) {
        // Sends the single pair "npm" to npm through App.instance.bind; the !! throws if
        // App.instance is null.
        val map = mutableMapOf<String, String>()
        map.put("npm", npm)
        App.instance?.bind(map)!!.applySchedulers()
                .subscribe(object : HttpObserver<BaseResponseEntity<MutableList<String>>>(this) {
                    override fun success(t: BaseResponseEntity<MutableList<String>>) {

                    }
                })
    }
}
