package userview

import navProfile.NavProfileView

/**
 * The edit-profile screen as its presenter and injector see it.
 */
interface EditUserInfoView : NavProfileView {
    fun hideProgress()
}
