package ir.mimelin.android.flight

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.StandInBackend
import ir.mimelin.android.StandInRunner
import ir.mimelin.android.StartApp
import ir.mimelin.android.ui.vitrin.flight.FlightActivity
import ir.mimelin.android.ui.vitrin.flight.self.PlaneTicketActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Flights from the home tile: the airport picker, the search and its results, the passengers, the
 * booking that ends at the gateway.
 */
@RunWith(StandInRunner::class)
class FlightTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val server get() = StandInBackend.shared

    private fun next(): Pair<Intent, Activity> {
        val intent = shadowOf(app).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return intent to Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Taps the view showing [text], or the nearest view around it that takes taps. */
    private fun tap(activity: Activity, text: String, taps: (View) -> Boolean = { it.hasOnClickListeners() && it.isShown }) {
        var view: View? = views(activity.window.decorView).first { (it as? TextView)?.text?.toString()?.contains(text) == true && it.isShown }
        while (view != null && views(view).none(taps)) view = view.parent as? View
        views(view!!).first(taps).performClick()
        StartApp.idle(1)
    }

    /** Taps the field titled [title]: its button drawn over the field takes the tap. */
    private fun tapField(activity: Activity, title: String) = tap(activity, title) { it is MaterialButton && it.hasOnClickListeners() && it.isShown }

    private fun shows(activity: Activity, text: String) = StartApp.texts(activity.window.decorView).any { it.contains(text) }

    /** Picks an airport in the picker that [field] opens, typing [query]. */
    private fun pickAirport(flight: Activity, field: String, query: String, airport: String) {
        tapField(flight, field)
        val (intent, picker) = next()
        views(picker.window.decorView).filterIsInstance<EditText>().first().setText(query)
        assertTrue(StartApp.idleUntil { shows(picker, airport) })
        tap(picker, airport)
        shadowOf(flight).receiveResult(intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        StartApp.idle(1)
    }

    /** From the home screen to the flights found from Tehran to Mashhad today, one adult. */
    private fun searchTehranToMashhad(): Activity {
        StartApp.signedIn()
        Robolectric.buildActivity(PlaneTicketActivity::class.java).setup()
        val (_, flight) = next()
        assertEquals(FlightActivity::class.java, flight.javaClass)
        pickAirport(flight, app.getString(2131952886), "teh", "Mehrabad")
        pickAirport(flight, app.getString(2131952119), "mash", "Hasheminejad")
        tapField(flight, app.getString(2131952106))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StartApp.idle(1)
        tap(flight, app.getString(2131953133))
        val found = StartApp.idleUntil { shows(flight, "Iran Air") }
        if (!found) { println("FRAGMENTS " + (flight as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments); println("ANSWERED " + server.answered); println("TEXTS " + StartApp.texts(flight.window.decorView)) }
        assertTrue(found)
        return flight
    }

    @Test
    fun searchShowsTheFlightsOfTheRoute() {
        val flight = searchTehranToMashhad()
        assertTrue(shows(flight, "Mehrabad - Hasheminejad"))
        assertEquals(listOf("MHD", "THR"), (app as ir.mimelin.android.Base).dataManager.getSelectedAirports().map { it.airport.code.orEmpty() }.sorted())
    }

    @Test
    fun bookingEndsAtTheGatewayUnpaid() {
        val flight = searchTehranToMashhad()
        tap(flight, "Iran Air")
        assertTrue(StartApp.idleUntil { server.answered.any { it.startsWith("POST ticket/flight/reserve 200") } })
        StartApp.idle(1)
        TODO()
    }
}
