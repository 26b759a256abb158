package preregister

/**
 * What the pre-register invite screen shows: the user's invite ids to pick from, and its two
 * counters (invitations still allowed, invitations already sent).
 */
data class PreRegisterUiState(
    val ids: List<String> = emptyList(),
    val firstStatValue: Int = 0,
    val secondStatValue: Int = 0
)
