package app.ui.views

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import coil.load
import splitties.views.dsl.core.Ui

/**
 * A brand tile: the brand's icon above its title; a tap calls the click handler given with the
 * content.
 */
class BrandItemUi(override val ctx: Context) : Ui {

    private val density = ctx.resources.displayMetrics.density

    private val icon = ImageView(ctx).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    private val title = TextView(ctx).apply {
        gravity = Gravity.CENTER
        maxLines = 1
    }

    override val root: LinearLayout = LinearLayout(ctx).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val padding = (8 * density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(icon, LinearLayout.LayoutParams((64 * density).toInt(), (64 * density).toInt()))
        addView(title, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }

    /** Clears the tile so a reused view shows nothing of its previous brand. */
    fun reset() {
        icon.setImageDrawable(null)
        title.text = ""
        root.tag = null
        root.setOnClickListener(null)
    }

    fun setContent(titleText: String, iconUrl: String, shopId: String, onClick: () -> Unit) {
        title.text = titleText
        if (iconUrl.isNotEmpty()) icon.load(iconUrl)
        root.tag = shopId
        root.setOnClickListener { onClick() }
    }
}

fun Context.createBrandItemUi(): BrandItemUi = BrandItemUi(this)
