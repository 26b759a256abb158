/*
 * Draws one tappable card row with a 30dp icon on the left and, beside it, a title over a smaller
 * subtitle; tapping anywhere on the card calls onClick.
 */
package ui.selectid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.analytics.FontUtils

/**
 * The opt-in is needed because the Card overload that takes onClick is marked experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun InviteWay(title: String, subTitle: String, icon: Int, onClick: () -> Unit) {

    // The padding sits outside the card, which insets it from the screen edges and leaves a 5dp
    // gap above and below each stacked card.
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 5.dp),
        shape = RoundedCornerShape(16.dp), elevation = 2.dp
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically

        ) {
            // Tint Unspecified keeps the drawable's own colors instead of tinting it with the
            // content color.
            Icon(
                painter = painterResource(icon),
                contentDescription = "",
                modifier = Modifier.size(30.dp),
                tint = Color.Unspecified
            )
            Spacer(modifier = Modifier.size(16.dp))
            // Width 0 with weight 1 gives the text column whatever width the icon and spacer
            // leave, so long text wraps rather than widening the row.
            Column(
                modifier = Modifier.width(0.dp).weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                // If FontUtils.regular returns null, the let yields null and the text uses the
                // default font family.
                Text(text = title, style = TextStyle(fontSize = 14.sp, fontFamily = FontUtils.regular(
                    LocalContext.current)?.let {
                    FontFamily(it)
                }))
                Spacer(modifier = Modifier.size(8.dp))
                // The subtitle uses the same font lookup as the title, at a smaller size.
                Text(text = subTitle, style = TextStyle(fontSize = 10.sp, fontFamily = FontUtils.regular(
                    LocalContext.current)?.let {
                    FontFamily(it)
                }))
            }
        }
    }
}
