package ir.mimelin.android.widget

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.util.layout.TripType
import ir.mimelin.android.R

/**
 * One-way / round-trip switch: two labels, the current one highlighted; a click on the view is
 * handled by its owner, which calls [toggle].
 */
class TripTypeView(context: Context) : LinearLayout(context) {

    private var state: TripType = TripType.ONE_WAY
    private val oneWay = label(R.string.oneWay)
    private val roundTrip = label(R.string.roundtrip)

    init {
        orientation = HORIZONTAL
        addView(oneWay)
        addView(roundTrip)
        render()
    }

    private fun label(textRes: Int) = TextView(context).apply {
        setText(textRes)
        gravity = Gravity.CENTER
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad / 2, pad, pad / 2)
    }

    private fun render() {
        oneWay.alpha = if (state == TripType.ONE_WAY) 1f else 0.4f
        roundTrip.alpha = if (state == TripType.ROUND_TRIP) 1f else 0.4f
    }

    /** Sets the shown trip type; with [animate] the change fades in. */
    fun setState(type: TripType, animate: Boolean) {
        state = type
        if (animate) {
            alpha = 0.4f
            animate().alpha(1f).setDuration(200).start()
        }
        render()
    }

    fun toggle() {
        setState(if (state == TripType.ONE_WAY) TripType.ROUND_TRIP else TripType.ONE_WAY, true)
    }

    fun getCurrentState(): TripType = state
}
