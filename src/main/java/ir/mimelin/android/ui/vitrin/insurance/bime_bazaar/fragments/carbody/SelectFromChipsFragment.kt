/*
 * Subclasses supply a title, the choices and a tap handler. onCreateView inflates the binding, and
 * onViewCreated sets the title and adds one Chip per item. A chip's click passes its own item to
 * itemSelectListener.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import ad.FragmentSelectFromChipsBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.chip.Chip
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.BaseBindingFragment

/** A question answered by tapping one of its [items], shown as chips under the title. */
abstract class SelectFromChipsFragment : BaseBindingFragment() {

    abstract val titleRes: Int
    abstract val items: List<ValueName>
    abstract val itemSelectListener: (ValueName) -> Unit

    /**
     * Assigned in onCreateView; onViewCreated relies on that call having come first.
     */
    private lateinit var binding: FragmentSelectFromChipsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSelectFromChipsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleText.setText(titleRes)
        // items is read once here per view creation, so a getter built from host state shows that
        // state as it is at this moment.
        items.forEach { item ->
            binding.chipGroup.addView(Chip(requireContext()).apply {
                text = item.name
                setOnClickListener { itemSelectListener(item) }
            })
        }
    }
}
