/*
 * Builds the checkout delivery form: an address list, recipient name and phone fields, and postal
 * and courier option rows (each added only when enabled) inside a scroll view, with a submit
 * button pinned in a footer below it. The text watchers, address clicks and hour picks all call
 * updateSubmitEnabled, which enables the button only when isAddressSelected is set and the inputs
 * pass. The two option rows share a selection that the change listeners in root keep to one at a
 * time. On submit, onSubmitButtonClick reads the selected address, both inputs, the selected
 * option and the courier hour, and hands them to onSubmitClickListener. The submit button, options
 * and inputs are declared before root, so they are built before root's initializer adds them.
 */
package checkout.delivery

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updatePadding

import com.google.android.material.button.MaterialButton

import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Cart
import ir.mimelin.android.data.model.api.shop.address.Address
import ir.mimelin.android.widget.CustomEditText

import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.material.MaterialComponentsStyles

import addresslist.AddressListView
import addresslist.createAddressListView

import coupon.createSubmitView

import binding.dp

import app.analytics.CardUtils
import extensions.enableSwallowTouch
import app.analytics.setVisible

import viewstyle.setBackgroundColorRes as setBackgroundColorResource

class DeliveryFormView(
    override val ctx: Context,
    val isCourierEnabled: Boolean,
    val hours: List<String>,
    val onHourChangeListener: (String) -> Unit,
    val isPostalEnabled: Boolean,
    val onSubmitClickListener: (addressId: String?, recipientName: String, recipientPhone: String, deliveryKind: String?, deliveryPeriod: String?) -> Unit
) : CheckoutView {
    /**
     * True once an address arrives flagged selected (showAddresses) or one is picked in the list;
     * until then the submit button stays disabled.
     */
    private var isAddressSelected: Boolean = false
    private var submitClickListener: (() -> Unit)? = null
    private var couponSubmitListener: ((String) -> Unit)? = null

    /**
     * Disabled and enabled states get different background tints, so the gated state is visible. A
     * click goes to onSubmitButtonClick.
     */
    private val submitButton: MaterialButton = run {
        val typedValue = TypedValue()
        // resolveRefs is true so resourceId holds the color resource that colorPrimary points to.
        // That id is looked up below, so the theme's colorPrimary must reference a color resource.
        ctx.theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
        val cornerRadius = dp(8)
        MaterialComponentsStyles(ctx).button.unelevated {
            includeFontPadding = false
            setTextColor(context.color(R.color.crystal_400))
            typeface = ResourcesCompat.getFont(context, R.font.iransans_mobile_medium)
            textSize = 14f
            setText(R.string.pay_and_try)
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.colorAccent)
            this.cornerRadius = cornerRadius
            height = context.resources.getDimension(R.dimen.button_height).toInt()
            // A ColorStateList takes the first state set that matches, so enabled buttons get
            // colorPrimary and disabled ones get periwinkle_200.
            backgroundTintList = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
                intArrayOf(
                    ContextCompat.getColor(context, typedValue.resourceId),
                    ContextCompat.getColor(context, R.color.periwinkle_200)
                )
            )
            enableSwallowTouch()
            setOnClickListener { onSubmitButtonClick(it) }
        }
    }

    /**
     * Each showAddresses call appends to this list, and nothing in this class clears it.
     */
    private val addresses = ArrayList<Address>()
    /**
     * In the hour callback, selectHour and isSelected are unqualified and are not members of this
     * class. When courier is the only enabled method, picking an hour also marks the courier row
     * as selected before the hour is forwarded to onHourChangeListener.
     */
    private val courierOption: DeliveryOptionView = deliverMethodUi(
        ctx,
        isCourierEnabled && isPostalEnabled,
        hours
    ) { hour ->
        updateSubmitEnabled()
        selectHour(hour)
        if (isCourierEnabled && !isPostalEnabled) isSelected = true
        onHourChangeListener(hour)
    }.apply {
        bindItem(
            this.ctx.getString(R.string.courier),
            0,
            R.drawable.ic_cashier
        )
    }

    private val postalOption: DeliveryOptionView = deliverMethodUi(
        ctx,
        isCourierEnabled && isPostalEnabled
    ).apply {
        bindItem(
            this.ctx.getString(R.string.postal_delivery),
            0,
            R.drawable.ic_post
        )
        // Postal starts selected only when it is the sole enabled method. When both are enabled,
        // neither row starts selected until showDeliveryMethod or a user choice sets one.
        isSelected = !isCourierEnabled && isPostalEnabled
    }

    private val addressAdapter: AddressListView = createAddressListView(ctx)

    /**
     * Every edit re-runs updateSubmitEnabled, so the button tracks the field as the user types.
     * Input is capped at 50 characters.
     */
    private val nameInput = CustomEditText(ctx).apply {
        rightIcon = R.drawable.ic_assigment_ind
        rightIconColorTint = R.color.periwinkle_200
        setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
        title = ctx.getString(R.string.name_and_lastname)
        setMaxLength(50)
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                updateSubmitEnabled()
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private val phoneInput = CustomEditText(ctx).apply {
        rightIcon = R.drawable.ic_phone
        rightIconColorTint = R.color.periwinkle_200
        setInputType(InputType.TYPE_CLASS_PHONE)
        title = ctx.getString(R.string.phone_number)
        // The 11-character cap bounds the input. Whether the number is acceptable is decided by
        // CardUtils.isValidMobile in updateSubmitEnabled.
        setMaxLength(11)
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateSubmitEnabled()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * When non-empty text is submitted, the unqualified setSubmitEnabled(true) runs before the
     * text is forwarded to the listener stored by setOnCouponTextChanged. Nothing is forwarded if
     * no listener is set.
     */
    val couponView = createSubmitView(ctx) {
        if (it.isNotEmpty()) {
            setSubmitEnabled(true)
        }
        couponSubmitListener?.invoke(it)
    }

    /**
     * Hiding acts on the courier row. It also moves the selection to postal, so a hidden courier
     * row cannot stay chosen.
     */
    override fun setCouponSectionVisible(visibility: Boolean) {
        courierOption.root.setVisible(visibility)
        if (visibility.not()) {
            courierOption.isSelected = false
            postalOption.isSelected = true
        }
    }

    override fun showCouponResult(isValidCoupon: Boolean) {
        // The coupon submit is disabled while the result is shown. Non-empty coupon text turns it
        // back on through couponView's callback.
        couponView.setSubmitEnabled(false)
        couponView.showResult(isValidCoupon)
    }

    /**
     * Each change listener sets its own row from the new value and the other row to the opposite,
     * so exactly one row ends up selected. The scroll view is looked up by id only when a listener
     * fires, after it has been added below. post defers the 32dp scroll until the pending layout
     * pass has run.
     */
    override val root: LinearLayout = verticalLayout {
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        // Selecting a delivery option deselects the other one and scrolls the form a little further down
        postalOption.setChangeListener {
            courierOption.isSelected = !it
            postalOption.isSelected = it
            post {
                findViewById<ScrollView>(R.id.scroll_view).run {
                    isSmoothScrollingEnabled = true
                    smoothScrollBy(0, dip(32))
                }
            }
        }
        courierOption.setChangeListener {
            courierOption.isSelected = it
            postalOption.isSelected = !it
            post {
                findViewById<ScrollView>(R.id.scroll_view).run {
                    isSmoothScrollingEnabled = true
                    smoothScrollBy(0, dip(32))
                }
            }
        }

        // A height of 0 with weight 1 lets the scroll area take all space left above the footer,
        // so the submit button stays on screen however long the form grows.
        addView(verticalLayout {
            val content = verticalLayout {
                // The address list and the "deliver by" label appear only if some delivery method
                // is enabled. For example, with only postal enabled the content is: address list,
                // name, phone, label, postal row, and the courier row is omitted.
                if (isPostalEnabled or isCourierEnabled) {
                    addView(
                        addressAdapter.root,
                        LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                            rightMargin = dip(16)
                            leftMargin = rightMargin
                            topMargin = dip(8)
                        }
                    )
                }
                addView(nameInput, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    rightMargin = dip(16)
                    leftMargin = rightMargin
                    // With no delivery method there is no address list above the name field, so
                    // its top margin drops from 24dp to 16dp.
                    topMargin = if (!isPostalEnabled and !isCourierEnabled) dip(16) else dip(24)
                })
                addView(phoneInput, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    rightMargin = dip(16)
                    leftMargin = rightMargin
                    topMargin = dip(24)
                })
                if (isPostalEnabled or isCourierEnabled) {
                    addView(
                        textView {
                            setText(R.string.deliver_by)
                            setTextColor(context.color(R.color.indigo_400))
                            typeface = app.analytics.FontUtils.regular(context)
                            textSize = 10f
                        },
                        LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                            rightMargin = dip(40)
                            leftMargin = rightMargin
                            topMargin = dip(24)
                        }
                    )
                }
                if (isPostalEnabled) {
                    addView(
                        postalOption.root,
                        LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                            rightMargin = dip(16)
                            leftMargin = rightMargin
                            topMargin = dip(8)
                        }
                    )
                }
                if (isCourierEnabled) {
                    addView(
                        courierOption.root,
                        LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                            rightMargin = dip(16)
                            leftMargin = rightMargin
                            topMargin = dip(24)
                        }
                    )
                }
            }
            addView(
                ScrollView(content.context).apply {
                    val attributes = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).also { params ->
                        params.gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                    }
                    addView(content, attributes)
                    isVerticalScrollBarEnabled = false
                    // This id is what the option change listeners use to find the view to scroll.
                    id = R.id.scroll_view
                },
                LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            )
        }, LinearLayout.LayoutParams(MATCH_PARENT, 0).apply {
            weight = 1f
        })

        // The footer stacks a 1dp divider above the submit button. It is added to root after the
        // scroll area, so it sits at the bottom.
        verticalLayout {
            updatePadding(
                top = dip(24)
            )
            setBackgroundColorResource(R.color.crystal_300)
            addView(View(ctx).apply {
                setBackgroundColorResource(R.color.colorTextHint)
            }, LinearLayout.LayoutParams(MATCH_PARENT, dip(1)))
            addView(submitButton, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                rightMargin = dip(16)
                leftMargin = rightMargin
                bottomMargin = dip(16)
                topMargin = bottomMargin
            })
        }.also {
            addView(it, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        }
    }

    /**
     * A missing selected address is sent as an empty id. The kind is "courier" only when the
     * courier row is selected, otherwise "postal", and null when no method is enabled. The period
     * is the courier hour whenever the postal row is not selected. For example, with both methods
     * enabled and courier chosen, this sends ("id", name, phone, "courier", selected hour). If
     * neither row is selected, it sends "postal" together with the courier hour.
     */
    private fun onSubmitButtonClick(view: View) {
        addressAdapter.selectedAddress().let {
            onSubmitClickListener(
                it?.addressId ?: "",
                nameInput.text,
                phoneInput.text,
                if (isCourierEnabled or isPostalEnabled) {
                    if (!courierOption.isSelected) "postal" else "courier"
                } else {
                    null
                },
                if ((isCourierEnabled or isPostalEnabled) && !postalOption.isSelected)
                    courierOption.getSelectedHour()
                else
                    null
            )
        }
    }

    /**
     * Requires a name, a mobile number accepted by CardUtils.isValidMobile and a selected address. Runs after
     * text edits, hour picks, address loads and picks.
     */
    private fun updateSubmitEnabled() {
        submitButton.isEnabled =
            nameInput.text.isNotBlank() &&
                    phoneInput.text.isNotBlank() &&
                    CardUtils.isValidMobile(phoneInput.text) && isAddressSelected
    }

    /**
     * The stored listener is invoked from couponView's submit callback.
     */
    override fun setOnCouponTextChanged(onCouponSubmitListener: (String) -> Unit) {
        this.couponSubmitListener = onCouponSubmitListener
    }

    override fun showMaxDeliveryTimes(maxPostalDelivery: String, maxCourierDelivery: String) {
        postalOption.setDeliveryInfo(maxPostalDelivery)
        courierOption.setDeliveryInfo(maxCourierDelivery)
    }

    /**
     * Only the matching row is set to selected here, and UNKNOWN leaves the current selection
     * unchanged.
     */
    override fun showDeliveryMethod(deliveryMethod: Cart.Delivery.Method) {
        when (deliveryMethod) {
            Cart.Delivery.Method.POSTAL -> postalOption.isSelected = true
            Cart.Delivery.Method.COURIER -> courierOption.isSelected = true
            Cart.Delivery.Method.UNKNOWN -> Unit
        }
    }

    /**
     * Only the courier row has hours, so a restored period is applied there alone.
     */
    override fun showDeliveryPeriod(deliveryPeriod: String) {
        courierOption.selectHour(deliveryPeriod)
    }

    override fun showDeliveryPrices(postalPrice: Long, courierPrice: Long) {
        courierOption.setPrice(courierPrice)
        postalOption.setPrice(postalPrice)
    }

    /**
     * The whole list goes to the adapter first. Then selectAddress is called, in list order, for
     * every address flagged selected. The flag is only ever raised here, so a list with no flagged
     * address leaves the earlier value in place.
     */
    override fun showAddresses(addresses: List<Address>) {
        this.addresses.addAll(addresses)
        addressAdapter.showAddresses(addresses)
        addresses.forEachIndexed { _, address ->
            if (address.isSelected) {
                addressAdapter.selectAddress(address)
                isAddressSelected = true
                updateSubmitEnabled()
            }
        }
    }

    override fun setBackAction(onClickListener: () -> Unit) {
        this.submitClickListener = onClickListener
    }

    override fun setAddressSelectionListeners(
        onItemClickListener: (AddressListView, Address) -> Unit,
        onEditItemClickListener: (AddressListView, Address) -> Unit
    ) {
        // Item clicks recompute isAddressSelected from the list's current selection, refresh the
        // button, and then reach the caller. Edit clicks are passed through unwrapped.
        addressAdapter.setAddressSelectionListeners({ list, address ->
            isAddressSelected = list.selectedAddress() != null
            updateSubmitEnabled()
            onItemClickListener(list, address)
        }, onEditItemClickListener)
    }

    override fun setRecipientName(name: String) {
        nameInput.text = name
    }

    override fun setPhone(phone: String) {
        phoneInput.text = phone
    }
}
