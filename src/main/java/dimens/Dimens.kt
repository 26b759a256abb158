package dimens

import android.view.ViewGroup

/** The size a ViewGroup gives a child by default: its full width and height. */
fun defaultLayoutSize(): Int = ViewGroup.LayoutParams.MATCH_PARENT
