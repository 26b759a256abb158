/*
 * Records a located finder pattern: its value, the start/end array it was built from, and two
 * ResultPoints at the start and end columns on the given row. Equality and hash use the value
 * alone.
 */
package barcode.rss;

import com.google.zxing.ResultPoint;

public final class FinderPattern {

    public final int value;
    public final int[] startEnd;
    public final ResultPoint[] resultPoints;

    public FinderPattern(int value, int[] startEnd, int start, int end, int rowNumber) {
        this.value = value;
        // The array is stored as given, not copied, so later changes by the caller show through
        // getStartEnd.
        this.startEnd = startEnd;
        this.resultPoints =
                new ResultPoint[]{new ResultPoint(start, rowNumber), new ResultPoint(end, rowNumber)};
    }

    public int getValue() {
        return value;
    }

    public int[] getStartEnd() {
        return startEnd;
    }

    public ResultPoint[] getResultPoints() {
        return resultPoints;
    }

    @Override
    public boolean equals(Object o) {
        // Patterns found at different positions but with the same value are equal, and instanceof
        // also rejects null.
        if (!(o instanceof FinderPattern)) {
            return false;
        }
        FinderPattern that = (FinderPattern) o;
        return value == that.value;
    }

    @Override
    public int hashCode() {
        return value;
    }
}
