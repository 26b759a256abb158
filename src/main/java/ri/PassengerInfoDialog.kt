/*
 * setItems stores the list, and each show builds a new bottom sheet from whatever list is current
 * at that moment. Items whose type equals HEADER become bold single-line titles. Every other item
 * becomes a row of three equal-width columns: prefix, suffix centred and price at the end. An
 * empty list shows an empty padded sheet.
 */
package ri

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import ti.ListItem

/**
 * Bottom sheet with a booking's price breakdown: headers in bold, then one line per age group
 * with its fare and price.
 */
class PassengerInfoDialog(private val context: Context) {

    private var items: List<ListItem> = emptyList()

    fun setItems(items: List<ListItem>) = apply { this.items = items }

    fun show() {
        // This is 16 dp in whole pixels. Headers get half of it above and a quarter below, so with
        // pad 32 that is 16 px above and 8 px below.
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
        }
        items.forEach { item ->
            if (item.type == HEADER) {
                content.addView(TextView(context).apply {
                    text = item.title
                    // Passing the view's current typeface keeps its font family and only adds
                    // bold.
                    setTypeface(typeface, Typeface.BOLD)
                    setPadding(0, pad / 2, 0, pad / 4)
                })
            } else {
                content.addView(LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    addView(TextView(context).apply { text = item.prefix },
                        LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
                    addView(TextView(context).apply { text = item.suffix; gravity = Gravity.CENTER },
                        LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
                    addView(TextView(context).apply { text = item.price; gravity = Gravity.END },
                        LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
                })
            }
        }
        BottomSheetDialog(context).apply {
            // The content is wrapped in a ScrollView so a long breakdown scrolls inside the sheet
            // instead of growing past it.
            setContentView(ScrollView(context).apply { addView(content) })
            show()
        }
    }

    companion object {
        /**
         * Only items whose type equals this value are drawn as headers. Any other value gives a
         * three-column line.
         */
        private const val HEADER = 3
    }
}
