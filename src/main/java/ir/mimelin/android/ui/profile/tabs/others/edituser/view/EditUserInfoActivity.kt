/*
 * Screen for editing a user's first name, last name, email, gender and birth date, backed by an
 * injected presenter. onCreate inflates the binding, attaches the activity to the presenter and
 * calls setupViews, which builds the birth-date and gender sections, wires the toolbar and submit
 * button, then calls loadData. The presenter answers through showUserInfo, which records the
 * loaded user as the baseline for later comparison. Typing, picking a date or choosing a gender
 * shows the submit button, and submitting validates the input and checks it against that baseline
 * before saveProfile.
 */
package ir.mimelin.android.ui.profile.tabs.others.edituser.view

import android.os.Bundle
import android.view.ViewGroup
import calendar.CalendarUtils
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import ad.ActivityEditUserInfoBinding as EditUserInfoBinding
import datepicker.DatePickerDialog
import dimens.defaultLayoutSize
import expiredate.ExpireDateState
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.ui.useful.SelectItemBottomSheet
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.CustomToolbar
import javax.inject.Inject
import phonenumber.BillData
import dagger.ProfileView
import sections.createSection
import userview.EditUserInfoView
import app.analytics.CardUtils
import app.analytics.show
import utils.themeColor

@AndroidEntryPoint
class EditUserInfoActivity : Hilt_EditUserInfoActivity(), EditUserInfoView, CustomEditText.TextChangeListener {
    private lateinit var binding: EditUserInfoBinding

    @Inject
    lateinit var mPresenter: ProfileView<EditUserInfoView>

    /**
     * Baseline user from showUserInfo; submit compares the current fields against it to detect
     * changes.
     */
    private var user: BillData? = null
    private var firstName: String = ""
    /**
     * -1 means no birth date; it is replaced when the user's birthDate parses as a Long or a date
     * is picked.
     */
    private var birthDate: Long = -1
    private var genderValue: String = ""

    /**
     * Gender and birth date are overwritten only when the loaded values are present (and, for the
     * date, numeric), so otherwise their current values stay.
     */
    override fun showUserInfo(user: BillData?, userPhone: String) {
        this.user = user
        firstName = user?.firstName ?: ""

        binding.etName.setText(firstName)
        binding.etEmail.setText(user?.email ?: "")
        binding.etLastName.setText(user?.lastName ?: "")
        user?.gender?.let { genderValue = it }
        user?.birthDate?.toLongOrNull()?.let { birthDate = it }

        findViewById<CustomEditText>(R.id.etName).setMTextChangeListener(this)
        findViewById<CustomEditText>(R.id.etLastName).setMTextChangeListener(this)
        findViewById<CustomEditText>(R.id.etEmail).setMTextChangeListener(this)
    }

    /**
     * Only non-empty text shows the submit button; clearing a field to empty does not show it.
     */
    override fun onTextChanged(text: String?) {
        text?.let { if (it.isNotEmpty()) findViewById<MaterialButton>(R.id.btnSubmit).show() }
    }

    override fun setupViews() {
        // Each entry is flagged selected when its English value equals genderValue at this moment;
        // setupViews runs before loadData, so genderValue is normally still empty here and neither
        // flag is set.
        val genderValueList = arrayListOf(
            ValueName(
                getString(R.string.male_en), getString(R.string.male_fa), genderValue == getString(R.string.male_en)
            ),
            ValueName(
                getString(R.string.female_en), getString(R.string.female_fa), genderValue == getString(R.string.female_en)
            ),
        )
        // region create birthDate

        binding.frameBirthDate.apply {
            val expireDateSection = this@EditUserInfoActivity.createSection(
                getString(R.string.birthday)
            )
            // The first hint comes from the presenter's current state; without a numeric birth
            // date it shows whatever a fresh ExpireDateState formats.
            val expireDateState = ExpireDateState()
            mPresenter.getCurrentState()?.birthDate?.toLongOrNull()?.let {
                expireDateState.setTimeMillis(it)
            }
            expireDateSection.setHint(expireDateState.persianLongDate)

            expireDateSection.setOnClickListener {
                val expireDateState2 = ExpireDateState()
                // The dialog starts from the activity's birthDate, which holds the last picked
                // date, not the presenter's.
                expireDateState2.setTimeMillis(this@EditUserInfoActivity.birthDate)
                setHint(expireDateState2.persianLongDate)
                // The year range runs from the current year back 120 years.
                DatePickerDialog.show(
                    activity = this@EditUserInfoActivity,
                    title = getString(R.string.birthday),
                    startYear = CalendarUtils.now().year,
                    endYear = CalendarUtils.now().year - 120,
                    selectedDay = expireDateState2.day,
                    selectedMonth = expireDateState2.month,
                    selectedYear = expireDateState2.year,
                    isBirthDate = true,
                    block = {
                        setHint(
                            String.format(
                                "%s %s %s",
                                it?.day,
                                it?.monthName,
                                it?.year
                            )
                        )
                        binding.btnSubmit.show()
                        it?.let {
                            // Only this assignment changes the value that submit compares and
                            // saves; the hint alone does not.
                            this@EditUserInfoActivity.birthDate = it.timeMillis
                        }
                    }
                )
            }

            addView(
                expireDateSection.root, ViewGroup.LayoutParams(
                    defaultLayoutSize(),
                    defaultLayoutSize()
                )
            )
        }

        // endRegion create birthDate

        // region create gender

        binding.frameGender.apply {
            val genderSection = this@EditUserInfoActivity.createSection(
                getString(R.string.gender)
            )
            // The hint is the display name whose value matches the presenter's gender, or empty
            // when none matches.
            genderSection.setHint(
                genderValueList.firstOrNull {
                    it.value == mPresenter.getCurrentState()?.gender
                }?.name ?: ""
            )

            genderSection.setOnClickListener {
                SelectItemBottomSheet(this@EditUserInfoActivity, 32465, false).setItems(genderValueList).setTitle(getString(R.string.select_your_gender))
                    .setSelectedId(this@EditUserInfoActivity.genderValue)
                    .setOnItemSelectedListener(object : SelectItemBottomSheet.OnItemSelectedListener {
                        override fun onItemSelected(position: Int, selectCode: Int) {
                            binding.btnSubmit.show()
                            // An out-of-range position leaves both the hint and genderValue empty.
                            this@setOnClickListener.setHint(
                                genderValueList.getOrNull(position)?.name ?: ""
                            )
                            this@EditUserInfoActivity.genderValue =
                                genderValueList.getOrNull(position)?.value ?: ""
                        }
                    }).show()

            }
            addView(
                genderSection.root, ViewGroup.LayoutParams(
                    defaultLayoutSize(),
                    defaultLayoutSize()
                )
            )
        }

        // endregion

        binding.toolbar.setIcon(R.drawable.ic_back)
        binding.toolbar.setTitle(getString(R.string.edit_user_information))
        binding.toolbar.setBackgroundColor(themeColor(this))
        binding.toolbar.setOnActionIconClickListener(object : CustomToolbar.OnActionIconClickListener {
            override fun onActionIconClick() {
                // The keyboard is closed before leaving the screen.
                binding.toolbar.closeKeyboard()
                onBackPressed()
            }
        })

        // Email and last name are filled from the presenter's current state before loadData runs.
        binding.etEmail.setMaxLength(50)
        binding.etEmail.setText(mPresenter.getCurrentState()?.email ?: "")
        binding.etLastName.setText(mPresenter.getCurrentState()?.lastName ?: "")

        binding.btnSubmit.setOnClickListener {
            // An empty first name is rejected before any other check.
            if (binding.etName.text == "") {
                showError(R.string.is_required_field)
                return@setOnClickListener
            }

            // Nothing changed, so there is nothing to save
            if (firstName == binding.etName.text && binding.etLastName.text.ifEmpty { null } == user?.lastName && binding.etEmail.text.ifEmpty { null } == user?.email){
                // Empty last name and email fields become null so they equal a user whose values
                // are null; e.g. field "" against lastName null matches. A user with no numeric
                // birth date compares as -1.
                if (genderValue == (user?.gender ?: "") && birthDate == (user?.birthDate?.toLongOrNull() ?: -1L))
                    return@setOnClickListener
            }

            // An empty email skips validation and is saved as null.
            if(binding.etEmail.text.isNotEmpty())
                if (!CardUtils.validateEmail(binding.etEmail.text)) {
                    showError(R.string.invalid_email)
                    return@setOnClickListener
                }

            // birthDate may be -1 here when no date was loaded or picked.
            mPresenter.saveProfile(binding.etName.text, binding.etLastName.text.ifEmpty { null }, binding.etEmail.text.ifEmpty { null }, genderValue, birthDate)
        }
        // Data is requested only after every listener is wired.
        mPresenter.loadData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditUserInfoBinding.inflate(layoutInflater, null, false)
        setContentView(
            binding.root
        )
        // The view is attached before setupViews because setupViews reads getCurrentState and
        // calls loadData.
        mPresenter.attachView(this)
        setupViews()
    }

    override fun onDestroy() {
        // The presenter is released before the activity finishes destruction.
        mPresenter.release()
        super.onDestroy()
    }

    override fun hideProgress() {}
}
