package binding

import com.google.android.material.button.MaterialButton
import splitties.views.dsl.core.Ui

/**
 * Rounds to the nearest pixel. For example, 10 dp at density 2.75 gives 27.5 + 0.5, which is 28.
 */
fun Ui.dp(value: Int): Int = (value * ctx.resources.displayMetrics.density + 0.5f).toInt()

/**
 * cornerRadius is used as pixels as given, so scale it with dp first.
 */
fun Ui.materialButton(textRes: Int, cornerRadius: Int): MaterialButton = MaterialButton(ctx).apply {
    setText(textRes)
    this.cornerRadius = cornerRadius
}
