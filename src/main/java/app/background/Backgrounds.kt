package app.background

import android.view.View

/** Sets a colour or drawable resource as the view's background. */
fun View.applyBackground(backgroundRes: Int) = setBackgroundResource(backgroundRes)
