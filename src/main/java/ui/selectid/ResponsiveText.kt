package ui.selectid

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

@Composable
fun ResponsiveText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = MaterialTheme.colors.onBackground,
    textAlign: TextAlign = TextAlign.Center,
    textStyle: TextStyle,
    fontSize: TextUnit = textStyle.fontSize,
    maxLines: Int = 1
){
    // Keyed on text and fontSize, so a new text or fontSize argument starts again from fontSize;
    // writing it from onTextLayout triggers another layout.
    var myFontSize by remember(text, fontSize) {
        mutableStateOf(fontSize)
    }
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = myFontSize,
        fontStyle = textStyle.fontStyle,
        fontWeight = textStyle.fontWeight,
        fontFamily = textStyle.fontFamily,
        textAlign = textAlign,
        lineHeight = textStyle.lineHeight,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        onTextLayout = { textLayoutResult ->
            // Shrink the font until the last line no longer gets ellipsized
            if (textLayoutResult.isLineEllipsized(textLayoutResult.lineCount-1)){
                // Each ellipsized layout cuts the size by 10% and lays out again: 20sp becomes
                // 18sp, then 16.2sp, until the last line fits.
                myFontSize *= 0.9f
            }
        }
    )
}
