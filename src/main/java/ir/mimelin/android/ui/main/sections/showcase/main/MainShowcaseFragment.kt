package ir.mimelin.android.ui.main.sections.showcase.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import intent.MainIntent
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.element.Element
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.main.viewmodel.MainViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import showcase.ShowcaseItem

/**
 * The home tab: the services grid, the shop button, the showcase banner and the showcase slider,
 * on a six-span grid. Taps go to [ShowcaseActionHandler].
 */
class MainShowcaseFragment : BaseFragment() {

    val mViewModel: MainViewModel by activityViewModels()

    val mAdapter = ShowcaseItemAdapter { item ->
        // The wallet button opens the add-credit sheet; every other item goes to the handler.
        if (item is ShowcaseItem.ButtonItem && item.id == R.drawable.ic_tab_overview_add_credit) AddCreditClickListener(this)(requireView())
        else ShowcaseActionHandler(this).invoke(item)
    }

    /** The element whose markups were asked for last. */
    var mElement: Element? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return RecyclerView(inflater.context).apply {
            id = View.generateViewId()
            layoutManager = GridLayoutManager(context, 6).apply {
                spanSizeLookup = ShowcaseSpanSizeLookup(this@MainShowcaseFragment)
            }
            adapter = mAdapter
        }
    }

    override fun onViewCreated(view: View) {
        viewLifecycleOwner.lifecycleScope.launch { ShowcaseItemsLoader(this@MainShowcaseFragment).load() }
        viewLifecycleOwner.lifecycleScope.launch { ShowcaseStateCollector(this@MainShowcaseFragment).collect() }
        viewLifecycleOwner.lifecycleScope.launch {
            mViewModel.getShowcaseBannerFlow().collectLatest { BannerItemCollector(this@MainShowcaseFragment)(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mViewModel.getMarkups().collect { MarkupSheetCollector(this@MainShowcaseFragment)(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mViewModel.getIntentChannel().send(MainIntent.GetShowCaseBanner)
            mViewModel.getIntentChannel().send(MainIntent.GetShowcaseSlider)
        }
    }

    fun setSelectedElement(element: Element?) {
        mElement = element
    }

    /**
     * Opens the element's link, when its action carries one.
     */
    fun openElement(element: Element?) {
        val url = element?.action?.params?.firstOrNull { it.key == "url" }?.value
        if (!url.isNullOrEmpty()) openLink(url, false)
    }

    /**
     * Goes on from the element's markup sheet to the element itself.
     */
    fun showElement(element: Element?) = openElement(element)
}
