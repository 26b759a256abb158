package ir.mimelin.android

import android.app.Application
import androidx.appcompat.view.ContextThemeWrapper
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SmokeTest {
    @Test
    fun resourcesLoad() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("Mimelin", app.getString(R.string.app_name))
        MaterialButton(ContextThemeWrapper(app, R.style.AppTheme))
    }
}
