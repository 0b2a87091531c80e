package com.task.hsh.net.ui.activity.message_center

/**
 * Only ApiService names this response; the app reads none of its fields.
 */
class MessageListBean
