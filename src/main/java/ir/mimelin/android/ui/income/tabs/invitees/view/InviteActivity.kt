/*
 * Hosts the invite flow, either as a single send-invitation fragment or as a Compose navigation
 * graph with a right-to-left Material theme. onCreate reads the intent once: the "sendSmsChecked"
 * extra picks the fragment path, and otherwise the "screenName" extra picks the start route. Each
 * Screen constant's name is the base of its route, and its title is shown in the top bar. Routes
 * pass data forward as path arguments, and the result route ends by opening the messaging app with
 * the verified contacts and then closing the activity.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.Typography
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.contact.select.ContactState
import app.contact.select.SelectContactScreen
import dagger.hilt.android.AndroidEntryPoint
import app.analytics.FontUtils
import allavik.AllaVikScreen
import ir.mimelin.android.R
import ir.mimelin.android.ui.income.tabs.invitees.view.screen.invite_with_id.AllaVikViewModel
import ir.mimelin.android.ui.income.tabs.invitees.view.screen.pre_register_invite.PreRegisterViewModel
import ir.mimelin.android.ui.income.tabs.invitees.view.screen.select_contact.SelectContactViewModel
import preregister.PreregisterScreen
import solsara.SolsaRaScreen

@AndroidEntryPoint
class InviteActivity : Hilt_InviteActivity() {
    /**
     * Each constant's name is also its route prefix in the NavHost, so renaming a constant changes
     * the route string that callers must use.
     */
    enum class Screen(@StringRes val title: Int) {
        INVITE_WITH_ID(2131952545),
        PRE_REGISTER(2131952547),
        SELECT_CONTACT(2131953159),
        /**
         * Only this title is given through a generated R reference; the other three are given as
         * raw resource ids.
         */
        INVITATION_RESULT(R.string.invite_result),
    }

    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // For example, a "PRE_REGISTER" extra gives Screen.PRE_REGISTER, and a missing extra falls
        // back to INVITE_WITH_ID. A string that matches no constant makes valueOf throw
        // IllegalArgumentException.
        val screen = intent.getStringExtra("screenName")?.let { Screen.valueOf(it) } ?: Screen.INVITE_WITH_ID
        // The send-invitation form (a fragment) is hosted here when its "sendSmsChecked" extra is given.
        if (intent.hasExtra("sendSmsChecked")) {
            // A plain FrameLayout with the container id is enough to host the fragment, so none of
            // the Compose content below is built on this path.
            setContentView(android.widget.FrameLayout(this).apply { id = R.id.container })
            // The null check stops a second fragment from being added after recreation, since the
            // FragmentManager restores the existing one itself.
            if (savedInstanceState == null) supportFragmentManager.beginTransaction().replace(R.id.container, SendInvitationFragment()).commit()
            // Returning here keeps setContent from replacing the fragment's view.
            return
        }
        setContent {
            val snackBarHostState = rememberScaffoldState()
            // The !! turns a null typeface from FontUtils into a NullPointerException during
            // composition.
            val typeface = FontUtils.regular(LocalContext.current)!!
            val fontFamily = FontFamily(typeface)
            val typography = Typography(defaultFontFamily = fontFamily)
            MaterialTheme(typography = typography) {
                // Forces right-to-left layout for the whole tree, so Start-aligned elements such
                // as the back button sit on the right.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                    // The controller is remembered across recompositions and shared with the
                    // screens that navigate, such as PreregisterScreen and SelectContactScreen.
                    val navController = rememberNavController()
                    Scaffold(
                        modifier = Modifier.fillMaxSize(),
                        scaffoldState = snackBarHostState,
                        topBar = {
                            TopAppBar(backgroundColor = colorResource(id = R.color.white), contentColor = colorResource(id = R.color.black)) {
                                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                                    // The title comes from the start screen chosen in onCreate, so
                                    // it does not follow later navigation between routes.
                                    Text(text = stringResource(id = screen.title), modifier = Modifier.align(Alignment.Center), color = Color.Black)
                                    // The click goes through the activity's back handling rather
                                    // than calling the NavController directly.
                                    IconButton(onClick = { onBackPressed() }, modifier = Modifier.align(Alignment.CenterStart).padding(8.dp)) {
                                        Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                                    }
                                }
                            }
                        },
                    ) {
                        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                            // The start destination is the bare enum name, with no path arguments
                            // appended.
                            NavHost(navController = navController, startDestination = screen.name) {
                                composable(route = Screen.INVITE_WITH_ID.name) {
                                    // viewModels() is scoped to the activity, so the same instance
                                    // survives recompositions of this destination.
                                    val viewModel: AllaVikViewModel by viewModels()
                                    // This runs in the composable body, so it is called again on
                                    // every recomposition of this destination.
                                    viewModel.getIds()
                                    // Both callbacks build the same fixed Persian message and
                                    // append the lambda's argument to the end of the invite link.
                                    // One shares the text and the other copies it.
                                    AllaVikScreen(viewModel,
                                        onSendClick = {
                                            val message =
                                                "سلام خوبی؟\n" +
                                                "من یه سوپر اپلیکیشن پیدا کردم که با هر خرید، ۳۰٪ از سود خریدت رو برمی\u200cگردونه!\n" +
                                                "از خرید شارژ، اینترنت و قبض تا بلیت هواپیما، بیمه و فروشگاه\n" +
                                                "تمام کالاها رو هم رایگان ارسال می\u200cکنه!\n" +
                                                "با این لینک ثبت\u200cنام کن:\n" +
                                                "https://invite.example/$it"
                                            shareText(message)
                                        },
                                        onCopyClick = {
                                            val message =
                                                "سلام خوبی؟\n" +
                                                "من یه سوپر اپلیکیشن پیدا کردم که با هر خرید، ۳۰٪ از سود خریدت رو برمی\u200cگردونه!\n" +
                                                "از خرید شارژ، اینترنت و قبض تا بلیت هواپیما، بیمه و فروشگاه\n" +
                                                "تمام کالاها رو هم رایگان ارسال می\u200cکنه!\n" +
                                                "با این لینک ثبت\u200cنام کن:\n" +
                                                "https://invite.example/$it"
                                            copyText(message)
                                            lifecycleScope.launchWhenCreated {
                                                // showSnackbar suspends until the snackbar is
                                                // dismissed, so it must run in a coroutine. It uses
                                                // the same ScaffoldState as the Scaffold above, so
                                                // it appears in this screen's snackbar host.
                                                snackBarHostState.snackbarHostState.showSnackbar(getString(R.string.copied))
                                            }
                                        },
                                    )
                                }
                                composable(route = Screen.PRE_REGISTER.name) {
                                    val viewModel: PreRegisterViewModel by viewModels()
                                    PreregisterScreen(viewModel, navController,
                                        it.savedStateHandle,
                                        {
                                            // The lambda is given to PreregisterScreen as its last
                                            // argument and calls applyMarkUpKey with this fixed
                                            // key.
                                            applyMarkUpKey("preregisterInvitation")
                                        },
                                    )
                                }
                                // A matching route looks like "SELECT_CONTACT/true/hello/42",
                                // which gives sendSms=true, text="hello" and id="42". A text
                                // containing "/" has to be encoded, or the path will not match.
                                composable(
                                    route = Screen.SELECT_CONTACT.name + "/{sendSms}/{text}/{id}",
                                    arguments =
                                        listOf(
                                            navArgument("sendSms") {
                                                type = NavType.BoolType
                                            },
                                            navArgument("text") {
                                                type = NavType.StringType
                                            },
                                            navArgument("id") {
                                                type = NavType.StringType
                                            },
                                        ),
                                ) {
                                    val viewModel: SelectContactViewModel by viewModels()
                                    // The back stack entry is passed whole so the screen can read
                                    // its own sendSms, text and id arguments.
                                    SelectContactScreen(viewModel = viewModel, navController = navController, snackBarHostState = snackBarHostState.snackbarHostState, navBackStackEntry = it)
                                }
                                // The result segment carries a JSON array of ContactState.Data,
                                // for example "INVITATION_RESULT/[...]/false/hi".
                                composable(
                                    route = Screen.INVITATION_RESULT.name + "/{result}/{sendSms}/{text}",
                                    arguments =
                                        listOf(
                                            navArgument("result") {
                                                type = NavType.StringType
                                            },
                                            navArgument("sendSms") {
                                                type = NavType.BoolType
                                            },
                                            navArgument("text") {
                                                type = NavType.StringType
                                            },
                                        ),
                                ) {
                                    // Gson parses the array into an ArrayList through the
                                    // TypeToken. A missing argument gives null, and malformed JSON
                                    // makes Gson throw.
                                    val result = it.arguments?.getString("result")?.let { result ->
                                        Gson().fromJson<List<ContactState.Data>>(result, object : TypeToken<ArrayList<ContactState.Data>>() {}.type)
                                    }
                                    // When there is no result, this destination draws nothing.
                                    if (result != null) {
                                        // A missing sendSms argument counts as false. It decides
                                        // the isComplete flag passed to SolsaRaScreen.
                                        val sendSms = it.arguments?.getBoolean("sendSms", false) ?: false
                                        val text = it.arguments?.getString("text") ?: ""
                                        SolsaRaScreen(result = result, isComplete = sendSms) {
                                            // Only verified contacts are kept, and their numbers
                                            // are joined with ";". For example, verified "111" and
                                            // "222" plus an unverified "333" give "111;222". With
                                            // no verified contacts, the address is empty.
                                            val phones = result.filter { contact -> contact.isVerified }.map { it.phoneNumber }.joinToString(";") { it }
                                            val uri = Intent(Intent.ACTION_VIEW).apply {
                                                putExtra("address", phones)
                                                // Double quotes in the body are replaced with spaces
                                                // before being handed to the messaging app.
                                                putExtra("sms_body", text.replace("\"", " "))
                                                // With ACTION_VIEW and this MIME type, the SMS app
                                                // opens with the recipients and body prefilled from
                                                // the "address" and "sms_body" extras.
                                                type = "vnd.android-dir/mms-sms"
                                            }
                                            // startActivity throws ActivityNotFoundException if no
                                            // app handles this intent, and finish() would then not
                                            // be reached.
                                            startActivity(uri)
                                            // Closing the activity right after the handoff means
                                            // back navigation from the messaging app does not
                                            // return to this flow.
                                            finish()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    companion object
}
