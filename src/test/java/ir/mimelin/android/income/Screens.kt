package ir.mimelin.android.income

import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** What a user sees and taps in Compose screens, for the tests of this area. */
object Screens {

    /** Lets the screen take what came in and draw for a few frames. */
    fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Every Compose node on screen (popups too), merged as a user's tap sees them. Each root is
     * measured and laid out first, as its draw pass does on a device: Robolectric draws no window,
     * and a Compose view whose own size stays the same lays out what changed inside it (a new
     * destination, the rows of a list) only when drawn.
     */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun nodes(): List<SemanticsNode> {
        val global = WindowManagerGlobal.getInstance()
        val roots = global.viewRootNames.mapNotNull { global.getRootView(it) }
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return roots.flatMap { composeRoots(it) }.onEach { it.measureAndLayoutForTest() }.flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    }

    fun text(node: SemanticsNode): String =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty() +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText))).joinToString(" ") { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().joinToString(" ")

    fun texts(): List<String> = nodes().map { text(it) }.filter { it.isNotBlank() }

    /** Taps the clickable node that shows [label]. */
    fun tap(label: String) {
        val node = nodes().last { text(it).contains(label) && it.config.getOrNull(SemanticsActions.OnClick) != null }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Types [value] into the text field that shows [label] (its label or its text). */
    fun type(label: String, value: String) {
        val node = nodes().first { text(it).contains(label) && it.config.getOrNull(SemanticsActions.SetText) != null }
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        settle()
    }
}

/** The device's phone book for these tests: the contacts in [entries] (name to number). */
class PhoneBook : android.content.ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: android.net.Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): android.database.Cursor {
        val cursor = android.database.MatrixCursor(projection)
        entries.forEachIndexed { index, (name, number) ->
            val (given, family) = (name.split(" ", limit = 2) + listOf<String?>(null)).take(2)
            if (uri.pathSegments.contains("phones")) cursor.addRow(arrayOf<Any?>(index.toLong(), number))
            else cursor.addRow(arrayOf<Any?>(index.toLong(), given, family, name))
        }
        return cursor
    }
    override fun getType(uri: android.net.Uri): String? = null
    override fun insert(uri: android.net.Uri, values: android.content.ContentValues?): android.net.Uri? = null
    override fun delete(uri: android.net.Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: android.net.Uri, values: android.content.ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        var entries: List<Pair<String, String>> = emptyList()
    }
}
