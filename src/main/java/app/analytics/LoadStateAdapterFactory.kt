/*
 * Paging calls this adapter as the list's load state changes, and each row is a FrameLayout
 * holding a progress bar and a retry button. Binding shows the bar for Loading, shows the button
 * for Error, and hides both otherwise. The retry callback from the constructor runs on each button
 * tap.
 */
package app.analytics

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R

/**
 * Header or footer of a paged list: a progress bar while a page loads, a retry button when
 * loading it failed.
 */
class LoadStateAdapterFactory(private val retry: () -> Unit) :
    LoadStateAdapter<LoadStateAdapterFactory.LoadStateViewHolder>() {

    /**
     * Both views sit centred on top of each other in one FrameLayout, and binding shows at most
     * one of them.
     */
    class LoadStateViewHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container) {
        val progressBar = ProgressBar(container.context)
        val retryButton = MaterialButton(container.context).apply { setIconResource(R.drawable.ic_round_refresh) }

        init {
            // Params is a lambda, so each child gets its own LayoutParams object instead of
            // sharing one.
            val params = { FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER) }
            container.addView(progressBar, params())
            container.addView(retryButton, params())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoadStateViewHolder =
        LoadStateViewHolder(FrameLayout(parent.context).apply {
            // The row fills the list's width, so the centred gravity places the views in the
            // middle of the list.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    /**
     * For a NotLoading state both views are hidden, leaving an empty row.
     */
    override fun onBindViewHolder(holder: LoadStateViewHolder, loadState: LoadState) {
        holder.progressBar.setVisible(loadState is LoadState.Loading)
        holder.retryButton.setVisible(loadState is LoadState.Error)
        // The listener is set again on each bind, so a reused holder always calls this adapter's
        // retry.
        holder.retryButton.setOnClickListener { retry() }
    }
}
