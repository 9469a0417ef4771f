package com.melvinia.beacon.internal.presentation.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** The list of a data screen (conversations, threads). */
class BeaconDataView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    /** True while the list shows its top, so a pull may start a refresh. */
    fun canScroll(): Boolean = !canScrollVertically(-1)
}
