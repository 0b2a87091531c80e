package com.task.hsh.net.ui.fragment.reward.bean

/**
 * Only ApiService names this response; the app reads none of its fields.
 */
class TaskBean
