package ir.mimelin.android.ui.main.view

import android.os.Bundle
import android.widget.FrameLayout
import app.main.ui.MainView
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import javax.inject.Inject
import mainpresenter.MainPresenter

/**
 * The main screen that the splash and the sign-in open; the main-screen work fills its container.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    @Inject
    lateinit var presenter: MainPresenter<MainView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.nav_host_fragment })
    }

    override fun onDestroy() {
        presenter.release()
        super.onDestroy()
    }
}
