package ir.mimelin.android.ui.useful.models

import androidx.annotation.ColorRes
import java.io.Serializable

/**
 * One titled row of a summary sheet: its [title], its [text] and, for a card, the colour of the
 * card's bank.
 */
data class BottomSheetRowDataModel(
    val title: String? = null,
    val text: String? = null,
    @ColorRes val backgroundColor: Int? = null
) : Serializable
