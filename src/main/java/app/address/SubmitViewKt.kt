/*
 * Builds a SubmitViewImpl on this Context, passing the note-submit callback through.
 */
package app.address

import android.content.Context

fun Context.createSubmitView(onSubmitClick: (submitView: SubmitView, addressNote: String) -> Unit): SubmitView {
  return SubmitViewImpl(
    ctx = this,
    onSubmitClick = onSubmitClick,
  )
}
