package app.binding

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import splitties.views.dsl.core.Ui

/** Buttons, spacers and dp sizes for views built in code. Sizes are in dp of the Ui's context. */
object ButtonFactory {

    fun dip(ui: Ui, value: Int): Int = dpToPx(ui, value)

    fun dpToPx(ui: Ui, value: Int): Int = (value * ui.ctx.resources.displayMetrics.density + 0.5f).toInt()

    fun strokeWidth(ui: Ui, value: Int): Int = dpToPx(ui, value)

    /** An empty view that only takes space. */
    fun spacer(ui: Ui): View = View(ui.ctx)

    fun create(ui: Ui): View = create(ui.ctx)

    fun create(context: Context): View = View(context)

    /** A text button with rounded corners. */
    fun create(ui: Ui, textRes: Int, cornerRadius: Int): MaterialButton = MaterialButton(ui.ctx).apply {
        setText(textRes)
        this.cornerRadius = cornerRadius
    }

    fun createButton(ui: Ui, text: Int, background: Int, radius: Int): MaterialButton = MaterialButton(ui.ctx).apply {
        setText(text)
        backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, background))
        cornerRadius = radius
    }

    /**
     * An icon-only button: the icon tinted with iconTintRes at size16 pixels, the background
     * tinted with backgroundTintRes and the ripple in descriptionRes.
     */
    fun createButton(
        ui: Ui,
        iconRes: Int? = null,
        iconTintRes: Int? = null,
        size16: Int = 0,
        backgroundTintRes: Int? = null,
        descriptionRes: Int? = null
    ): MaterialButton = MaterialButton(ui.ctx).apply {
        insetTop = 0
        insetBottom = 0
        setPadding(0, 0, 0, 0)
        iconPadding = 0
        iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
        iconRes?.let { icon = ContextCompat.getDrawable(context, it) }
        if (size16 > 0) iconSize = size16
        iconTintRes?.let { iconTint = ColorStateList.valueOf(ContextCompat.getColor(context, it)) }
        backgroundTintRes?.let { backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, it)) }
        descriptionRes?.let { setRippleColorResource(it) }
    }

    /** The inline audio row of a channel message. */
    fun audioItem(ui: Ui): AudioItemBinding = AudioItemBinding(ui.ctx)

    /** A row of one title text, for a message's link. */
    internal fun titledItem(ui: Ui): TitledView = object : TitledView {
        override val ctx = ui.ctx
        private val title = android.widget.TextView(ui.ctx).apply { textSize = 13f }
        override val root: View = title
        override fun titleView(): android.widget.TextView = title
    }
}
