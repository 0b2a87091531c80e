package com.task.hsh.net.ui.activity.task_log

/**
 * Only ApiService names this response; the app reads none of its fields.
 */
class TaskLogBean
