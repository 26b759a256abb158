package layout

import android.view.ViewGroup

/** Layout sizes of the views built in code: LA fills the parent, WRAP_CONTENT fits the content. */
const val LA = ViewGroup.LayoutParams.MATCH_PARENT
const val WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT
