/*
 * Drives the flight screens on Robolectric against the shared test server, starting from the
 * flights tile of a freshly signed-in home screen. The private helpers find a view by its shown
 * text and click the nearest view around it that takes taps. pickAirport works through the airport
 * picker activity and hands the picker's result back to the flight activity with receiveResult.
 * fillTehranToMashhad chains two picks and the passenger dialog, and searchTehranToMashhad adds
 * the search tap and waits for results, so most tests begin from a filled form or a result list.
 * Assertions read the server's answered request log and its payments map.
 */
package ir.mimelin.android.flight

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import app.flight.model.BookingInfo
import date.CalendarDate
import flight.Airport
import ir.mimelin.android.R
import ir.mimelin.android.StandInBackend
import ir.mimelin.android.StandInRunner
import ir.mimelin.android.StartApp
import ir.mimelin.android.ui.vitrin.flight.FlightActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/**
 * Flights from the home tile: the airport picker, the search and its results, the passengers, the
 * booking that ends at the gateway.
 */
@RunWith(StandInRunner::class)
class FlightTest {

    /**
     * Getters are evaluated on every access, so each use reads the application and the shared
     * server of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val server get() = StandInBackend.shared

    /** Taps the view showing [text], or the nearest view around it that takes taps. */
    private fun tap(activity: Activity, text: String, taps: (View) -> Boolean = { it.hasOnClickListeners() && it.isShown }) {
        // Starts from the first shown TextView whose text contains [text]. If none matches, first
        // throws and the test fails.
        var view: View? = StartApp.views(activity.window.decorView).first { (it as? TextView)?.text?.toString()?.contains(text) == true && it.isShown }
        // Climbs one parent at a time until its subtree holds a view that passes [taps]. If it
        // passes the root with no match, view becomes null and the !! below throws.
        while (view != null && StartApp.views(view).none(taps)) view = view.parent as? View
        // Clicks the first match in that subtree, so when several views qualify, the one
        // StartApp.views yields first wins.
        StartApp.views(view!!).first(taps).performClick()
        // Lets queued work run after the click, so the next step sees its effects.
        StartApp.idle(1)
    }

    /** Taps the field titled [title]: its button drawn over the field takes the tap. */
    private fun tapField(activity: Activity, title: String) = tap(activity, title) { it is MaterialButton && it.hasOnClickListeners() && it.isShown }

    private fun shows(activity: Activity, text: String) = StartApp.shows(activity.window.decorView, text)

    /** Picks an airport in the picker that [field] opens, typing [query]. */
    private fun pickAirport(flight: Activity, field: String, query: String, airport: String) {
        tapField(flight, field)
        // The picker is the activity that the field tap started, and it must be taken before
        // anything else starts an activity.
        val picker = StartApp.started()
        // Types the query into the picker's first EditText, which acts as its search box.
        StartApp.views(picker.window.decorView).filterIsInstance<EditText>().first().setText(query)
        // Results arrive from the server asynchronously, so this waits until the wanted airport is
        // listed before tapping it.
        assertTrue(StartApp.idleUntil { shows(picker, airport) })
        tap(picker, airport)
        // Delivers the picker's result intent to the flight screen by hand, as the return path
        // would.
        shadowOf(flight).receiveResult(picker.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        StartApp.idle(1)
    }

    private fun openFlights(): Activity {
        // Opens the flights tile, found by its string resource, on a freshly signed-in home
        // screen.
        StartApp.openTile(StartApp.signedIn(), R.string.home_ph_letf_7)
        val flight = StartApp.started()
        assertEquals(FlightActivity::class.java, flight.javaClass)
        return flight
    }

    /** Fills the search form: Tehran to Mashhad, today, one adult. */
    private fun fillTehranToMashhad(flight: Activity) {
        // Field titles are looked up by raw resource ids. The first pick fills the origin and the
        // second the destination, which the later URL checks confirm: THR then MHD.
        pickAirport(flight, app.getString(2131952886), "teh", "Mehrabad")
        pickAirport(flight, app.getString(2131952119), "mash", "Hasheminejad")
        // Opens the passenger field's dialog. Confirming with its positive button keeps one adult,
        // which backFromTheResultsKeepsOneAdult later reads from the URL.
        tapField(flight, app.getString(2131952106))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StartApp.idle(1)
    }

    /** From the home screen to the flights found from Tehran to Mashhad today, one adult. */
    private fun searchTehranToMashhad(): Activity {
        val flight = openFlights()
        fillTehranToMashhad(flight)
        // Taps the search button, also found by a raw resource id.
        tap(flight, app.getString(2131953133))
        // A known carrier name in the list is the sign that results have arrived.
        assertTrue(StartApp.idleUntil { shows(flight, "Iran Air") })
        return flight
    }

    @Test
    fun searchShowsTheFlightsOfTheRoute() {
        val flight = searchTehranToMashhad()
        assertTrue(shows(flight, "Mehrabad - Hasheminejad"))
        // Both picked airports are stored in the data manager. Sorting makes the check independent
        // of save order, so MHD comes before THR.
        assertEquals(listOf("MHD", "THR"), (app as ir.mimelin.android.Base).dataManager.getSelectedAirports().map { it.airport.code.orEmpty() }.sorted())
    }

    @Test
    fun aSearchNeedsItsRouteAndASignedInUser() {
        val flight = openFlights()
        // Searching with an empty form shows the missing-origin error instead of sending a
        // request.
        tap(flight, app.getString(2131953133))
        assertTrue(shows(flight, app.getString(R.string.error_select_origin)))
        fillTehranToMashhad(flight)
        (app as ir.mimelin.android.Base).dataManager.logout()
        // Records the log size so that only requests made after this tap are inspected.
        val before = server.answered.size
        tap(flight, app.getString(2131953133))
        StartApp.idle(2)
        // With no session, a dialog asks for the phone number.
        assertTrue(StartApp.texts(ShadowDialog.getLatestDialog().window!!.decorView)
            .contains(app.getString(R.string.txt_please_enter_your_phone_number)))
        assertFalse(server.answered.drop(before).any { it.startsWith("GET ticket/flight/search") })
    }

    @Test
    fun bookingEndsAtTheGatewayUnpaid() {
        val flight = searchTehranToMashhad()
        tap(flight, "Iran Air")
        // Choosing a flight leads to a passenger list whose edit control is shown as the ✎ glyph.
        assertTrue(StartApp.idleUntil { shows(flight, "✎") })
        tap(flight, "✎")
        val form = StartApp.started()
        val fields = StartApp.views(form.window.decorView).filterIsInstance<EditText>()
        // Fields are matched by hint text, so changing a hint string breaks these lookups.
        fun type(hint: Int, text: String) = fields.first { it.hint == app.getString(hint) }.setText(text)
        type(R.string.first_name, "Sara")
        type(R.string.last_name, "Ahmadi")
        type(R.string.birthday, "1370-01-01")
        tap(form, app.getString(R.string.save))
        // The form's result is handed back by hand, as in pickAirport.
        shadowOf(flight).receiveResult(form.intent, Activity.RESULT_OK, shadowOf(form).resultIntent)
        StartApp.idle(1)

        // Snapshots the existing payment ids so the new payment can be picked out, even if the
        // shared server already holds others.
        val paymentsBefore = server.payments.keys.toSet()
        tap(flight, app.getString(R.string.all_pay))
        assertTrue(StartApp.idleUntil { server.payments.size > paymentsBefore.size })
        // single fails if paying created more than one payment.
        val payment = server.payments.values.single { it.id !in paymentsBefore }
        // One adult on the Iran Air flight from THR (first in the table) to MHD (second): 550,000 x 1.0.
        assertEquals(550_000L, payment.amount)
        // The booking names the reservation that the reserve step gave: the chosen flight's.
        assertTrue(payment.what.matches(Regex("flight THR_MHD_[0-9-]+_IR")))
        // The gateway is only opened and never completed, so the payment stays unpaid.
        assertFalse(payment.paid)
        assertTrue(StartApp.idleUntil { shadowOf(app).peekNextStartedActivity() != null })
        val gateway = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, gateway.action)
        // The browser intent points at the server's gateway page for exactly this payment id.
        assertEquals(server.url + "gateway/" + payment.id, gateway.dataString)
    }

    @Test
    fun pickingBothAirportsSearchesToday() {
        val flight = openFlights()
        pickAirport(flight, app.getString(2131952886), "teh", "Mehrabad")
        pickAirport(flight, app.getString(2131952119), "mash", "Hasheminejad")
        tap(flight, app.getString(2131953133))
        assertTrue(StartApp.idleUntil { shows(flight, "Iran Air") })
        val today = CalendarDate(Calendar.getInstance())
        // Builds the expected date string with the app's own FlightDate from today, so the check
        // holds whatever format FlightDate writes.
        val date = BookingInfo.FlightDate().apply { setDate(today.day(), today.month(), today.year()) }.date
        // The search path carries origin, destination and date as consecutive segments.
        assertTrue(server.answered.any { it.startsWith("GET ticket/flight/search/") && it.contains("/THR/MHD/$date/") })
    }

    @Test
    fun aBookingThatComesWithItsDaySearchesThatDay() {
        StartApp.signedIn()
        val today = CalendarDate(Calendar.getInstance())
        val day = BookingInfo.FlightDate().apply { setDate(today.day(), today.month(), today.year()) }
        val info = BookingInfo().apply {
            origin = Airport("Mehrabad", "THR")
            destination = Airport("Hasheminejad", "MHD")
            departureFlightDate = day
        }
        // Builds the activity directly, with a BookingInfo under the "info" extra, instead of
        // going through the home tile. Route and day arrive prefilled, with no picker.
        val flight = Robolectric.buildActivity(FlightActivity::class.java, Intent(app, FlightActivity::class.java).putExtra("info", info)).setup().get()
        StartApp.idle()
        val before = server.answered.size
        tap(flight, app.getString(2131953133))
        assertTrue(StartApp.idleUntil { server.answered.drop(before).any { it.startsWith("GET ticket/flight/search/") } })
        // single fails if the tap sent more than one search, and the one search must carry the
        // given day.
        assertTrue(server.answered.drop(before).single { it.startsWith("GET ticket/flight/search/") }.contains("/THR/MHD/${day.date}/"))
    }

    @Test
    fun backFromTheResultsKeepsOneAdult() {
        val flight = searchTehranToMashhad()
        flight as androidx.activity.ComponentActivity
        // Going back from the results returns to the form. The next search is then checked for its
        // passenger count.
        flight.onBackPressedDispatcher.onBackPressed()
        StartApp.idle(1)
        val before = server.answered.size
        tap(flight, app.getString(2131953133))
        assertTrue(StartApp.idleUntil { shows(flight, "Iran Air") })
        val search = server.answered.drop(before).single { it.startsWith("GET ticket/flight/search/") }
        // Takes the segment at index 1 after the search prefix, which must read 1 for the single
        // adult.
        assertEquals("1", search.substringAfter("ticket/flight/search/").split('/')[1])
    }
}
