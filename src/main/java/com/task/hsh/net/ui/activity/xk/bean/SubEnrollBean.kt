package com.task.hsh.net.ui.activity.xk.bean

/**
 * Only ApiService names this response; the app reads none of its fields.
 */
class SubEnrollBean
