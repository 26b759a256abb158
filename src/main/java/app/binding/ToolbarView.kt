package app.binding

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import splitties.views.dsl.core.Ui

/**
 * Main toolbar view.
 * Represents the visual components of the toolbar: title, search,
 * buttons, content and bottom container.
 */
interface ToolbarView : Ui {
    // Views
    val toolbar: MaterialToolbar
    val contentLayout: LinearLayout
    val bottomContainer: FrameLayout

    // Configuration Methods
    fun setTitle(title: String)
    fun setToolbarColor(color: Int)
    fun setBackgroundColor2(@ColorRes color: Int)

    // Button Management
    fun setButtons(buttons: List<Drawable>, onButtonClick: ((MaterialButton) -> Unit)?)
    /**
     * Takes a drawable resource id, while setButtons takes ready Drawable objects.
     */
    fun addButton(@DrawableRes iconRes: Int, onClick: ((View) -> Unit)?)

    // Search Management
    fun showSearchBar()
    fun hideSearchBar()
    fun setSearchQuery(query: String)

    // Content/List Management
    fun showLoading()
    fun showEmptyState()
    fun hideLoading()
    fun setRefreshing(refreshing: Boolean)
    fun clearList()

    // Keyboard handling
    fun hideKeyboard()

    fun showInputDialog(
        title: String, onService: (String, Boolean) -> Unit
    )

}
