/*
 * Holds a reusable composable lambda that draws the right-pointing chevron drawable as a back
 * icon, with a content description for accessibility.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ir.mimelin.android.R

object InviteFragmentComposables {
    val backIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.outline_chevron_right_24),
            contentDescription = "Back button"
        )
    }
}
