/*
 * Shows a shop splash screen with a centered logo image and a version label near the bottom. Then,
 * 2.5 seconds after the activity is resumed, it opens ShopBaseActivity with the extras this
 * activity was started with. It finishes itself so the splash is not left in the back stack.
 */
package ir.mimelin.android.ui.shop.splash

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import ir.mimelin.android.ui.base.view.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import splitties.dimensions.dip
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.horizontalMargin
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalMargin
import app.analytics.FontUtils
import app.analytics.ViewUtils
import app.theme.ColorResolver

@StabilityInferred(parameters = 0)
class ShopSplashActivity : BaseActivity() {
    private lateinit var mLayout: FrameLayout
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLayout = frameLayout {
            add(imageView {
                setImageResource(2131231683)
            }, lParams {
                horizontalMargin = dip(48)
                verticalMargin = dip(44)
                gravity = Gravity.CENTER
            })
            add(textView {
                text = "v6.0.0"
                setTextColor(ColorResolver.getColor(this@ShopSplashActivity, 2131100738))
                typeface = FontUtils.regular(this@ShopSplashActivity)
                textSize = 12f
            }, lParams(gravity = Gravity.BOTTOM or Gravity.CENTER) {
                bottomMargin = dip(32)
            })
        }
        // Extras are read once here and forwarded unchanged to the next screen.
        val data = intent.extras
        setContentView(mLayout)
        // The block suspends while the activity is not resumed and is cancelled when the lifecycle
        // is destroyed. Leaving the screen before the delay ends therefore postpones or drops the
        // navigation.
        lifecycleScope.launchWhenResumed {
            delay(2500)
            withContext(Dispatchers.Main) {
                startActivity(Intent(this@ShopSplashActivity, ShopBaseActivity::class.java).apply {
                    // A missing extras bundle is replaced with an empty one, so putExtras always
                    // receives a bundle.
                    putExtras(data ?: bundleOf())
                })
                finish()
            }
        }
    }

}
