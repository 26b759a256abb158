package options

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One row of an [sheets.OptionsBottomSheet]: its icon and title, and the [id] the sheet reports when
 * the row is tapped. [type] is the kind of row (0: a plain row).
 */
data class OptionItem(
    val type: Int,
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    val id: Int
)
