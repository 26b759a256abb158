/*
 * Applies the result's own drawable to the target at once, without animation; all factory
 * instances compare equal and share one hash code.
 */
package coil.transition

import coil.transition.Transition.TransitionFactory
import v.e
import v.i_2
import v.o_2

class EmptyTransition(
    private val target: TransitionTarget,
    private val result: i_2
) : Transition {

    override fun transition() {
        val result = result
        // Results of neither type leave the target unchanged.
        when {
            result is o_2 -> target.a(result.a())
            result is e -> target.b(result.a())
        }
    }

    class EmptyFactory : TransitionFactory {
        override fun createTransition(target: TransitionTarget, result: i_2): Transition {
            return EmptyTransition(target, result)
        }

        override fun equals(other: Any?): Boolean = other is EmptyFactory

        override fun hashCode(): Int = EmptyFactory::class.java.hashCode()
    }
}
