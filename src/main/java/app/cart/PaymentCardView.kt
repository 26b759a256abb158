/*
 * Contract for a selectable payment card: callers set its colors and content, read or set the
 * checked state, and reach the container and action button directly.
 */
package app.cart

import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.google.android.material.button.MaterialButton
import splitties.views.dsl.core.Ui

interface PaymentCardView : Ui {
    fun setCardColors(backColor: Int?, strokeColor: Int)
    /**
     * Back color and icon default to null, so callers can set only the stroke color.
     */
    fun setCardThemeColor(backColor: Int? = null, strokeColor: Int, @DrawableRes iconRes: Int? = null)
    fun setData(
        @StringRes titleRes: Int,
        description: String,
        donatedPrice: Int,
        @DrawableRes imageRes: Int,
        period: Int? = null,
    )
    fun getContainer(): FrameLayout
    fun getActionButton(): MaterialButton
    fun isChecked(): Boolean
    fun setChecked(checked: Boolean)
    fun setContinuousPayment(isContinuousPayment: Boolean)
}
