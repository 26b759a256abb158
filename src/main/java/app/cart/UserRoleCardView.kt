/*
 * Builds a rounded card that shows the user's assigned role, its status badge and an
 * activity-state icon, starting under a running shimmer placeholder. The init block creates the
 * child views first, then nests them in a right-to-left ConstraintLayout inside a
 * ShimmerFrameLayout inside the card, so constraints can reference contentView's id. Until
 * bindRole is called, the role text, badge and contentView stay hidden and the shimmer keeps
 * running. bindRole stops it, reveals those views and fills them from the role. Clicks anywhere on
 * the card go to the callback given to the constructor.
 */
package app.cart

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID

import app.analytics.dpToPx
import app.analytics.dpToPxFloat
import app.analytics.boldTypeface
import app.analytics.hide
import app.analytics.getColorCompat
import app.analytics.setVisible
import app.model.Profile
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.card.MaterialCardView
import ir.mimelin.android.R
import splitties.dimensions.dip
import splitties.dimensions.dp
import splitties.resources.color
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.view
import splitties.views.existingOrNewId
import splitties.views.textColor
import app.analytics.show

class UserRoleCardView(override val ctx: Context, onUserRoleListener: () -> Unit) : UserRoleWidget {

    private val roleIcon: ImageView
    private val contentView: View

    private val titleText: TextView
    private val roleText: TextView
    private val badgeText: TextView

    /**
     * Assigned only inside the root builder, so it must not be read before init finishes.
     */
    private lateinit var shimmerLayout: ShimmerFrameLayout

    override val root: MaterialCardView


    init {

        roleIcon = ctx.imageView()

        // Hidden until a role is bound.
        contentView = ctx.view<View> {
            hide()
        }

        titleText = ctx.textView {
            text = ctx.getString(R.string.authorizations_assigned_title)
            textSize = 12f
            textColor = color(R.color.text_normal_dark)
            typeface = ctx.boldTypeface()
        }

        roleText = ctx.textView {
            textSize = 12f
            textColor = color(R.color.colorPrimary)
            typeface = ctx.boldTypeface()
            hide()
        }

        badgeText = ctx.textView {
            setPadding(dip(12), dip(4), dip(12), dip(4))
            textSize = 10f
            textColor = color(R.color.normal_btn_text)
            typeface = ctx.boldTypeface()
            minWidth = dip(50)
            hide()
        }

        // The shimmer is started here and stopped only by bindRole, so the card shows a loading
        // effect until a role arrives.
        root = ctx.view<MaterialCardView> {
            cardElevation = 0f
            radius = 12.dpToPxFloat
            shimmerLayout = ShimmerFrameLayout(ctx)
            shimmerLayout.startShimmer()
            shimmerLayout.showShimmer(true)
            shimmerLayout.addView(shimmerLayout.context.constraintLayout {
                // In right-to-left direction start is the right edge and end the left, so the icon
                // and contentView sit on the left and the text column on the right.
                layoutDirection = View.LAYOUT_DIRECTION_RTL
                addView(roleIcon, lParams(WRAP_CONTENT, WRAP_CONTENT) {
                    endToEnd = PARENT_ID
                    marginEnd = contentView.dip(20)
                    bottomToBottom = PARENT_ID
                    bottomMargin = contentView.dip(-4)
                })
                // contentView is a fixed 50 by 25 dp anchor: the text column ends 24dp before its
                // start, and the badge's bottom is tied to its top.
                addView(contentView, lParams(dip(50), dip(25)) {
                    endToEnd = PARENT_ID
                    marginEnd = dip(20)
                    bottomToBottom = PARENT_ID
                })
                addView(context.verticalLayout {
                    addView(titleText, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))

                    addView(roleText, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                        topMargin = dip(2)
                    })
                }, lParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, WRAP_CONTENT) {
                    // MATCH_CONSTRAINT makes the column as wide as the space between the parent's
                    // start plus 10dp and contentView's start minus 24dp.
                    topToTop = PARENT_ID

                    bottomToBottom = PARENT_ID

                    startToStart = PARENT_ID
                    marginStart = dip(10)

                    endToStart = contentView.existingOrNewId
                    marginEnd = dip(24)
                })
                addView(badgeText, lParams(WRAP_CONTENT, WRAP_CONTENT) {
                    // With both top and bottom constrained, a bias of 0 pins the badge to the top,
                    // 10dp down, instead of centering it above contentView.
                    verticalBias = 0f

                    topToTop = PARENT_ID
                    topMargin = dip(10)

                    bottomToTop = contentView.existingOrNewId
                    bottomMargin = dip(12)

                    endToEnd = PARENT_ID
                    marginEnd = dip(16)
                })
            }, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
            })
            addView(shimmerLayout, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
            })
        }

        root.setOnClickListener { onUserRoleListener() }

    }

    /**
     * Builds a new rounded-rectangle drawable on each call, with 6dp corners, tinted with the
     * text_box color.
     */
    fun TextView.applyBadgeBackground() {
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = dp(6f)
            setTint(ctx.getColorCompat(R.color.text_box))
        }
    }

    // Unknown types fall back to the normal state.
    fun activityStateOf(type: String): ActivityState {
        // Matching is exact and case-sensitive against each ActivityState type, so "active" gives
        // ActiveActivityState while "Active" gives NormalActivityState.
        return when (type) {
            ActivityState.NormalActivityState.type -> ActivityState.NormalActivityState
            ActivityState.ActiveActivityState.type -> ActivityState.ActiveActivityState
            ActivityState.ProfessionalActivityState.type -> ActivityState.ProfessionalActivityState
            ActivityState.BusinessActivityState.type -> ActivityState.BusinessActivityState
            else -> {
                ActivityState.NormalActivityState
            }
        }
    }

    override fun bindRole(role: Profile.Account.Details.Role) {
        // Stopping and hiding the shimmer before showing the views reveals the real content; the
        // badge background is reapplied on every bind.
        shimmerLayout.apply {
            stopShimmer()
            hideShimmer()
            badgeText.show()
            badgeText.applyBadgeBackground()
            roleText.show()
            contentView.show()

        }

        // If the info title or role type is null, roleText keeps whatever text it had before.
        role.getInfoTitle()?.let {
            it.getRoleType()?.let { type ->
                roleText.text = type
            }
        }
        // The status is inserted into the formatted resource string as its toString() value.
        badgeText.text = ctx.getString(R.string.authorizations_assigned_role, role.getStatus().toString())
        // The icon and role-text color change only when an activity state is present; otherwise
        // the icon stays as it was, which is empty on the first bind.
        role.getInfoTitle()?.let {
            itT ->
            itT.getActivityState()?.let { activityName ->
                val activityState = activityStateOf(activityName)

                roleIcon.setImageResource(activityState.imageRes)
                roleText.textColor = roleText.color(activityState.textColorRes)
            }
        }
    }

    /**
     * type is the raw value matched by activityStateOf; imageRes goes to roleIcon and textColorRes
     * to roleText.
     */
    enum class ActivityState(val type: String, @DrawableRes val imageRes: Int, @ColorRes val textColorRes: Int) {
        NormalActivityState("normal", R.drawable.account_activity_state_offline, R.color.text_disable),
        ActiveActivityState("active", R.drawable.account_activity_state_online, R.color.translucent_black_light),
        ProfessionalActivityState("professional", R.drawable.account_activity_state_professional, R.color.colorPrimary),
        BusinessActivityState("business", R.drawable.account_activity_state_business, R.color.translucent_perano),
    }
}
