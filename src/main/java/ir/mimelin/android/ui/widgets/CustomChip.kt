package ir.mimelin.android.ui.widgets

import android.content.Context
import com.google.android.material.chip.Chip
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName

/**
 * A checkable chip; given a [valueName] it shows its name.
 */
class CustomChip(context: Context) : Chip(context) {

    var valueName: ValueName? = null
        set(value) {
            field = value
            text = value?.name.orEmpty()
        }

    init {
        isCheckable = true
        isCheckedIconVisible = false
    }
}
