/*
 * Inflates the card row layout into this LinearLayout and offers setters for its icon, title and
 * subtitle, each looking up its view by id when called. A null text or icon hides that child with
 * GONE so the row closes up. A null colour or typeface leaves the current one unchanged.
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

class AutoCompleteCardListItemView(context: Context) : LinearLayout(context) {

    init {
        // Attaching to this view makes the inflated children reachable through its findViewById.
        LayoutInflater.from(context).inflate(R.layout.card_list_item, this, true)
    }

    fun setIcon(icon: Drawable?) {
        val iconImageView = findViewById<ImageView>(R.id.ivLogo)
        if (icon != null) {
            iconImageView.visibility = View.VISIBLE
            iconImageView.setImageDrawable(icon)
        } else {
            iconImageView.visibility = View.GONE
        }
    }

    fun setIconColor(color: Int?) {
        // A null colour keeps whatever colour filter the icon already has.
        color?.let {
            findViewById<ImageView>(R.id.ivLogo).setColorFilter(color)
        }
    }

    fun setSubTitle(subTitle: String?) {
        val subTitleTextView = findViewById<TextView>(R.id.tvSubtitle)
        if (subTitle != null) {
            subTitleTextView.visibility = View.VISIBLE
            subTitleTextView.text = subTitle
        } else {
            subTitleTextView.visibility = View.GONE
        }
    }

    fun setTitle(title: String?) {
        val titleTextView = findViewById<TextView>(R.id.tvTitle)
        if (title != null) {
            titleTextView.visibility = View.VISIBLE
            titleTextView.text = title
        } else {
            titleTextView.visibility = View.GONE
        }
    }

    fun setTitleColor(color: Int) {
        findViewById<TextView>(R.id.tvTitle)
            .setTextColor(color)
    }

    /**
     * Adds the watcher to the subtitle view, tvSubtitle, so it also hears the text written by
     * setSubTitle.
     */
    fun setTitleTextWatcher(textWatcher: TextWatcher) {
        findViewById<TextView>(R.id.tvSubtitle)?.addTextChangedListener(textWatcher)
    }

    fun setTitleTypeFace(typeface: Typeface?) {
        if (typeface != null) {
            findViewById<TextView>(R.id.tvTitle)
                .setTypeface(typeface)
        }
    }
}
