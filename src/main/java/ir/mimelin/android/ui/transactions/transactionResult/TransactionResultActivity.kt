/*
 * Shows a transaction's result. The layout comes from createTransactionResultScreen, with lambdas
 * that route each user action to another screen or to helper calls. It is then filled from the
 * launching Intent: the "data" extra gives the detail rows and the "transaction" extra gives the
 * Transaction behind the action buttons. Either extra may be absent, and that part then stays
 * unbound.
 */
package ir.mimelin.android.ui.transactions.transactionResult

import android.content.Intent
import android.os.Build
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.main.view.MainActivity
import ir.mimelin.android.ui.policeInquiryServices.view.CarServicesActivity
import ir.mimelin.android.ui.shop.self.ShopActivity
import ir.mimelin.android.ui.useful.models.BottomSheetRowDataModel
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity
import javax.inject.Inject
import org.jetbrains.anko.intentFor
import presenter.TransactionPresenter
import resultscreen.ResultScreenLayout
import resultscreen.createTransactionResultScreen

@AndroidEntryPoint
class TransactionResultActivity : Hilt_TransactionResultActivity() {
    @Inject
    lateinit var mPresenter: TransactionPresenter
    /**
     * super.onCreate performs Hilt injection, so mPresenter is set before it is attached. layout
     * is lateinit and must be assigned before setContentView and bindRows read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBasePresenter(mPresenter)
        mPresenter.onAttach(this)
        // The main-screen callback finishes this activity after starting MainActivity. The share
        // callback sends download-only transactions to downloadReceipt instead of shareReceipt.
        layout =
            createTransactionResultScreen(
            openTicketClick = {
                openUrl("https://app.example/support", true)
            },
            openMainActivityClick = {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            },
            transactionActionListener = {
                handleTransaction(it)
            },
            shareTransactionListener = {
                if (it.isDownloadOnly()) {
                    downloadReceipt(it)
                } else shareReceipt(it)
            },
            showInquiryResult = {
                if (it.isInquiry()) {
                    // A null info or inquiry yields a null kind, which falls into the empty else
                    // branch.
                    val inquiryResult = it
                        .info
                    val inquiryType = inquiryResult
                        ?.inquiry
                        ?.inquiryKind()
                    // The fine and license kinds each open CarServicesActivity on its
                    // inquiry-result destination, passing the transaction and the kind's enum
                    // name. inquiryType is non-null here because it matched a constant.
                    when (inquiryType) {
                        Transaction.Inquiry.InquiryType.CarFinesInquiryWithDetails, Transaction.Inquiry.InquiryType.CarFinesInquiryWithoutDetails, Transaction.Inquiry.InquiryType.JaltaLiaInquiryWithoutDetails,
                        Transaction.Inquiry.InquiryType.JaltaLiaInquiryWithDetails,
                        -> {
                            val intent = Intent(this, CarServicesActivity::class.java)
                            intent.putExtra("destination", CarServicesActivity.CarServiceType.InquiryResultType.name)
                            intent.putExtra("transaction", it)
                            intent.putExtra("inquiryType", inquiryType.name)
                            startActivity(intent)
                        }
                        Transaction.Inquiry.InquiryType.LicenseStatus,
                        Transaction.Inquiry.InquiryType.NegativeScore, -> {
                            val intent = Intent(this, CarServicesActivity::class.java)
                            intent.putExtra("destination", CarServicesActivity.CarServiceType.InquiryResultType.name)
                            intent.putExtra("transaction", it)
                            intent.putExtra("inquiryType", inquiryType.name)
                            startActivity(intent)
                        }
                        else -> {
                        }
                    }
                    // Finishes this screen for every inquiry transaction, including kinds that
                    // opened nothing.
                    finish()
                }
            },
            repeatTransactionListener = {
                if (it.isShopPurchase()) {
                    // Shop purchases reopen ShopActivity at page 0 with the transaction id type.
                    // The next branch passes the transaction's identifier, and all other types go
                    // to repeatTransaction.
                    val intent = Intent(this, ShopActivity::class.java)
                    intent.putExtra("t", IdType.Transaction.value)
                    intent.putExtra("page", 0)
                    this.startActivity(intent)
                } else if (it.isBimeBazaar()) {
                    val intent =
                        this
                            .intentFor<BimeBazaarActivity>()
                            .putExtra("bimeBazaarId", it.identifier)
                    startActivity(intent)
                } else {
                    repeatTransaction(it)
                }
            },
        )
        setContentView(layout.root)
        if (intent.hasExtra("data")) {
            // The typed getSerializableExtra overload exists from API 33 on, and older versions
            // use the untyped call. Either way, the cast does not check element types.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val data =
                    intent
                        .getSerializableExtra(
                            "data",
                            ArrayList::class.java,
                        )
                            as ArrayList<BottomSheetRowDataModel>
                layout.bindRows(list = data)
            } else {
                val data = intent.getSerializableExtra("data") as ArrayList<BottomSheetRowDataModel>
                layout.bindRows(list = data)
            }
        }
        if (intent.hasExtra("transaction")) {
            // Read with the untyped overload on every version, and stored in the field before the
            // layout is bound.
            val data = intent.getSerializableExtra("transaction") as Transaction
            transaction = data
            layout.setTransaction(data)
        }
    }

    private var transaction: Transaction? = null
    private lateinit var layout: ResultScreenLayout
}
