package adapter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Rows of the information grid.
 */
sealed class InformationItem : Parcelable {
    @Parcelize
    data class Info(val model: InformationItemModel) : InformationItem()
}
