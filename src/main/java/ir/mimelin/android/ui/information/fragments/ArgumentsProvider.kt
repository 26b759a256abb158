/*
 * Supplies a fragment's arguments Bundle on demand, and throws IllegalStateException when the
 * fragment has none.
 */
package ir.mimelin.android.ui.information.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment

class ArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        return fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
