package coupon

import android.content.Context
import app.address.SubmitView
import app.address.createSubmitView as createAddressSubmitView

/**
 * The coupon box: app.address's submit view, whose submit runs onSubmit on the view with the
 * typed code.
 */
fun createSubmitView(ctx: Context, onSubmit: SubmitView.(String) -> Unit): SubmitView =
    ctx.createAddressSubmitView { view, text -> view.onSubmit(text) }
