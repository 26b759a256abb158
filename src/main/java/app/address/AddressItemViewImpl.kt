/*
 * Builds one address row as a Material card with a right-to-left layout. The row holds a radio and
 * icon slot at the start, a title with a joined address line beneath it, and, at the end, either a
 * small select arrow or an edit button with a divider. The field initializers create the text
 * views, the select button, the icon and the radio. The init block then creates the edit button
 * and builds the card, whose constraints refer to all of those views. The radio and the arrow both
 * call onSelectClickListener, the edit button calls onEditClickListener, and setInfo rebinds the
 * text and checked state without firing the select callback.
 */
package app.address

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import ir.mimelin.android.R
import app.analytics.FontUtils
import app.analytics.applyStyle
import app.analytics.clearImage
import androidx.core.view.isVisible
import app.analytics.loadImage
import app.binding.createButton
import app.binding.dp
import app.analytics.getColorCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import splitties.views.dsl.material.R as MaterialDslR
import splitties.views.dsl.core.wrapCtxIfNeeded
import splitties.views.existingOrNewId
import splitties.views.dsl.core.view
import splitties.views.dsl.material.withMaterialTheme
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.dsl.constraintlayout.lParams

/**
 * isForList picks the mode: true shows the edit button and divider and hides the arrow, false does
 * the reverse, and the text views end at whichever button is shown.
 */
@StabilityInferred(parameters = 0)
class AddressItemViewImpl(
    override val ctx: Context,
    val onSelectClickListener: () -> Unit,
    val isForList: Boolean,
    val onEditClickListener: () -> Unit
): AddressItemView {

    private val titleView: TextView = ctx.view<TextView> {
      // ANY_RTL lays the text right-to-left as soon as it holds any strong RTL character, and
      // VIEW_START then aligns it to that direction's start.
      textDirection = View.TEXT_DIRECTION_ANY_RTL

      textAlignment = View.TEXT_ALIGNMENT_VIEW_START
      textSize = 10f
      setTextColor(context.getColorCompat(R.color.onSurface))
      typeface = FontUtils.regular(context)
    }

    private val addressView: TextView = ctx.view<TextView> {
      textDirection = View.TEXT_DIRECTION_ANY_RTL

      textAlignment = View.TEXT_ALIGNMENT_VIEW_START
      textSize = 10f
      setTextColor(context.getColorCompat(R.color.onSurfaceSecond))
      textDirection = View.TEXT_DIRECTION_ANY_RTL
      typeface = FontUtils.medium(context)
    }

    /**
     * createButton's padding and sizes are then overridden in apply so the arrow fits the 24x24dp
     * slot it gets in init.
     */
    private val selectButton: MaterialButton = createButton(
      icon = R.drawable.ic_arrow_left,
      iconTint = R.color.primary,
      padding = dp(8),
      backgroundColor = R.color.green,
      rippleColor = R.color.outline,
      strokeWidth = 0
    ).apply {
      // Zero padding and minimum sizes let the button shrink to that 24dp square instead of
      // keeping its default minimums.
      setPadding(0, 0, 0, 0)
      minHeight = 0
      minWidth = 0
      textAlignment = View.TEXT_ALIGNMENT_CENTER
      // Converts 2dp to pixels: at density 2.0 this gives 4px, and toInt truncates any fraction.
      iconPadding = (2 * context.resources.displayMetrics.density).toInt()
      includeFontPadding = false
      isVisible = !isForList

      setOnClickListener(::onSelectClicked)
    }

    /**
     * Assigned once at the end of init, after every child it contains exists.
     */
    private val rootCard: MaterialCardView

    /**
     * Assigned in init before rootCard is built, because the divider and text views are
     * constrained against it.
     */
    private var editButton: MaterialButton

    /**
     * Shows the search_background drawable until loadIcon supplies an image.
     */
    private val iconView: ImageView = ctx.view<ImageView> {
      applyStyle()
      setImageResource(R.drawable.search_background)
    }

    /**
     * The same listener is reattached by setInfo after it sets the checked state.
     */
    private val radioButton: RadioButton = ctx.view<RadioButton> {
      buttonTintList = ContextCompat.getColorStateList(ctx, R.color.radio_button_tint)
      setOnCheckedChangeListener(::onRadioChanged)
    }

    init {
      // A corner radius equal to the button height is at least half of it, so the edit button gets
      // fully rounded ends.
      val cornerRadius =
        ctx.resources.getDimension(R.dimen.button_height).toInt()

      val themeManager = MaterialComponentsStyles(ctx)
      val themedContext =
        themeManager.ctx.withMaterialTheme()

      // Created in a Material-themed context with the unelevated icon button style passed as its
      // default style attribute.
      editButton =
        MaterialButton(
          themedContext.wrapCtxIfNeeded(0), null,
          MaterialDslR.attr.Widget_MaterialComponents_Button_UnelevatedButton_Icon
        ).apply { id = View.NO_ID }
      with(editButton) {
        id = View.NO_ID
        includeFontPadding = false

        iconTintMode = null
        iconTint = null

        typeface = ResourcesCompat.getFont(editButton.context, R.font.shabnam_medium)
        textSize = 10f
        setText(R.string.edit)
        iconGravity = MaterialButton.ICON_GRAVITY_END
        setTextColor(editButton.context.getColorCompat(R.color.white))
        iconGravity = MaterialButton.ICON_GRAVITY_END
        // A 24dp icon becomes 72px at density 3.0.
        iconSize = (24 * editButton.context.resources.displayMetrics.density).toInt()
        iconPadding = (8 * editButton.context.resources.displayMetrics.density).toInt()
        // Zero insets let the background fill the full height set below.
        insetBottom = 0
        insetTop = 0
        setRippleColorResource(R.color.pagerDot)
        setIconResource(R.drawable.ic_edit)
        this.cornerRadius = cornerRadius
        height =
          editButton.context.resources.getDimension(R.dimen.button_height).toInt()
        // State lists use the first matching entry: enabled buttons get green and disabled ones
        // get listItem2.
        val btnColors = arrayOf(
          intArrayOf(android.R.attr.state_enabled),
          intArrayOf(-android.R.attr.state_enabled),
        )
        val btnColor = intArrayOf(
          ContextCompat.getColor(editButton.context, R.color.green),
          ContextCompat.getColor(editButton.context, R.color.listItem2),
        )

        backgroundTintList = ColorStateList(btnColors, btnColor)
        // Visible only in list mode; otherwise it is GONE and takes no space.
        isVisible = isForList
        setOnClickListener(::onEditClicked)

        // Text and icon take the theme's primary color
        val typeValue = TypedValue()
        // With resolveRefs true, resourceId holds the color resource that colorPrimary points to.
        editButton.context.theme.resolveAttribute(android.R.attr.colorPrimary, typeValue, true)
        val colorAtr = typeValue.resourceId

        // This replaces the white text color set earlier, so the final text and icon both use that
        // resource.
        setTextColor(editButton.context.getColorCompat(colorAtr))
        setIconTintResource(colorAtr)
      }

    // The card inherits no parent direction; RTL here makes start the right edge and end the left
    // edge for every child constraint.
    rootCard = ctx.view<MaterialCardView> {
      layoutDirection = View.LAYOUT_DIRECTION_RTL
      // 12dp radius: at density 2.75 this gives 33px.
      radius = 12 * context.resources.displayMetrics.density
      setCardBackgroundColor(ContextCompat.getColorStateList(context, R.color.cardSurface))
      cardElevation = 0f // Set the elevation to 0

      val cardLayout = ConstraintLayout(context.wrapCtxIfNeeded(0))
      with(cardLayout) {
        id = View.NO_ID
        val density = context.resources.displayMetrics.density

        // Pinned to the end edge and centered vertically by the top and bottom constraints.
        addView(editButton, lParams(
          ConstraintLayout.LayoutParams.WRAP_CONTENT,
          ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
          topToTop = ConstraintLayout.LayoutParams.PARENT_ID
          bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
          endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
          marginEnd = (8 * density).toInt()
          validate()
        })

        // GONE outside list mode, so it appears only beside the edit button.
        val divider = context.view<View> {
          isVisible = isForList
          setBackgroundColor(Color.parseColor("#F0F0F0"))
        }
        // Width is 1dp, and height 0 means match constraints: it spans the edit button's height
        // minus 8dp top and bottom margins and sits just on its start side.
        addView(divider, lParams((1 * density).toInt(), 0).apply {
          topToTop = editButton.existingOrNewId
          bottomToBottom = editButton.existingOrNewId
          endToStart = editButton.existingOrNewId
          marginEnd = (2 * density).toInt()
          topMargin = (8 * density).toInt()
          bottomMargin = topMargin
          validate()
        })

        // Centered vertically at the end edge, 16dp in; hidden in list mode by its own visibility.
        addView(selectButton, lParams((24 * density).toInt(), (24 * density).toInt()).apply {
          endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
          marginEnd = (16 * density).toInt()
          topToTop = ConstraintLayout.LayoutParams.PARENT_ID
          bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
          validate()
        })

        // Both children share one 28dp square; iconView is added last, so it draws above the
        // radio.
        val radioLayout = FrameLayout(context.wrapCtxIfNeeded(0))
        with(radioLayout) {
          id = View.NO_ID
          // gravity -1: no gravity set
          addView(radioButton, FrameLayout.LayoutParams(
            (28 * density).toInt(),
            (28 * density).toInt()
          ).apply { gravity = -1 })
          addView(iconView, FrameLayout.LayoutParams(
            (28 * density).toInt(),
            (28 * density).toInt()
          ).apply { gravity = -1 })
        }
        addView(radioLayout, lParams((28 * density).toInt(), (28 * density).toInt()).apply {
          startToStart = ConstraintLayout.LayoutParams.PARENT_ID
          marginStart = (10 * density).toInt()
          topToTop = ConstraintLayout.LayoutParams.PARENT_ID
          bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
          validate()
        })

        // Width 0 stretches the title between the radio slot and the button that is visible in
        // this mode.
        addView(titleView, lParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
          topToTop = ConstraintLayout.LayoutParams.PARENT_ID
          topMargin = (12 * density).toInt()
          startToEnd = radioLayout.existingOrNewId
          marginStart = (10 * density).toInt()
          endToStart = (if (isForList) {
            editButton
          } else {
            selectButton
          }).existingOrNewId
          marginEnd = (8 * density).toInt()
          validate()
        })

        // Sharing the title's start edge keeps both lines aligned; the bottom constraint with a
        // 12dp margin lets the text set the card height.
        addView(addressView, lParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
          startToStart = titleView.existingOrNewId
          endToStart = (if (isForList) {
            editButton
          } else {
            selectButton
          }).existingOrNewId
          marginEnd = (4 * density).toInt()
          topToBottom = titleView.existingOrNewId
          topMargin = (2 * density).toInt()
          bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
          bottomMargin = (12 * density).toInt()
          validate()
        })
      }

      // The constraint layout fills the whole card.
      addView(cardLayout, FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT
      ).apply { gravity = -1 })
    }
  }

  /**
   * Exposes the card built in init as the Ui root.
   */
  override val root: MaterialCardView
    get() = this.rootCard

  override fun loadIcon(iconUrl: String) {
    iconView.clearImage()
    // Clears the icon first, restyles the radio, and only then starts loading the new URL.
    radioButton.applyStyle()
    iconView.loadImage(iconUrl)
  }

  override fun setInfo(
    title: String,
    province: String,
    city: String,
    address: String,
    postalCode: String,
    isSelected: Boolean
  ) {
    titleView.text = title

    // Each non-empty part is appended in order, so "Tehran", "Valiasr", empty address and "1234"
    // gives "Tehran, Valiasr, کدپستی: 1234"; all parts empty gives empty text.
    addressView.text = buildString {
      if (province.isNotEmpty()) {
        append(province)
      }
      if (city.isNotEmpty()) {
        append(", ")
        append(city)
      }
      if (address.isNotEmpty()) {
        append(", ")
        append(address)
      }
      if (postalCode.isNotEmpty()) {
        append(", کدپستی: ")
        append(postalCode)
      }
    }

    // The listener is detached while binding, so setting the state here does not run the select
    // listener.
    radioButton.setOnCheckedChangeListener(null)
    radioButton.isChecked = isSelected
    radioButton.setOnCheckedChangeListener(::onRadioChanged)
  }

  override fun getEditButton(): MaterialButton {
    return editButton
  }

  /**
   * The clicked view is ignored; only the constructor callback runs.
   */
  private fun onEditClicked(view: View) = onEditClickListener()

  private fun onSelectClicked(view: View) = onSelectClickListener();

  /**
   * Unchecking does nothing; only a change to checked reports a selection.
   */
  private fun onRadioChanged(compoundButton: CompoundButton, isChecked: Boolean) {
    if(isChecked)
      onSelectClickListener()
  }
}
