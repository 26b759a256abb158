package showcase

/**
 * The showcase slider: [Content] holds its rows and sits in the home list as one row.
 */
sealed interface ShowcaseState {
    data class Content(override val position: Float, val items: List<ShowcaseItem>) : ShowcaseItem(position), ShowcaseState
}
