/*
 * Four-field plate editor: two digits, a letter picked from a suggestion list, three digits and
 * two more digits, laid out left to right inside a bordered frame. Each field's focus listener
 * records the active field in focusedField. onTextChanged uses that record, plus the length of
 * that field, to move focus forward, then reports all four texts to onPlateChanged. Keyboard
 * visibility is handed to the optional hide and show callbacks. restoreFromData refills the fields
 * from one string while this view is detached as their change listener.
 */
package app.inquiry

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.analytics.FontUtils
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.widget.CustomEditText
import splitties.dimensions.dip
import splitties.views.backgroundColor
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.horizontalLayout
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.view
import splitties.views.textColor

class PlateInputView(
    override val ctx: Context,
    private val hideKeyboardListener: (() -> Unit)?,
    private val showKeyboardListener: ((EditText: EditText) -> Unit)?
) : PlateInput, CustomEditText.TextChangeListener {

    /**
     * Declared before the four fields, so it is already initialized when their focus listeners run
     * during construction. firstField requests focus in its own setup, which matches this starting
     * value.
     */
    private var focusedField = FocusTarget.ET_LEFT_FOCUSED

    /**
     * Outer border: a 2dp stroke, a white fill and a corner radius converted to pixels through
     * density. For example, density 3.0 gives 10f * 3.0 = 30px.
     */
    private val borderDrawable =
        GradientDrawable().apply {
            setStroke(
                dip(2),
                Color.parseColor("#275DAD")
            )
            setColor(Color.parseColor("#ffffff"))
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 10f * ctx.resources.displayMetrics.density
        }

    /**
     * Holds up to two digits. When it reaches length 2 while focused, onTextChanged moves focus to
     * alphabetField. The editor-action lambda reads alphabetField only when the action fires,
     * after every field exists.
     */
    private val firstField = CustomEditText(ctx).apply {
        setInputType(InputType.TYPE_CLASS_NUMBER)
        setMaxLength(2)
        setTitleTextSize(18f)
        requestInputFocus()
        setImeOption(EditorInfo.IME_ACTION_NEXT)
        setEditorActionListener { alphabetField.requestInputFocus() }
        setOnFocusChangeListener {
            if (it.isFocused) {
                focusedField = FocusTarget.ET_LEFT_FOCUSED
            }
        }
        // Padding is density times 4, truncated to Int. For example, density 2.625 gives 10.5,
        // which becomes 10px.
        setFieldPadding(
            this,
            context.resources.displayMetrics.density.times(4).toInt(),
            context.resources.displayMetrics.density.times(4).toInt()
        )
    }

    /**
     * TYPE_NULL means the letter is not typed. It is chosen from a suggestion list built from two
     * parallel resource arrays, one of values and one of labels. The preset text means this field
     * starts non-empty.
     */
    private val alphabetField = CustomEditText(ctx).apply {
        setText("الف")
        setInputType(InputType.TYPE_NULL)
        setTitleTextSize(14f)
        setImeOption(EditorInfo.IME_ACTION_NEXT)
        setEditorActionListener { middleField.requestInputFocus() }
        val alphabetData = Base.get().resources.getStringArray(R.array.persian_alphabet)
        val alphabetLabels = Base.get().resources.getStringArray(R.array.persian_vehicle_plaque_alphabet)
        setSuggestionList(alphabetData, alphabetLabels)
        setOnClickListener {
            showSuggestions()
        }
        // Gaining focus hides the soft keyboard, because this field takes no typing, and opens the
        // suggestions. Losing focus closes them.
        setOnFocusChangeListener {
            if (it.isFocused) {
                hideKeyboardListener?.invoke()
                focusedField = FocusTarget.ET_ALPHABET_FOCUSED
                showSuggestions()
            } else {
                hideSuggestions()
            }
        }
        setFieldPadding(
            this,
            context.resources.displayMetrics.density.times(4).toInt(),
            context.resources.displayMetrics.density.times(4).toInt()
        )
        setEllipSize()
    }

    /**
     * Holds up to three digits. At length 3 while focused, onTextChanged moves focus on to
     * lastField.
     */
    private val middleField = CustomEditText(ctx).apply {
        setInputType(InputType.TYPE_CLASS_NUMBER)
        setMaxLength(3)
        setTitleTextSize(18f)
        setImeOption(EditorInfo.IME_ACTION_NEXT)
        setEditorActionListener { lastField.requestInputFocus() }
        setOnFocusChangeListener {
            if (it.isFocused) {
                // If getEditText does not return an EditText, the cast throws. The exception is
                // swallowed, so no keyboard is requested, but focusedField is still updated below.
                try {
                    showKeyboardListener?.invoke(getEditText() as EditText)
                } catch (e: Exception) {
                }
                focusedField = FocusTarget.ET_MIDDLE_FOCUSED
            }
        }
        setFieldPadding(
            this,
            context.resources.displayMetrics.density.times(4).toInt(),
            context.resources.displayMetrics.density.times(4).toInt()
        )
    }

    /**
     * Final field. Both the Done action and reaching two digits only hide the keyboard, since no
     * later field exists to move to.
     */
    private val lastField = CustomEditText(ctx).apply {
        setInputType(InputType.TYPE_CLASS_NUMBER)
        setMaxLength(2)
        setTitleTextSize(18f)
        setImeOption(EditorInfo.IME_ACTION_DONE)
        setEditorActionListener { hideKeyboardListener?.invoke() }
        setOnFocusChangeListener {
            if (it.isFocused) {
                focusedField = FocusTarget.ET_RIGHT_FOCUSED
            }
        }
        setFieldPadding(
            this,
            context.resources.displayMetrics.density.times(4).toInt(),
            context.resources.displayMetrics.density.times(4).toInt()
        )
    }

    /**
     * Runs after the four field initializers above, so every field is built before this view
     * registers as their shared listener. It then asks for the keyboard on the first field.
     */
    init {
        firstField.setMTextChangeListener(this)
        alphabetField.setMTextChangeListener(this)
        middleField.setMTextChangeListener(this)
        lastField.setMTextChangeListener(this)
        try {
            showKeyboardListener?.invoke(firstField.getEditText() as EditText)
        } catch (e: Exception) {
        }
    }

    /**
     * Readable from outside, but it can only be replaced through setOnPlateChanged. It stays null
     * until a callback is set, and null callbacks are skipped.
     */
    var onPlateChanged: ((String, String, String, String) -> Unit)? = null
        private set

    override fun setOnPlateChanged(callback: ((String, String, String, String) -> Unit)?) {
        this.onPlateChanged = callback
    }

    /**
     * The text argument is not consulted. Each branch checks the field that focusedField names.
     * For example, with focusedField at ET_LEFT_FOCUSED and firstField holding "12", the length is
     * 2, so focus moves to alphabetField. With only "1", no branch fires.
     */
    override fun onTextChanged(text: String) {
        when {
            focusedField == FocusTarget.ET_LEFT_FOCUSED && firstField.getText().length == 2 -> {
                alphabetField.requestInputFocus()
            }
            focusedField == FocusTarget.ET_ALPHABET_FOCUSED && alphabetField.getText().isNotEmpty() -> {
                middleField.requestInputFocus()
            }
            focusedField == FocusTarget.ET_MIDDLE_FOCUSED && middleField.getText().length == 3 -> {
                lastField.requestInputFocus()
            }
            focusedField == FocusTarget.ET_RIGHT_FOCUSED && lastField.getText().length == 2 -> {
                hideKeyboardListener?.invoke()
            }
        }

        // This runs after the focus step on every change, even when no branch matched. It passes
        // the texts in left-to-right order: first, alphabet, middle, last.
        onPlateChanged?.invoke(
            firstField.getText().toString(),
            alphabetField.getText().toString(),
            middleField.getText().toString(),
            lastField.getText().toString()
        )
    }

    /**
     * Every field is reset before any parsing, so fields the string cannot fill stay reset.
     */
    override fun restoreFromData(data: String) {

        alphabetField.reset()
        firstField.reset()
        middleField.reset()
        lastField.reset()

        // While these are null, this view's onTextChanged is not attached, so the writes below
        // cannot move focus or call onPlateChanged through it.
        firstField.setMTextChangeListener(null)
        alphabetField.setMTextChangeListener(null)
        middleField.setMTextChangeListener(null)
        lastField.setMTextChangeListener(null)

        // The string is read by position: 5..6 to lastField, 8..10 to middleField, 11 to
        // alphabetField and 12..end to firstField. Index 7 and indices before 5 are not used. If
        // data has length 10, lastField is filled, then subSequence(8, 11) throws. The remaining
        // fields keep their reset state and the exception is swallowed.
        try {
            lastField.setText(data.subSequence(5, 7).toString())
            middleField.setText(data.subSequence(8, 11).toString())
            alphabetField.setText(data.subSequence(11, 12).toString())
            firstField.setText(data.subSequence(12, data.length).toString())
        } catch (e: Exception) {
        }

        // Reattaches this view in the same order as init, so later edits drive focus and callbacks
        // again.
        firstField.setMTextChangeListener(this)
        alphabetField.setMTextChangeListener(this)
        middleField.setMTextChangeListener(this)
        lastField.setMTextChangeListener(this)
    }

    /**
     * Built after init, since it is declared below it. Forcing LTR keeps the visual order first,
     * alphabet, middle, last even under a right-to-left locale.
     */
    override val root: View = frameLayout {
        background = borderDrawable
        layoutDirection = View.LAYOUT_DIRECTION_LTR
        add(horizontalLayout {

            // A 34dp strip on the left. cornerRadii takes x,y pairs for top-left, top-right,
            // bottom-right and bottom-left, so only the left corners are rounded, matching the
            // outer border.
            add(frameLayout {
                background = GradientDrawable().apply {
                    setColor(Color.parseColor("#275DAD"))
                    shape = GradientDrawable.RECTANGLE
                    cornerRadii = floatArrayOf(
                        10f * context.resources.displayMetrics.density,
                        10f * context.resources.displayMetrics.density,
                        0f, 0f,
                        0f, 0f,
                        10f * context.resources.displayMetrics.density,
                        10f * context.resources.displayMetrics.density
                    )
                }
                add(imageView {
                    setImageResource(R.drawable.ic_operator)
                }, lParams(gravity = Gravity.CENTER or Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL))
            }, lParams(width = dip(34), height = matchParent))

            // Width 0 with weights 0.2, 0.25 and 0.35, plus 0.2 on the last group, sums to 1.0.
            // These weights share the width left after the strip, the divider and the margins.
            add(firstField, lParams(
                width = 0,
                height = dip(52)
            ) {
                bottomMargin = dip(6)
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                leftMargin = dip(18)
                weight = 0.2f
            })

            add(alphabetField, lParams(
                width = 0,
                height = dip(52)
            ) {
                bottomMargin = dip(6)
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                leftMargin = dip(16)
                weight = 0.25f
            })

            add(middleField, lParams(
                width = 0,
                height = dip(52)
            ) {
                bottomMargin = dip(6)
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                leftMargin = dip(16)
                weight = 0.35f
            })

            // A 2dp divider inset 8dp top and bottom, set between middleField and the last group.
            add(view<View> {
                backgroundColor = Color.parseColor("#275DAD")
            }, lParams(
                width = dip(2),
                height = matchParent
            ) {
                bottomMargin = dip(8)
                leftMargin = dip(24)
                topMargin = dip(8)
            })

            // Stacks a small label at the top and lastField at the bottom of the same frame.
            add(frameLayout {

                add(textView {
                    text = ctx.getText(R.string.iran)
                    typeface = FontUtils.regular(ctx)
                    textSize = 12f
                    textColor = Color.parseColor("#BBBBBB")
                }, lParams(gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL))
                add(lastField, lParams(
                    width = matchParent,
                    height = dip(52)
                ) {
                    bottomMargin = dip(6)
                    gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                })
            }, lParams(
                width = 0,
                height = matchParent
            ) {
                gravity = Gravity.CENTER_VERTICAL
                leftMargin = dip(16)
                rightMargin = dip(8)
                weight = 0.2f
            })
        }, lParams(
            width = matchParent,
            height = dip(76)
        ))
    }

    /**
     * ET_LEFT_FOCUSED means firstField and ET_RIGHT_FOCUSED means lastField. The values are only
     * compared for equality, so their declaration order has no effect.
     */
    enum class FocusTarget {
        ET_LEFT_FOCUSED,
        ET_ALPHABET_FOCUSED,
        ET_RIGHT_FOCUSED,
        ET_MIDDLE_FOCUSED
    }

    /**
     * Forwards both values to CustomEditText.setPadding. Every caller here passes the same number
     * for both.
     */
    fun setFieldPadding(editText: CustomEditText, verticalPadding: Int, horizontalPadding: Int) {
        editText.setPadding(verticalPadding, horizontalPadding)
    }
}
