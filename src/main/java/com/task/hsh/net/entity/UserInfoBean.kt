/*
 * The profile MeFragment shows, with surplusMoney shown as text.
 */
package com.task.hsh.net.entity

data class UserInfoBean(var nickname: String, var phone: String, var surplusMoney: String)
