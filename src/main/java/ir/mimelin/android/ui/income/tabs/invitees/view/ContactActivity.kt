/*
 * Reads the three extras once in onCreate and feeds them into a Compose navigation graph as
 * default values of the select route's arguments, so the first screen receives them without a
 * built path. That screen shares one SelectContactViewModel created from the application's data
 * manager. A second route receives the chosen contacts as a JSON list in its path and shows them
 * in SolsaRaScreen. That screen's callback may open the SMS app before closing the activity.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import app.contact.select.ContactState
import app.contact.select.SelectContactScreen
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import invitepresenter.ContactPresenter
import ir.mimelin.android.Base
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.income.tabs.invitees.view.screen.select_contact.SelectContactViewModel
import solsara.SolsaRaScreen

/**
 * The contact step of the send-invitation flow: the user picks friends from the phone book, they
 * are pre-registered under the invite id of the "ID" extra, and, when "SMS_CHECKED" is set, the
 * SMS app opens to the verified numbers with the "SMS_BODY" text.
 */
class ContactActivity : BaseActivity(), ContactView {

    /**
     * Assigned from outside through ContactActivityInjector.injectPresenter; as a lateinit
     * property, reading it before then throws.
     */
    lateinit var presenter: ContactPresenter<ContactView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras fall back to an empty id, no SMS and an empty body, so none of the
        // navigation defaults below is null.
        val id = intent.getStringExtra("ID") ?: ""
        val sendSms = intent.getBooleanExtra("SMS_CHECKED", false)
        val smsBody = intent.getStringExtra("SMS_BODY") ?: ""
        // Requires the application object to be a Base; with any other Application class this cast
        // fails.
        val dataManager = (application as Base).dataManager
        // The factory is used only when the provider has no view model for this activity yet, so
        // the same instance survives a configuration change.
        val viewModel = ViewModelProvider(this, viewModelFactory {
            initializer { SelectContactViewModel(dataManager) }
        })[SelectContactViewModel::class.java]
        setContent {
            val scaffoldState = rememberScaffoldState()
            // Forces right-to-left layout for all the Compose content, whatever the device locale.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                Scaffold(scaffoldState = scaffoldState) {
                    val navController = rememberNavController()
                    // The start route's placeholders are never filled in, so its arguments take
                    // the defaults copied from the intent.
                    NavHost(navController = navController, startDestination = SELECT_ROUTE) {
                        composable(
                            route = SELECT_ROUTE,
                            arguments = listOf(
                                navArgument("sendSms") { type = NavType.BoolType; defaultValue = sendSms },
                                navArgument("text") { type = NavType.StringType; defaultValue = smsBody },
                                navArgument("id") { type = NavType.StringType; defaultValue = id },
                            )
                        ) {
                            SelectContactScreen(
                                viewModel = viewModel,
                                navController = navController,
                                snackBarHostState = scaffoldState.snackbarHostState,
                                navBackStackEntry = it
                            )
                        }
                        // Expects a path such as INVITATION_RESULT/<json>/true/<text>. Gson turns
                        // the JSON back into a list of ContactState.Data, and the TypeToken keeps
                        // the element type.
                        composable(
                            route = InviteActivity.Screen.INVITATION_RESULT.name + "/{result}/{sendSms}/{text}",
                            arguments = listOf(
                                navArgument("result") { type = NavType.StringType },
                                navArgument("sendSms") { type = NavType.BoolType },
                                navArgument("text") { type = NavType.StringType },
                            )
                        ) { entry ->
                            val result = entry.arguments?.getString("result")?.let { json ->
                                Gson().fromJson<List<ContactState.Data>>(json, object : TypeToken<ArrayList<ContactState.Data>>() {}.type)
                            }
                            // Without a result argument this destination draws nothing and the
                            // activity stays open.
                            if (result != null) {
                                val isSms = entry.arguments?.getBoolean("sendSms", false) ?: false
                                val text = entry.arguments?.getString("text") ?: ""
                                SolsaRaScreen(result = result, isComplete = isSms) {
                                    if (isSms) {
                                        // Only verified contacts are addressed, joined by
                                        // semicolons: verified 111 and 222 plus an unverified 333
                                        // give "111;222".
                                        val phones = result.filter { contact -> contact.isVerified }.joinToString(";") { contact -> contact.phoneNumber }
                                        startActivity(Intent(Intent.ACTION_VIEW).apply {
                                            putExtra("address", phones)
                                            // Every double quote in the body becomes a space, so
                                            // a"b is sent as a b.
                                            putExtra("sms_body", text.replace("\"", " "))
                                            // The address and sms_body extras with this MIME type
                                            // ask a messaging app to open a draft; nothing is sent
                                            // from this code.
                                            type = "vnd.android-dir/mms-sms"
                                        })
                                    }
                                    // Closes the activity on the callback whether or not SMS was
                                    // requested.
                                    finish()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private companion object {
        /**
         * The screen name comes from the InviteActivity.Screen enum. The placeholder names must
         * match the navArgument names used above.
         */
        val SELECT_ROUTE = InviteActivity.Screen.SELECT_CONTACT.name + "/{sendSms}/{text}/{id}"
    }
}
