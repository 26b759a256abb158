/*
 * Draws a rounded gradient card with an icon and title on top and a formatted count centered
 * below. The caller's modifier sizes and places the card. Inside, one column stacks a full-width,
 * start-aligned row above the centered count text.
 */
package ui.invitees.preregister

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.mimelin.android.R

@Composable
fun PreRegisterStat(modifier: Modifier, title: String, count: Int) {
    // The gradient runs top to bottom from the first color to the second.
    val gradient = androidx.compose.ui.graphics.Brush.verticalGradient(
        listOf(
            Color(0xFFF6851F5),
            Color(0xE62C164A)
        )
    )
    // The background is painted with the same rounded shape, and clip then trims the children to
    // those corners.
    Box(
        modifier = modifier
            .background(gradient, RoundedCornerShape(10.dp))
            .clip(RoundedCornerShape(10.dp))
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.group_24),
                    contentDescription = "",
                    tint = Color.White,
                    modifier = Modifier.padding(start = 24.dp)
                )
                // Zero base width plus weight 1 gives the title all the row width left after the
                // icon and its padding, so a long title wraps instead of pushing the icon aside.
                Text(
                    text = title,
                    modifier = Modifier
                        .width(0.dp)
                        .weight(1f)
                        .padding(start = 8.dp),
                    color = Color.White,
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            // The count is the format argument of the person_count string resource, so the
            // resource decides the wording around the number.
            Text(
                text = stringResource(id = R.string.person_count, count),
                color = Color.White,
                fontSize = 20.sp
            )
            // This bottom gap mirrors the row's 12 dp top padding.
            Spacer(modifier = Modifier.height(12.dp))
        }

    }
}
