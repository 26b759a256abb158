package ir.mimelin.android

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.mimelin.android.ui.main.sections.showcase.main.MainShowcaseFragment
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's start as Android runs it: the launcher activity from the manifest, then each screen it
 * opens, until one stays. [show] prints the texts a screen shows and writes its screenshot.
 */
object StartApp {

    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity: Activity
        var hops = 0
        while (true) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, intent).setup().get()
            idle()
            // The launcher routes when its animation ends, and the animation loads off the main thread.
            if (hops == 0) idleUntil { idle(1); shadowOf(app).peekNextStartedActivity() != null }
            intent = shadowOf(app).nextStartedActivity ?: return activity
            if (++hops > 5) return activity
        }
    }

    /** Signs [phone] in at the stand-in, saves the session as the app does, and starts the app from its launcher (it lands on the main screen). */
    fun signedIn(phone: String = "09120000001"): Activity {
        val (user, token) = StandInBackend.shared.signIn(phone)
        val dataManager = (RuntimeEnvironment.getApplication() as Base).dataManager
        dataManager.saveLogin(app.analytics.LoggedInMode.LOGGED_IN_MODE_SERVER, token, token, "Bearer")
        // The user the app loaded last time: without it the main screen's first user refresh counts
        // as a change of user and builds the screen again, which leaves the returned one stale.
        dataManager.setUser(phonenumber.BillData().apply { id = user.id })
        return launch()
    }

    /**
     * Taps the main screen's bottom tab [itemId] (`R.id.nav_home`, `nav_income`, `nav_channels`,
     * `nav_profile`) and returns the fragment that the tab shows.
     */
    fun openTab(main: Activity, itemId: Int): Fragment {
        val bar = main.window.decorView.findViewWithTag<BottomNavigationView>("bottomNavigationView")
        bar.findViewById<View>(itemId).performClick()
        idle()
        return (main as FragmentActivity).supportFragmentManager.findFragmentById(R.id.content)!!
    }

    /**
     * Taps the home grid's tile titled [titleRes] (e.g. `R.string.home_ph_letf_8`, mobile charge) on
     * the main screen and returns the activity that it starts, built and set up.
     */
    fun openTile(main: Activity, titleRes: Int): Activity {
        homeRow(main) { it is showcase.ShowcaseItem.ModelItem && it.model.titleRes == titleRes }.performClick()
        return started()
    }

    /** The main screen's home grid row of the first item that [which] picks, scrolled into view. */
    fun homeRow(main: Activity, which: (showcase.ShowcaseItem) -> Boolean): View {
        val home = (main as FragmentActivity).supportFragmentManager.findFragmentById(R.id.content) as? MainShowcaseFragment
            ?: openTab(main, R.id.nav_home) as MainShowcaseFragment
        val grid = home.requireView() as RecyclerView
        val position = home.mAdapter.items.indexOfFirst(which)
        grid.scrollToPosition(position)
        idle()
        return grid.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The activity that the app started last, built and set up as Android would. */
    fun started(): Activity {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    fun idle(seconds: Long = 10) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Idles the main looper until [done] holds, while answers come in on other threads, as on a device;
     * false if it still does not after [seconds] of real time.
     */
    fun idleUntil(seconds: Long = 20, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            // The app's clock moves on too, so that frames are drawn and timed work runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            if (System.currentTimeMillis() > end) return false
            Thread.sleep(20)
        }
    }

    /** Runs [action], idles until the stand-in has answered the request that it sent, then a moment more for the app to take the answer. */
    fun answered(action: () -> Unit) {
        val before = StandInBackend.shared.answered.size
        action()
        idleUntil { StandInBackend.shared.answered.size > before }
        idleUntil(1) { false }
    }

    /** [root] and every view below it. */
    fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Whether one of the texts that [root] shows holds [text]. */
    fun shows(root: View, text: String) = texts(root).any { it.contains(text) }

    /** Taps the shown view that reads [text], or the nearest view around it that takes taps. */
    fun tap(root: View, text: String) {
        val showing = views(root).filter { (it as? TextView)?.text?.toString() == text && it.isShown }
        var view: View? = showing.firstOrNull { it.hasOnClickListeners() } ?: showing.first()
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        idle(1)
    }

    /** Whether [view] is shown with an image or a word that a user can tap. */
    fun shown(view: View) = view.isShown && ((view as? ImageView)?.drawable != null || texts(view).isNotEmpty())

    /** Taps [view] as a user can: only once it is [shown]. */
    fun tapShown(view: View) {
        org.junit.Assert.assertTrue("$view shows no image or word", shown(view))
        view.performClick()
    }

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun show(activity: Activity, png: File) {
        val root = activity.window.decorView
        println("Screen: " + activity.javaClass.name)
        texts(root).forEach { println("  " + it) }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        png.parentFile?.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: " + png.absolutePath)
    }
}
