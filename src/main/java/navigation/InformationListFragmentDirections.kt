/*
 * One data class holds the tapped tile, the last loaded data and the bank cards. The companion's
 * factory, which is static for Java callers, returns it as NavDirections for the grid's only
 * action.
 */
package navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import adapter.InformationItem
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.information.InformationData
import ir.mimelin.android.ui.information.fragments.BankCardInfoModel

/** Navigation actions of the information grid. */
class InformationListFragmentDirections private constructor() {

    /** To the list of one kind of information, with the tapped tile, the last data and the cards. */
    data class ActionInformationListFragmentToInformationFragment(
        val item: InformationItem,
        val data: InformationData?,
        val cards: Array<BankCardInfoModel>
    ) : NavDirections {
        /**
         * This is the graph's action id, not the destination's id.
         */
        override val actionId: Int = R.id.action_informationListFragment_to_informationFragment

        /**
         * Each read builds a new bundle: the tile and the cards go in as Parcelables, and the data
         * goes in as a Serializable that may be null.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putParcelable("item", item)
                putSerializable("data", data)
                putParcelableArray("cards", cards)
            }
    }

    companion object {
        @JvmStatic
        fun actionInformationListFragmentToInformationFragment(
            item: InformationItem,
            data: InformationData?,
            cards: Array<BankCardInfoModel>
        ): NavDirections = ActionInformationListFragmentToInformationFragment(item, data, cards)
    }
}
