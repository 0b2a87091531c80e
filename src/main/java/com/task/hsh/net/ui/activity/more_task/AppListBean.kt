/*
 * The task list the server returns, where each TaskList is one row handed to YoYoTaskRvViewHolder.
 */
package com.task.hsh.net.ui.activity.more_task

data class AppListBean(var list: List<TaskList>) {
    data class TaskList(
        var id: Int,
        var title: String,
        var price: String,
        var icon: String,
        var taskNum: Int,
        var joinNum: Int,
        var desc: String
    )
}
