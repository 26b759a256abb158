package ir.mimelin.android.ui.main.viewmodel

import phonenumber.InviteResponse

class PreRegisteredFriendsRequest(val model: MainViewModel){

    /**
     * It holds no state and delegates every call to model.apiService.
     */
    suspend operator fun invoke(
    ) : InviteResponse {
        return model.apiService.getPreregisterFriends()
    }
}
