package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ad.FragmentBimeBazaarUserDocumentsBinding as FragmentBimeBazaarDocumentUploadBinding
import directions.BimeBazaarDocumentUploadFragmentDirections
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.body.initialize.ImageField
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.FileUploadResponse
import ir.mimelin.android.widget.UploadFileView
import app.util.layout.LayoutParamsUtils

class BimeBazaarDocumentUploadFragment : BaseBindingFragment() {
    private lateinit var binding: FragmentBimeBazaarDocumentUploadBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): NestedScrollView {
        return FragmentBimeBazaarDocumentUploadBinding.inflate(inflater, container, false)
            .apply { binding = this }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        with(binding) {
            // Re-evaluate the submit button on every address edit. Uploads re-evaluate it in
            // applyUploadedDocument.
            fieldAddress.doAfterTextChanged { updateSubmitButton() }
            recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
            // Only required fields are kept. Prefer the live transaction state, then the last
            // transaction, else an empty list. With an empty list no upload is needed, so the
            // address alone enables submit.
            bimeActivity.carInsuranceRequest.imageFields = bimeActivity.transactionState.value?.deliveryInfo()?.documents()
                ?.imageFields()
                ?.filter { it.required }
                ?: bimeActivity.transaction?.data()?.deliveryInfo()?.documents()
                    ?.imageFields()?.filter { it.required }
                ?: emptyList()

            recyclerView.adapter = DocumentAdapter(bimeActivity.carInsuranceRequest.imageFields) {
                bimeActivity.uploadDocument(it, this@BimeBazaarDocumentUploadFragment)
            }
            submitButton.setOnClickListener {
                bimeActivity.carInsuranceRequest.address = fieldAddress.text.toString()
                navigateToDeliveryOptions()
            }
        }
    }

    private fun updateSubmitButton() {
        // all() is true on an empty list. Submit needs every required field to have a url and the
        // address to be non-empty.
        val isAllDocumentUploaded =
            bimeActivity.carInsuranceRequest.imageFields.all { it.required.not() || it.url != null }
        binding.submitButton.isEnabled = isAllDocumentUploaded && binding.fieldAddress.text.isNullOrEmpty().not()
    }

    private fun navigateToDeliveryOptions() {
        findNavController().navigate(
            BimeBazaarDocumentUploadFragmentDirections.actionBimeBazaarDocumentUploadFragmentToDeliveryOptionsFragment(),
        )
    }

    fun applyUploadedDocument(documentUploadData: FileUploadResponse.UploadData, imageFiled: ImageField?) {
        with(binding) {
            val url = documentUploadData.url
            // Matches on field. If no entry matches, no url is stored, but the list still
            // refreshes and the button is re-evaluated.
            bimeActivity.carInsuranceRequest.imageFields.firstOrNull { it.field == imageFiled?.field }?.apply {
                this.url = url
            }
            // The changed item's position isn't tracked here, so the whole list is rebound.
            recyclerView.adapter?.notifyDataSetChanged()
            updateSubmitButton()
        }
    }

    class DocumentAdapter(
        val imageFields: List<ImageField>,
        val onUploadClickListener: (ImageField) -> Unit,
    ) : RecyclerView.Adapter<DocumentAdapter.DocumentViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder {
            return DocumentViewHolder(UploadFileView(parent.context), onUploadClickListener)
        }

        override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
            holder.bind(imageFields[position], position)
        }

        override fun getItemCount(): Int = imageFields.size

        class DocumentViewHolder(
            private val mItemView: UploadFileView,
            private val onUploadClickListener: (ImageField) -> Unit,
        ) : RecyclerView.ViewHolder(mItemView) {

            fun bind(imageFiled: ImageField, position: Int) {
                // Reset on every bind because recycled holders would otherwise upload for their
                // previous field.
                mItemView.setListener { onUploadClickListener(imageFiled) }
                // Square cells, with width used for both sides. In the two-column grid, even
                // positions sit in the left column (16 start, 8 end) and odd ones in the right (8
                // start, 16 end). That gives 16 at the outer edges and 8+8=16 between the columns.
                mItemView.layoutParams = LayoutParamsUtils.createLayoutParams(
                    LayoutParamsUtils.width(),
                    LayoutParamsUtils.width().toFloat(),
                    Gravity.CENTER,
                    start = if (position % 2 == 0) 16f else 8f,
                    top = 8f,
                    end = if (position % 2 == 0) 8f else 16f,
                    bottom = 8f,
                )
                imageFiled.label?.let { mItemView.setText(it) }
                imageFiled.uri?.let { mItemView.setImageUri(it) }
            }
        }
    }
}
