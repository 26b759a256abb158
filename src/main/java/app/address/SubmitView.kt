package app.address

import app.view.BaseView

/**
 * The caller drives both the displayed result and whether submit is enabled.
 */
interface SubmitView: BaseView {
  fun showResult(isSuccess: Boolean)
  fun setSubmitEnabled(enable: Boolean)
}
