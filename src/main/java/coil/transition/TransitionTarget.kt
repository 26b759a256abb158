package coil.transition

import android.graphics.drawable.Drawable
import x.a_2

/**
 * Read by crossfade before the target is updated; may be null.
 */
interface TransitionTarget : a_2 {

    /** The [Drawable] currently displayed by the target. */
    val drawable: Drawable?
}
