package adduseridview

import app.user.view.AddUserView

/**
 * The add-invite-id screen as its presenter and injector see it.
 */
interface AddUserIdView : AddUserView
