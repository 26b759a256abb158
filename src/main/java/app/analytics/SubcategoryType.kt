package app.analytics

import phonenumber.ReferIdsResponse

/**
 * What the subcategories screen edits when opened with the "TYPE" extra; [myReferId] is the refer
 * id it was opened for.
 */
enum class SubcategoryType {
    REFER_ID;

    var myReferId: ReferIdsResponse.ReferId? = null
}
