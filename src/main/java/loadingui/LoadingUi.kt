package loadingui

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import ir.mimelin.android.R

/**
 * A loading animation centred in a frame that fills its parent.
 */
class LoadingUi(ctx: Context, isShown: Boolean) {
    private val lottie = LottieAnimationView(ctx).apply {
        setAnimation(R.raw.loading)
        repeatCount = LottieDrawable.INFINITE
        speed = 2.5f
        playAnimation()
    }

    val root: FrameLayout = FrameLayout(ctx).apply {
        val size = (64 * ctx.resources.displayMetrics.density).toInt()
        addView(lottie, FrameLayout.LayoutParams(size, size, Gravity.CENTER))
        visibility = if (isShown) View.VISIBLE else View.GONE
    }
}

/** A loading view; isShown tells whether it starts visible. */
fun loadingUi(ctx: Context, isShown: Boolean): LoadingUi = LoadingUi(ctx, isShown)
