/*
 * Draws a contact chip as a pill-shaped light grey Surface that is clickable over its whole area,
 * with a vertically centred row holding the avatar slot and then the content slot.
 */
package ui.chip

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A selected contact shown as a rounded chip: its avatar, then its content. A tap calls onClick.
 */
@Composable
fun ContactChip(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    avatar: @Composable () -> Unit,
    content: @Composable RowScope.() -> Unit
) {
    // RoundedCornerShape(50) is a percentage, so the ends stay semicircular at any chip height.
    Surface(
        modifier = modifier.clickable { onClick() },
        shape = RoundedCornerShape(50),
        color = Color(0xFFEFEFEF)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            avatar()
            content()
        }
    }
}
