package ir.mimelin.android.ui.auth.self.view

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.navigation.fragment.NavHostFragment
import authview.AuthView
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.ui.main.view.MainActivity
import javax.inject.Inject
import ui.base.LoadingPresenter

/**
 * The sign-in host: its navigation graph leads from the phone number (PreRegisterFragment) to the
 * code entry (VerifyFragment). It keeps the typed phone number for the steps, and opens the main
 * screen once the user is signed in.
 */
@AndroidEntryPoint
class AuthActivity : Hilt_AuthActivity(), AuthView {
    @Inject
    lateinit var presenter: LoadingPresenter<AuthView>

    private var phone: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        phone = savedInstanceState?.getString(KEY_PHONE) ?: phone
        super.onCreate(savedInstanceState)
        presenter.attachView(this)
        val container = FrameLayout(this).apply { id = R.id.nav_host_fragment }
        setContentView(container)
        if (savedInstanceState == null) {
            val navHostFragment = NavHostFragment.create(R.navigation.auth_nav_graph)
            supportFragmentManager.beginTransaction()
                .replace(container.id, navHostFragment)
                .setPrimaryNavigationFragment(navHostFragment)
                .commit()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_PHONE, phone)
    }

    override fun onDestroy() {
        presenter.release()
        super.onDestroy()
    }

    fun savePhone(phoneNumber: String) {
        phone = phoneNumber
    }

    fun restorePhone(): String = phone

    /**
     * The user is signed in: the main screen replaces the sign-in.
     */
    fun onAuthStateChanged() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    private companion object {
        const val KEY_PHONE = "phone"
    }
}
