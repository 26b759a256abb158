/*
 * Lays out a national-id field and submit button above an empty fragment container, all built in
 * code. A valid submit goes to the injected presenter, which answers through showResult; a
 * successful answer hides the form and puts a navigation host into the container. The presenter is
 * attached in onCreate and released in onDestroy.
 */
package ir.mimelin.android.ui.profile.sections.identityVerification.self.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import dagger.hilt.android.AndroidEntryPoint
import identity.IdentityVerificationView
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.user.IdentityVerificationRequest
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse
import javax.inject.Inject
import okhttp3.MultipartBody

/**
 * Verifying the user's identity: the national id is sent; once the server has taken it, the code
 * screen ([VerifyIdentityInfoFragment][ir.mimelin.android.ui.profile.sections.identityVerification.verifyIdentityInfo.view.VerifyIdentityInfoFragment])
 * of this screen's navigation graph asks for the code it sent by SMS.
 */
@AndroidEntryPoint
class IdentityVerificationActivity : Hilt_IdentityVerificationActivity(), IdentityVerificationView {
    @Inject
    lateinit var presenter: verification.IdentityVerificationPresenterImpl<IdentityVerificationView>

    private lateinit var form: View
    private lateinit var container: FragmentContainerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val nationalId = EditText(this).apply { setHint(R.string.national_id) }
        val submit = Button(this).apply { setText(R.string.verify_btn_submit_text) }
        form = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(nationalId)
            addView(submit)
        }
        // The container needs this id because showResult replaces whatever sits at container.id.
        container = FragmentContainerView(this).apply { id = R.id.nav_host_fragment }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            addView(form)
            addView(container, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
        })
        // Attached before the submit listener exists, so no request can go out with no view
        // attached.
        presenter.attachView(this)
        submit.setOnClickListener {
            val code = nationalId.text.toString().trim()
            // Only the trimmed length is checked: " 0012345678 " passes with ten characters, while
            // nine characters set the field's error and send nothing.
            if (code.length != 10) {
                nationalId.error = getString(R.string.national_id)
                return@setOnClickListener
            }
            presenter.submitVerification(IdentityVerificationRequest(
                MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("nationalCode", code).build()))
        }
    }

    override fun showResult(result: IdentityVerificationResponse?) {
        // A null response, or one whose success is false or null, leaves the form showing and the
        // container empty.
        if (result?.success != true) return
        form.visibility = View.GONE
        val host = NavHostFragment.create(R.navigation.identity_verification_nav_graph, bundleOf("response" to result))
        // Making the host primary lets it take back presses for its own back stack.
        supportFragmentManager.beginTransaction().replace(container.id, host).setPrimaryNavigationFragment(host).commit()
    }

    override fun onDestroy() {
        // The presenter is released before the activity's own teardown runs.
        presenter.release()
        super.onDestroy()
    }
}
