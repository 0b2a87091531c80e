/*
 * Placeholders with no members, giving Gson a type to parse into.
 */
package com.task.hsh.net.ui.activity.withdrawal.bean

// Only ApiService names these responses; the app reads none of their fields.
class AlipayInfoBean

class WithdrawConfigBean
