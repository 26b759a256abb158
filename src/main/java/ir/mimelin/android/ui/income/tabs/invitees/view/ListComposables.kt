/*
 * Composable lambdas for lists: a spacer for lazy item slots and two theme-tinted icons with empty
 * content descriptions.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ir.mimelin.android.R

object ListComposables {
    /**
     * Adds 16 dp of vertical space when used as a lazy list item.
     */
    val lazyItemLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.Companion.height(16.dp))
    }

    /**
     * Share icon; the empty description leaves it unlabeled.
     */
    val coloredIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.outline_share_24),
            contentDescription = "",
            tint = colorResource(id = R.color.theme)
        )
    }


    /**
     * Same chevron as the back icon, but theme-tinted and unlabeled.
     */
    val tintedBackIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.outline_chevron_right_24),
            contentDescription = "",
            tint = colorResource(id = R.color.theme)
        )
    }
}
