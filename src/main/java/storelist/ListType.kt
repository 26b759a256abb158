package storelist

/**
 * What a shop list shows.
 */
enum class ListType {
    STORE
}
