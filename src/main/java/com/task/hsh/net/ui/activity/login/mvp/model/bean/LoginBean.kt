/*
 * Holds a login result as a token paired with a nested user profile; both are data classes, so
 * equality and copying compare every field.
 */
package com.task.hsh.net.ui.activity.login.mvp.model.bean

data class LoginBean(var token: String, var userInfo: UserInfo) {
    /**
     * Every field, including amounts, times and status values, is a non-null String with no
     * default, so each of the 24 must be supplied and any numeric use needs parsing.
     */
    data class UserInfo(
            var id: String, var nickname: String, var headimgurl: String, var sex: String,
            var gender: String, var phone: String, var province: String, var city: String,
            var unionid: String, var openid: String, var status: String, var level: String,
            var imei: String, var channel: String, var age: String, var job: String,
            var surplusMoney: String, var withdrawMoney: String, var inviteCode: String, var isDaren: String,
            var lastLoginTime: String, var createTime: String, var surplusTime: String, var withdrawTime: String
    )
}
