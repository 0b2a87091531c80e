package com.task.hsh.net.ui.activity.account.bean

/**
 * Only ApiService names this response; the app reads none of its fields.
 */
class AccountBean
