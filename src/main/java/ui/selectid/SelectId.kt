/*
 * Shows the current id in a read-only outlined field and opens a dropdown of all ids when the
 * arrow icon or the invisible button over the field is tapped. Picking an entry closes the menu,
 * shows it in the field and reports it through onSelectId. The composable keeps three pieces of
 * state: whether the menu is open, the text on display, and the measured field size that sets the
 * menu's width.
 */
package ui.selectid

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize

import app.analytics.FontUtils
import ir.mimelin.android.R

@Composable
fun SelectId(ids: List<String>, selectedId: String, onSelectId: (String) -> Unit) {
    // Drives both the menu's visibility and the arrow's 180° rotation; the icon, the overlay
    // button, dismissal and item clicks all write it.
    var expanded by remember { mutableStateOf(false) }
    // Seeded from selectedId, again whenever the caller's selectedId changes; a menu pick replaces it.
    var selectedItem by remember(selectedId) { mutableStateOf(selectedId) }
    // Measured width in pixels. It starts at zero and is filled in after the first layout, which
    // triggers a recomposition.
    var textFieldSize by remember { mutableStateOf(Size.Zero) }

    // A single arrow icon, rotated while the menu is open
    val icon = painterResource(id = R.drawable.round_keyboard_arrow_down_24)
    val strTitle = "contentDescription"

    var size = remember { Size.Unspecified }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The TextButton is declared after the field, so it is drawn on top and takes taps on the
        // area it covers.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned { coordinates ->
                    size = coordinates.size.toSize()
                }
        ) {
            // Because the field is read-only, its text changes only when a menu item is picked or
            // selectedId changes.
            OutlinedTextField(
                value = selectedItem,
                onValueChange = { selectedItem = it },
                readOnly = true,
                textStyle = TextStyle(
                    fontFamily = FontUtils.regular(LocalContext.current)?.run { FontFamily(this) },
                    textAlign = TextAlign.Center
                ),
                label = { },
                trailingIcon = {
                    Icon(
                        painter = icon,
                        contentDescription = strTitle,
                        modifier = Modifier
                            .clickable {
                                // Tapping the arrow toggles the menu; tapping it again while open
                                // closes it.
                                expanded = !expanded
                            }
                            .rotate(if (expanded) 180f else 0f)
                    )
                },
                shape = RoundedCornerShape(10.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    focusedBorderColor = colorResource(id = R.color.green_800_70),
                    unfocusedBorderColor = colorResource(id = R.color.green_800_70),
                    focusedLabelColor = colorResource(id = R.color.green_800),
                    unfocusedLabelColor = colorResource(id = R.color.green_800)
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Only reads the state; the overlaid button toggles the menu
                        expanded
                        expanded
                    }
                    .padding(horizontal = 12.dp)
                    .onGloballyPositioned { coordinates ->
                        textFieldSize = coordinates.size.toSize()
                    }
            )
            // The button has no content but keeps the field's horizontal padding and is 62dp tall,
            // so it acts as a transparent tap target over the field.
            TextButton(
                onClick = { expanded = !expanded },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .height(62.dp)
                    .align(Alignment.Center),
                content = { }
            )
        }

        // The width converts the field's pixel width to dp. The field's onGloballyPositioned comes
        // after its padding, so the 24dp of horizontal padding is excluded. For example, a 1080px
        // box at density 3 gives 1080 − 72 = 1008px, which is 336dp.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier
                .padding(8.dp)
                .width(with(LocalDensity.current) { textFieldSize.width.toDp() })
        ) {
            // There is one item per id, in list order. Duplicate ids give duplicate rows, and an
            // empty list opens an empty menu. A click happens only while the menu is open, so the
            // toggle closes it before the pick is stored and passed to onSelectId.
            ids.forEach { s ->
                DropdownMenuItem(
                    onClick = {
                        expanded = !expanded
                        selectedItem = s
                        onSelectId(selectedItem)
                    },
                    content = {
                        Text(
                            text = s,
                            fontFamily = FontUtils.regular(LocalContext.current)?.run {
                                // When FontUtils.regular returns null, fontFamily is null and the
                                // text uses the default font.
                                FontFamily(
                                    this
                                )
                            },
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center
                        )
                    }
                )
            }
        }
    }
}
