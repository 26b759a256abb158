/*
 * Shows the user's invite IDs with their count against a maximum, the number of invitees from
 * deleted IDs, and an optional banner that opens markup content in a bottom sheet. setUp attaches
 * the injected presenter, whose loadData is the source of the markups given to setMarkups for the
 * invite guide. It then gets the activity-scoped MainViewModel, sends it three intents and starts
 * collectors on its flows. Each collector writes into the view binding, so onCreateView must have
 * run first, and onDestroyView cancels the stored jobs. Returning with RESULT_OK from a screen
 * this fragment opened for a result asks the view model to refresh the refer IDs.
 */
package ir.mimelin.android.ui.income.tabs.ids.view

import ad.FragmentMyIdsBinding as MyIdsBinding
import myidspresenter.MyIdsPresenter as Presenter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import myidsview.MyIdsView
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.element.Element
import ir.mimelin.android.ui.main.viewmodel.MainViewModel
import ir.mimelin.android.ui.profile.tabs.user_ids.add.view.AddUserIdActivity
import ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.view.SubcategoriesActivity
import ir.mimelin.android.ui.useful.MarkupBottomSheet
import ir.mimelin.android.widget.DeleteAndEditPopupView
import javax.inject.Inject
import markup.MarkupResponse.Markup as MarkupItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import org.jetbrains.anko.support.v4.intentFor
import ri.DialogBuilder
import intent.MainIntent
import app.analytics.CardUtils
import app.analytics.ShowType
import app.analytics.SubcategoryType
import app.analytics.getColorCompat
import app.analytics.regularTypeface
import app.analytics.mediumTypeface
import app.analytics.loadImage
import app.analytics.show
import phonenumber.ReferIdsResponse

@AndroidEntryPoint
class MyIdsFragment : Hilt_MyIdsFragment(), MyIdsView{

    /**
     * Assigned in onCreateView; because it is lateinit, any access before that throws.
     */
    private lateinit var layout: MyIdsBinding
    /**
     * Attached in setUp, onStart and on a successful activity result, and released in onStop.
     */
    @Inject
    lateinit var mPresenter: Presenter<MyIdsView>
    /**
     * Set in setUp from the activity-scoped provider; click handlers and collectors read it, so
     * none of them may run before setUp.
     */
    private lateinit var mViewModel : MainViewModel
    /**
     * Fragment-owned copy of the guide markups delivered through setMarkups; showInviteGuide does
     * nothing while it is empty.
     */
    private val markups: ArrayList<MarkupItem> = arrayListOf()
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created; a RESULT_OK from AddUserIdActivity refreshes the refer IDs.
     */
    private val addIdLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            mViewModel.updateReferIds()
        }
    }
    /**
     * Handles to running collectors, kept so each restart cancels the previous one and
     * onDestroyView can stop them.
     */
    private var referIdsJob : Job? = null
    private var idsBannerJob : Job? = null
    private var bannerJob : Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun setUp(view: View) {

        mPresenter.attachView(this@MyIdsFragment)
        mPresenter.loadData()
        layout.swipeRefresh.setColorSchemeResources(2131099838, 2131099880, 2131099895)
        // Pulling to refresh restarts the IDs and banner collectors; it sends no new intent to the
        // view model.
        layout.swipeRefresh.setOnRefreshListener {
            getReferIds()
            getIdsBanner()
        }
        layout.layoutDeletedInvitees.setOnClickListener {
            startActivity(
                intentFor<SubcategoriesActivity>().putExtra("SHOW_TYPE", ShowType.SHOW_DELETEDREFERID_INVITEES)
            )
        }
        // Starting action for the banner; getIdsBanner replaces this listener once a banner with
        // an image URL arrives.
        layout.ivBanner.setOnClickListener {
            showInviteGuide()
        }
        layout.btnAddId.setOnClickListener {
            addIdLauncher.launch(intentFor<AddUserIdActivity>())
        }
        // ViewModelProvider keyed on requireActivity() returns the instance held by the host
        // activity, shared with any other screen that asks that activity for MainViewModel.
        mViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]

        // Each intent goes out in its own coroutine, so one suspended send does not hold back the
        // others; launchWhenCreated runs them once the lifecycle is at least CREATED.
        lifecycleScope.launchWhenCreated {
            mViewModel.getIntentChannel().send(MainIntent.GetReferIds)
        }

        lifecycleScope.launchWhenCreated {
            mViewModel.getIntentChannel().send(MainIntent.GetDeletedReferIdInvitees)
        }

        lifecycleScope.launchWhenCreated {
            mViewModel.getIntentChannel().send(MainIntent.GetIdsBanner)
        }
        // With launchWhenResumed these collectors stay suspended until the fragment is resumed.
        getReferIds()
        setDeletedReferIdsInvitees()
        getIdsBanner()
    }
    /**
     * Runs two collectors that share bannerElement: the first takes the first element of each
     * banner bundle, shows its image and makes a tap request that element's markup; the second
     * opens a MarkupBottomSheet when a markup result matches the element's markupId. Calling it
     * again cancels both jobs and starts fresh ones with a new shared variable.
     */
    private fun getIdsBanner() {
        hideLoading()
        // Shared by the banner click handler and the markup collector below
        var bannerElement : Element? = null
        idsBannerJob?.cancel()
        idsBannerJob = lifecycleScope.launchWhenResumed {
            mViewModel.getIdsBannerFlow().collectLatest {
                // A null bundle leaves the banner untouched; a null or empty element list sets
                // bannerElement to null.
                it?.let { bundle->
                    bannerElement = bundle.elements?.takeIf { element ->
                        element.isNotEmpty()
                    }?.first()
                    // Without an image URL the banner is neither shown nor given the markup click
                    // handler.
                    bannerElement?.image?.url?.let { bannerUrl->
                        layout.ivBanner.show()
                        layout.ivBanner.loadImage(bannerUrl, 2131231494)
                        layout.ivBanner.setOnClickListener{
                            lifecycleScope.launchWhenCreated {
                                // The element is read at tap time, so the newest bundle's element
                                // is the one requested; an empty markupId sends nothing and does
                                // not show the spinner.
                                bannerElement?.markupId?.let { channelId ->
                                    if (channelId.isNotEmpty()) {
                                        showLoading()
                                        mViewModel.getIntentChannel().send(MainIntent.GetMarkUp(channelId))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        bannerJob?.cancel()
        bannerJob = lifecycleScope.launchWhenCreated {
            // Each emission pairs a markup id with a markup list; for example, the banner's own id
            // with two items opens the sheet, while an empty list or another id only hides the
            // loading indicator.
            mViewModel.getMarkups().collectLatest {
                hideLoading()
                if (it.second.isNotEmpty() && it.first == bannerElement?.markupId)
                {
                    MarkupBottomSheet(requireContext())
                        .setTitle(bannerElement?.title ?:"")
                        .setButtonText(bannerElement?.buttonText ?: getString(R.string.ok))
                        .setOnButtonClick {
                            mViewModel.clearMarkupFlow()
                        }
                        .setOnDismiss {
                            mViewModel.clearMarkupFlow()
                        }
                        .setMarkups(it.second)
                        .show()
                }
            }
        }
    }

    /**
     * Shows the spinner, then replaces any earlier IDs collector; null emissions are skipped, and
     * setReferIdCount, reached through showReferIds, turns the spinner off again.
     */
    private fun getReferIds(){
        showLoading()
        referIdsJob?.cancel()
        referIdsJob = lifecycleScope.launchWhenResumed {
            mViewModel.getReferIds().collectLatest {
                if (it!=null)
                {
                    showReferIds(it)
                }
            }
        }
    }

    /**
     * Opens the invite guide built from the presenter's markups; its button starts
     * AddUserIdActivity with request code 100, whose RESULT_OK is handled in onActivityResult
     * rather than by addIdLauncher.
     */
    fun showInviteGuide() {
        if (markups.isEmpty()) return
        MarkupBottomSheet(requireContext())
            .setTitle(getString(R.string.haftadsi_make_invite_id_guide))
            .setButtonText(getString(R.string.continuation))
            .setMarkups(markups)
            .setOnButtonClick {
                startActivityForResult(intentFor<AddUserIdActivity>(), 100)
            }
            .show()

    }

    /**
     * Reacts to RESULT_OK for any request code, covering 100 from the guide and 111 from an ID
     * item, by re-attaching the presenter and asking the view model for fresh refer IDs.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            mPresenter.attachView(this@MyIdsFragment)
            lifecycleScope.launchWhenCreated {
                mViewModel.updateReferIds()
            }
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layout = MyIdsBinding.inflate(inflater, container, false)
        return layout.root
    }

    /**
     * Cancels the three stored collectors before the view is torn down.
     */
    override fun onDestroyView() {
        referIdsJob?.cancel()
        idsBannerJob?.cancel()
        bannerJob?.cancel()
        super.onDestroyView()
    }
    override fun onStart() {
        super.onStart()
        mPresenter.attachView(this@MyIdsFragment)
    }
    override fun onStop() {
        mPresenter.release()
        super.onStop()
    }
    /**
     * Rebuilds the list each time with a new layout manager and adapter over the response's refer
     * IDs, then updates the count text from the response stats.
     */
    fun showReferIds(response: ReferIdsResponse) {
        layout.rvIds.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        layout.rvIds.isNestedScrollingEnabled = false
        layout.rvIds.adapter = MyReferIdsAdapter(response.data.referIds)
        setReferIdCount(response.data.stats.count, response.data.stats.maxCount)
    }

    /**
     * Called through MyIdsView; the fragment's list is cleared and refilled, replacing whatever it
     * held.
     */
    override fun setMarkups(markups: ArrayList<MarkupItem>) {
        this.markups.clear()
        this.markups.addAll(markups)
    }

    /**
     * Builds the two-part count text with CardUtils: for 3 of 5, the first part is " 3 " at size
     * 24 and the second is a fixed two-character prefix joined to 5 at size 20.
     */
    private fun setReferIdCount(referIdCount : Int, maxReferIdCount : Int) {
        try {
            val firstText = " $referIdCount "
            val secondText = "ا" + "ز" + maxReferIdCount
            val firstColor = requireContext().getColorCompat(2131099822)
            val secondColor = requireContext().getColorCompat(2131099825)
            val str = CardUtils.buildAmountText(firstText,secondText, firstColor,secondColor,requireContext().regularTypeface(),requireContext().regularTypeface(),24f,20f)

            layout.tvReferIdCount.text = str
            hideLoading()
        }catch (e:Exception){}
    }

    /**
     * Formats value with CardUtils.formatPrice and appends a unit word in a smaller medium
     * typeface; if either typeface lookup returns null, str is null and the text view shows
     * nothing.
     */
    fun setInviteeCount(value: Long) {
        val text1 = CardUtils.formatPrice(value)
        val text2 = " نفر"
        val str = requireContext().regularTypeface()?.let { font ->
            requireContext().mediumTypeface()?.let { secondFont ->
                CardUtils.buildAmountText(
                    text1,
                    text2,
                    requireContext().getColorCompat(2131099784),
                    requireContext().getColorCompat(2131099858),
                    font,
                    secondFont,
                    20f,
                    12f
                )
            }
        }
        layout.tvInviteeCount.text = str
    }

    /**
     * On confirm it calls deleteReferId and then restarts the IDs collector in the same coroutine,
     * which runs only while the fragment is resumed.
     */
    private fun showDeleteUserIdBottomSheet(id: String) {
        DialogBuilder(requireContext())
            .setMessage(getString(R.string.delete_id_explain, id))
            .setExtraMessage(getString(R.string.delete_id_explain_extra))
            .setConfirmText(2131952094)
            .setConfirmColor(requireActivity().getColorCompat(2131099815))
            .setListener(object : DialogBuilder.Listener {
                override fun onDoneClick() {
                    lifecycleScope.launchWhenResumed {
                        mViewModel.deleteReferId(id)
                        getReferIds()
                    }
                }
            })
            .show()
    }

    /**
     * These MyIdsView overrides map the loading state onto the swipe-refresh indicator.
     */
    override fun hideLoading() {
        layout.swipeRefresh.isRefreshing = false
    }

    override fun showLoading() {
        layout.swipeRefresh.isRefreshing = true
    }

    /**
     * Collects the deleted-ID invitee count and shows it through setInviteeCount, skipping null
     * values; the job lives in lifecycleScope without a stored handle.
     */
    private fun setDeletedReferIdsInvitees() {
        lifecycleScope.launchWhenResumed {
            mViewModel.getDeletedReferIdInviteesCount().collectLatest {
                it?.let {
                    setInviteeCount(it.toLong())
                }
            }
        }
    }

    companion object Factory {
        fun newInstance(): MyIdsFragment = MyIdsFragment()
    }


    /**
     * Inner so it can reach the fragment's requireContext, startActivityForResult and
     * showDeleteUserIdBottomSheet; the list is fixed per instance, and showReferIds installs a new
     * adapter for new data.
     */
    inner class MyReferIdsAdapter(private val myReferIds: List<ReferIdsResponse.ReferId>) :
        RecyclerView.Adapter<MyReferIdsAdapter.ReferIdViewHolder>() {

        override fun onBindViewHolder(holder: ReferIdViewHolder, position: Int) {
            holder.bind(myReferIds[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReferIdViewHolder {
            val view = LayoutInflater.from(requireContext()).inflate(2131558561, parent, false)
            return ReferIdViewHolder(view)
        }

        override fun getItemCount(): Int {
            return myReferIds.size
        }

        inner class ReferIdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val idText: TextView = itemView.findViewById(R.id.userId)
            private val moreButton: ImageView = itemView.findViewById(R.id.more)
            private val itemContainer : FrameLayout = itemView.findViewById(R.id.userIdItem)
            /**
             * Each bind resets both click listeners, so a recycled holder acts on the ID it
             * currently shows.
             */
            fun bind(myReferId : ReferIdsResponse.ReferId) {
                idText.text = myReferId.id
                moreButton.setOnClickListener {
                    // A null id skips the confirmation dialog, but the popup is dismissed either
                    // way.
                    DeleteAndEditPopupView(requireContext() , true, false).setOnDeleteClickListener {
                        myReferId.id?.let { id ->
                            showDeleteUserIdBottomSheet(id)
                        }
                        it?.dismiss()
                    }.show(moreButton)
                }
                itemContainer.setOnClickListener {
                    // Sets myReferId on SubcategoryType.REFER_ID before passing it as the TYPE
                    // extra; request code 111 comes back through onActivityResult.
                    startActivityForResult(
                        intentFor<SubcategoriesActivity>().putExtra(
                            "TYPE",
                            SubcategoryType.REFER_ID.apply { this.myReferId = myReferId }
                        ),
                        111
                    )
                }
            }
        }
    }

}
