/*
 * A shared do-nothing callback for any place that needs a no-argument action.
 */
package ir.mimelin.android.ui.main.sections.showcase.main

object NoOpAction: () -> Unit {
    override fun invoke() {

    }
}
