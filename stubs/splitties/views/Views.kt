// Stand-in for Splitties (views), which no registry here serves: written from this project's
// callers; it sets real properties of Android views.
package splitties.views

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat

/** The view's id, after giving it a generated one if it had none. */
val View.existingOrNewId: Int
    get() {
        if (id == View.NO_ID) id = View.generateViewId()
        return id
    }

/** Runs [block] on each click. */
inline fun View.onClick(crossinline block: () -> Unit) = setOnClickListener { block() }

/** Inflates [layoutResId] without attaching it, and returns its root as [V]. */
@Suppress("UNCHECKED_CAST")
fun <V : View> Context.inflate(layoutResId: Int, parent: ViewGroup? = null, attachToRoot: Boolean = false): V =
    LayoutInflater.from(this).inflate(layoutResId, parent, attachToRoot) as V

const val gravityCenter: Int = Gravity.CENTER

/** Centres the text both ways. */
fun TextView.centerText() {
    gravity = Gravity.CENTER
    textAlignment = View.TEXT_ALIGNMENT_CENTER
}

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

var TextView.textColorResource: Int
    @Deprecated("write-only", level = DeprecationLevel.HIDDEN) get() = throw UnsupportedOperationException()
    set(value) = setTextColor(ContextCompat.getColorStateList(context, value))

var View.backgroundColor: Int
    @Deprecated("write-only", level = DeprecationLevel.HIDDEN) get() = throw UnsupportedOperationException()
    set(value) = setBackgroundColor(value)

// Paddings: each setter keeps the other sides.

var View.padding: Int
    get() = paddingLeft
    set(value) = setPadding(value, value, value, value)

var View.horizontalPadding: Int
    get() = paddingLeft
    set(value) = setPadding(value, paddingTop, value, paddingBottom)

var View.verticalPadding: Int
    get() = paddingTop
    set(value) = setPadding(paddingLeft, value, paddingRight, value)

var View.topPadding: Int
    get() = paddingTop
    set(value) = setPadding(paddingLeft, value, paddingRight, paddingBottom)

var View.bottomPadding: Int
    get() = paddingBottom
    set(value) = setPadding(paddingLeft, paddingTop, paddingRight, value)
