/*
 * Inflates the bill row layout into this LinearLayout and fills it through setters that look up
 * each child by id on every call. A null title, subtitle or icon hides that child with GONE, while
 * a null colour or typeface leaves the current value in place. The text watcher methods attach to
 * and detach from the subtitle text view.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ir.mimelin.android.R

class AutoCompleteBillListItemView(context: Context) : LinearLayout(context) {

    init {
        // attachToRoot true adds the inflated views as children of this view, which the
        // findViewById lookups below depend on.
        LayoutInflater.from(context).inflate(R.layout.card_list_item_bill, this, true)
    }

    fun setIcon(icon: Drawable?) {
        val iconImageView = findViewById<ImageView>(R.id.ivLogobill)
        // GONE rather than INVISIBLE lets the row close up the icon's space.
        if (icon != null) {
            iconImageView.visibility = View.VISIBLE
            iconImageView.setImageDrawable(icon)
        } else {
            iconImageView.visibility = View.GONE
        }
    }

    fun setIconColor(color : Int?) {
        color?.let {
            findViewById<ImageView>(R.id.ivLogobill).setColorFilter(color)
        }
    }

    fun setSubTitle(subTitle: String?) {
        val subTitleTextView = findViewById<TextView>(R.id.tvSubtitlebill)
        if (subTitle != null) {
            subTitleTextView.visibility = View.VISIBLE
            subTitleTextView.text = subTitle
        } else {
            subTitleTextView.visibility = View.GONE
        }
    }

    fun setTitle(title: String?) {
        val titleTextView = findViewById<TextView>(R.id.tvTitlebill)
        if (title != null) {
            titleTextView.visibility = View.VISIBLE
            titleTextView.text = title
        } else {
            titleTextView.visibility = View.GONE
        }
    }

    /**
     * Removal works only with the same watcher instance that was passed to setTitleTextWatcher.
     */
    fun removeTitleTextWatcher(textWatcher: TextWatcher) {
        findViewById<TextView>(R.id.tvSubtitlebill)?.removeTextChangedListener(textWatcher)
    }

    fun setTitleColor(color: Int) {
        findViewById<TextView>(R.id.tvTitlebill)
            .setTextColor(color)
    }

    /**
     * The watcher also fires when setSubTitle writes new text, since that text view is the one it
     * is added to.
     */
    fun setTitleTextWatcher(textWatcher: TextWatcher) {
        findViewById<TextView>(R.id.tvSubtitlebill)?.addTextChangedListener(textWatcher)
    }

    fun setTitleTypeFace(typeface: Typeface?) {
        if (typeface != null) {
            findViewById<TextView>(R.id.tvTitlebill)
                .setTypeface(typeface)
        }
    }
}
