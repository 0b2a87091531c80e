/*
 * An open holder type that adds nothing to RecyclerView.ViewHolder.
 */
package com.task.hsh.net.utils.recycleview

import android.support.v7.widget.RecyclerView
import android.view.View

open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
