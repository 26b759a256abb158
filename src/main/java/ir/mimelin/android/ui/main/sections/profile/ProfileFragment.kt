/*
 * Builds the profile tab in code. It lays out a right-to-left column with the user's name and
 * number at the top, one row per activity started through the local row helper, a row that swaps
 * in the transaction history and a log-out row. The user text follows the user info flow of the
 * activity's MainViewModel. Log-out is sent to that shared view model as an intent rather than
 * handled here.
 */
package ir.mimelin.android.ui.main.sections.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.information.InformationActivity
import ir.mimelin.android.ui.main.viewmodel.MainViewModel
import ir.mimelin.android.ui.profile.sections.identityVerification.self.view.IdentityVerificationActivity
import ir.mimelin.android.ui.profile.tabs.others.changepass.view.ChangePasswordActivity
import ir.mimelin.android.ui.profile.tabs.others.edituser.view.EditUserInfoActivity
import ir.mimelin.android.ui.profile.tabs.others.numbers.view.NumbersActivity
import ir.mimelin.android.ui.transactions.view.TransactionsFragment
import ir.mimelin.android.ui.wallet.wallet.view.WalletActivity
import intent.MainIntent
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The profile tab of the main screen: the signed-in user's name and number, and a row for each
 * screen it opens.
 */
class ProfileFragment : BaseFragment() {
    @Inject
    lateinit var presenter: presenter.TransactionPresenter

    /**
     * Shared with the host activity, so user info and the log-out intent go to the activity's view
     * model, not one owned by this fragment.
     */
    private val viewModel: MainViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        // The padding is 24 raw pixels, not scaled by density, so the spacing looks smaller on
        // denser screens.
        val user = TextView(ctx).apply { setPadding(24, 24, 24, 24) }
        val root = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            // Forces right-to-left order for the column whatever the device's locale.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            addView(user)
        }
        // Each call adds one row to root. Its intent is built only when the row is tapped, from
        // the context captured at creation.
        fun row(title: Int, open: () -> Intent) = root.addView(TextView(ctx).apply {
            setText(title)
            setPadding(24, 24, 24, 24)
            setOnClickListener { startActivity(open()) }
        })
        row(R.string.edit_user_information) { Intent(ctx, EditUserInfoActivity::class.java) }
        row(R.string.change_password) { Intent(ctx, ChangePasswordActivity::class.java) }
        row(R.string.verify_identity) { Intent(ctx, IdentityVerificationActivity::class.java) }
        row(R.string.my_info) { Intent(ctx, InformationActivity::class.java) }
        row(R.string.myWallet) { Intent(ctx, WalletActivity::class.java) }
        row(R.string.favorite_numbers) { Intent(ctx, NumbersActivity::class.java) }
        root.addView(TextView(ctx).apply {
            setText(R.string.transaction_title_history)
            setPadding(24, 24, 24, 24)
            // The history takes the tab's place in the main screen; back returns to the tab.
            setOnClickListener {
                // Uses the id of this fragment's parent view as the container, so the history
                // replaces whatever fragment sits in that container.
                parentFragmentManager.beginTransaction()
                    .replace((requireView().parent as View).id, TransactionsFragment()).addToBackStack(null).commit()
            }
        })
        root.addView(TextView(ctx).apply {
            setText(R.string.log_out)
            setPadding(24, 24, 24, 24)
            // Launched in the fragment's scope. The log-out itself is left to the view model that
            // receives the intent.
            setOnClickListener { lifecycleScope.launch { viewModel.getIntentChannel().send(MainIntent.LogOut) } }
        })
        // The collection pauses while the view is below STARTED and ends when the view's lifecycle
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.getUserInfo().collectLatest {
                // Blank parts are dropped. A null user gives an empty first part, which the blank
                // filter removes, so the text is empty. A user with only a first name and a number
                // gets two lines.
                user.text = listOfNotNull(listOfNotNull(it?.firstName, it?.lastName).joinToString(" "), it?.phoneNumber)
                    .filter { text -> text.isNotBlank() }.joinToString("\n")
            }
        }
        return root
    }
}
