/*
 * Builds the internet package screen in code: a phone field, buttons for known numbers, an
 * operator picker, a prepaid or postpaid choice, a buy button and a list of recent purchases.
 * onCreate attaches the view and asks the presenter for the numbers and recent transactions, which
 * come back through showPackageOptions and showTransactions. Buying first orders the package with
 * purchasePackage; the presenter answers through onPackagePurchased, which copies the returned id
 * into the request and passes it to purchaseNetPackage. A tap on a recent row sends its stored
 * package straight to purchaseNetPackage.
 */
package ir.mimelin.android.ui.vitrin.phone.internet.packages.view

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.binding.ToolbarFactory
import app.ixlaro.mvp.IxlaRoPresenter
import app.util.layout.Operator
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.NetPackageTransactionRequest
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.widget.OperatorListRadioGroup
import javax.inject.Inject
import phonenumber.PhoneNumber
import transactions.TransactionListView

/**
 * Internet package (the home tile): the number (typed or picked from the user's numbers), its
 * operator and SIM type; the package ordered for them is then paid at the gateway. Below, the recent
 * package purchases: a tap buys one again, its button deletes it.
 */
@AndroidEntryPoint
class InternetPackageActivity : Hilt_InternetPackageActivity(), TransactionListView {

    @Inject
    lateinit var presenter: IxlaRoPresenter<TransactionListView>

    lateinit var phoneField: EditText
    lateinit var numbers: LinearLayout
    lateinit var operatorGroup: OperatorListRadioGroup
    lateinit var simType: RadioGroup
    lateinit var buyButton: Button
    lateinit var recentList: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is attached before the loads at the end of onCreate, so the presenter's answers
        // have a view to reach.
        presenter.attachView(this)
        setBasePresenter(presenter)
        phoneField = EditText(this).apply { inputType = android.text.InputType.TYPE_CLASS_PHONE }
        numbers = LinearLayout(this)
        operatorGroup = OperatorListRadioGroup(this).apply { setChipGroupData() }
        simType = RadioGroup(this).apply {
            orientation = RadioGroup.HORIZONTAL
            // Each sim-type button carries its request value as its tag; prepaid starts checked,
            // and a tap in a RadioGroup cannot uncheck, so one of the two ids is checked whenever
            // buy reads it.
            addView(RadioButton(context).apply { id = R.id.prepaid; setText(R.string.internet_sim_prepaid); tag = "prepaid"; isChecked = true })
            addView(RadioButton(context).apply { id = R.id.postpaid; setText(R.string.internet_sim_postpaid); tag = "postpaid" })
        }
        buyButton = MaterialButton(this).apply {
            setText(R.string.buy)
            setOnClickListener { buy() }
        }
        recentList = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(ToolbarFactory.create(this@InternetPackageActivity, R.string.internet).root)
            addView(phoneField)
            addView(numbers)
            addView(operatorGroup)
            addView(simType)
            addView(buyButton)
            addView(TextView(context).apply { setText(R.string.internet_recent_packages) })
            addView(recentList)
        })
        presenter.loadData()
        presenter.loadLatestTransactions()
    }

    private fun buy() {
        // With no operator chosen, the error is shown and buy returns before any request is built.
        val operator = operatorGroup.selectedOperator ?: return showError(R.string.error_please_select_the_operator)
        presenter.purchasePackage(NetPackageTransactionRequest().apply {
            mobile = PhoneNumber(phoneField.text.toString())
            this.operator = operator.value
            // The qualifier is needed because inside apply the bare simType name means the
            // request's own property; the checked button's tag, prepaid or postpaid, becomes the
            // request value.
            simType = findViewById<RadioButton>(this@InternetPackageActivity.simType.checkedRadioButtonId).tag as String
        })
    }

    /** The user's numbers, then the ones used before, as buttons that fill the field; the field starts with the user's own. */
    override fun showPackageOptions(phoneNumbers: ArrayList<PhoneNumber>, usedNumbers: ArrayList<PhoneNumber>, phone: String) {
        // Only an empty field is filled, so a number the user already typed survives a reload.
        if (phoneField.text.isEmpty()) phoneField.setText(phone)
        // Rows are rebuilt from scratch; the two lists are then joined and duplicates removed by
        // number, so a number that is both the user's and used before gets one button.
        numbers.removeAllViews()
        (phoneNumbers + usedNumbers).map { it.number }.distinct().forEach { number ->
            numbers.addView(Button(this).apply {
                text = number
                setOnClickListener {
                    phoneField.setText(number)
                    // Picking a number also selects its operator when findByPhone recognizes it;
                    // otherwise the current selection stays.
                    Operator.findByPhone(number)?.let { operatorGroup.selectOperator(it) }
                }
            })
        }
    }

    override fun showTransactions(transactions: List<Transaction>) {
        recentList.removeAllViews()
        transactions.forEach { transaction ->
            recentList.addView(LinearLayout(this).apply {
                addView(TextView(context).apply {
                    text = transaction.persianDescription
                    // The stored package is turned back into a request; a transaction with no info
                    // or no mobile package passes null on.
                    setOnClickListener { presenter.purchaseNetPackage(transaction.info?.mobilePackage?.toRequest()) }
                }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
                addView(Button(context).apply {
                    setText(R.string.delete)
                    setOnClickListener { presenter.deleteTransaction(transaction.identifier) }
                })
            })
        }
    }

    /** The package ordered for the number is paid at the gateway under the order's id. */
    override fun onPackagePurchased(request: NetPackageTransactionRequest, transactionId: String?) {
        // A null id leaves the request's packageId as it was.
        transactionId?.let { request.packageId = it }
        presenter.purchaseNetPackage(request)
    }
}
