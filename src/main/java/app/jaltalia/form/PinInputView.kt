/*
 * Builds a two-part numeric PIN box and moves focus between its fields. The init block creates a
 * three-digit left field and a five-digit right field and places them in a bordered box beside a
 * badge column. It then focuses the left field and asks the host to show the keyboard for it.
 * Focus listeners record the last focused field in focus, and onTextChanged reads it to advance or
 * hide the keyboard before reporting both texts. setPin fills the fields with these callbacks
 * detached.
 */
package app.jaltalia.form

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.binding.ButtonFactory
import splitties.views.dsl.core.viewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded
import ir.mimelin.android.R
import ir.mimelin.android.widget.CustomEditText
import splitties.views.dsl.core.horizontalMargin

/**
 * Receives edits from both fields as their TextChangeListener; a null keyboard callback makes the
 * matching show or hide request do nothing.
 */
internal class PinInputView(
    override val ctx: Context,
    private var hideKeyboardListener: (() -> Unit)?,
    private var showKeyboardListener: ((EditText) -> Unit)?
) : PinInput, CustomEditText.TextChangeListener {

    override val root: View

    private val leftField: CustomEditText
    private val rightField: CustomEditText
    private val boxBackground: GradientDrawable

    /**
     * Starts as left to match the focusInput call in init; changed only when a field gains focus,
     * never when it loses focus.
     */
    private var focus: Focus = Focus.ET_LEFT_FOCUSED
    /**
     * Gets (left text, right text) after every edit; set through setTextChangeListener, and null
     * removes it.
     */
    var textChangeListener: ((String, String) -> Unit)? = null
        private set

    enum class Focus {
        ET_LEFT_FOCUSED,
        ET_RIGHT_FOCUSED
    }

    init {
        leftField = CustomEditText(ctx).apply {
            setInputType(InputType.TYPE_CLASS_NUMBER)
            // The same 3 is the length at which onTextChanged jumps to the right field.
            setMaxLength(3)
            setTitleTextSize(18f)
            focusInput()
            setImeOption(EditorInfo.IME_ACTION_NEXT)
            // Next moves to the right field even before three digits are typed.
            setEditorActionListener { rightField.focusInput() }
            setOnFocusChangeListener { view ->
                if (view.isFocused) focus = Focus.ET_LEFT_FOCUSED
            }
            // 4dp in pixels, truncated: density 2.75 gives 11.0, so 11 px for both values.
            setFieldPadding(
                this,
                (context.resources.displayMetrics.density * 4).toInt(),
                (context.resources.displayMetrics.density * 4).toInt()
            )
        }

        rightField = CustomEditText(ctx).apply {
            setInputType(InputType.TYPE_CLASS_NUMBER)
            setMaxLength(5)
            setTitleTextSize(18f)
            setImeOption(EditorInfo.IME_ACTION_DONE)
            // Done only asks the host to hide the keyboard, as a full five-digit entry does in
            // onTextChanged.
            setEditorActionListener { hideKeyboardListener?.invoke() }
            setOnFocusChangeListener { view ->
                if (view.isFocused) focus = Focus.ET_RIGHT_FOCUSED
            }
            setFieldPadding(
                this,
                (context.resources.displayMetrics.density * 4).toInt(),
                (4 * context.resources.displayMetrics.density).toInt()
            )
        }

        boxBackground = GradientDrawable().apply {
            setStroke(ButtonFactory.dip(this@PinInputView, 2), Color.parseColor("#275DAD"))
            setColor(Color.parseColor("#ffffff"))
            shape = GradientDrawable.RECTANGLE
            // The badge's top-left corner uses the same 10dp radius so it lines up with this box.
            cornerRadius = ctx.resources.displayMetrics.density * 10f
        }

        leftField.setMTextChangeListener(this)
        rightField.setMTextChangeListener(this)

        // Any exception from the cast or from the host callback is swallowed so construction
        // finishes, with the keyboard not shown.
        try {
            showKeyboardListener?.invoke(leftField.editText as EditText)
        } catch (e: Exception) {
        }

        root = FrameLayout(ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            background = boxBackground
            layoutDirection = View.LAYOUT_DIRECTION_LTR
            addView(LinearLayout(context.wrapCtxIfNeeded(0)).apply {
                id = View.NO_ID
                // Badge column 34dp wide; both children have height 0 and weight 1, so the badge
                // fills the top half and an empty spacer fills the bottom half.
                addView(LinearLayout(context.wrapCtxIfNeeded(0)).apply {
                    id = View.NO_ID
                    orientation = LinearLayout.VERTICAL
                    addView(FrameLayout(context.wrapCtxIfNeeded(0)).apply {
                        id = View.NO_ID
                        background = GradientDrawable().apply {
                            setColor(Color.parseColor("#275DAD"))
                            shape = GradientDrawable.RECTANGLE
                            // Only the top-left corner is rounded
                            cornerRadii = floatArrayOf(
                                context.resources.displayMetrics.density * 10f,
                                context.resources.displayMetrics.density * 10f,
                                0f, 0f, 0f, 0f, 0f, 0f
                            )
                        }
                        addView(
                            context.viewFactory(ImageView::class.java, context.wrapCtxIfNeeded(0)).apply {
                                id = View.NO_ID
                                setImageResource(R.drawable.shield)
                            },
                            FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                                gravity = Gravity.CENTER
                                // With centered gravity, a negative bottom margin moves the shield
                                // 8dp lower.
                                bottomMargin = (-8 * context.resources.displayMetrics.density).toInt()
                            }
                        )
                    }, LinearLayout.LayoutParams((context.resources.displayMetrics.density * 34).toInt(), 0).apply {
                        weight = 1f
                    })
                    addView(
                        context.viewFactory(View::class.java, context.wrapCtxIfNeeded(0)).apply {
                            id = View.NO_ID
                        },
                        LinearLayout.LayoutParams((34 * context.resources.displayMetrics.density).toInt(), 0).apply {
                            weight = 1f
                        }
                    )
                }, LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT))

                addView(LinearLayout(context.wrapCtxIfNeeded(0)).apply {
                    id = View.NO_ID
                    orientation = LinearLayout.VERTICAL
                    // 48dp tall with 32dp side margins, so narrower than the right field below,
                    // which has 18dp margins.
                    addView(leftField, LinearLayout.LayoutParams(
                        MATCH_PARENT,
                        (context.resources.displayMetrics.density * 48).toInt()
                    ).apply {
                        horizontalMargin = (32 * context.resources.displayMetrics.density).toInt()
                        topMargin = (context.resources.displayMetrics.density * 8).toInt()
                        gravity = Gravity.CENTER_HORIZONTAL
                    })
                    addView(rightField, LinearLayout.LayoutParams(
                        MATCH_PARENT,
                        (48 * context.resources.displayMetrics.density).toInt()
                    ).apply {
                        horizontalMargin = (18 * context.resources.displayMetrics.density).toInt()
                        topMargin = (context.resources.displayMetrics.density * 8).toInt()
                        bottomMargin = (8 * context.resources.displayMetrics.density).toInt()
                    })
                }, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            }, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
            })
        }
    }

    /**
     * While the left field has focus, its third digit moves focus right; while the right field has
     * focus, its fifth digit asks to hide the keyboard. The host listener is called after either
     * step, in every case.
     */
    override fun onTextChanged(text: String?) {
        if (focus == Focus.ET_LEFT_FOCUSED && leftField.text.length == 3) {
            rightField.focusInput()
        } else if (focus == Focus.ET_RIGHT_FOCUSED && rightField.text.length == 5) {
            hideKeyboardListener?.invoke()
        }
        textChangeListener?.invoke(leftField.text, rightField.text)
    }

    /**
     * Fills both fields with callbacks detached so no auto-advance, keyboard hiding or host call
     * fires. "123-45678" gives "123" and "45678". Data shorter than 3 throws before any setText,
     * leaving both fields empty; length 3 fills only the left. Listeners are reattached either
     * way, since that step is outside the try.
     */
    override fun setPin(data: String) {
        leftField.reset()
        rightField.reset()
        leftField.setMTextChangeListener(null)
        rightField.setMTextChangeListener(null)
        try {
            // The character at index 3 separates the two parts
            leftField.setText(data.substring(0, 3))
            rightField.setText(data.substring(4))
        } catch (e: Exception) {
        }
        leftField.setMTextChangeListener(this)
        rightField.setMTextChangeListener(this)
    }

    override fun setTextChangeListener(listener: ((String, String) -> Unit)?) {
        textChangeListener = listener
    }

    /**
     * Passes both values unchanged, and in this order, to CustomEditText.setPadding.
     */
    fun setFieldPadding(editText: CustomEditText, verticalPadding: Int, horizontalPadding: Int) {
        editText.setPadding(verticalPadding, horizontalPadding)
    }

}
