package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ad.FragmentBimeBazaarFinalizeBinding2 as FragmentBimeBazaarFinalizeBinding

class BimeBazaarFinalizeFragment : BaseBindingFragment() {
    private lateinit var binding: FragmentBimeBazaarFinalizeBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentBimeBazaarFinalizeBinding.inflate(inflater, container, false).apply {
            binding = this
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        binding.apply {
            val data = bimeActivity.transaction
            val info = bimeActivity.finalizeInfo
            transaction = data
            finalizeInfo = info
            // Apply transaction and finalizeInfo to the views now rather than on the next frame.
            executePendingBindings()
            // Submit follows the terms checkbox and is enabled only while it is checked.
            termsCheckBox.setOnCheckedChangeListener { _, isChecked ->
                submitButton.isEnabled = isChecked
            }

            // Prefer the car selection's title, then the general selection's, else blank.
            titleText.text = bimeActivity.optionalCovers.selectedCar?.getTitle()
                ?: bimeActivity.draftStore.selected()?.getTitle() ?: ""
            submitButton.setOnClickListener {
                // If there is no redirect URL, the tap does nothing.
                data.redirectUrl()?.let { url -> bimeActivity.confirmFinalize(url) }
            }
            termsText.setOnSpanClickListener {
                bimeActivity.openUrl("https://vendor.example/terms", true)
            }
        }
    }
}
