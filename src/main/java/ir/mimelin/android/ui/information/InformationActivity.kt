package ir.mimelin.android.ui.information

import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import dagger.hilt.android.AndroidEntryPoint
import org.jetbrains.anko.verticalLayout
import ir.mimelin.android.R

@AndroidEntryPoint
class InformationActivity : Hilt_InformationActivity() {

    private lateinit var fragmentContainerView: FragmentContainerView
    // Navigation graph resource of this screen
    private val navHostFragment = NavHostFragment.create(2131755020)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Создаем контейнер для фрагментов
        fragmentContainerView = FragmentContainerView(this).apply {
            // The fragment transaction below finds its container by view id; a fixed id lets the
            // restored nav host find it again when the activity is recreated.
            id = R.id.container
        }

        // Создаем layout с контейнером
        verticalLayout {
            addView(fragmentContainerView, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            ))
        }.let {
            setContentView(it)
        }

        // Установка NavHostFragment
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(fragmentContainerView.id, navHostFragment)
                .setPrimaryNavigationFragment(navHostFragment)
                .commit()
        }
    }
}
