package app.drawable

import android.view.View

/** Sets a drawable resource as the view's background. */
fun View.setBackgroundRes(drawableRes: Int) = setBackgroundResource(drawableRes)
