// Stand-in for DslAdapter (com.angcyo.dsladapter): only the members this app calls.
package com.angcyo.dsladapter

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.netease.nim.starfire.R

/** One row: the layout it inflates and how its views are filled. */
open class DslAdapterItem {
    /** The layout inflated for this item; it is also the item's view type. */
    var itemLayoutId: Int = -1

    /** Fills the row: (holder, adapter position, this item). */
    var onItemBindOverride: (itemHolder: DslViewHolder, itemPosition: Int, adapterItem: DslAdapterItem) -> Unit =
        { _, _, _ -> }

    open fun onItemBind(itemHolder: DslViewHolder, itemPosition: Int, adapterItem: DslAdapterItem) {
        onItemBindOverride(itemHolder, itemPosition, adapterItem)
    }
}

/** The row shown instead of the items while the adapter's status is empty. */
open class DslAdapterStatusItem : DslAdapterItem() {
    companion object {
        /** No status row: the items show. */
        const val ADAPTER_STATUS_NONE = -1
        /** Content: the items show. */
        const val ADAPTER_STATUS_NORMAL = 0
        /** Nothing to show: the status row replaces the items. */
        const val ADAPTER_STATUS_EMPTY = 1
    }

    var itemState = ADAPTER_STATUS_NONE

    init {
        itemLayoutId = R.layout.dsl_status_empty
    }

    open fun isInStateLayout() = itemState == ADAPTER_STATUS_EMPTY
}

class DslViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val views = SparseArray<View>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> v(@IdRes id: Int): T =
        (views[id] ?: itemView.findViewById<View>(id)?.also { views.put(id, it) }) as T
}

/** The app's items set no decoration of their own, so this draws nothing. */
open class DslItemDecoration : RecyclerView.ItemDecoration()

open class DslAdapter : RecyclerView.Adapter<DslViewHolder>() {
    val dataItems = mutableListOf<DslAdapterItem>()
    private var statusItem: DslAdapterStatusItem? = null

    private val shownItems: List<DslAdapterItem>
        get() = statusItem?.takeIf { it.isInStateLayout() }?.let { listOf(it) } ?: dataItems

    fun setDslAdapterStatusItem(item: DslAdapterStatusItem) {
        statusItem = item
        notifyDataSetChanged()
    }

    /** One of DslAdapterStatusItem.ADAPTER_STATUS_*. */
    fun setAdapterStatus(status: Int) {
        statusItem?.itemState = status
        notifyDataSetChanged()
    }

    fun addLastItem(item: DslAdapterItem) {
        dataItems.add(item)
        notifyDataSetChanged()
    }

    override fun getItemCount() = shownItems.size

    override fun getItemViewType(position: Int) = shownItems[position].itemLayoutId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DslViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: DslViewHolder, position: Int) {
        val item = shownItems[position]
        item.onItemBind(holder, position, item)
    }
}

/** Adds a row that inflates [layoutId] and is set up by [config]. */
fun DslAdapter.dslItem(@LayoutRes layoutId: Int, config: DslAdapterItem.() -> Unit = {}): DslAdapterItem =
    DslAdapterItem().apply {
        itemLayoutId = layoutId
        config()
        addLastItem(this)
    }
