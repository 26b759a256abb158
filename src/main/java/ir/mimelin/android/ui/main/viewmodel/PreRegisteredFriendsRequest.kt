package ir.mimelin.android.ui.main.viewmodel

import phonenumber.InviteResponse

class PreRegisteredFriendsRequest(val model: MainViewModel){

    /**
     * It holds no state and delegates every call to model.dataManager.
     */
    suspend operator fun invoke(
    ) : InviteResponse? {
        return model.dataManager.getPreregisterFriends()
    }
}
