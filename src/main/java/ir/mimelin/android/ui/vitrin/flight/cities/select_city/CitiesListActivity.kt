/*
 * Builds its layout in code: a search field above one scroll view holding the recent-picks list
 * and the airport list. The injected presenter is attached to this activity and asked to load; it
 * answers through showLastSelected and showAirports, which each clear and refill their list. Every
 * edit of the search field calls searchAirports. Tapping a row in either list calls pick, which
 * returns that airport and finishes.
 */
package ir.mimelin.android.ui.vitrin.flight.cities.select_city

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.flight.model.BookingInfo
import dagger.hilt.android.AndroidEntryPoint
import flight.Airport
import ir.mimelin.android.R
import selectcity.CitiesListPresenter
import selectcity.CitiesListView
import zc.RecentItem
import java.util.ArrayList
import javax.inject.Inject

/**
 * Picks the origin or destination airport of a flight search: the recent picks first, then the
 * airports whose name matches the typed text. The pick goes back under "origin" or
 * "destination", as the caller asked with "origin_click" / "destination_click", with the other end
 * of the caller's search.
 */
@AndroidEntryPoint
class CitiesListActivity : Hilt_CitiesListActivity(), CitiesListView {

    /**
     * Filled by the parent's context-available injection, so it is set by the time super.onCreate
     * returns and can be used below.
     */
    @Inject
    lateinit var presenter: CitiesListPresenter<CitiesListView>

    private lateinit var recentList: LinearLayout
    private lateinit var airportList: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 16 dp in pixels, e.g. 48 at density 3.0.
        val pad = (16 * resources.displayMetrics.density).toInt()
        val search = EditText(this).apply { hint = getString(R.string.search) }
        recentList = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        airportList = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            addView(search)
            addView(ScrollView(this@CitiesListActivity).apply {
                addView(LinearLayout(this@CitiesListActivity).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(recentList)
                    addView(airportList)
                })
            })
        })
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString()?.trim().orEmpty()
                // Blank or empty input, such as three spaces, is sent as a single space rather
                // than as an empty string.
                presenter.searchAirports(if (text.isEmpty()) " " else text)
            }
        })
        // Attached before loadData, so the presenter has a view to send its results to.
        presenter.attachView(this)
        presenter.loadData()
    }

    override fun onDestroy() {
        // The presenter is released first, before the activity's own teardown.
        presenter.release()
        super.onDestroy()
    }

    private fun row(airport: Airport): TextView = TextView(this).apply {
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        // Null parts are dropped, so an airport with no city reads name - code.
        text = listOfNotNull(airport.name, airport.city, airport.code).joinToString(" - ")
        setOnClickListener { pick(airport) }
    }

    /** The picked end goes back with the other end of the caller's search ("info"), if it has one. */
    private fun pick(airport: Airport) {
        val result = Intent()
        val info = intent.getSerializableExtra("info") as? BookingInfo
        // With both flags set, both lines run and the second wins: origin becomes the caller's
        // origin and destination becomes the airport. With neither flag, an empty result still
        // goes back as RESULT_OK. A missing info leaves the other end null.
        if (intent.getBooleanExtra("origin_click", false)) result.putExtra("origin", airport).putExtra("destination", info?.destination)
        if (intent.getBooleanExtra("destination_click", false)) result.putExtra("destination", airport).putExtra("origin", info?.origin)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    override fun showAirports(airports: ArrayList<Airport>) {
        airportList.removeAllViews()
        airports.forEach { airportList.addView(row(it)) }
    }

    override fun showLastSelected(lastSelected: ArrayList<RecentItem>) {
        recentList.removeAllViews()
        // Newest first: times 9 and 5 are listed 9, then 5.
        lastSelected.sortedByDescending { it.time }.forEach { recentList.addView(row(it.airport)) }
    }
}
