/*
 * Asks dataManager for the latest invitee count, passing an InviteeQuery built from 0,
 * Operator.WEEKLY and StatType.ACCOUNT and flattened to a map.
 */
package ir.mimelin.android.ui.main.viewmodel

import app.analytics.Operator
import app.analytics.StatType
import phonenumber.InviteeQuery

class LastWeekInviteesLoader internal constructor(
    private val model: MainViewModel
) {
    suspend operator fun invoke() = InviteeQuery(
        0,
        Operator.WEEKLY,
        StatType.ACCOUNT
    ).toMap().let { querMap ->
        model.dataManager.getLatestInviteesCount(querMap)
    }
}
