/*
 * Renders a contact picker made of a search field, a horizontal row of chips for the chosen
 * contacts, a scrollable list of every contact and a confirm button, all drawn from the view
 * model's observed state. Typing sends the query to the view model. Ticking a list row or tapping
 * a chip changes that item's own isSelected flag first and then notifies the view model. Selection
 * is capped by the state's remaining count. Confirm passes the sendSms and id navigation arguments
 * to onConfirm, and the view model answers with effects: a loaded contact list navigates to the
 * invitation result route, and a message effect shows a snackbar.
 */
package app.contact.select

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.gson.Gson
import viewmodel.collectEffects
import viewmodel.observeState
import ir.mimelin.android.R
import ir.mimelin.android.ui.income.tabs.invitees.view.InviteActivity
import ir.mimelin.android.ui.income.tabs.invitees.view.screen.select_contact.SelectContactViewModel
import ui.chip.ContactChip
import ui.chip.SelectableContactItem

@Composable
fun SelectContactScreen(
    viewModel: SelectContactViewModel,
    navController: NavController,
    snackBarHostState: SnackbarHostState,
    navBackStackEntry: NavBackStackEntry
) {

    // This call sits directly in the composable body, so it runs each time SelectContactScreen
    // recomposes, not only on first display.
    viewModel.getContacts(LocalContext.current)

    val state = viewModel.observeState()
    val context = LocalContext.current
    // Effects are one-shot events, kept apart from the state read above; each is handled in this
    // block as it arrives.
    viewModel.collectEffects { effect ->
        when (effect) {
            is ContactListState.ContactListLoaded -> {
                // If there are no arguments, or the key is absent, sendSms defaults to false and
                // text defaults to an empty string, so the route is always complete.
                val sendSms=  navBackStackEntry.arguments?.getBoolean("sendSms") ?: false
                val text=  navBackStackEntry.arguments?.getString("text") ?: ""
                // The route is the screen name, the contact list as JSON, the sendSms flag and the
                // text in double quotes, joined by slashes. For example, with sendSms true and
                // text hi it ends in "/true/\"hi\"". The JSON and the text are URI-encoded in
                // the path.
                navController.navigate(
                    InviteActivity.Screen.INVITATION_RESULT.name + "/" + Uri.encode(Gson().toJson(
                        effect.contactListState
                    ))+ "/" + sendSms+ "/\"" + Uri.encode(text) + "\""
                )
            }
            is ContactListState.ContactMessage -> {
                // The snackbar text is chosen in priority order: the resource in messageRes if
                // set, else the raw message, else network_error. So an effect with both a resource
                // and a message shows the resource text.
                snackBarHostState.showSnackbar(
                    effect.messageRes?.let { context.getString(it) }
                        ?: effect.message
                        ?: context.getString(R.string.network_error)
                )
            }
        }

    }


    // This list state is handed to the chip row below, which keeps the row's scroll position
    // across recompositions.
    val listState = rememberLazyListState()
    Column(
        Modifier
            .fillMaxWidth()
    ) {
        // The initial query comes from the back stack entry's saved state under searchedText,
        // which the confirm button writes. Coming back to this entry therefore shows the last
        // query instead of an empty field.
        var searchedText = remember { mutableStateOf(navBackStackEntry.savedStateHandle.get<String>("searchedText") ?: "") }

        // Each keystroke updates the local field value first, then forwards the same string to the
        // view model, which does the filtering.
        OutlinedTextField(value = searchedText.value,
            onValueChange = { s: String ->
                searchedText.value = s
                viewModel.onSearchContact(s)
            }, modifier = Modifier.fillMaxWidth(),
            leadingIcon = SearchIconComposables.searchIconLambda,
            colors = TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = Color.Transparent,
                focusedBorderColor = Color.Transparent,
                unfocusedBorderColor = Color.Transparent,
                disabledBorderColor = Color.Transparent
            )
        )
        // The row is 32dp tall to hold 24dp chips plus 4dp content padding.
        LazyRow(
            modifier = Modifier.height(32.dp),
            state = listState,
            contentPadding = PaddingValues(4.dp),
        ) {
            // Chips are rebuilt from selectedContact on every state change, so the row always
            // mirrors the view model's selection.
            var selectedContacts = state.value.selectedContact
            items(selectedContacts.size) { index ->
                val item = selectedContacts[index]
                // Together with the spacer after the chip, this gives each chip 4dp on both sides,
                // so adjacent chips sit 8dp apart.
                Spacer(modifier = Modifier.size(4.dp))
                // Tapping a chip clears the flag on the shared item object itself. onRemoveContact
                // receives no argument, so the flag change is the only thing that marks which
                // contact was removed.
                ContactChip(
                    modifier = Modifier
                        .height(24.dp)
                        .padding(0.dp),
                    onClick = {
                        item.isSelected = false
                        viewModel.onRemoveContact()
                    },
                    avatar = {
                        Box(
                            modifier = Modifier
                                .size(24.dp)
                                .background(item.avatarColor, CircleShape)
                                .size(24.dp)
                                .padding(0.dp),
                        ) {
                            // The avatar shows the first character of userName, or nothing when
                            // the name is empty.
                            Text(
                                text = item.userName.firstOrNull()?.toString() ?: "",
                                fontSize = 10.sp,
                                color = Color.White,
                                modifier = Modifier.align(Alignment.Center),
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                ) {
                    // Leaves room after the 24dp avatar before the name, with 8dp trailing space
                    // after it.
                    Spacer(modifier = Modifier.size(16.dp))
                    Text(item.userName, fontSize = 10.sp)
                    Spacer(modifier = Modifier.size(8.dp))

                }
                Spacer(modifier = Modifier.size(4.dp))
            }
        }
        Spacer(modifier = Modifier.size(16.dp))
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            color = Color(0xFFEFEFEF),
            thickness = 1.dp
        )
        // A height of 0dp with weight 1 makes the list fill whatever vertical space is left
        // between the divider and the button, so the button stays visible at the bottom.
        Box(modifier = Modifier
            .height(0.dp)
            .weight(1f)) {
            val expanded = remember { mutableStateOf(false) }
            // Rows come from contactListState, which the view model can narrow through
            // onSearchContact.
            var list = state.value.contactListState
            LazyColumn {
                items(list.size) { index ->
                    val item = list[index]
                    when (item) {
                        ContactState.EmptyContactState -> {
                            // EmptyContactState is drawn as a loading placeholder row with empty
                            // name and number.
                            SelectableContactItem("", "", isLoading = true)
                        }
                        is ContactState.Data -> {
                            // The initial check state comes from item.isSelected. Toggling writes
                            // back to the same item before calling onSelectContact, so chips and
                            // rows share one flag.
                            SelectableContactItem(
                                item.userName,
                                item.phoneNumber,
                                isInitiallySelected = item.isSelected,
                                isConfirmed = item.isVerified,
                                avatarBackground = item.avatarColor,
                                isSelectable = item.selectable,
                                badgeText = item.info,
                                canSelect = { isSelected ->
                                    val c = !(isSelected && state.value.selectedContact.size >= state.value.remaining)
                                    if (!c){
                                        // Sent only on a refusal, so the user sees why the row did
                                        // not toggle.
                                        viewModel.sendQuotaMessage()
                                    }
                                    c
                                },
                                onSelectedChange = { isSelected ->
                                    item.isSelected = isSelected
                                    viewModel.onSelectContact()
                                }
                            )
                        }
                    }
                }
            }
        }

        Box(Modifier.fillMaxWidth()) {

            val buttonState = state.value.buttonState
            // The button is enabled only when at least one contact is selected. The click acts
            // only while buttonState is DisabledState, the state that shows the count label, so
            // taps during the loading animation do nothing.
            Button(
                onClick = {
                    if (state.value.buttonState is ButtonState.DisabledState){
                        // The query is stored before confirming, so the field can be restored if
                        // the user returns to this entry.
                        navBackStackEntry.savedStateHandle["searchedText"] = searchedText.value
                        val sendSms=  navBackStackEntry.arguments?.getBoolean("sendSms") ?: false
                        // If the id argument is missing, an empty string is sent.
                        val id=  navBackStackEntry.arguments?.getString("id") ?: ""
                        // The result comes back through collectEffects as ContactListLoaded, which
                        // triggers the navigation above.
                        viewModel.onConfirm(sendSms, id)

                    }
                      },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 16.dp)
                    .padding(top = 8.dp)
                    .height(52.dp),
                enabled = state.value.selectedContact.isNotEmpty(),
                elevation = ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 0.dp),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(R.color.primary_color_admin20),
                    contentColor = Color.White
                )) {
                when( buttonState){
                    ButtonState.EnabledState -> {
                        // EnabledState replaces the label with a looping loading animation from
                        // the raw resource white_loading.
                        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.white_loading))
                        val progress by animateLottieCompositionAsState(
                            composition,
                            iterations = LottieConstants.IterateForever
                        )
                        LottieAnimation(
                            composition = composition,
                            progress = { progress },
                        )
                    }
                    ButtonState.DisabledState -> {
                        // The label is the confirm_invitation_for text, followed by the selected
                        // count over the remaining count. For example, 3 selected with remaining
                        // 10 gives the label followed by 3/10.
                        Text(text = String.format("%s %s/%s" ,stringResource(R.string.confirm_invitation_for), state.value.selectedContact.size, state.value.remaining.toString()))

                    }
                }
            }
        }
    }
}
