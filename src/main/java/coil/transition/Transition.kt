package coil.transition

import androidx.annotation.MainThread
import v.i_2

/**
 * A transition of a target to the drawable of an [i_2].
 */
sealed interface Transition {

    /**
     * Transition to the requested [result], using the specified [target].
     */
    @MainThread
    fun transition()

    /** Creates [Transition] instances. */
    fun interface TransitionFactory {

        /**
         * Returns a [Transition] which transitions to the set [result] using the specified [target].
         */
        fun createTransition(target: TransitionTarget, result: i_2): Transition

        // Shared default factory; its transitions hand the result straight to the target without
        // animating.
        companion object {
            @JvmField
            val emptyFactory: TransitionFactory = EmptyTransition.EmptyFactory()
        }
    }
}
