/*
 * Three size modes, each giving an Int value through its companion object.
 */
package app.cart

sealed class SizeMode {
    class FixedSizeMode : SizeMode() {
        companion object {
            /**
             * The values 1, 2 and 4 are distinct powers of two and are read without an instance.
             */
            val value: Int get() = 1
        }
    }

    class WrapSizeMode : SizeMode() {
        companion object {
            val value: Int get() = 2
        }
    }

    class FillSizeMode : SizeMode() {
        companion object {
            val value: Int get() = 4
        }
    }
}
