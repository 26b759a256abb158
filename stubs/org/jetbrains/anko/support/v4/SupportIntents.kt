// Stand-in for Anko's support module (org.jetbrains.anko.support.v4, not served by any registry):
// intentFor on a Fragment builds the intent from the fragment's activity.
package org.jetbrains.anko.support.v4

import android.content.Intent
import androidx.fragment.app.Fragment
import org.jetbrains.anko.internals.AnkoInternals

inline fun <reified T : Any> Fragment.intentFor(vararg params: Pair<String, Any?>): Intent =
    AnkoInternals.createIntent(requireActivity(), T::class.java, params)
