/*
 * Builds a Compose pre-registration invite screen. It shows two stats and a list of ids from the
 * view model's state, plus an editable invite message and a checkbox. The chosen id, checkbox and
 * message live in local remembered state, seeded from the SavedStateHandle. A fixed bottom button
 * writes them back to the handle before navigating to the contact-selection route. This lets the
 * screen restore the user's choices when it is composed again.
 */
package preregister

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavController
import app.analytics.FontUtils
import ir.mimelin.android.ui.income.tabs.invitees.view.InviteActivity
import ir.mimelin.android.ui.income.tabs.invitees.view.screen.pre_register_invite.PreRegisterViewModel
import ui.selectid.SelectId
import ui.invitees.preregister.PreRegisterStat
import viewmodel.observeState

@Composable
fun PreregisterScreen(
    viewModel: PreRegisterViewModel,
    navController: NavController,
    savedStateHandle: SavedStateHandle,
    onMoreInfoClick: () -> Unit
) {
    // Delegating with by makes each read follow the view model's current state, so the stats and
    // the id list recompose whenever it emits.
    val state by viewModel.observeState()
    val scrollState = rememberScrollState()
    // The three fields below start from the SavedStateHandle keys that the bottom button writes.
    // On a first visit the keys are missing, so they fall back to empty, false and a built-in
    // default message.
    var selectedId by remember { mutableStateOf(savedStateHandle.get<String>("selectedId") ?: "") }
    var isChecked by remember { mutableStateOf(savedStateHandle.get<Boolean>("isChecked") ?: false) }
    var text by remember { mutableStateOf(savedStateHandle.get<String>("text") ?: "مسیر درآمدت با این پیشنهاد تغییر می\u200cکنه... اگه تو هم تا الان از خریدها و پرداخت\u200cهای خودت هیچ درآمدی کسب نمیکردی، دوست دارم یکی رو بهت معرفی کنم که معادله این بازی رو عوض کرده. نمونه\u200cاپ! نمونه\u200cاپ میگه ۷۰ درصد از سود خرید خودت و دوست و آشنا و حتی غریبه\u200cهایی برای تو!!") }
    Box(modifier = Modifier.fillMaxSize()) {
        Box(modifier = Modifier.fillMaxWidth().verticalScroll(scrollState)) {
            Column(
                Modifier.padding(16.dp, 0.dp).fillMaxWidth(),
                Arrangement.Top,
                Alignment.Start
            ) {
                Spacer(Modifier.fillMaxWidth().height(16.dp))
                Row(Modifier.fillMaxWidth(), Arrangement.Start, Alignment.Top) {
                    // This one modifier is shared by both stats. With weight 1 and a zero base
                    // width, the two split the row's width equally, less the 10dp spacer between
                    // them.
                    val stat = Modifier.weight(1.0f).width(0.dp)
                    PreRegisterStat(stat, stringResource(2131953207), state.firstStatValue)
                    Spacer(Modifier.size(10.dp))
                    PreRegisterStat(stat, stringResource(2131953080), state.secondStatValue)
                }
                Spacer(Modifier.size(24.dp))
                Text(stringResource(2131953169), Modifier)
                Spacer(Modifier.size(16.dp))
                val contacts = state.ids
                val selectedId1 = selectedId
                // The lambda only updates local state. The handle is not touched until the bottom
                // button is pressed.
                SelectId(contacts, selectedId1) { selectedId = it }
                Spacer(Modifier.size(16.dp))
                OutlinedTextField(
                    value = text,
                    onValueChange = { text = it },
                    Modifier.fillMaxWidth(),
                    textStyle = TextStyle.Default.copy(
                        fontFamily = FontUtils.regular(LocalContext.current)?.let { FontFamily(it) },
                        textAlign = TextAlign.Justify
                    ),
                    label = { Text("Invite message") }
                )
                Spacer(Modifier.size(16.dp))
                TextButton({ onMoreInfoClick() }) { Text("More info") }
                Spacer(Modifier.size(8.dp))
                Row(
                    modifier = Modifier.Companion.fillMaxWidth().clickable {
                        isChecked = isChecked.not()
                    }.clip(RoundedCornerShape(8.dp)),
                    verticalAlignment = Alignment.Companion.CenterVertically,
                ) {
                    Checkbox(isChecked, { isChecked = it })
                    Text(stringResource(2131952532))
                }
                // This space keeps the last row from staying hidden under the overlaid bottom bar.
                // That bar is 56dp of button plus 16dp padding above and below, which is 88dp.
                Spacer(Modifier.size(90.dp))
            }
        }
        // This Box is declared after the scrolling one and aligned to the bottom, so it draws on
        // top of the scrolled content. Its white background hides whatever scrolls beneath it.
        Box(Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(16.dp).align(Alignment.Companion.BottomCenter)) {
            val modifier = Modifier.Companion
                .fillMaxWidth()
                .align(Alignment.Companion.Center)
                .height(56.dp)
            Button(
                {
                    // The values are saved before navigating, so that coming back to this entry
                    // restores the id, checkbox and message through the initializers above.
                    savedStateHandle["selectedId"] = selectedId
                    savedStateHandle["isChecked"] = isChecked
                    savedStateHandle["text"] = text
                    // The route joins the screen name, flag, quoted encoded message and id with
                    // slashes. For example, true, "hi there" and "abc" give
                    // SELECT_CONTACT/true/"hi%20there"/abc, since Uri.encode turns the space into
                    // %20. The id itself is not encoded.
                    navController.navigate(InviteActivity.Screen.SELECT_CONTACT.name + "/" + isChecked + "/" + "\"${Uri.encode(text)}\"" + "/" + selectedId)
                },
                modifier,
                selectedId.trim().isNotEmpty(),
                shape = RoundedCornerShape(8.dp)
            ) { Text("Select contact") }
        }
    }
}
