/*
 * Holds one task's id, title, price, description and content as mutable fields.
 */
package com.task.hsh.net.ui.fragment.reward.bean

data class TaskInfoBean(var id: Int, var title: String, var price: String, var desc: String, var content: String)
