/*
 * Plain data holder for one release record, with version number and link fields for Android and
 * iOS plus type, remark, content, status strings and an integer forced-update flag.
 */
package com.task.hsh.net.ui.activity.splash

data class ReleaseBean(
    var id: String,
    var type: String,
    var remark: String,
    var content: String,
    var androidNumber: String,
    var androidUrl: String,
    var skipType: String,
    var iosNumber: String,
    var iosUrl: String,
    var updateStatus: String,
    var showStatus: String,
    var forcedUpdate: Int
)
