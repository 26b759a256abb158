/*
 * Builds a right-to-left app bar in code. An AppBarLayout holds a MaterialToolbar whose single
 * FrameLayout carries a centred title, an optional navigation button, an optional search button
 * and a row of action buttons, and below the toolbar sits a blank bar of action-bar height. All
 * views are created and wired in the constructor, in an order the getters depend on, and root is
 * assigned last. Later calls reach the views through the toolbar, contentLayout and
 * bottomContainer getters, or by id lookups inside the toolbar for the search button and for the
 * SearchView that showInputDialog inserts and hideKeyboard removes. setRefreshing swaps the
 * toolbar for the blank bar and records the choice that isSearchEnabled reports.
 */
package app.binding

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R

import app.analytics.FontUtils
import app.analytics.dpToPx
import app.analytics.hide
import app.analytics.show
import app.background.applyBackground
import app.scroll.ScrollFlagsHelper
import app.style.applyDefaultStyle
import app.analytics.getColorCompat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

import splitties.views.dsl.core.view

/**
 * A null icon resource skips that button. A null navigation or action listener leaves the button
 * with no click handler. The search button always gets a handler, which does nothing when
 * onSearchIconClickListener is null.
 */
class AppToolbarUiImpl(
    override val ctx: Context,
    @StringRes titleRes: Int,
    @DrawableRes navigationIconRes: Int?,
    navigationIconClickListener: ((View) -> Unit)?,
    @DrawableRes actionIconRes: Int?,
    actionIconClickListener: ((View) -> Unit)?,
    onOffsetChangeListener: ((Int) -> Unit)?,
    hasSearchOption: Boolean,
    onSearchIconClickListener: (() -> Unit)?
) : ToolbarView {
    /**
     * Refers to the same AppBarLayout as appBarLayout and is assigned as the last step of init.
     */
    override lateinit var root: AppBarLayout
        private set

    private lateinit var appBarLayout: AppBarLayout
    private lateinit var materialToolbar: MaterialToolbar
    private lateinit var actionIconsLayout: LinearLayout
    /**
     * Holds the search button when hasSearchOption is true and otherwise the navigation button. It
     * stays uninitialized when neither is requested, which is why setToolbarColor and
     * showSearchBar check isInitialized first.
     */
    private lateinit var navigationIcon: MaterialButton
    private lateinit var titleView: TextView
    private lateinit var emptyAppBarLayout: FrameLayout
    /**
     * False at construction and changed only by setRefreshing.
     */
    private var searchEnabled: Boolean = false
    private var offsetChangeListener: ((Int)-> Unit)? = null

    init {
        offsetChangeListener = onOffsetChangeListener
        appBarLayout = ctx.view<AppBarLayout>().apply {
            applyBackground(R.color.color3)
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            translationZ = 0f
            outlineProvider = null
            elevation = 0f
            // The field is read on every offset change. verticalOffset is 0 when the bar is fully
            // shown and grows more negative as it scrolls away.
            addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                offsetChangeListener?.invoke(verticalOffset)
            })
        }

        materialToolbar = appBarLayout.view<MaterialToolbar>().apply {
            tag = "ToolbarTag"
            setContentInsetsAbsolute(0, 0)
            addView(
                FrameLayout(this.context).apply {
                    this.id = View.NO_ID
                    // showInputDialog and hideKeyboard find this container by this id.
                    id = R.id.toolbarContainer

                    titleView = view<TextView>().apply {
                        applyDefaultStyle()
                        textSize = 16f
                        setSingleLine()
                        ellipsize = TextUtils.TruncateAt.END
                        setTextColor(context.getColorCompat(R.color.color0))
                        setText(titleRes)
                        typeface = FontUtils.regular(context)
                    }
                    addView(
                        titleView,
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                            width = FrameLayout.LayoutParams.MATCH_PARENT
                            height = FrameLayout.LayoutParams.MATCH_PARENT
                            // The 56dp side margins keep the title clear of a 40dp button placed
                            // 16dp from the edge (16 + 40 = 56). At density 2 that is 112px on
                            // each side.
                            rightMargin =
                                (context.resources.displayMetrics.density * 56f).toInt()
                            leftMargin =
                                (context.resources.displayMetrics.density * 56f).toInt()
                            // This later assignment replaces the UNSPECIFIED_GRAVITY set above, so
                            // the title is centred vertically.
                            gravity = Gravity.CENTER_VERTICAL
                        })

                    navigationIconRes?.also { icon ->
                        this@AppToolbarUiImpl.navigationIcon = ButtonFactory.createButton(
                            this@AppToolbarUiImpl,
                            iconRes = icon,
                            size16 = (context.resources.displayMetrics.density * 16f).toInt(),
                            backgroundTintRes = android.R.color.transparent,
                            iconTintRes = R.color.color0
                        )
                        // A null listener becomes setOnClickListener(null), leaving the button
                        // without a click handler.
                        this@AppToolbarUiImpl.navigationIcon.setOnClickListener(navigationIconClickListener?.let { listener ->
                            View.OnClickListener { listener(it) }
                        })
                        addView(
                            this@AppToolbarUiImpl.navigationIcon,
                            FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT
                            ).apply {
                                gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                                width = (context.resources.displayMetrics.density * 40f).toInt()
                                height = (context.resources.displayMetrics.density * 40f).toInt()
                                marginStart =
                                    (context.resources.displayMetrics.density * 16f).toInt()
                                // START resolves against the RTL direction inherited from the app
                                // bar, so the button sits at the right-hand edge.
                                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                            })
                    }

                    if (hasSearchOption) {
                        // The search button takes over the navigation icon reference
                        this@AppToolbarUiImpl.navigationIcon = ButtonFactory.createButton(
                            this@AppToolbarUiImpl,
                            iconRes = R.drawable.icon_search_withback,
                            iconTintRes = R.color.color0,
                            size16 = (16 * context.resources.displayMetrics.density).toInt(),
                            backgroundTintRes = android.R.color.transparent,
                            descriptionRes = R.color.search_icon
                        ).apply { this.id = R.id.searchIcon }
                        // The handler is installed even when onSearchIconClickListener is null, in
                        // which case a tap does nothing.
                        this@AppToolbarUiImpl.navigationIcon.setOnClickListener { onSearchIconClickListener?.invoke() }
                        addView(
                            this@AppToolbarUiImpl.navigationIcon,
                            FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT
                            ).apply {
                                gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                                width = (context.resources.displayMetrics.density * 40f).toInt()
                                height = (context.resources.displayMetrics.density * 40f).toInt()
                                // 64dp is the navigation button's 16dp margin plus its 40dp width
                                // plus an 8dp gap, so both buttons fit side by side.
                                marginStart =
                                    (context.resources.displayMetrics.density * 64).toInt()
                                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                            })
                    }

                    actionIconsLayout = LinearLayout(this.context).apply {
                        // addButton, setButtons and the show, hide and clear methods operate on
                        // this row through the contentLayout getter.
                        id = R.id.actionIcons
                        layoutDirection = LinearLayout.HORIZONTAL
                    }
                    addView(
                        actionIconsLayout,
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            width = ViewGroup.LayoutParams.WRAP_CONTENT
                            height = ViewGroup.LayoutParams.WRAP_CONTENT
                            // END puts the action row on the side opposite the start-aligned
                            // buttons.
                            gravity = Gravity.END or Gravity.CENTER_VERTICAL
                            marginStart =
                                (context.resources.displayMetrics.density * 16).toInt()
                        })
                }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    // These width and height values replace the WRAP_CONTENT values above, so the
                    // container fills the toolbar.
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            )
        }

        appBarLayout.addView(
            materialToolbar,
            AppBarLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                scrollFlags = ScrollFlagsHelper.getScrollFlags(appBarLayout)
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
                // These flags replace the helper's value assigned above. The toolbar scrolls away
                // with the content, comes back on any downward scroll, and snaps to fully shown or
                // fully hidden.
                scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                                AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
                                AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            }
        )

        val attr = TypedValue()
        // Uses the theme's actionBarSize in pixels, falling back to 56dp, which is 168px at
        // density 3.
        val size = if (appBarLayout.context.theme.resolveAttribute(android.R.attr.actionBarSize, attr, true)) {
            TypedValue.complexToDimensionPixelSize(attr.data, appBarLayout.resources.displayMetrics)
        } else {
            (appBarLayout.context.resources.displayMetrics.density * 56).toInt()
        }
        emptyAppBarLayout = FrameLayout(appBarLayout.context).apply {
            id = View.NO_ID
        }
        // AppBarLayout stacks its children vertically, so this blank bar sits under the toolbar at
        // toolbar height.
        appBarLayout.addView(
            emptyAppBarLayout,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                size
            )
        )

        // searchEnabled is still false here, so construction always shows the toolbar and hides
        // the blank bar.
        if (isSearchEnabled()) {
            toolbar.hide()
            bottomContainer.show()
        } else {
            toolbar.show()
            bottomContainer.hide()
        }

        // This must run after actionIconsLayout is assigned, because addButton reaches it through
        // contentLayout.
        actionIconRes?.also {
            addButton(it, actionIconClickListener)
        }

        root = appBarLayout
    }

    companion object {
        /**
         * When the search text field gains focus, this clicks the SearchView's search button. view
         * is not used.
         */
        private fun onSearchFocusChanged(
            searchIcon: ImageView?,
            view: View,
            hasFocus: Boolean
        ) {
            if (hasFocus) {
                searchIcon?.performClick()
            }
        }
    }

    /**
     * Hides the search button if the toolbar has one. The lookup returns null when hasSearchOption
     * was false, and any exception is swallowed.
     */
    override fun clearList() {
        try {
            val button = toolbar
                .findViewById<MaterialButton>(R.id.searchIcon)
            button?.hide()
        }catch (_: Exception){}
    }

    /**
     * Shows the action-button row. showEmptyState hides it again.
     */
    override fun showLoading() {
        contentLayout.show()
    }

    /**
     * Removes all views from the row first, so only this single 40dp square button remains. A null
     * onClick leaves it with no click handler.
     */
    override fun addButton(iconResId: Int, onClick: ((View) -> Unit)?) {
        contentLayout.removeAllViews()
        val iconButton = ButtonFactory.createButton(
            this,
            iconResId,
            R.color.color0,
            ButtonFactory.dip(this, 16),
            android.R.color.transparent
        ).apply {
            setOnClickListener(onClick?.let { listener ->
                View.OnClickListener { listener(it) }
            })
        }
        contentLayout.addView(
            iconButton,
            ViewGroup.LayoutParams(
                ButtonFactory.dip(this, 40),
                ButtonFactory.dip(this, 40)
            )
        )
    }

    override fun setTitle(title: String) {
        titleView.text = title
    }

    /**
     * Replaces the row with one 40dp button per drawable, added in reverse order, so icons [a, b,
     * c] become children c, b, a.
     */
    override fun setButtons(icons: List<Drawable>, onIconButtonClick: ((MaterialButton) -> Unit)?) {
        contentLayout.removeAllViews()
        icons.reversed().forEach { drawable ->
            contentLayout.addView(
                ButtonFactory.createButton(
                    this,
                    iconTintRes = R.color.color0,
                    backgroundTintRes = android.R.color.transparent,
                    size16 = ButtonFactory.dip(this, 16)
                ).apply {
                    this.icon = drawable
                    this.iconSize = 24.dpToPx()
                    // Clearing the tint set by the factory keeps each drawable's own colours at
                    // 24dp.
                    this.iconTint = null
                    setOnClickListener {
                        // The clicked button itself is passed to the callback.
                        onIconButtonClick?.invoke(this@apply)
                    }
                },
                ViewGroup.MarginLayoutParams(
                    ButtonFactory.dip(this, 40),
                    ButtonFactory.dip(this, 40)
                )
            )
        }
    }

    /**
     * Each call adds a new SearchView to the toolbar container, 64dp from the start edge and 16dp
     * from the end. onQueryChanged receives the text and whether it was a submit.
     */
    override fun showInputDialog(
        defaultQuery: String,
        onQueryChanged: (String, Boolean) -> Unit
    ) {
        val mainContainer = toolbar.findViewById<FrameLayout>(R.id.toolbarContainer)
        mainContainer.layoutDirection = View.LAYOUT_DIRECTION_RTL
        val searchView = SearchView(mainContainer.context).apply {
            // The query listener is attached further down, so this setQuery does not reach
            // onQueryChanged.
            setQuery(defaultQuery, true)
            id = R.id.customSearchView
            isIconified = false
            background = GradientDrawable().apply {
                // The radius is truncated to whole pixels: at density 2.625, 7dp gives 18.375,
                // which becomes 18px.
                this.cornerRadius = (7 * context.resources.displayMetrics.density).toInt().toFloat()
                this.setColor(Color.WHITE)
            }
            queryHint = context.getString(R.string.search)
        }
        // These ids belong to the internal views of the AppCompat SearchView. Each lookup is
        // null-safe except search_plate.
        val searchIcon: ImageView? = searchView.findViewById(R.id.search_button)
        searchView.findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)?.apply {
            clearFocus()
            textAlignment = View.TEXT_ALIGNMENT_VIEW_END
            textDirection = View.TEXT_DIRECTION_ANY_RTL
            setCompoundDrawables(null, null, null, null)
            // Gaining focus clicks the search button through onSearchFocusChanged.
            onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                onSearchFocusChanged(searchIcon, view, hasFocus)
            }
        }
        searchIcon?.setImageDrawable(ContextCompat.getDrawable(searchView.context, R.drawable.icon_search_withback))
        searchView.findViewById<ImageView>(R.id.search_mag_icon)?.apply {
            setImageDrawable(null)
        }
        // Only the close button's image changes. Its click behaviour stays with SearchView.
        searchView.findViewById<ImageView>(R.id.search_close_btn)?.apply {
            setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.icon_voice))
        }
        // A transparent plate lets the white rounded background show through.
        searchView.findViewById<View>(R.id.search_plate).setBackgroundColor(Color.TRANSPARENT)
        searchView.setOnQueryTextListener(object: SearchView.OnQueryTextListener {
            private var job: Job? = null
            // Cancelling the pending text-change job keeps a stale (text, false) report from
            // arriving after the submit. A null query does nothing.
            override fun onQueryTextSubmit(query: String?): Boolean {
                query?.also {
                    job?.cancel()
                    onQueryChanged(query, true)
                    searchView.clearFocus()
                }
                // Returning true marks the submit as handled by this listener.
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                job?.cancel()
                // Short debounce so that only the latest text gets reported
                job = CoroutineScope(Dispatchers.Main).launch {
                    // The previous job is cancelled on each change, so typing "a" then "ab" within
                    // 20ms reports only "ab". delay and yield are where the cancellation takes
                    // effect.
                    delay(20)
                    yield()
                    newText?.also {
                        onQueryChanged(it, false)
                    }
                }
                return true
            }
        })
        mainContainer.addView(
            searchView,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                (34 * mainContainer.context.resources.displayMetrics.density).toInt()
            ).apply {
                gravity =  FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                marginStart =
                    (mainContainer.context.resources.displayMetrics.density * 64).toInt()
                gravity = Gravity.CENTER_VERTICAL
                marginEnd =
                    (mainContainer.context.resources.displayMetrics.density * 16).toInt()
            }
        )
    }

    /**
     * Changes the title's text colour from a colour resource, not any background.
     */
    override fun setBackgroundColor2(@ColorRes color: Int) {
        titleView.setTextColor(titleView.context.getColorCompat(color))
    }

    /**
     * Now that the listener is attached, the text change starts a debounce job, and the submit
     * cancels it and reports (query, true). requestFocus then triggers the focus handler's
     * search-button click. Nothing happens when no SearchView has been added.
     */
    override fun setSearchQuery(query: String) {
        toolbar.findViewById<SearchView>(R.id.customSearchView)?.setQuery(query, true)
        toolbar.findViewById<SearchView>(R.id.customSearchView)?.requestFocus()
    }

    /**
     * true hides the toolbar and shows the blank bar of equal height, false does the reverse, and
     * the flag is stored for isSearchEnabled.
     */
    override fun setRefreshing(isRefreshing: Boolean) {
        if (isRefreshing) {
            toolbar.hide()
            bottomContainer.show()
        } else {
            toolbar.show()
            bottomContainer.hide()
        }
        searchEnabled = isRefreshing
    }
    /**
     * Removes the SearchView added by showInputDialog. When none is present, the null lookup
     * matches no child and nothing is removed.
     */
    override fun hideKeyboard() {
        toolbar.findViewById<FrameLayout>(R.id.toolbarContainer).removeView(
            toolbar.findViewById<View>(R.id.customSearchView))
    }

    /**
     * Shows the search button again, reversing clearList. Errors are swallowed in the same way.
     */
    override fun hideLoading() {
        try {
            toolbar.findViewById<MaterialButton>(R.id.searchIcon)?.show()
        }catch (_: Exception){}
    }

    /**
     * Removes every action button but keeps the row itself.
     */
    override fun hideSearchBar() {
        contentLayout.removeAllViews()
    }

    override fun setToolbarColor(@ColorInt color: Int) {
        // Does nothing when neither a navigation icon nor the search option was given, because
        // navigationIcon is then never assigned. With both given,
        // only the search button is tinted.
        if (::navigationIcon.isInitialized) navigationIcon.iconTint = ColorStateList.valueOf(color)
    }

    /**
     * Hides whichever button navigationIcon holds, which is the search button when both were
     * requested. Does nothing when neither was requested.
     */
    override fun showSearchBar() {
        if (::navigationIcon.isInitialized) navigationIcon.hide()
    }

    override fun showEmptyState() {
        contentLayout.hide()
    }

    /**
     * These three getters expose the toolbar, the action row and the blank bar. They throw if read
     * before init assigns the fields behind them.
     */
    override val toolbar: MaterialToolbar
        get() = materialToolbar

    override val contentLayout: LinearLayout
        get() = actionIconsLayout

    override val bottomContainer: FrameLayout
        get() = emptyAppBarLayout

    /**
     * Returns the offset callback given to the constructor.
     */
    fun getOffsetChangeListener(): ((Int) -> Unit)? {
        return offsetChangeListener
    }

    fun isSearchEnabled(): Boolean {
        return searchEnabled
    }
}
