/*
 * Draws one tip row: a 16dp icon, a 6dp gap, the text and, when showShareAction is true, a 16dp
 * system share icon at the end.
 */
package ui.selectid

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
 * A tip line: a drawable icon before a short text; with showShareAction a share icon ends the row.
 */
@Composable
fun IconMessage(text: String, icon: Int, showShareAction: Boolean, modifier: Modifier = Modifier) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // Color.Unspecified keeps the drawable's own colours. The share icon below passes no tint,
        // so it takes the default content tint.
        Icon(
            painter = painterResource(icon),
            contentDescription = "",
            modifier = Modifier.size(16.dp),
            tint = Color.Unspecified
        )
        Spacer(modifier = Modifier.width(6.dp))
        // weight(1f) gives the text all the width the icons leave, so long text wraps instead of
        // pushing the share icon off the row.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            style = TextStyle(fontSize = 11.sp, fontFamily = FontUtils.regular(LocalContext.current)?.let { FontFamily(it) })
        )
        // The share icon is drawn only; no click handler is attached to it here.
        if (showShareAction) {
            Icon(
                painter = painterResource(android.R.drawable.ic_menu_share),
                contentDescription = "",
                modifier = Modifier.size(16.dp)
            )
        }
    }
}
