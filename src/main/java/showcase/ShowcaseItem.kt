package showcase

import ir.mimelin.android.data.model.api.element.Element
import ir.mimelin.android.ui.main.sections.showcase.main.ShowCaseItemModel

/**
 * One row of the home showcase. [position] orders the rows: the list is kept sorted by it, and a
 * row added at a position that is taken replaces the row there.
 */
sealed class ShowcaseItem(open val position: Float) {

    /**
     * A row that starts something when tapped; [id] is its icon, which tells the rows apart.
     */
    interface Action {
        val id: Int
    }

    /** A service tile of the grid. */
    data class ModelItem(override val position: Float, val model: ShowCaseItemModel) : ShowcaseItem(position)

    /** A showcase section, shown by its first element. */
    data class SectionItem(override val position: Float, val items: List<Element>) : ShowcaseItem(position)

    /** A single element that opens directly. */
    data class ElementItem(override val position: Float, val element: Element?) : ShowcaseItem(position)

    /** A wide button with an icon and a title. */
    data class ButtonItem(override val position: Float, override val id: Int, val title: String) : ShowcaseItem(position), Action

    /** A banner image of an element. */
    data class Banner(override val position: Float, val image: String?, val element: Element) : ShowcaseItem(position)

    /** Empty space of [height] pixels. */
    data class SpaceItem(override val position: Float, val height: Int) : ShowcaseItem(position)

    /** A section title. */
    data class HeaderItem(override val position: Float, val titleRes: Int) : ShowcaseItem(position)

    data class EmptyItem(override val position: Float) : ShowcaseItem(position)

    data class FooterItem(override val position: Float) : ShowcaseItem(position)

    data class ProgressItem(override val position: Float) : ShowcaseItem(position)
}
