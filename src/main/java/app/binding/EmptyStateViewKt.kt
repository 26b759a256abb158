/*
 * Offers two shortcuts for building an EmptyStateView: one on a Context, and one on a View that
 * reuses the view's context. Every part argument defaults to null, meaning that part is left out,
 * and the click listener defaults to doing nothing. Callers therefore pass only the parts they
 * need, usually by name.
 */
package app.binding

import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

internal fun Context.createEmptyStateView(
    @DrawableRes image: Int? = null,
    @StringRes title: Int? = null,
    @ColorRes titleColor: Int? = null,
    @StringRes helper: Int? = null,
    @StringRes buttonText: Int? = null,
    @DrawableRes buttonIcon: Int? = null,
    onButtonClickListener: (View) -> Unit = {}
): EmptyStateView {
    return EmptyStateView(
        this,
        image,
        title,
        titleColor,
        helper,
        buttonText,
        buttonIcon,
        onButtonClickListener
    )
}

internal fun View.createEmptyStateViewFor(
    @DrawableRes image: Int? = null,
    @StringRes title: Int? = null,
    @ColorRes titleColor: Int? = null,
    @StringRes helper: Int? = null,
    @StringRes buttonText: Int? = null,
    @DrawableRes buttonIcon: Int? = null,
    onButtonClickListener: (View) -> Unit = {}
): EmptyStateView {
    return context.createEmptyStateView(
        image,
        title,
        titleColor,
        helper,
        buttonText,
        buttonIcon,
        onButtonClickListener
    )
}
