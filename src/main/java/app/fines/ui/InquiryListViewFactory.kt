/*
 * Builds the inquiry history screen in code. A RecyclerView, an empty-state panel with a retry
 * button, and a progress bar are stacked in one FrameLayout. showItems replaces the rows and shows
 * the empty state only when the new list is empty. showLoading and hideLoading only toggle the
 * progress bar. Each row shows the inquiry's title and date, and a tap reports the row with its
 * inquiry type.
 */
package app.fines.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.layout.InquiryModel
import ir.mimelin.android.R

object InquiryListViewFactory {
    /**
     * A tap on a row gives the row and its inquiry type to [onItemClick]; [retryClickListener]
     * runs from the empty state; [onLinkClick] is kept for rows that carry a web address.
     */
    fun create(
        context: Context,
        onItemClick: (InquiryModel.Item.ResultModel, String) -> Unit,
        retryClickListener: () -> Unit,
        onLinkClick: (String) -> Unit
    ): InquiryListView = InquiryListViewImpl(context, onItemClick, retryClickListener)
}

private class InquiryListViewImpl(
    override val ctx: Context,
    private val onItemClick: (InquiryModel.Item.ResultModel, String) -> Unit,
    retryClickListener: () -> Unit
) : InquiryListView {

    /**
     * The adapter reads only this list. showItems copies the caller's items into it, so later
     * changes to the caller's list do not reach the screen.
     */
    private val items = arrayListOf<InquiryModel.Item.ResultModel>()
    /**
     * Used for any row whose own data.type is null. It stays empty until the first showItems call.
     */
    private var inquiryType = ""

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size

        // Rows start as empty vertical layouts and are filled in onBindViewHolder. The side
        // padding is 16dp and the top and bottom padding is half that, so at density 2 that is
        // 32px and 16px.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val padding = (16 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding / 2, padding, padding / 2)
            }
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val model = items[position]
            val row = holder.itemView as LinearLayout
            // Recycled rows still hold the text views of their last item, and without this the new
            // texts would pile up under them.
            row.removeAllViews()
            // The title falls back to typeShowName, then to an empty string.
            row.addView(TextView(ctx).apply { text = model.data.title ?: model.data.typeShowName.orEmpty(); textSize = 15f })
            row.addView(TextView(ctx).apply { text = model.data.dateTime.orEmpty(); textSize = 12f })
            // The row's own type wins over the list-wide inquiryType. Both are read when the row
            // is tapped, after the latest bind.
            row.setOnClickListener { onItemClick(model, model.data.type ?: inquiryType) }
        }
    }

    private val list = RecyclerView(ctx).apply {
        layoutManager = LinearLayoutManager(ctx)
        adapter = this@InquiryListViewImpl.adapter
    }

    private val progress = ProgressBar(ctx).apply { visibility = View.GONE }

    /**
     * Hidden until showItems receives an empty list.
     */
    private val emptyState = LinearLayout(ctx).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        visibility = View.GONE
        addView(TextView(ctx).apply { setText(R.string.empty_search_message) })
        addView(Button(ctx).apply {
            setText(R.string.try_again)
            setOnClickListener { retryClickListener() }
        })
    }

    /**
     * The progress bar is added last, so it is drawn above both the list and the empty state.
     */
    override val root: View = FrameLayout(ctx).apply {
        addView(list, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        addView(emptyState, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(progress, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    override fun showItems(items: List<InquiryModel.Item.ResultModel>, inquiryType: String) {
        this.inquiryType = inquiryType
        this.items.clear()
        this.items.addAll(items)
        adapter.notifyDataSetChanged()
        // This checks the new list, so a non-empty result hides a retry panel that an earlier
        // empty result had shown.
        emptyState.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * The list and the empty state stay as they are while loading; the progress bar only covers
     * them.
     */
    override fun showLoading() {
        progress.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        progress.visibility = View.GONE
    }
}
