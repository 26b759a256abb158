package ir.mimelin.android.ui.profile.tabs.others.numbers.view

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.ui.favorite.FavoriteNumbersPresenter
import app.ui.numbers.FavoriteNumbersScreen
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import javax.inject.Inject
import phonenumber.PhoneNumber

/**
 * The favourite numbers screen (the profile tab's row opens it): the favourite and the recently
 * used numbers that its presenter loads, each with a delete that the presenter carries out; a row
 * the presenter reports deleted is dropped.
 */
@AndroidEntryPoint
class NumbersActivity : Hilt_NumbersActivity(), FavoriteNumbersScreen {
    @Inject
    lateinit var presenter: FavoriteNumbersPresenter<FavoriteNumbersScreen>

    var favoriteNumbers = ArrayList<PhoneNumber>()
    var usedNumbers = ArrayList<PhoneNumber>()
    private lateinit var list: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        list = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            layoutDirection = View.LAYOUT_DIRECTION_RTL
        }
        setContentView(ScrollView(this).apply { addView(list) })
        presenter.attachView(this)
        setBasePresenter(presenter)
        presenter.loadData()
    }

    override fun showNumbers(favoriteNumbers: ArrayList<PhoneNumber>, usedNumbers: ArrayList<PhoneNumber>, phone: String) {
        this.favoriteNumbers = favoriteNumbers
        this.usedNumbers = usedNumbers
        showRows()
    }

    override fun onNumberDeleted(position: Int) {
        favoriteNumbers.removeAt(position)
        showRows()
    }

    override fun removeItem(position: Int) {
        usedNumbers.removeAt(position)
        showRows()
    }

    /** One row per number: its name and number, and a delete (favourites at the server, used ones on the device). */
    private fun showRows() {
        list.removeAllViews()
        favoriteNumbers.forEachIndexed { position, number -> row(number) { presenter.deleteUserPhone(number, position) } }
        usedNumbers.forEachIndexed { position, number -> row(number) { presenter.onDeleteClicked(number, position) } }
    }

    private fun row(number: PhoneNumber, delete: () -> Unit) = list.addView(LinearLayout(this).apply {
        addView(TextView(context).apply {
            text = listOf(number.name, number.number).filter { it.isNotBlank() }.joinToString(" ")
            setPadding(24, 24, 24, 24)
        }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        addView(TextView(context).apply {
            setText(R.string.delete)
            setPadding(24, 24, 24, 24)
            setOnClickListener { delete() }
        })
    })
}
