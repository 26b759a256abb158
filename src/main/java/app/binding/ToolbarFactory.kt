package app.binding

import android.content.Context
import android.view.View
import ir.mimelin.android.R
import splitties.views.dsl.core.Ui

/**
 * The app's toolbar ([AppToolbarUiImpl]): a title, a back button when a back action is given, an
 * optional action icon and an optional search button.
 */
fun createAppToolbar(
    context: Context,
    titleRes: Int,
    onBackClick: (() -> Unit)? = null,
    actionIconRes: Int? = null,
    onActionClick: (() -> Unit)? = null,
    hasSearch: Boolean = false,
    onSearchClick: (() -> Unit)? = null
): ToolbarView = AppToolbarUiImpl(
    context,
    titleRes,
    if (onBackClick != null) R.drawable.ic_back else null,
    onBackClick?.let { onBack -> { _: View -> onBack() } },
    actionIconRes,
    onActionClick?.let { onAction -> { _: View -> onAction() } },
    null,
    hasSearch,
    onSearchClick
)

object ToolbarFactory {
    fun create(
        context: Context,
        titleRes: Int,
        onBackClick: (() -> Unit)? = null,
        helpIconRes: Int? = null,
        onHelpClick: (() -> Unit)? = null
    ): ToolbarView = createAppToolbar(context, titleRes, onBackClick, helpIconRes, onHelpClick)

    fun create(context: Context, titleId: Int, onClick: () -> Unit): ToolbarView =
        createAppToolbar(context, titleId, onClick)

    fun create(context: Context, title: Int): ToolbarView = createAppToolbar(context, title)
}

fun Context.createToolbar(titleResId: Int, onBackClick: () -> Unit): ToolbarView =
    createAppToolbar(this, titleResId, onBackClick)

/** The toolbar with an action icon; setup then adds to it (e.g. a logo under the bar). */
fun Ui.createToolbar(titleRes: Int, iconRes: Int, onIconClick: () -> Unit, setup: (ToolbarView) -> Unit): ToolbarView =
    createAppToolbar(ctx, titleRes, actionIconRes = iconRes, onActionClick = onIconClick).also(setup)

fun Context.toolbarUi(stringRes: Int, onBackClick: () -> Unit): ToolbarView = createAppToolbar(this, stringRes, onBackClick)

fun Ui.toolbar(titleRes: Int, onBackClick: (() -> Unit)?): ToolbarView = createAppToolbar(ctx, titleRes, onBackClick)
