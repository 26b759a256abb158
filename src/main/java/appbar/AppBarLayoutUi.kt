package appbar

import android.content.Context
import android.widget.LinearLayout
import app.binding.createAppToolbar
import com.google.android.material.appbar.AppBarLayout

/**
 * An app bar: the app's toolbar with its title and back button, and under it [contentLayout] for
 * the screen's own views.
 */
class AppBarLayoutUi(val root: AppBarLayout, val contentLayout: LinearLayout)

/**
 * Builds an [AppBarLayoutUi] titled [titleRes] whose back button runs [onNavigationClick];
 * [initContent] then fills its content layout.
 */
fun Context.appBarLayoutUi(
    titleRes: Int,
    onNavigationClick: () -> Unit,
    initContent: AppBarLayoutUi.() -> Unit = {}
): AppBarLayoutUi {
    val appBar = AppBarLayout(this)
    val content = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
    val toolbar = createAppToolbar(this, titleRes, onNavigationClick)
    appBar.addView(toolbar.root, AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.MATCH_PARENT, AppBarLayout.LayoutParams.WRAP_CONTENT))
    appBar.addView(content, AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.MATCH_PARENT, AppBarLayout.LayoutParams.WRAP_CONTENT))
    return AppBarLayoutUi(appBar, content).apply(initContent)
}
