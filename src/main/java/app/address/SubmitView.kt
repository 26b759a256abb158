/*
 * Submit view contract: show a success or failure result, toggle submit.
 */
package app.address

import splitties.views.dsl.core.Ui

interface SubmitView: Ui {
  fun showResult(isSuccess: Boolean)
  fun setSubmitEnabled(enable: Boolean)
}
