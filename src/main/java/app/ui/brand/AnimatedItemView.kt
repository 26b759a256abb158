/*
 * Shows a looping Lottie animation as a list item. The animation is chosen once from isShopSection
 * when the view is constructed, and playback starts at that point.
 */
package app.ui.brand

import android.content.Context
import app.ui.shopitems.ShopItem
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import ir.mimelin.android.R

class AnimatedItemView(
    override val ctx: Context,
    private val isShopSection: Boolean
) : AnimatedItem {
    /**
     * Plays at 2.5x speed and repeats forever, and playback starts as soon as the view is built,
     * before it is attached anywhere.
     */
    override val root = LottieAnimationView(ctx).apply {
        speed = 2.5f
        repeatCount = LottieDrawable.INFINITE
        ;        if (isShopSection) {
        setAnimation(R.raw.alo_shuffling)
    } else {
        setAnimation(R.raw.alo_trading)
    }
        playAnimation()
    }

    /**
     * Binding ignores the data, so the view's look stays as set at construction.
     */
    override fun bind(data: ShopItem.Animated) {
    }

}
