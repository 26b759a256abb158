/*
 * Renders a screen for picking one of the user's ids and handing it to the caller, with a tip, a
 * guideline text, an id selector, a link to add an id and a copy/send button row. The ids come
 * from the view model's state flow, which is collected so every emitted state redraws the screen.
 * The chosen id lives only in local remembered state, never in the view model, and is passed to
 * onCopyClick or onSendClick; the screen performs neither action itself.
 */
package allavik

import android.content.Intent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.mimelin.android.R
import ir.mimelin.android.ui.income.tabs.invitees.view.screen.invite_with_id.AllaVikViewModel
import ir.mimelin.android.ui.profile.tabs.user_ids.add.view.AddUserIdActivity
import app.analytics.FontUtils
import ui.selectid.IconMessage
import ui.selectid.SelectId

/**
 * Both callbacks receive the selected id string and are never called while no id is selected; what
 * copying or sending means is left to the caller.
 */
@Composable
fun AllaVikScreen(
    viewModel: AllaVikViewModel,
    onSendClick: (String) -> Unit,
    onCopyClick: (String) -> Unit
) {
    // Collecting the flow makes each new state recompose the screen; when a state carries an ids
    // list not equal to the previous one, the remember key below changes and the selection resets,
    // e.g. picking "b" from [a, b] and then receiving [a, b, c] brings the selection back to "a".
    val viewState by viewModel.container.stateFlow.collectAsState()
    // Id picked in the selector, used by the copy and send buttons; the first id until one is picked
    var selectedId by remember(viewState.ids) { mutableStateOf(viewState.ids.firstOrNull()) }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.size(12.dp))

        IconMessage(
            text = stringResource(R.string.invite_with_id_screen_invitee_id_tip),
            icon = R.drawable.vec_info_tooltip,
            showShareAction = false,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, top = 8.dp)
        )

        val context = LocalContext.current

        val guideline = "اینجا میتونی تا 6 شناسه دعوت اختصاصی برای خودت بسازی. با شناسه دعوت جذاب و اختصاصی خودت، شروع به دعوت کن!\n\n" +
                "یه شناسه دعوت هوشمند و متناسب با جامعه هدف، تا 50% کار دعوت و کسب درآمد شما رو آسون\u200cتر می\u200cکنه. چون مخاطبان در فضای مجازی، اول از همه کد معرف شما رو می\u200cبینن."
        // If FontUtils.regular returns null, fontFamily becomes null and the Text keeps the font
        // from its style.
        Text(
            guideline,
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .padding(top = 8.dp)
                .fillMaxWidth(),
            fontSize = 10.sp,
            fontFamily = FontUtils.regular(context)?.let { FontFamily(it) },
            textAlign = TextAlign.Justify,
            color = Color(0xFF666666)
        )

        Spacer(androidx.compose.ui.Modifier.height(24.dp))

        // Picking an id writes it straight into selectedId, so the buttons below act on it without
        // going through the view model.
        SelectId(
            ids = viewState.ids,
            selectedId = selectedId ?: "",
            onSelectId = { selectedId = it }
        )

        Spacer(androidx.compose.ui.Modifier.height(16.dp))

        // Opens the add-id screen as a separate activity; a newly added id appears here only once
        // the view model emits a state that contains it.
        TextButton(
            onClick = {
                context.startActivity(Intent(context, AddUserIdActivity::class.java))
            },
            modifier = Modifier
                .align(Alignment.End)
                .padding(end = 8.dp),
            colors = ButtonDefaults.textButtonColors(contentColor = colorResource(R.color.brandColorPrimary)),
            content = @Composable {
                Text(
                    stringResource(R.string.invite_with_id_add_id),
                )
            }
        )

        // Zero height plus weight makes this spacer take the column's leftover height, pushing the
        // button row to the bottom whenever the column is given a bounded height.
        Spacer(modifier = Modifier
            .height(0.dp)
            .weight(1f))

        // Both buttons use weight(1f), so they split the width left after the 12dp gap evenly;
        // each onClick goes through selectedId?.let, so a tap with an empty ids list does nothing.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .padding(top = 8.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Copy button
            OutlinedButton(
                onClick = { selectedId?.let { code -> onCopyClick(code) } },
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(8.dp),
                border = BorderStroke(1.dp, androidx.compose.ui.res.colorResource(R.color.brandColorPrimary)),
                colors = ButtonDefaults.outlinedButtonColors(contentColor = androidx.compose.ui.res.colorResource(R.color.brandColorPrimary)),
                content = @Composable {
                    Text(
                        text = stringResource(R.string.invite_with_id_copy_link),
                    )
                }
            )

            Spacer(Modifier.width(12.dp))

            // Send button
            Button(
                onClick = { selectedId?.let { code -> onSendClick(code) } },
                modifier = Modifier.weight(1f),
                elevation = ButtonDefaults.elevation(0.dp),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(R.color.brandColorPrimary),
                    contentColor = Color.White
                ),
                content = @Composable {
                    Text(
                        text = stringResource(R.string.invite_with_id_send_link),
                    )
                }
            )
        }
    }
}
