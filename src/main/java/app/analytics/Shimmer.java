package app.analytics;

import android.animation.ValueAnimator;
import android.graphics.RectF;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;

/** Shimmer properties configuration. */
@SuppressWarnings("unchecked")
public class Shimmer {

  /**
   * Base builder to configure shared properties of shimmering components.
   * <p>See {@link AlphaHighlightBuilder} for the alpha-masking variant.
   */
  public static abstract class ShimmerBuilder<T extends ShimmerBuilder<T>> {
    /**
     * Every setter changes this one instance, and build returns it too. Setters called after build
     * therefore change a Shimmer that is already built.
     */
    public final Shimmer shimmer = new Shimmer();

    /**
     * Builds the {@link Shimmer} instance using the configured values, filling in its colors
     * and gradient positions.
     */
    public Shimmer build() {
      shimmer.applyColors();
      shimmer.applyGradientPositions();
      return shimmer;
    }

    /**
     * Set the opacity of the base color of the shimmering effect.
     *
     * @return the same {@link ShimmerBuilder}
     */
    public T setBaseAlpha(@FloatRange(from = 0.0, to = 1.0) float baseAlpha) {
      // Out-of-range input is clamped. 0.3 gives (int) 76.5 = 76, which is 0x4C in the top byte,
      // and 1.5 gives 255.
      int alpha = (int) (clamp(0, 1, baseAlpha) * 255);
      // The RGB bits are kept and only the alpha byte is replaced.
      shimmer.baseColor = (shimmer.baseColor & 0x00ffffff) | (alpha << 24);
      return self();
    }

    /**
     * Sets whether view that will be visualizing shimmer is translucent or not.
     * <p>Default is {@code true}.
     * Doesn't have effect if {@link Shimmer#alphaHighlight} is {@code true}.
     *
     * @return the same {@link ShimmerBuilder} with {@link Shimmer#translucent} set to translucent
     */
    public T setTranslucent(boolean translucent) {
      shimmer.translucent = translucent;
      return self();
    }

    /**
     * Set the opacity of the color that will be sweeping across the view with shimmering
     * effect.
     *
     * @return the same {@link ShimmerBuilder}
     * @see AlphaHighlightBuilder
     * @see Shimmer#alphaHighlight
     */
    public T setHighlightAlpha(@FloatRange(from = 0.0, to = 1.0) float highlightAlpha) {
      int alpha = (int) (clamp(0, 1, highlightAlpha) * 255);
      // The same alpha arithmetic as setBaseAlpha, applied to the highlight colour.
      shimmer.highlightColor = (shimmer.highlightColor & 0x00ffffff) | (alpha << 24);
      return self();
    }

    /**
     * The order of the arguments is min, max, then the value.
     */
    public static float clamp(float min, float max, float v) {
      return Math.min(max, Math.max(min, v));
    }

    public abstract T self();
  }

  /**
   * Shimmer builder with {@link Shimmer#alphaHighlight} turned on.
   */
  public static class AlphaHighlightBuilder extends ShimmerBuilder<AlphaHighlightBuilder> {
    public AlphaHighlightBuilder() {
      super();
      // The constructor sets alphaHighlight explicitly, so this builder's result does not depend
      // on the field's default.
      shimmer.alphaHighlight = true;
    }

    @Override
    public AlphaHighlightBuilder self() {
      return this;
    }
  }

  /**
   * Gradient positions for the shimmer.
   */
  public final float[] gradientPositions = new float[4];

  /**
   * Colors array to use for shimmering gradient.
   */
  public final int[] colors = new int[4];

  public final RectF rect = new RectF();

  /**
   * Direction of the shimmer's gradient: 1 top to bottom, 2 right to left, 3 bottom to top,
   * anything else left to right (the default).
   */
  public int direction = 0;

  /**
   * Color of the highlight, that moves across the view.
   */
  @ColorInt public int highlightColor = 0xFFFFFFFF;

  /**
   * Color of the base.
   */
  @ColorInt public int baseColor  = 0x4CFFFFFF;

  /**
   * Shape of the shimmer: 1 is radial, anything else linear (the default).
   */
  public int shape = 0;

  /**
   * Width of shimmer in pixels; used instead of {@link #widthRatio} when positive.
   */
  public int fixedWidth = 0;

  /**
   * Height of shimmer in pixels; used instead of {@link #heightRatio} when positive.
   */
  public int fixedHeight = 0;

  /**
   * Share of the bounds width used by {@link #getWidth(int)} when {@link #fixedWidth} isn't
   * positive.
   */
  public float widthRatio = 1;

  /**
   * Share of the bounds height used by {@link #getHeight(int)} when {@link #fixedHeight} isn't
   * positive.
   */
  public float heightRatio = 1;

  /**
   * Read only by applyGradientPositions. The worked numbers there show its effect.
   */
  public float gradientCenter = 0;

  public float gradientWidth = 0.5f;

  /**
   * Rotation tilt of shimmer in degrees.
   */
  public float tilt = 20f;

  /**
   * Whether {@link ShimmerDrawable} reports itself as translucent.
   */
  public boolean translucent = true;

  /**
   * Whether {@link ShimmerDrawable#startIfAutoStart()} starts the shimmer animation.
   */
  public boolean autoStart = true;

  /**
   * Selects the DST_IN transfer mode instead of SRC_IN; also makes the drawable translucent.
   */
  public boolean alphaHighlight = true;

  /**
   * Extra time in milliseconds added to each animation iteration
   * (in addition to the {@link #animationDuration}).
   */
  public long repeatDelay;

  /**
   * The number of times the animation will be repeated.
   * By default, the value is set to {@link android.animation.ValueAnimator#INFINITE}.
   */
  public int repeatCount = ValueAnimator.INFINITE;

  /**
   * Repeat mode of the animation.
   * By default, the value is set to {@link android.animation.ValueAnimator#RESTART}.
   */
  public int repeatMode = ValueAnimator.RESTART;

  /**
   * The duration of the animation in milliseconds.
   */
  public long animationDuration = 1000L;

  public void applyColors() {
    // Linear uses base, highlight, highlight, base, which puts a band in the middle. Radial puts
    // highlight at the centre, fading to base at the edge.
    if (shape != 1) {
      colors[0] = baseColor;
      colors[1] = colors[2] = highlightColor;
      colors[3] = baseColor;
    } else {
      colors[0] = colors[1] = highlightColor;
      colors[2] = colors[3] = baseColor;
    }
  }

  public void applyGradientPositions() {
    if (shape != 1) {
      // Defaults (center 0, width 0.5) give 0.25, 0.4995, 0.5005 and 0.75. The 0.001 keeps the two
      // middle stops apart, and all four stay within 0 to 1.
      gradientPositions[0] = Math.max((1f - gradientCenter - gradientWidth) / 2f, 0f);
      gradientPositions[1] = Math.max((1f - gradientCenter - 0.001f) / 2f, 0f);
      gradientPositions[2] = Math.min((1f + gradientCenter + 0.001f) / 2f, 1f);
      gradientPositions[3] = Math.min((1f + gradientCenter + gradientWidth) / 2f, 1f);
    } else {
      // Defaults give 0, 0, 0.5 and 1. The first two stops are highlight, so the centre is solid
      // up to the third stop.
      gradientPositions[0] = 0f;
      gradientPositions[1] = Math.min(gradientCenter, 1.0f);
      gradientPositions[2] = Math.min(gradientCenter + gradientWidth, 1.0f);
      gradientPositions[3] = 1f;
    }
  }

  /**
   * Width of shimmer in pixels.
   */
  public int getWidth(int width) {
    // A positive fixedWidth wins. Otherwise the ratio is applied and rounded: 0.5 times 301 is
    // 150.5, which rounds to 151.
    return fixedWidth > 0 ? fixedWidth : Math.round(widthRatio * width);
  }

  /**
   * Height of shimmer in pixels.
   */
  public int getHeight(int height) {
    return fixedHeight > 0 ? fixedHeight : Math.round(heightRatio * height);
  }
}
