package app.ui.layout

import android.view.ViewGroup

/** The width of a showcase row: the whole list's width. */
fun width(): Int = ViewGroup.LayoutParams.MATCH_PARENT

/** The height of a showcase row: as high as its content. */
fun height(): Int = ViewGroup.LayoutParams.WRAP_CONTENT
