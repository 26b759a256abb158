/*
 * Adapts a java.util.Random to Kotlin's Random: each override hands the call to [impl], which
 * subclasses supply, so both APIs draw from one generator.
 */
package app.util.random

/**
 * A Kotlin [kotlin.random.Random] that draws every value from the java.util.Random given by [impl].
 */
abstract class AbstractPlatformRandom : kotlin.random.Random() {
    abstract val impl: java.util.Random

    /**
     * Keeps the top bitCount bits of one int, for example 8 bits gives 0 to 255. With bitCount 0,
     * ushr 32 shifts by nothing, so the mask (-0 shr 31 = 0) makes the result 0.
     */
    override fun nextBits(bitCount: Int): Int =
        (impl.nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)

    override fun nextInt(): Int = impl.nextInt()
    override fun nextInt(until: Int): Int = impl.nextInt(until)
    override fun nextLong(): Long = impl.nextLong()
    override fun nextBoolean(): Boolean = impl.nextBoolean()
    override fun nextDouble(): Double = impl.nextDouble()
    override fun nextFloat(): Float = impl.nextFloat()
    override fun nextBytes(array: ByteArray): ByteArray = array.also { impl.nextBytes(it) }
}
