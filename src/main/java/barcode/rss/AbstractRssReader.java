/*
 * Serves as a base for RSS barcode readers built on ZXing's OneDReader. It owns reusable scratch
 * arrays: eight element counts, their odd and even halves, and per-segment counts, weights and
 * scores. The getters return these same arrays, so callers fill and read them in place and the
 * values persist between calls. Static helpers adjust a width array at its lowest- or
 * highest-scoring slot, check a four-count ratio, and match counters against candidate patterns.
 */
package barcode.rss;

import com.google.zxing.NotFoundException;

import com.google.zxing.oned.OneDReader;

public abstract class AbstractRssReader extends OneDReader {

    public final int[] segmentCounts;
    public final int[] elementCounts;
    public final float[] segmentWeights;
    public final float[] segmentScores;

    public final int[] evenPatternWidths;
    public final int[] oddPatternWidths;

    public AbstractRssReader() {
        segmentCounts = new int[4];
        elementCounts = new int[8];
        segmentWeights = new float[4];
        segmentScores = new float[4];
        // The odd and even arrays each take half of the eight element counts, so four slots
        // apiece.
        evenPatternWidths = new int[elementCounts.length / 2];
        oddPatternWidths = new int[elementCounts.length / 2];
    }

    public final int[] getElementCounts() {
        return elementCounts;
    }

    public final int[] getOddPatternWidths() {
        return oddPatternWidths;
    }

    public final int[] getEvenPatternWidths() {
        return evenPatternWidths;
    }

    public final float[] getSegmentWeights() {
        return segmentWeights;
    }

    public final float[] getSegmentScores() {
        return segmentScores;
    }

    public final int[] getSegmentCounts() {
        return segmentCounts;
    }

    /**
     * Lowers by one the width whose score is lowest. The strict comparison makes the first lowest
     * index win ties, so scores {0.5, 0.2, 0.2} lower rawWidths[1]. The loop runs over
     * rawWidths.length, so scores must be at least that long.
     */
    public static void decrementMin(int[] rawWidths, float[] scores) {
        int min = 0;
        float minScore = scores[0];
        for (int i = 1; i < rawWidths.length; i++) {
            if (scores[i] < minScore) {
                minScore = scores[i];
                min = i;
            }
        }
        rawWidths[min]--;
    }

    /**
     * Raises by one the width whose score is highest, first index winning ties, so scores {0.1,
     * 0.9, 0.9} raise rawWidths[1]. scores must be at least as long as rawWidths.
     */
    public static void incrementMax(int[] rawWidths, float[] scores) {
        int max = 0;
        float maxScore = scores[0];
        for (int i = 1; i < rawWidths.length; i++) {
            if (scores[i] > maxScore) {
                maxScore = scores[i];
                max = i;
            }
        }
        rawWidths[max]++;
    }

    // The first two counts must make up the expected share of the total,
    // and no count may be ten or more times the smallest one.
    public static boolean isRatioValid(int[] counts) {
        int first = counts[0];
        int i = first + counts[1];
        // Example: counts {10, 9, 2, 2} give 19 / 23 ≈ 0.826, inside the bounds tested next.
        float f = (float) i / (i + counts[2] + counts[3]);
        if (f < 0.79166669f || f > 0.89285713f) {
            return false;
        }
        int maxCount = Integer.MIN_VALUE;
        int minCount = Integer.MAX_VALUE;
        for (int count : counts) {
            if (count > maxCount) {
                maxCount = count;
            }
            if (count < minCount) {
                minCount = count;
            }
        }
        // Continuing the example: max 10 is below 2 * 10 = 20, so the counts pass. A smallest
        // count of 1 beside a largest of 10 fails, because 10 >= 10.
        if (maxCount >= minCount * 10) {
            return false;
        }
        return true;
    }

    /**
     * Returns the index of the first pattern whose variance from counters is below 0.2, with 0.45
     * passed as the per-element limit. The order of possiblePatterns decides ties. If no pattern
     * matches, it throws the NotFoundException instance from getNotFoundInstance.
     */
    public static int findNearestPattern(int[] counters, int[][] possiblePatterns) throws NotFoundException {
        for (int i = 0; i < possiblePatterns.length; i++) {
            if (OneDReader.patternMatchVariance(counters, possiblePatterns[i], 0.45f) < 0.2f) {
                return i;
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }
}
