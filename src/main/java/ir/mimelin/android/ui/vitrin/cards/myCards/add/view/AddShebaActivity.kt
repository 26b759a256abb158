package ir.mimelin.android.ui.vitrin.cards.myCards.add.view

import android.content.Intent
import android.os.Bundle
import app.sheba.ShebaPresenterImpl
import app.sheba.view.ShebaView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import phonenumber.Sheba

/**
 * The Sheba form's screen as the DI container fills it: the presenter saves a Sheba with this
 * screen as its view, and a saved Sheba goes back to the caller under "param_object".
 */
@AndroidEntryPoint
class AddShebaActivity : Hilt_AddShebaActivity(), ShebaView {
    @Inject
    lateinit var presenter: ShebaPresenterImpl<ShebaView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachView(this)
        setBasePresenter(presenter)
    }

    override fun onShebaSaved(sheba: Sheba) {
        setResult(RESULT_OK, Intent().putExtra("param_object", sheba))
        finish()
    }
}
