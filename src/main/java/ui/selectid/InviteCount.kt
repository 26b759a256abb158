/*
 * Shows an elevated rounded card with a label at one end and the invite count at the other. The
 * count is formatted by CardUtils.formatPrice and followed by a localized unit word.
 */
package ui.selectid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.analytics.CardUtils
import app.analytics.FontUtils
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import ir.mimelin.android.R
import androidx.compose.ui.res.stringResource

/**
 * A card with the number of people the user has invited; a shimmer stands in while it loads.
 */
@Composable
fun InviteCount(number: Int, isLoading: Boolean, modifier: Modifier = Modifier) {
    // The font is looked up once and shared by both texts. When FontUtils.regular returns null,
    // both texts use the default family.
    val fontFamily = FontUtils.regular(LocalContext.current)?.let { FontFamily(it) }
    Card(modifier = modifier, shape = RoundedCornerShape(16.dp), elevation = 2.dp) {
        // SpaceBetween pushes the label and the count to opposite ends of the padded row.
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = stringResource(R.string.invite_friends), style = TextStyle(fontSize = 14.sp, fontFamily = fontFamily))
            // The shimmer placeholder covers only the count, and the label stays visible while
            // loading. The number is still laid out under the placeholder, so the formatted text's
            // width sets the bar's width. number is widened to Long for formatPrice.
            Text(
                text = CardUtils.formatPrice(number.toLong()) + " " + stringResource(R.string.people),
                style = TextStyle(fontSize = 16.sp, fontFamily = fontFamily),
                modifier = Modifier
                    .padding(start = 8.dp)
                    .placeholder(visible = isLoading, highlight = PlaceholderHighlight.shimmer())
            )
        }
    }
}
