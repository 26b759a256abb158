package app.util.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import xm.a_2

class ThreadLocalRandomSource : a_2() {

    override fun g(): Random = ThreadLocalRandom.current()

    /**
     * from is inclusive and until exclusive; until must exceed from or nextLong throws.
     */
    override fun f(from: Long, until: Long): Long {
        return ThreadLocalRandom.current().nextLong(from, until)
    }

}
