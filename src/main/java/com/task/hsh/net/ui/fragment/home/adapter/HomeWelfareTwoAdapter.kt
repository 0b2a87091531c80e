/*
 * Makes a short list of text lines scroll as if endless: it reports Int.MAX_VALUE items and binds
 * each position to the line at that position modulo the list size.
 */
package com.task.hsh.net.ui.fragment.home.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.task.hsh.R
import com.task.hsh.net.utils.recycleview.BaseViewHolder

/**
 * Repeats its lines without end, since the welfare lists scroll to an ever larger position.
 */
open class HomeWelfareTwoAdapter(private val context: Context, private val strings: List<String>) :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * An empty list reports zero items, so the modulo below never divides by zero.
     */
    override fun getItemCount() = if (strings.isEmpty()) 0 else Int.MAX_VALUE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_welfare_text, parent, false))

    /**
     * The item layout's root must be a TextView for the cast; with three lines, position 7 shows
     * strings[1], since 7 % 3 = 1.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        (holder.itemView as TextView).text = strings[position % strings.size]
    }
}
