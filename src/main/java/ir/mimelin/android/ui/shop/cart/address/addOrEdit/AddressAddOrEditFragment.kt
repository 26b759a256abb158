/*
 * Shows a form for creating or editing a delivery address and sends the result to a view model
 * shared with the activity. onCreateView builds the views in code and assigns every lateinit
 * field, so setUp, which reads those fields, has to run after it. setUp fills the form from the
 * navigation argument or starts a blank Address. Province and city are picked from bottom sheets,
 * and the three text fields are typed in. Each change re-runs the same checks that submit uses to
 * show or hide the button, and a valid submit sends an AddressScreen.Edit event.
 */
package ir.mimelin.android.ui.shop.cart.address.addOrEdit

import insurancecommon.Province.City
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.address.Address
import ir.mimelin.android.ui.shop.cart.address.self.AddressActivity
import ir.mimelin.android.ui.shop.cart.address.self.AddressViewModel
import ir.mimelin.android.ui.useful.SelectItemBottomSheet
import ir.mimelin.android.widget.CustomEditText
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import oh.AddressArgs
import oh.CartViewModel
import org.jetbrains.anko.scrollView
import app.shop.address.AddressScreen
import splitties.dimensions.dip
import splitties.resources.color
import splitties.resources.dimen
import splitties.views.dsl.core.add
import splitties.views.dsl.core.horizontalMargin
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import app.analytics.hide
import app.analytics.show
import app.cart.InputFieldView
import app.cart.createSection

class AddressAddOrEditFragment : Hilt_AddressAddOrEditFragment(), CustomEditText.TextChangeListener {

    private val args: AddressArgs by navArgs()

    private val cartViewModel: CartViewModel by activityViewModels<AddressViewModel>()

    /**
     * The pending event send from the last submit, kept so a new submit can cancel it first.
     */
    private var submitJob: Job? = null

    /**
     * The Address that submit sends. In edit mode it is the argument's own instance, so addressId
     * is kept. The province and city sheets write into it as soon as a choice is made, while the
     * text fields are copied in only at submit.
     */
    private lateinit var mAddress: Address

    private lateinit var edtTitle: CustomEditText
    private lateinit var edtProvince: InputFieldView
    private lateinit var edtCity: InputFieldView
    private lateinit var edtAddress: CustomEditText
    private lateinit var edtPostalCode: CustomEditText
    private lateinit var btnSubmit: MaterialButton


    /**
     * Checks the fields in form order and stops at the first failure, showing one message for it.
     * The checks match isFormValid, so a submit that gets through them sends the same form the
     * button was shown for.
     */
    private fun submit(view: View) {

        if (edtTitle.getText().isEmpty()) {
            showMessage(2131951698)
            return
        }

        if (edtProvince.getValue() == null) {
            showMessage(R.string.please_select_province)
            return
        }

        if (edtCity.getValue() == null) {
            showMessage(2131952980)
            return
        }

        if (edtAddress.getText().isEmpty()) {
            showMessage(2131952978)
            return
        }

        // The postal code must be exactly 10 characters. With the 10-character limit and number
        // input set in onCreateView, this means 10 digits, so "123456789" is rejected.
        if (edtPostalCode.getText().length != 10) {
            showMessage(2131952250)
            return
        }

        mAddress.apply {
            title = edtTitle.getText()
            address = edtAddress.getText()
            postalCode = edtPostalCode.getText()
        }

        // Cancelling the previous job means fast repeated taps leave at most one pending send from
        // this fragment.
        submitJob?.cancel()
        submitJob = lifecycleScope.launchWhenCreated {
            // The flag is true only when the address already has an addressId, which tells an edit
            // of a stored address apart from a new one.
            cartViewModel.events.send(AddressScreen.Edit(mAddress, mAddress.addressId != null))
        }
    }

    /**
     * Picks edit or create mode from args.address. A non-null address fills every field and sets
     * the edit title. Otherwise a fresh Address is used with the details title.
     */
    override fun setUp(view: View) {

        (args.address?.let {
            mAddress = it

            it.apply {
                edtPostalCode.setText(postalCode.orEmpty())
                edtAddress.setText(address.orEmpty())
                edtCity.setValue(city)
                edtTitle.setText(title.orEmpty())
                edtProvince.setValue(province)
            }.let { (requireActivity() as AddressActivity).setToolbarTitle(requireContext().getString(R.string.edit_delivery_info)) }
        }) ?: run {
            mAddress = Address()
            (requireActivity() as AddressActivity).setToolbarTitle(requireContext().getString(R.string.delivery_info_details))
        }

        // Sent once each time setUp runs, before the user touches the form.
        lifecycleScope.launchWhenCreated {
            cartViewModel.events.send(AddressScreen.Empty)
        }

        lifecycleScope.launchWhenCreated {
            cartViewModel.provinces.collectLatest {
                edtProvince.setEnabled(it.isEmpty())
            }
        }

        // Opens the province sheet only when provinces are already loaded, so the sheet never
        // opens with an empty list.
        edtProvince.setOnValueChange {
            if (cartViewModel.provinces.value.isNotEmpty()) {
                showProvinceSheet()
            } else {
                edtProvince.setEnabled(true)
            }
        }

        edtCity.setOnValueChange {
            // Finds the loaded province whose id matches the selected one. When no province
            // matches, cities is null and the sheet opens with an empty list instead of failing.
            cartViewModel.provinces.value.find {
                it.getItemId() == edtProvince.getValue()?.getItemId()
            }?.cities.let {
                // Without a selected province the city sheet is not shown, and the user is asked
                // to pick a province first.
                if (edtProvince.getValue() != null) {
                    showCitySheet(it ?: arrayListOf())
                } else {
                    showMessage(R.string.please_select_province)
                }
            }
        }

        btnSubmit.setOnClickListener {
            submit(it)
        }

        // Province and city do not report through this listener, so the sheet callbacks redo the
        // validity check themselves.
        edtTitle.setMTextChangeListener(this)
        edtAddress.setMTextChangeListener(this)
        edtPostalCode.setMTextChangeListener(this)
    }

    /**
     * Re-checks the whole form on every edit of the title, address or postal code, so the button
     * appears only while all five checks pass.
     */
    override fun onTextChanged(text: String?) {
        if (isFormValid()) btnSubmit.show() else btnSubmit.hide()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ScrollView = requireContext().scrollView {

        // Resolves the theme's colorPrimary. Its resourceId gives the enabled tint of the submit
        // button below.
        val typedValue = TypedValue().apply {
            context.theme.resolveAttribute(com.yalantis.ucrop.R.attr.colorPrimary, this, true)
        }

        // Province and city fields are made before the layout so they can be added as sections.
        // Only the province call passes true.
        edtProvince = requireContext().createSection(getString(R.string.province), true)
        edtCity = requireContext().createSection(getString(R.string.city))

        add(verticalLayout {

            add(CustomEditText(context).apply {
                edtTitle = this
                setTitle(getString(R.string.address_title))
                setInputType(InputType.TYPE_CLASS_TEXT)
                editText.setSingleLine(true)
            }, lParams(matchParent, wrapContent) {
                horizontalMargin = dip(16)
                topMargin = dip(28)
            })

            add(edtProvince.root, lParams(matchParent, wrapContent) {
                horizontalMargin = dip(12)
                topMargin = dip(28)
            })

            add(edtCity.root, lParams(matchParent, wrapContent) {
                horizontalMargin = dip(12)
                topMargin = dip(28)
            })

            // A multi-line address field with a minimum height, text starting at the top, and a
            // 500-character limit.
            add(CustomEditText(context).apply {
                edtAddress = this
                minimumHeight = dip(160)
                setGravity(Gravity.TOP or Gravity.START)
                setTitle(getString(R.string.address))
                textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS)
                setBottomInfo(getString(2131951706), 2131099822, R.font.regular)
                editText.setSingleLine(false)
                setMaxLength(500)
            }, lParams(matchParent, wrapContent) {
                horizontalMargin = dip(16)
                topMargin = dip(28)
            })

            add(CustomEditText(context).apply {
                edtPostalCode = this
                setTitle(getString(R.string.postal_code_))
                setInputType(InputType.TYPE_CLASS_NUMBER)
                setMaxLength(10)
                editText.setSingleLine(true)
            }, lParams(matchParent, wrapContent) {
                horizontalMargin = dip(16)
                topMargin = dip(28)
            })

            val ctx = requireContext()
            val primaryColorRes = typedValue.resourceId
            val cornerRadiusPx = ctx.dimen(2131165281).toInt()
            btnSubmit = MaterialComponentsStyles(ctx).button.unelevated {
                includeFontPadding = false
                setTextColor(color(2131099926))
                typeface = ResourcesCompat.getFont(context, 2131296263)
                textSize = 14f
                setText(2131951707)
                insetBottom = 0
                insetTop = 0
                setRippleColorResource(2131099896)
                cornerRadius = cornerRadiusPx
                setHeight(dimen(2131165281).toInt())
                // Primary color while enabled, a muted color while disabled
                backgroundTintList = ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
                    intArrayOf(
                        ContextCompat.getColor(context, primaryColorRes),
                        ContextCompat.getColor(context, 2131099823)
                    )
                )
                // The button starts hidden and only appears after a text change or a sheet choice
                // makes the form valid.
                hide()
            }
            add(btnSubmit, lParams(matchParent, wrapContent) {
                horizontalMargin = dip(16)
                topMargin = dip(40)
                bottomMargin = dip(20)
            })
        }, lParams(matchParent, wrapContent))
    }

    /**
     * Selecting a city stores its name and code in mAddress.city, shows it in the field, and
     * re-checks the form.
     */
    private fun showCitySheet(cities: ArrayList<City>) {
        hideKeyboard()
        SelectItemBottomSheet(requireContext(), 2)
            .setItems(cities)
            .setTitle(getString(R.string.enter_your_city))
            .setSelectedId(edtCity.getValue()?.getItemId())
            .setOnItemSelectedListener(object : SelectItemBottomSheet.OnItemSelectedListener {
                override fun onItemSelected(position: Int, id: Int) {
                    // Guards the index lookup below when the sheet was opened with no cities.
                    if (cities.isEmpty()) return
                    cities[position].apply {
                        mAddress.city = Address.NameInfo(name, this.code)
                        edtCity.setValue(cities[position])
                        if (isFormValid()) btnSubmit.show() else btnSubmit.hide()
                    }
                }

            }).show()
    }

    /**
     * Selecting a province stores it, clears the city field, and opens the city sheet for that
     * province right away. This chains the two choices in one flow.
     */
    private fun showProvinceSheet() {
        hideKeyboard()
        SelectItemBottomSheet(requireContext(), 1)
            .setItems(cartViewModel.provinces.value)
            .setTitle(getString(R.string.please_select_province))
            .setSelectedId(edtProvince.getValue()?.getItemId())
            .setOnItemSelectedListener(object : SelectItemBottomSheet.OnItemSelectedListener {
                override fun onItemSelected(position: Int, id: Int) {
                    cartViewModel.provinces.value[position].apply {
                        edtProvince.setValue(this)
                        // The old city belonged to the previous province, so the field is cleared
                        // until a new city is chosen.
                        edtCity.setValue(null)
                        mAddress.province = Address.NameInfo(name, this.code)
                        showCitySheet(cities ?: arrayListOf())
                    }
                }
            }).show()
    }

    /**
     * The same five checks as submit, without messages. It is called after every text change and
     * sheet choice to show or hide the button.
     */
    private fun isFormValid(): Boolean {
        if (edtTitle.getText().isEmpty()) {
            return false
        }

        if (edtProvince.getValue() == null) {
            return false
        }

        if (edtCity.getValue() == null) {
            return false
        }

        if (edtAddress.getText().isEmpty()) {
            return false
        }

        if (edtPostalCode.getText().length != 10) {
            return false
        }

        return true
    }

}
