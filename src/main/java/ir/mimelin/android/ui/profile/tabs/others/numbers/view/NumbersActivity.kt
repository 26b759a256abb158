package ir.mimelin.android.ui.profile.tabs.others.numbers.view

import android.os.Bundle
import app.ui.favorite.FavoriteNumbersPresenter
import app.ui.numbers.FavoriteNumbersScreen
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import phonenumber.PhoneNumber

/**
 * The favourite numbers screen as the DI container fills it: it holds the favourite and the
 * recently used numbers that its presenter loads, and drops a row the presenter reports deleted.
 */
@AndroidEntryPoint
class NumbersActivity : Hilt_NumbersActivity(), FavoriteNumbersScreen {
    @Inject
    lateinit var presenter: FavoriteNumbersPresenter<FavoriteNumbersScreen>

    var favoriteNumbers = ArrayList<PhoneNumber>()
    var usedNumbers = ArrayList<PhoneNumber>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachView(this)
        setBasePresenter(presenter)
        presenter.loadData()
    }

    override fun showNumbers(favoriteNumbers: ArrayList<PhoneNumber>, usedNumbers: ArrayList<PhoneNumber>, phone: String) {
        this.favoriteNumbers = favoriteNumbers
        this.usedNumbers = usedNumbers
    }

    override fun onNumberDeleted(position: Int) {
        favoriteNumbers.removeAt(position)
    }

    override fun removeItem(position: Int) {
        usedNumbers.removeAt(position)
    }
}
