/*
 * Builds a frame layout holding one looping Lottie animation, centred in it, and picks the
 * animation by section. When a size is given, the animation is sized as a square.
 */
package app.loading

import android.animation.ValueAnimator
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import ir.mimelin.android.R
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent

class LoadingViewImpl(
    val context: Context,
    val isShopSection: Boolean,
    val loadingSize: Int?
) : LoadingView{
    override val root: FrameLayout

    override val ctx: Context
        get() = context

    init {
        root = frameLayout {
            // Speed 2.5 plays the animation at two and a half times normal speed, and an INFINITE
            // repeat count keeps it looping.
            add(view<LottieAnimationView> {
                speed = 2.5F
                repeatCount = ValueAnimator.INFINITE
                resumeAnimation()
                if (isShopSection) {
                    setAnimation(R.raw.lottie_animation_file)
                } else {
                    setAnimation(R.raw.red_loading)
                }
            }, lParams(loadingSize ?: wrapContent, loadingSize ?: wrapContent) {
                gravity = Gravity.CENTER
            })
        }

    }


}
