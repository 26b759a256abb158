/*
 * Shows an editable invitation message and a drop-down of invitee ids, then sends the message
 * through a share chooser, the SMS app, or a contacts screen. onCreateView builds the toolbar and
 * the form. onViewCreated wires the listeners, attaches the presenter and loads data, and the ids
 * come back through showInviteeIds. A launch extra chooses direct-invitation or preregistration
 * mode, which sets the title, the message template and what each button does.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import app.analytics.EventTracker
import app.analytics.Logger
import app.analytics.ViewUtils
import app.payment.view.BasePresenter
import app.binding.ToolbarView
import binding.createToolbarView
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.widget.DialogFragmentInvitation
import ir.mimelin.android.widget.FragmentSendInvitation
import javax.inject.Inject
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent
import phonenumber.InviteesResponse
import app.analytics.hide

@AndroidEntryPoint
class SendInvitationFragment : Hilt_SendInvitationFragment(), SendInvitationView {

    lateinit var appBarUi: ToolbarView

    @Inject
    lateinit var mPresenter: BasePresenter<SendInvitationView>
    private lateinit var layout: FragmentSendInvitation
    private lateinit var dialogLayout: DialogFragmentInvitation
    private lateinit var dialog: AlertDialog
    /**
     * True for direct invitation, false for preregistration.
     */
    private var sendSmsChecked = true
    private var chosenId = ""
    private var inviteeName = ""
    private var ids = arrayListOf<InviteesResponse.Invitee>()
    /**
     * Id sent to the contacts screen.
     */
    private var id = ""

    override fun onViewCreated(view: View) {
        dialogLayout = DialogFragmentInvitation(requireContext())
        val builder = AlertDialog.Builder(requireContext())
            .setView(dialogLayout)
        dialog = builder.create()
        // Only the exact strings "true" or "false" parse; a missing extra or any other text, such
        // as "TRUE", gives true.
        sendSmsChecked = requireActivity().intent?.getStringExtra("sendSmsChecked")?.toBooleanStrictOrNull() ?: true
        // inviteeName keeps its initial value until roots runs.
        layout.edtInvitation.setText(getString(if (sendSmsChecked) R.string.invite_text else R.string.invite_text_preregister, inviteeName))
        // The view is attached before loadData so the results have a view to reach.
        mPresenter.attachView(this)
        prepareAd(mPresenter)
        setUp(view)
        mPresenter.loadData()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The picked entry becomes the id, and roots refills the message for it.
        layout.edtChooseId.setOnItemClickListener { parent, _, position, _ ->
            id = parent.getItemAtPosition(position).toString()
            layout.setIdChosen(id.isNotEmpty())
            roots(id)
        }
        // Direct mode opens the share chooser; preregistration goes to contacts, asking for
        // permission first if needed.
        layout.btnAccept.setOnClickListener {
            if (sendSmsChecked)
                EventTracker.trackPrivateInvite()
            else
                EventTracker.trackPreregistrationInvite()
            onPaymentCancelled()
            if (sendSmsChecked)
                onSendSmsClick()
            else
                getContactOrSpecial()
        }
        // Direct mode opens the SMS app and closes the dialog; preregistration opens the share
        // chooser and leaves the dialog open.
        dialogLayout.sendInvitationLayout.setOnClickListener {
            if (sendSmsChecked) {
                onSendSms()
                dialog.dismiss()
            } else {
                onSendSmsClick()
            }
        }
        dialogLayout.inviteFriendsLayout.setOnClickListener {
            dialog.dismiss()
            getContactOrSpecial()
        }
        // Direct mode hides the checkbox, though its checked state is still passed to the contacts
        // screen.
        if (sendSmsChecked) {
            setTitleRes(R.string.invitation)
            layout.cbSendSms.hide()
        } else
            setTitleRes(R.string.prr_register)


    }

    /**
     * Without READ_CONTACTS, contacts open later from onRequestPermissionsResult.
     */
    private fun getContactOrSpecial() {
        if (hasPermission(Manifest.permission.READ_CONTACTS))
            contactActivity()
        else
            requestPermissionsSafely(arrayOf(Manifest.permission.READ_CONTACTS), REQUEST_ID_MULTIPLE_PERMISSIONS)
    }


    /**
     * All invitees are checked, so a duplicate id takes the last matching name, and no match keeps
     * the previous name; for example, picking B from [A: x, B: y] sets the name to y.
     */
    fun roots(id: String) {
        chosenId = id
        if (ids.isNotEmpty()) {
            ids.forEachIndexed { _, invitee ->
                if (chosenId == invitee.id)
                    inviteeName = invitee.name.toString()
            }
        }
        layout.edtInvitation.setText(getString(if (sendSmsChecked) R.string.invite_text else R.string.invite_text_preregister, inviteeName))
    }


    override fun showInviteeIds(ids: ArrayList<InviteesResponse.Invitee>) {
        this.ids = ids
        val list = arrayListOf<String>()
        ids.forEachIndexed { _, invitee ->
            invitee.id?.let { list.add(it) }
        }
        val adapter: ArrayAdapter<String> = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, list)
        layout.edtChooseId.setAdapter(adapter)
        layout.edtChooseId.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                layout.edtChooseId.showDropDown();
            } else {
                layout.edtChooseId.dismissDropDown();
            }
        }
        layout.edtChooseId.setOnClickListener {
            layout.edtChooseId.showDropDown()
        }
        // Preselects the first id as the hint, not the text. Invitees with null ids are left out
        // of the list, yet setIdChosen(true) runs even when the first id is null.
        if (ids.isNotEmpty()) {
            ids.first().id?.let {
                this.id = it
                layout.edtChooseId.hint = it
                roots(it)
            }
            layout.setIdChosen(true)
        }
    }

    /**
     * Passes the id, the checkbox state and the message on, then finishes the host so this screen
     * is not returned to.
     */
    private fun contactActivity() {
        val intent = Intent(activity, ContactActivity::class.java)
        intent.putExtra("ID", id)
        intent.putExtra("SMS_CHECKED", layout.cbSendSms.isChecked)
        intent.putExtra("SMS_BODY", layout.edtInvitation.text.toString())
        startActivity(intent)
        requireActivity().finish()
    }

    private fun onSendSmsClick() {
        val sendIntent = Intent(Intent.ACTION_SEND)
        layout.edtInvitation.text
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_TEXT, layout.edtInvitation.text.toString())
        startActivity(Intent.createChooser(sendIntent, "ارسال دعوتنامه"))
    }

    /**
     * The sms: URI without a number opens a messaging app with the body prefilled.
     */
    private fun onSendSms() {
        val smsIntent = Intent(Intent.ACTION_VIEW)
        smsIntent.data = Uri.parse("sms:")
        smsIntent.putExtra("sms_body", layout.edtInvitation.text.toString())
        startActivity(smsIntent)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Both views must exist before onViewCreated uses them; the back action finishes the host,
        // which must be an InviteActivity for the cast.
        layout = FragmentSendInvitation(requireContext())
        appBarUi = requireContext().createToolbarView(R.string.invite_friends, onBackClick = { (requireActivity() as InviteActivity).finish() })
        // With no container, only the form is returned, without the toolbar.
        return container?.context?.verticalLayout {
            addView(appBarUi.root, ViewGroup.LayoutParams(matchParent, wrapContent))
            addView(layout, ViewGroup.LayoutParams(matchParent, wrapContent))
        } ?: layout
    }

    override fun onDetach() {
        super.onDetach()
        // Pairs with attachView in onViewCreated.
        mPresenter.release()
    }

    private fun setTitleRes(@StringRes titleRes: Int) {
        appBarUi.setTitle(getString(titleRes))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_ID_MULTIPLE_PERMISSIONS -> {
                // Only a granted first result opens contacts; a denial does nothing.
                if (grantResults.isNotEmpty()) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        contactActivity()
                        Logger.log("contactActivity id: $id")
                    }
                }
                return
            }
        }
    }

    companion object {
        /**
         * Matches the request code used in getContactOrSpecial.
         */
        private const val REQUEST_ID_MULTIPLE_PERMISSIONS = 200
    }
}
