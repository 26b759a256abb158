package app.analytics

/**
 * What the subcategories screen lists when opened with the "SHOW_TYPE" extra.
 */
enum class ShowType {
    SHOW_DELETEDREFERID_INVITEES
}
