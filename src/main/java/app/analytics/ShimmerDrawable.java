package app.analytics;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A drawable that implements the shimmering effect.
 */
public final class ShimmerDrawable extends Drawable {

  /**
   * Sets the shimmer configuration and rebuilds the shader and the animator.
   *
   * <p>If {@code shimmer.autoStart} is {@code true}, {@link #startIfAutoStart()} starts the
   * animation; otherwise call {@link #startAnimation()} and check {@link #isAnimating()}.
   */
  public void setShimmer(@Nullable Shimmer shimmer) {
    // A null shimmer leaves the previous transfer mode and shader in place, but draw then paints
    // nothing.
    this.shimmer = shimmer;
    if (shimmer != null) {
      // With DST_IN, the gradient's alpha masks what is already drawn. With SRC_IN, the gradient's
      // colours are painted only where something is already drawn.
      paint.setXfermode(
          new PorterDuffXfermode(shimmer.alphaHighlight ? PorterDuff.Mode.DST_IN : PorterDuff.Mode.SRC_IN));
    }
    // The shader needs the new colours and the bounds. The animator needs the new timing. The
    // final invalidate redraws with both.
    updateShader();
    updateAnimator();
    invalidateSelf();
  }

  /**
   * Starts the animation unless there is no animator, it is already running or no callback
   * is set.
   */
  public void startAnimation() {
    if (animator == null || isAnimating()) {
      return;
    }
    // Without a callback, the per-frame invalidateSelf reaches no view, so the animation does not
    // start.
    if (getCallback() == null) {
      return;
    }

    animator.start();
  }

  /**
   * Starts the animation if the shimmer has {@code autoStart} set, the animator hasn't started
   * yet and a callback is set.
   */
  public void startIfAutoStart() {
    if (animator == null || animator.isStarted() || shimmer == null
        || !shimmer.autoStart) {
      return; // nothing to start.
    }
    // startIfAutoStart also runs on every bounds change, so an auto-start shimmer can begin later,
    // once it is attached and sized.
    if (getCallback() == null) {
      return;
    }

    animator.start();
  }

  /**
   * Each frame invalidates the drawable, so draw reads the new animated fraction.
   */
  public final ValueAnimator.AnimatorUpdateListener animatorListener = new ValueAnimator.AnimatorUpdateListener() {
    @Override public void onAnimationUpdate(ValueAnimator valueAnimator) {
      invalidateSelf();
    }
  };
  @Nullable public ValueAnimator animator;
  @Nullable public Shimmer shimmer;

  public final Paint paint = new Paint();
  public final RectF rect = new RectF();
  public final Matrix matrix = new Matrix();
  public final float cornerRadiusX;
  public final float cornerRadiusY;

  public ShimmerDrawable(float cornerRadiusX, float cornerRadiusY) {
    paint.setAntiAlias(true);
    this.cornerRadiusX = cornerRadiusX;
    this.cornerRadiusY = cornerRadiusY;
  }

  @Override public void draw(@NonNull Canvas canvas) {
    // Nothing is drawn until a shimmer is set and non-empty bounds have built a shader.
    if (shimmer == null || paint.getShader() == null) {
      return;
    }

    final float tiltTan = (float) Math.tan(Math.toRadians(shimmer.tilt));
    // The travel covers the rect plus the extra reach of the tilt. With tilt 20 (tan about 0.364)
    // on a 100x50 rect: translateWidth is about 118.2 and translateHeight about 86.4.
    final float translateHeight = rect.height() + tiltTan * rect.width();
    final float translateWidth = rect.width() + tiltTan * rect.height();
    final float dx, dy;
    // With no animator, dt is 0 and the band sits at its start position, off the rect.
    float dt = animator != null ? animator.getAnimatedFraction() : 0f;
    // direction: 1 top to bottom, 2 right to left, 3 bottom to top, anything else left to right
    switch (shimmer.direction) {
      default:
        dx = lerp(-translateWidth, translateWidth, dt);
        dy = 0;
        break;
      case 2:
        dx = lerp(translateWidth, -translateWidth, dt);
        dy = 0;
        break;
      case 1:
        dx = 0;
        dy = lerp(-translateHeight, translateHeight, dt);
        break;
      case 3:
        dx = 0;
        dy = lerp(translateHeight, -translateHeight, dt);
        break;
    }

    matrix.reset();
    // setRotate replaces the matrix and postTranslate is applied after it, so the sweep moves
    // along screen axes, not along the tilt.
    matrix.setRotate(shimmer.tilt, rect.width() / 2f, rect.height() / 2f);
    matrix.postTranslate(dx, dy);
    paint.getShader().setLocalMatrix(matrix);
    canvas.drawRoundRect(rect, cornerRadiusX, cornerRadiusY, paint);
  }

  public final void updateShader() {
    Rect bounds = getBounds();
    final int boundsWidth = bounds.width();
    final int boundsHeight = bounds.height();

    // Empty bounds keep the previous shader. onBoundsChange calls this again once a size is known.
    if (boundsWidth == 0 || boundsHeight == 0) {
      return; // nothing to do here
    }
    if (shimmer == null) {
      return; // nothing to do.
    }

    // The gradient is sized by the shimmer's width and height, which may differ from the bounds.
    final int width = shimmer.getWidth(boundsWidth);
    final int height = shimmer.getHeight(boundsHeight);

    final Shader shader;
    // shape 1 is radial, anything else linear
    if (shimmer.shape != 1) {
      final boolean vertical = shimmer.direction == 1
          || shimmer.direction == 3;
      // A vertical direction runs the gradient along y only. Every other direction runs it along
      // x.
      final int endX = vertical ? 0 : width;
      final int endY = vertical ? height : 0;
      shader = new LinearGradient(
          0, 0, endX, endY,
          shimmer.colors, shimmer.gradientPositions, Shader.TileMode.CLAMP);
    } else {
      // A width of 200 (with height 200 or less) gives a radius of about 141.4.
      final float radius = (float) (Math.max(width, height) / Math.sqrt(2d));
      shader = new RadialGradient(
          width / 2f, height / 2f, radius,
          shimmer.colors, shimmer.gradientPositions, Shader.TileMode.CLAMP);
    }
    paint.setShader(shader);
  }

  public final void updateAnimator() {
    if (shimmer == null) {
      return;
    }

    // The running state is remembered, so the replacement animator resumes only if the old one was
    // running.
    boolean started = false;

    if (animator != null) {
      started = animator.isStarted();
      animator.cancel();
      // The old animator's listeners are removed, so it can no longer invalidate this drawable.
      animator.removeAllUpdateListeners();
    }

    float start = 0f;
    // long division: only whole multiples of the duration extend the range
    float end = 1f + shimmer.repeatDelay / shimmer.animationDuration;
    animator = ValueAnimator.ofFloat(start, end);
    animator.setRepeatMode(shimmer.repeatMode);
    animator.setRepeatCount(shimmer.repeatCount);
    // Each iteration lasts the duration plus the delay: 1000 + 500 = 1500 ms.
    animator.setDuration(shimmer.animationDuration + shimmer.repeatDelay);
    animator.addUpdateListener(animatorListener);

    if (started) {
      animator.start();
    }
  }

  @Override public void setAlpha(int i) {
  }

  @Override public void setColorFilter(@Nullable ColorFilter colorFilter) {
  }

  @Override public int getOpacity() {
    // Either flag makes the drawable translucent. alphaHighlight alone is enough, even when
    // translucent is false.
    if (shimmer != null && (shimmer.translucent || shimmer.alphaHighlight)) {
      return PixelFormat.TRANSLUCENT;
    } else {
      return PixelFormat.OPAQUE;
    }
  }

  @Override public void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    int width = bounds.width();
    int height = bounds.height();

    // Only the bounds size is kept. The rect always starts at 0,0.
    rect.set(0, 0, width, height);
    updateShader();
    // An auto-start shimmer begins here once its bounds and callback are in place.
    startIfAutoStart();
  }

  /**
   * @return {@code true} if animator has been started.
   */
  public boolean isAnimating() {
    return animator != null && animator.isStarted();
  }

  /**
   * With t = 0 this returns a, with t = 1 it returns b, and with t = 0.5 it returns the midpoint.
   */
  public final float lerp(float a, float b, float t) {
    return a + (b - a) * t;
  }
}
