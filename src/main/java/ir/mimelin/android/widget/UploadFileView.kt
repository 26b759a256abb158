/*
 * Builds a white, grey-bordered, rounded tile that stacks a picture over a centred label, with
 * every size scaled by screen density. The owner sets the label text and the picture URI and
 * supplies the click callback; the tile keeps no state beyond its two child views.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A tile for one document picture: the picked picture (or an empty frame) and its label; a tap
 * asks the listener to pick and upload the picture.
 */
class UploadFileView(context: Context) : LinearLayout(context) {

    private val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val label = TextView(context).apply { gravity = Gravity.CENTER; textSize = 12f }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val density = resources.displayMetrics.density
        val pad = (8 * density).toInt()
        setPadding(pad, pad, pad, pad)
        background = GradientDrawable().apply {
            setColor(Color.WHITE)
            setStroke((1 * density).toInt(), Color.LTGRAY)
            cornerRadius = 8 * density
        }
        // A height of 0 with weight 1 gives the picture whatever vertical space the label leaves,
        // so the label keeps its wrapped height at the bottom.
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(label, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setListener(listener: () -> Unit) {
        setOnClickListener { listener() }
    }

    fun setText(text: String) {
        label.text = text
    }

    fun setImageUri(uri: Uri) {
        image.setImageURI(uri)
    }
}
