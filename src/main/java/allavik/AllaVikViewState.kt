/*
 * Holds the ids offered for selection; empty until a state supplies some.
 */
package allavik

data class AllaVikViewState(
    val ids: List<String> = emptyList()
)
