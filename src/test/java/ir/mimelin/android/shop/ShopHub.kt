package ir.mimelin.android.shop

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.R
import ir.mimelin.android.StartApp
import app.nav.NavDestination2
import ir.mimelin.android.ui.shop.self.ShopActivity
import ir.mimelin.android.ui.shop.splash.ShopBaseActivity
import ir.mimelin.android.ui.shop.splash.ShopSplashActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import showcase.ShowcaseItem

/** The shop's hub as its home tile opens it, and the screens it starts, for the shop's tests. */
object ShopHub {

    private val app get() = RuntimeEnvironment.getApplication()

    /** Opens the activity that the app started last, as Android would. */
    fun <T : Activity> follow(cls: Class<T>): T {
        StartApp.idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(cls.name, intent?.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get().also { StartApp.idle(1) }
    }

    /** The home screen's shop tile starts the splash with this intent (SplashNavigationCollector), and the splash the hub. */
    fun hub(destination: NavDestination2): ShopBaseActivity {
        Robolectric.buildActivity(ShopSplashActivity::class.java,
            Intent(app, ShopSplashActivity::class.java).putExtra("startDestination", destination.name)).setup()
        StartApp.idle(3)
        return follow(ShopBaseActivity::class.java)
    }

    /** The home screen's Shop button tapped on [main]: the splash that it starts, then the hub. */
    fun fromHome(main: Activity): ShopBaseActivity {
        val row = StartApp.homeRow(main) { it is ShowcaseItem.ButtonItem && it.id == R.drawable.ic_shop }
        clickable(find(row, app.getString(R.string.shop))!!).performClick()
        val splash = follow(ShopSplashActivity::class.java)
        StartApp.idleUntil { splash.isFinishing }
        return follow(ShopBaseActivity::class.java)
    }

    /** The link in the share sheet that the last tap started. */
    fun sharedLink(): String =
        shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.lines().last().trim()

    /** [link] tapped elsewhere: Android opens the activity that takes it. */
    fun openLink(link: String): ShopActivity {
        val view = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link))
        val target = app.packageManager.resolveActivity(view, 0)!!.activityInfo.name
        return Robolectric.buildActivity(ShopActivity::class.java, view.setClassName(app, target)).setup().get()
    }

    /** [view] if it takes taps, else its nearest parent that does. */
    fun clickable(view: View): View = if (view.isClickable || view.parent !is View) view else clickable(view.parent as View)

    /**
     * Scrolls the vertical lists under [root] down, as a user does (from the top again at the end),
     * until a shown text view holds [text]; that view, or null.
     */
    fun scrollTo(root: View, text: String): View? {
        StartApp.idleUntil {
            find(root, text) != null || false.also {
                StartApp.views(root).filterIsInstance<RecyclerView>()
                    .filter { (it.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.VERTICAL }
                    .forEach { if (it.canScrollVertically(1)) it.scrollBy(0, it.height / 2) else it.scrollToPosition(0) }
            }
        }
        return find(root, text)
    }

    /** The shown text view under [root] that holds [text]. */
    fun find(root: View, text: String): View? = when {
        root.visibility != View.VISIBLE -> null
        root is TextView && root.text?.toString()?.contains(text) == true -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }
}
