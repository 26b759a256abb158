package adapter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One tile of the information grid: [doesType] names the kind, [doesTitle] and [doesValue] (the
 * count) are shown with [doesIcon]; [doesInit] is the tile's place in the grid.
 */
@Parcelize
data class InformationItemModel(
    val doesBoolean: Boolean,
    val doesInit: Int,
    val doesType: String,
    val doesTitle: String,
    val doesValue: String,
    val doesIcon: Int
) : Parcelable
