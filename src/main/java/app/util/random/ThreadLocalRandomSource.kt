/*
 * Random source backed by the calling thread's ThreadLocalRandom, fetched on every access, so
 * threads share no generator.
 */
package app.util.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : AbstractPlatformRandom() {

    override val impl: Random get() = ThreadLocalRandom.current()

    /**
     * The range includes from and excludes until; from >= until throws IllegalArgumentException.
     */
    override fun nextLong(from: Long, until: Long): Long {
        return ThreadLocalRandom.current().nextLong(from, until)
    }

}
