package ir.mimelin.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.util.layout.Operator
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import ir.mimelin.android.R

/**
 * The mobile operators as a row of single-choice chips (icon and name). [selectedOperator] is the
 * checked one, or null; [mCheckedChangeListener] hears every change of it.
 */
class OperatorListRadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ChipGroup(context, attrs) {

    /** Hears the operator the user (or the code) checks; null when the check is cleared. */
    interface OnOperatorCheckedListener {
        fun onOperatorChecked(operator: Operator?)
    }

    var mCheckedChangeListener: OnOperatorCheckedListener? = null

    var selectedOperator: Operator? = null
        private set

    init {
        isSingleSelection = true
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        setOnCheckedStateChangeListener { group, checkedIds ->
            val operator = checkedIds.firstOrNull()?.let { group.findViewById<Chip>(it)?.tag as? Operator }
            if (operator != selectedOperator) {
                selectedOperator = operator
                mCheckedChangeListener?.onOperatorChecked(operator)
            }
        }
    }

    /** Builds one chip per operator; the operator checked before stays checked. */
    fun setChipGroupData() {
        val checked = selectedOperator
        removeAllViews()
        Operator.values().forEach { operator ->
            addView(Chip(context).apply {
                id = View.generateViewId()
                tag = operator
                text = operator.persianName
                typeface = ResourcesCompat.getFont(context, R.font.medium)
                setChipIconResource(operator.icon)
                isCheckable = true
                isCheckedIconVisible = false
            })
        }
        selectedOperator = null
        selectOperator(checked)
    }

    /** Checks [operator]'s chip; null clears the check. */
    fun selectOperator(operator: Operator?) {
        if (operator == null) {
            clearSelection()
            return
        }
        val chip = (0 until childCount).map { getChildAt(it) }.firstOrNull { it.tag == operator } as? Chip
        if (chip != null) {
            check(chip.id)
        } else if (operator != selectedOperator) {
            selectedOperator = operator
            mCheckedChangeListener?.onOperatorChecked(operator)
        }
    }

    fun checkOperator(operator: Operator?) = selectOperator(operator)

    /** The operator checked when the screen opens. */
    fun setDefaultOperator(operator: Operator) = selectOperator(operator)

    fun clearSelection() {
        clearCheck()
        if (selectedOperator != null) {
            selectedOperator = null
            mCheckedChangeListener?.onOperatorChecked(null)
        }
    }
}
