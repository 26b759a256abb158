/*
 * Stacks two full-width text rows on a white vertical panel. The rows are exposed as public views
 * so the caller attaches its own click handlers to each choice; this class sets no handler of its
 * own.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import ir.mimelin.android.R

/**
 * The dialog that asks how to invite: send the invitation text, or pick friends from the phone
 * book.
 */
class DialogFragmentInvitation(context: Context) : LinearLayout(context) {
    val sendInvitationLayout: View = row(context, R.string.invite_with_id_send_link)

    val inviteFriendsLayout: View = row(context, R.string.invite_friends)

    init {
        orientation = VERTICAL
        // Right-to-left direction makes each row's Gravity.START place its text on the right side.
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        setBackgroundColor(android.graphics.Color.WHITE)
        addView(sendInvitationLayout, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(inviteFriendsLayout, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Both rows share one look: 15sp text and 16dp padding converted by screen density (32 px at
     * density 2.0), and both are marked clickable.
     */
    private fun row(context: Context, text: Int): TextView = TextView(context).apply {
        setText(text)
        textSize = 15f
        gravity = Gravity.CENTER_VERTICAL or Gravity.START
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        isClickable = true
    }
}
