/*
 * Draws one 72dp contact row inside a clickable Card. The row has a round avatar with the name's
 * first letter, a small selection checkbox badge, the name and phone number, and an optional
 * verify icon or text badge. The selection flag lives in remembered state but is overwritten from
 * isInitiallySelected on every recomposition. A click asks canSelect about the proposed new value
 * before flipping the flag and reporting it through onSelectedChange. When isLoading is true, the
 * avatar and both text lines show shimmer placeholders instead of content.
 */
package ui.chip

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.shimmer
import com.google.accompanist.placeholder.placeholder
import ir.mimelin.android.R
import app.analytics.FontUtils

/**
 * A composable function representing a selectable contact item UI component.
 *
 * The SelectableContactItem function displays a list item with user information, including user name,
 * phone number, and an avatar. It allows the user to select or deselect the item, providing
 * visual feedback with a checkbox.
 *
 * @param userName The name of the user displayed in the list item.
 * @param phoneNumber The phone number associated with the user.
 * @param isInitiallySelected A boolean value indicating whether the item is selected.
 * @param isLoading A boolean value indicating whether the item is in a loading state (optional).
 * @param avatarBackground The background color of the user's avatar.
 * @param isSelectable A boolean value indicating whether the item can be selected.
 * @param isConfirmed A boolean value indicating whether the user is confirmed.
 * @param badgeText The text to display in the badge (optional).
 * @param canSelect A lambda function that determines whether the item can be selected.
 * @param onSelectedChange A lambda function called when the item's selection state changes.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun SelectableContactItem(
    userName: String,
    phoneNumber: String,
    isInitiallySelected: Boolean = false,
    isLoading: Boolean = false,
    avatarBackground: Color = Color.Gray,
    isSelectable: Boolean = true,
    isConfirmed: Boolean = false,
    badgeText: String? = null,
    canSelect: (Boolean) -> Boolean = { true },
    onSelectedChange: (Boolean) -> Unit = {},
) {
    val selected = remember { mutableStateOf(false) }
    // This runs on each recomposition, so the caller's value always wins over a local toggle. For
    // a toggle to persist once the caller recomposes this item, the caller must pass back the
    // value last reported by onSelectedChange.
    selected.value = isInitiallySelected
    Card(
        modifier = Modifier,
        shape = RectangleShape,
        elevation = 0.dp,
        onClick = {
            if (isSelectable) {
                // canSelect receives the value the item would switch to. For example, from
                // unselected a click calls canSelect(true). If that returns false, the state stays
                // false and onSelectedChange is not called. When isSelectable is false, neither
                // callback runs.
                if (canSelect(!selected.value)) {
                    selected.value = !selected.value
                    onSelectedChange(selected.value)
                }
            }
        },
    ) {
        // The row is a Box, so every child below overlays the same 72dp area and is positioned
        // only by its own align and padding.
        Box(modifier = Modifier.fillMaxWidth().height(72.dp)) {
            // A 64dp width minus 20dp start padding leaves a 44 by 44 dp content area, which the
            // circular avatar fills.
            Box(
                modifier = Modifier.size(64.dp, 44.dp).padding(start = 20.dp).align(Alignment.CenterStart),
            ) {
                // The avatar background colour is clipped to a circle and shows behind the image.
                // While loading, the same circle is covered by a light grey shimmer.
                Image(
                    modifier =
                        Modifier.clip(CircleShape)
                            .background(avatarBackground, CircleShape)
                            .fillMaxSize()
                            .placeholder(
                                visible = isLoading,
                                color = Color.LightGray,
                                shape = CircleShape,
                                highlight = PlaceholderHighlight.shimmer(),
                            ),
                    painter = rememberAsyncImagePainter(""),
                    contentDescription = "avatar",
                )
                // The avatar text is the first character of userName, or the fixed string "Un"
                // when the name is empty. It is blank while loading so only the shimmer is
                // visible.
                Text(
                    text = if (!isLoading) userName.firstOrNull()?.toString() ?: "Un" else "",
                    color = Color.White,
                    modifier = Modifier.align(Alignment.Center),
                )
                // The 18dp circle sits at the avatar's bottom-right corner. When selected it is
                // filled with the theme primary colour and ringed in white. When unselected both
                // fill and ring are transparent.
                Box(
                    modifier =
                        Modifier.align(Alignment.BottomEnd).clip(CircleShape)
                            .background(if (selected.value) MaterialTheme.colors.primary else Color.Transparent, CircleShape)
                            .border(1.dp, if (selected.value) Color.White else Color.Transparent, CircleShape)
                            .size(18.dp),
                ) {
                    // The checkbox is display only: it is disabled and has no onCheckedChange, so
                    // every tap reaches the Card's onClick instead. Scaling the 24dp box by 0.6
                    // makes it about 14.4dp, which fits inside the 18dp circle.
                    Checkbox(
                        checked = selected.value,
                        onCheckedChange = null,
                        colors =
                            CheckboxDefaults.colors(
                                checkedColor = MaterialTheme.colors.primary,
                                uncheckedColor = Color.Transparent,
                                disabledColor = Color.Transparent,
                            ),
                        modifier = Modifier.align(Alignment.Center).clip(CircleShape).scale(0.6F).size(24.dp),
                        enabled = false,
                    )
                }
            }
            // The 80dp start padding equals 20dp avatar padding plus the 44dp avatar plus a 16dp
            // gap. It matches the Divider's startIndent below.
            Column(
                modifier = Modifier.padding(start = 80.dp).align(Alignment.CenterStart),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // While loading, a fixed 100dp width gives the shimmer bar a visible length
                // whatever the name's text. Otherwise Dp.Unspecified lets the text size itself.
                Text(
                    text = userName,
                    color = Color.Black,
                    modifier =
                        Modifier.placeholder(
                            visible = isLoading,
                            color = Color.LightGray,
                            shape = RoundedCornerShape(4.dp),
                            highlight = PlaceholderHighlight.shimmer(),
                        ).width(if (isLoading) 100.dp else Dp.Unspecified),
                    fontSize = 12.sp,
                )
                // A 4dp gap separates the name line from the phone line.
                Spacer(modifier = Modifier.height(4.dp))
                // The phone line uses a 72dp shimmer width while loading. It is forced
                // left-to-right so the number keeps its order in right-to-left layouts. If
                // FontUtils.regular returns null, fontFamily is null and the default font is used.
                Text(
                    text = phoneNumber,
                    color = Color.Black.copy(0.6F),
                    modifier =
                        Modifier.placeholder(
                            visible = isLoading,
                            color = Color.LightGray,
                            shape = RoundedCornerShape(4.dp),
                            highlight = PlaceholderHighlight.shimmer(),
                        ).width(if (isLoading) 72.dp else Dp.Unspecified),
                    fontSize = 10.sp,
                    // set font
                    fontFamily = FontUtils.regular(LocalContext.current)?.let { FontFamily(it) },
                    style = TextStyle(textDirection = TextDirection.Ltr),
                )
            }
            // The verify icon is tinted with the theme secondary colour and shown only for
            // confirmed contacts.
            if (isConfirmed) {
                Icon(
                    painter = painterResource(R.drawable.ic_verify),
                    contentDescription = "contact is confirmed",
                    modifier = Modifier.align(Alignment.CenterEnd).padding(end = 16.dp),
                    tint = MaterialTheme.colors.secondary,
                )
            }
            // The badge takes the same CenterEnd position and 16dp end padding as the verify icon,
            // so both share one spot at the row's end.
            if (badgeText != null) {
                Box(
                    modifier = Modifier.align(Alignment.CenterEnd).padding(end = 16.dp),
                ) {
                    // The two padding calls add 4dp vertically and 10dp horizontally inside the
                    // grey rounded background, because they come after background in the modifier
                    // chain.
                    Text(
                        text = badgeText,
                        color = Color(0xFF666666),
                        modifier =
                            Modifier.align(Alignment.Center)
                                .background(color = Color(0xFFF0F0F0), shape = RoundedCornerShape(size = 8.dp))
                                .padding(vertical = 4.dp)
                                .padding(horizontal = 10.dp),
                        fontSize = 10.sp,
                    )
                }
            }
            // The divider sits on the row's bottom edge, indented 80dp so it starts under the text
            // column rather than under the avatar.
            Divider(
                modifier = Modifier.align(Alignment.BottomStart),
                color = colorResource(R.color.divider_background),
                startIndent = 80.dp,
            )
        }
    }
}
