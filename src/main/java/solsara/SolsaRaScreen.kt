/*
 * Shows a contact list split into two groups by the isVerified flag, each group with a sticky
 * count header, above a full-width action button. The caller supplies the list and the completion
 * flag. The composable keeps no state of its own and only reports button taps through
 * onFinishClick. Verified contacts appear as confirmed items, and the rest are unconfirmed items
 * that carry a badge taken from their info field.
 */
package solsara

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.contact.select.ContactState

import ir.mimelin.android.R

import ui.chip.SelectableContactItem

/**
 * The opt-in is needed because stickyHeader is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SolsaRaScreen(
    result: List<ContactState.Data>,
    isComplete: Boolean,
    onFinishClick: () -> Unit
) {
    // The two filters split result into disjoint groups that together hold every entry, each
    // keeping input order; both are recomputed on every recomposition.
    val verifiedUsers = result.filter { it.isVerified }
    val unverifiedPerson = result.filter { it.isVerified.not() }

    Column(
        Modifier
            .fillMaxSize(),
    ) {
        // The weight(1f) with a zero base height gives the list only the height left after the
        // button box is measured, so the button stays pinned at the bottom while the list scrolls.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .height(0.dp)
        ) {
            // 이미 가입한 사용자
            if (verifiedUsers.isNotEmpty()) {
                // A section whose group is empty is skipped entirely, so no spacer, header or
                // divider is emitted for it.
                item { Spacer(modifier = Modifier.height(8.dp)) }
                // The header stays pinned while its section scrolls, and the white background
                // hides items passing beneath it. For three verified contacts the text is "3 "
                // followed by the localized people string.
                stickyHeader {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.White)
                    ) {
                        Text(
                            text = "${verifiedUsers.size} ${stringResource(R.string.people)}",
                            modifier = Modifier
                                .padding(start = 16.dp)
                                .align(Alignment.CenterStart)
                                .fillMaxWidth(),
                            color = colorResource(R.color.font_gray),
                            fontSize = 12.sp
                        )
                    }
                }
                // Items are addressed by index into the filtered list with no keys, so they are
                // identified by position.
                items(verifiedUsers.size) { index ->
                    val currentItem = verifiedUsers[index]
                    // Verified contacts are shown as confirmed and get no badge.
                    SelectableContactItem(
                        userName = currentItem.userName,
                        phoneNumber = currentItem.phoneNumber,
                        isInitiallySelected = false,
                        isConfirmed = true
                    )
                }
            }

            // 미가입자
            if (unverifiedPerson.isNotEmpty()) {
                // The divider appears only when both sections are present, so it always separates
                // two groups.
                if (verifiedUsers.isNotEmpty()) {
                    item { Divider() }
                }
                item { Spacer(modifier = Modifier.height(8.dp)) }
                stickyHeader {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.White)
                    ) {
                        // Same count header as above, drawn in a different gray to set the
                        // unverified group apart.
                        Text(
                            text = "${unverifiedPerson.size} ${stringResource(R.string.people)}",
                            modifier = Modifier
                                .padding(start = 16.dp)
                                .align(Alignment.CenterStart)
                                .fillMaxWidth(),
                            color = colorResource(R.color.stone_gray),
                            fontSize = 12.sp
                        )
                    }
                }
                items(unverifiedPerson.size) { index ->
                    val currentItem = unverifiedPerson[index]
                    // Unverified contacts are unconfirmed and show their info value as a badge.
                    SelectableContactItem(
                        userName = currentItem.userName,
                        phoneNumber = currentItem.phoneNumber,
                        badgeText = currentItem.info,
                        isInitiallySelected = false,
                        isConfirmed = false
                    )
                }
            }
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(top = 12.dp, bottom = 20.dp)
        ) {
            // The tap always goes to onFinishClick whatever the label says, so the caller decides
            // what completion means.
            Button(
                onClick = onFinishClick,
                modifier = Modifier.fillMaxWidth()
                    .height(54.dp),
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp,
                    pressedElevation = 0.dp
                ),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(R.color.primary_blue),
                    contentColor = Color.White
                )
            ) {
                Text(
                    text = if(isComplete.not()) {
                        stringResource(R.string.select_contact_done)
                    } else {
                        stringResource(R.string.go_to_chat)
                    },
                )
            }
        }
    }
}
