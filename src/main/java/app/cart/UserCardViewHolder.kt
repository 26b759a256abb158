/*
 * Builds a flat, rounded card that shows a user's name and phone number beside an icon and an edit
 * button, laid out right to left. Every view is created in init and nested as card, then shimmer,
 * then a constraint layout, with the shimmer running so the unbound card shows a loading
 * placeholder. bindUser stops and hides the shimmer, fills or hides the title from the name fields
 * and puts the phone number in the subtitle. The edit button calls the constructor callback until
 * setOnUserRoleListener replaces it.
 */
package app.cart

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.style.applyDefaultStyle as applyTextDefaults
import app.analytics.convertDpToPx
import app.analytics.getColorCompat
import app.analytics.regularTypeface
import app.analytics.hide
import app.analytics.parseColorOrNull
import app.analytics.show
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import ir.mimelin.android.R
import phonenumber.BillData
import splitties.dimensions.dip
import splitties.resources.color
import splitties.resources.dimen
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.endToStartOf
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.startToEndOf
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.core.add
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.onClick
import splitties.views.textColor

/**
 * The root is the finished card from init, so it can be attached before the first bindUser call.
 */
class UserCardViewHolder(override val ctx: Context, onEditClickListener: () -> Unit) : UserRoleView {

    override val root: MaterialCardView
    private val icon: ImageView
    private val title: TextView
    private val subtitle: TextView
    private val actionButton: MaterialButton

    /**
     * Assigned once in init; it keeps shimmering from construction until bindUser stops it.
     */
    private var shimmer: ShimmerFrameLayout

    init {
        icon = imageView {
            setImageResource(R.drawable.ic_round_manage_accounts_24)
            setColorFilter(ctx.getColorCompat(R.color.bottom_nav_icon_color))
        }
        title = textView {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            // If the string fails to parse, the title keeps its default text color.
            parseColorOrNull("#212121")?.let { textColor = it }
            typeface = ctx.regularTypeface()
            // Any right-to-left character makes the title RTL, and start alignment then follows
            // that resolved direction.
            textDirection = View.TEXT_DIRECTION_ANY_RTL
            textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            applyTextDefaults()
        }
        subtitle = textView {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            textColor = Color.parseColor("#666666")
            typeface = ctx.regularTypeface()
            applyTextDefaults()
        }
        // The same dimension is used as the button height below, so the corner radius equals the
        // height.
        val buttonCornerRadius = ctx.resources.getDimension(R.dimen.height_16).toInt()
        actionButton = MaterialComponentsStyles(ctx).button.unelevatedWithIcon {
            includeFontPadding = false
            setIconTintResource(R.color.blue_primary)
            typeface = ResourcesCompat.getFont(context, R.font.sansiransans_regular)
            textSize = 10f
            setText(R.string.edit_text)
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_TOP
            setTextColor(color(R.color.blue_primary))
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_TOP
            iconSize = dip(24)
            iconPadding = dip(8)
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(2131099896)
            setIconResource(R.drawable.icon_edit_user)
            cornerRadius = buttonCornerRadius
            setHeight(dimen(R.dimen.height_16).toInt())
            // When enabled, the button uses edit_bg_color, and the negated state_enabled entry
            // gives bg_timeline_hover when it is disabled. The first matching state set wins, so
            // the order of the entries matters.
            backgroundTintList = ColorStateList(
                arrayOf(
                    intArrayOf(
                        android.R.attr.state_enabled,
                    ),
                    intArrayOf(
                        -android.R.attr.state_enabled,
                    ),
                ),
                intArrayOf(
                    ContextCompat.getColor(context, R.color.edit_bg_color),
                    ContextCompat.getColor(context, R.color.bg_timeline_hover),
                ),
            )
            iconTint = ContextCompat.getColorStateList(context, R.color.blue_primary)
            // A view holds one click listener, so a later setOnUserRoleListener call replaces this
            // callback.
            onClick { onEditClickListener() }
        }
        val card = view<MaterialCardView> {
            // Zero elevation keeps the card flat, with 12dp corners.
            cardElevation = 0f
            radius = convertDpToPx(12)
        }
        // The content stays under a shimmer placeholder until the user is bound.
        shimmer = ShimmerFrameLayout(ctx)
        shimmer.apply {
            startShimmer()
            showShimmer(true)
            add(constraintLayout {
                // Start and end constraints follow layout direction, so the icon sits on the right
                // and the button on the left.
                layoutDirection = View.LAYOUT_DIRECTION_RTL
                add(icon, lParams(dip(24), dip(24)) {
                    startOfParent(dip(12))
                    topOfParent()
                    bottomOfParent()
                })
                add(verticalLayout {
                    add(title, LinearLayout.LayoutParams(matchParent, wrapContent))
                    add(subtitle, LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                        topMargin = dip(2)
                    })
                }, lParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, wrapContent) {
                    horizontalBias = 0f
                    startToEndOf(icon, dip(10))
                    topOfParent()
                    bottomOfParent()
                    // This constraint refers to actionButton, which is why every child view is
                    // built before this layout.
                    endToStartOf(actionButton, dip(24))
                })
                // The button is a fixed 58x70dp at the end edge, with 10dp margins above and
                // below.
                add(actionButton, lParams(dip(58), dip(70)) {
                    endOfParent(dip(16))
                    topOfParent(dip(10))
                    bottomOfParent(dip(10))
                })
            }, lParams(matchParent, wrapContent))
        }
        card.apply {
            add(shimmer, lParams(matchParent, wrapContent))
        }
        root = card
    }

    override fun bindUser(user: BillData) {
        // Both views are shown first, so a title hidden by an earlier bind can reappear when the
        // card is bound again.
        title.show()
        subtitle.show()
        shimmer.stopShimmer()
        shimmer.hideShimmer()

        // For first name "A" and last name "B" the title is "A B", and with a null last name it is
        // just "A". A null or empty first name hides the title. An empty last name still gives "A
        // " with a trailing space.
        user.firstName?.let {
            if (it.isNotEmpty()) {
                user.lastName?.let { lastName -> title.text = "$it $lastName" } ?: run {
                    title.text = it
                }
            } else {
                title.hide()
            }
        } ?: title.hide()
        // A null phone number leaves the subtitle blank, but the subtitle stays visible.
        subtitle.text = user.phoneNumber
    }

    override fun setOnUserRoleListener(onClickListener: () -> Unit) {
        // This replaces the edit callback given to the constructor instead of adding a second
        // listener.
        actionButton.onClick { onClickListener() }
    }
}
