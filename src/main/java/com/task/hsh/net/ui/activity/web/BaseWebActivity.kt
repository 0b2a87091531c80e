/*
 * Shows a page in an in-app WebView. The caller's Intent gives the title and url, and the back
 * view closes the screen.
 */
package com.task.hsh.net.ui.activity.web

import android.webkit.WebViewClient

import com.task.hsh.R
import com.task.hsh.net.ui.base.BaseActivity

import kotlinx.android.synthetic.main.activity_web.*

/**
 * Shows the "title" extra and loads the "url" extra.
 */
class BaseWebActivity : BaseActivity() {

    override fun provideContentViewId(): Int = R.layout.activity_web

    override fun initView() {
        web_title.text = intent.getStringExtra("title")
        // With a plain WebViewClient set, links load inside this WebView instead of opening
        // another app.
        web_view.webViewClient = WebViewClient()
    }

    override fun initData() {
        web_view.loadUrl(intent.getStringExtra("url"))
    }

    override fun initListener() {
        web_back.setOnClickListener { finish() }
    }
}
