/*
 * Builds its views in code at construction and exposes them through root: a horizontal row holding
 * a single-line text box and a submit button, with a result line below. A tap on submit passes
 * this view and the current text to onSubmitClick. The caller answers through setSubmitEnabled and
 * showResult, which this class never calls itself.
 */
package app.address

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.analytics.FontUtils
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R

/**
 * A text box with a submit button and a result line under them. Submit hands the typed text to
 * onSubmitClick; the caller then enables or disables the button and shows the result.
 */
class SubmitViewImpl(
    override val ctx: Context,
    private val onSubmitClick: (submitView: SubmitView, addressNote: String) -> Unit
) : SubmitView {

    private val input = EditText(ctx).apply {
        typeface = FontUtils.regular(ctx)
        textSize = 12f
        setSingleLine()
    }

    private val submitButton = MaterialButton(ctx).apply {
        typeface = FontUtils.medium(ctx)
        setText(R.string.confirm)
        setOnClickListener { onSubmitClick(this@SubmitViewImpl, input.text.toString()) }
    }

    /**
     * Hidden until showResult first runs, and shown from then on. Later calls only swap its text
     * and colour.
     */
    private val resultView = TextView(ctx).apply {
        typeface = FontUtils.regular(ctx)
        textSize = 10f
        visibility = View.GONE
    }

    override val root: View = LinearLayout(ctx).apply {
        orientation = LinearLayout.VERTICAL
        addView(LinearLayout(ctx).apply {
            orientation = LinearLayout.HORIZONTAL
            // Width 0 with weight 1 lets the text box take all the width the button leaves.
            addView(input, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            addView(submitButton, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
            ))
        }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        addView(resultView, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
        ))
    }

    /**
     * Both the text and the colour follow isSuccess: the accepted text in green, or the rejected
     * text in red.
     */
    override fun showResult(isSuccess: Boolean) {
        resultView.visibility = View.VISIBLE
        resultView.setText(if (isSuccess) R.string.submit_view_accepted else R.string.submit_view_rejected)
        resultView.setTextColor(ContextCompat.getColor(ctx, if (isSuccess) R.color.green else R.color.red))
    }

    override fun setSubmitEnabled(enable: Boolean) {
        submitButton.isEnabled = enable
    }
}
