/*
 * Draws a round avatar: a circle filled with backgroundColor and, once names are set, up to two
 * initials in color centered on it. setNames derives the initials, lays them out once in a
 * StaticLayout and caches the first line's left, width and bottom. draw reuses that layout and
 * those values on every call, so the text only changes after another setNames. Size comes from the
 * bounds the host sets, because the intrinsic width and height are zero.
 */
package app.cart

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import app.theme.ColorResolver
import app.theme.ColorResolver as Dimens
import app.analytics.FontUtils
import app.analytics.Logger
import app.util.layout.LayoutConfig
import ir.mimelin.android.Base
import java.util.Locale

class AvatarDrawable : Drawable() {
    
    /**
     * Holds the built initials: up to two code points, separated by a zero-width non-joiner.
     */
    private val initials = StringBuilder(5)
    
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint: TextPaint
    
    private var layout: StaticLayout? = null
    
    var textWidth = 0f
    var textBottom = 0f
    var textLeft = 0f
    
    
    private var pendingOffset = 0
    
    private var canvas: Canvas? = null
    
    var color = Color.WHITE
    
    var backgroundColor: Int = ColorResolver.getColor(Base.get().applicationContext, 2131099880)
    
    init {
        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        textPaint.typeface = FontUtils.regular(Base.get().applicationContext)
        textPaint.textSize = Dimens.dpToPx(18).toFloat()
    }
    
    fun setNames(firstNameIn: String?, lastNameIn: String?) {
        pendingOffset = 0
        var firstName = firstNameIn
        var lastName = lastNameIn
        // An empty first name falls back to the last name, so a lone surname still yields initials
        // from its first and last words.
        if (firstName == null || firstName.isEmpty()) {
            firstName = lastName
            lastName = null
        }
        initials.setLength(0)
        if (firstName != null && firstName.isNotEmpty()) {
            initials.appendCodePoint(firstName.codePointAt(0))
        }
        if (lastName != null && lastName.isNotEmpty()) {
            // Walk back to the first character of the last word
            var lastSymbol: Int? = null
            // Scanning from the end, lastSymbol keeps moving left until a space is met after at
            // least one character has been taken, so it stops on the first letter of the last
            // word. For "van Dyke" that is D, and a one-word surname gives its first letter.
            for (a in lastName.length - 1 downTo 0) {
                if (lastSymbol != null && lastName[a] == ' ') break
                lastSymbol = lastName.codePointAt(a)
            }
            // The zero-width non-joiner keeps the two initials from joining as connected letters
            // in scripts such as Arabic.
            initials.append("\u200C")
            initials.appendCodePoint(lastSymbol!!)
        } else if (firstName != null && firstName.isNotEmpty()) {
            // With only one name, the last space followed by a non-space marks the second initial,
            // so "Ali Reza" becomes A and R. A single word adds nothing here.
            for (a in firstName.length - 1 downTo -1 + 1) {
                if (a != firstName.length - 1 && firstName[a] == ' ' && firstName[a + 1] != ' ') {
                    initials.append("\u200C")
                    initials.appendCodePoint(firstName.codePointAt(a + 1))
                    break
                }
            }
        }
        if (initials.isNotEmpty()) {
            val text = initials.toString().uppercase(Locale.getDefault())
            try {
                layout = StaticLayout(
                    text,
                    textPaint,
                    Dimens.dpToPx(100),
                    Layout.Alignment.ALIGN_NORMAL,
                    1.0f,
                    0.0f,
                    false
                )
                // Only the first line is measured, and draw uses these values to center the text.
                if (layout!!.lineCount > 0) {
                    textLeft = layout!!.getLineLeft(0)
                    textWidth = layout!!.getLineWidth(0)
                    textBottom = layout!!.getLineBottom(0).toFloat()
                }
            } catch (e: Exception) {
            }
            Logger.log("Avatar Drawable: $firstName $lastName = $text")
        } else {
            layout = null
        }
    }
    
    override fun draw(canvas: Canvas) {
        this.canvas = canvas
        val bounds = bounds ?: return
        val w = bounds.width()
        Logger.log("Avatar Drawable: size =${w}${String.format(" left=%d , right=%d",bounds.left,bounds.top)}")
        textPaint.color = color
        paint.color = backgroundColor
        canvas.save()
        canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
        // The circle's diameter is the bounds width; the height is not used.
        canvas.drawCircle(w / 2f, w / 2f, w / 2f, paint)
        val layout = layout
        if (layout != null) {
            Logger.log("Avatar Drawable: drawing text" + layout.text)
            // The horizontal shift centers the measured line: w=100, textWidth=40 and textLeft=0
            // give 30. The vertical shift uses the line bottom, plus 2dp when the layout config
            // asks for a text offset.
            val langOffset = if (LayoutConfig.current.needsTextOffset()) ColorResolver.dpToPx(2) else 0
            canvas.translate((w - textWidth) / 2f - textLeft, (w - textBottom) / 2f + langOffset)
            layout.draw(canvas)
        }
        canvas.restore()
    }
    
    override fun setAlpha(alpha: Int) {}
    
    override fun setColorFilter(colorFilter: ColorFilter?) {}
    
    override fun getOpacity(): Int {
        return PixelFormat.TRANSPARENT
    }
    
    fun setTextSize(size: Int) {
        textPaint.textSize = size.toFloat()
    }
    
    override fun getIntrinsicWidth(): Int {
        return 0
    }
    
    override fun getIntrinsicHeight(): Int {
        return 0
    }
}
