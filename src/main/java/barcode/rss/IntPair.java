/*
 * Holds an immutable value and its checksum, compared on both fields.
 */
package barcode.rss;

public class IntPair {
    public final int value;
    public final int checksum;

    public IntPair(int value, int checksum) {
        this.value = value;
        this.checksum = checksum;
    }
    public final int getValue() {
        return value;
    }

    public final int getChecksum() {
        return checksum;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof IntPair)) {
            return false;
        }
        IntPair ip = (IntPair) other;
        return (this.value == ip.value) && (this.checksum == ip.checksum);
    }

    @Override
    public final int hashCode() {
        // XOR of the two fields: value 5 and checksum 3 give 6, and pairs with the fields swapped
        // hash alike.
        return this.value ^ this.checksum;
    }

    @Override
    public final String toString() {
        // Example: value 5 with checksum 3 prints as 5(3).
        return this.value + "(" + this.checksum + ')';
    }
}
