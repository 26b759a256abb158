/*
 * Draws two quarter-circle strokes in the view's lower-left corner, sized only from the measured
 * height, so each arc sits in a square as tall as the view. A 1dp purple2 line is drawn first,
 * then a 4dp purple1 line inset by a further 1dp.
 */
package ir.mimelin.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import app.analytics.getColorCompat
import ir.mimelin.android.R
import splitties.dimensions.dip

class ArcView(context: Context) : View(context) {
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val paint = Paint()
        paint.color = getColorCompat(R.color.purple2)
        paint.style = Paint.Style.STROKE
        paint.flags = Paint.ANTI_ALIAS_FLAG
        paint.strokeWidth = dip(1F)
        val hh = measuredHeight.toFloat()
        // Angles run clockwise from 3 o'clock, so a start of 90 with a sweep of 90 runs from the
        // bottom point to the left point.
        canvas?.drawArc(dip(1F), dip(1F), hh - dip(1F), hh - dip(1F), 90.toFloat(), 90.toFloat(), false, paint)
        paint.strokeWidth = dip(4F)
        paint.color = getColorCompat(R.color.purple1)
        canvas?.drawArc(dip(2F), dip(2F), hh - dip(1F) - dip(1F), hh - dip(1F) - dip(1F), 90.toFloat(), 90.toFloat(), false, paint)
    }
}
