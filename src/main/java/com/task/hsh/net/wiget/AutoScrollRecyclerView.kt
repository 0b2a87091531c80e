package com.task.hsh.net.wiget

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet

/**
 * A list that its owner scrolls by itself (see WelfareViewHolder).
 */
class AutoScrollRecyclerView(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs)
