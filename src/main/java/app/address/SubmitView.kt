package app.address

import splitties.views.dsl.core.Ui as BaseView

/**
 * The caller drives both the displayed result and whether submit is enabled.
 */
interface SubmitView: BaseView {
  fun showResult(isSuccess: Boolean)
  fun setSubmitEnabled(enable: Boolean)
}
