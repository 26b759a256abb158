/*
 * Crossfades a target from its current drawable to a loaded result's drawable. The factory picks
 * this transition only for o_2 results not served from the memory cache and otherwise falls back
 * to the empty transition. transition() then builds the animated drawable and hands it to the
 * target.
 */
package coil.transition

import coil.transition.Transition.TransitionFactory
import v.e
import v.i_2
import v.o_2

class CrossfadeTransition(
    private val target: TransitionTarget,
    private val result: i_2,
    val durationMillis: Int,
    val preferExactIntrinsicSize: Boolean
) : Transition {

    /**
     * A zero or negative duration throws IllegalArgumentException at construction, and the factory
     * checks the same rule.
     */
    init {
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun transition() {
        val drawable = o.a_2(
            target.drawable,
            result.a(),
            result.b().J().a(),
            durationMillis,
            result !is o_2 || !result.d(),
            preferExactIntrinsicSize
        )

        val result = result
        // A result of neither type is not applied.
        when {
            result is o_2 -> target.a(drawable)
            result is e -> target.b(drawable)
        }
    }

    class Factory(
        private val durationMillis: Int = 100,
        private val preferExactIntrinsicSize: Boolean = false
    ) : TransitionFactory {

        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun createTransition(target: TransitionTarget, result: i_2): Transition {
            if (result !is o_2) return TransitionFactory.emptyFactory.createTransition(target, result)
            if (result.c() == m.d_2.MEMORY_CACHE) return TransitionFactory.emptyFactory.createTransition(target, result) // Don't animate when loading from memory cache.
            return CrossfadeTransition(target, result, durationMillis, preferExactIntrinsicSize)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is Factory &&
                durationMillis == other.durationMillis &&
                preferExactIntrinsicSize == other.preferExactIntrinsicSize
        }

        /**
         * Example: Factory(100, false) hashes to 31 * 100 + 1237 = 4337, since false.hashCode() is
         * 1237.
         */
        override fun hashCode() = 31 * durationMillis + preferExactIntrinsicSize.hashCode()
    }
}
