/*
 * Builds a scrollable product-field form: a RecyclerView driven by FieldsAdapter, a submit button
 * and a hidden message text, stacked right-to-left inside a ScrollView. setSpecialFields prepares
 * the list (drops city and province fields, flags file fields, sorts by order), hands it to the
 * adapter and attaches the button click handlers, so buttons do nothing before it runs. The
 * adapter's change callback enables submit once every non-file field has a value, and handleSubmit
 * validates again before calling the submit callback. While showLoading's animation icon is on the
 * submit button, submitting only shows a toast.
 */
package app.shop.fields

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import binding.dp
import binding.materialButton
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.button.MaterialButton
import fields.SpecialFieldType as FieldType
import formfields.FieldsAdapter
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Product
import app.theme.ColorResolver
import android.widget.Toast as Toasts
import app.analytics.CardUtils
import app.analytics.FontUtils
import app.analytics.disable
import app.analytics.enable
import app.analytics.hide
import app.analytics.show
import splitties.views.dsl.material.R as MaterialR
import splitties.views.dsl.recyclerview.R as RecyclerViewR
import splitties.views.dsl.core.viewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded
import splitties.views.dsl.material.withMaterialTheme
import splitties.views.dsl.material.MaterialComponentsStyles

class SpecialFieldsView(
    private val context: Context
) : SpecialFieldsContract {

    /**
     * Vertical list of fields; its adapter is attached when the container is built.
     */
    private val recyclerView: RecyclerView
    private val adapter: FieldsAdapter
    private val messageView: TextView
    private val submitButton: MaterialButton
    /**
     * Public and not added to the layout here; its clicks reach skipCallback only after
     * setSpecialFields runs.
     */
    val uploadButton: MaterialButton
    private val rootView: ScrollView
    /**
     * These callbacks stay null until the contract setters assign them; a null callback makes the
     * matching event do nothing.
     */
    var submitCallback: (() -> Unit)? = null
    var skipCallback: (() -> Unit)? = null
    var textCallback: ((String) -> Unit)? = null
    /**
     * Copy of the last list given to setSpecialFields, read by the adapter's change callback to
     * decide whether submit is enabled.
     */
    val specialFields : ArrayList<Product.Field> = arrayListOf()

    override val ctx: Context
        get() = context

    override val root: ScrollView
        get() = rootView

    init {
        // Inflater from the wrapped context, used only for the list layout.
        val inflater = ctx.wrapCtxIfNeeded(0)
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated without a parent, so it gets layout params only when added to the container.
        recyclerView = (inflater.inflate(RecyclerViewR.layout.recyclerview_with_scrollbars, null, false) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(null, LinearLayoutManager.VERTICAL, false)
        }
        // Three callbacks follow: one taking an action code and a position, one taking a field,
        // and one that re-checks whether submit can be enabled.
        adapter = FieldsAdapter(
            arrayListOf(),
            { action, position ->
                if (action == 5) {
                    // For action code 5, position 2 calls setProgress(2) and setPosition(3),
                    // moving the adapter one row ahead.
                    recyclerView.adapter.let {
                        (it as? FieldsAdapter)?.setProgress(position)
                        (it as? FieldsAdapter)?.setPosition(position + 1)
                    }
                }
            },
            {
                // Only a File-type field forwards its title to textCallback; a null type or title
                // sends nothing.
                if (it.type()?.let { type -> FieldType.fromValue(type) } == FieldType.File) {
                    it.title?.let { title -> textCallback?.invoke(title) }
                }
            },
            {
                // Collects non-file fields with no result; any such field keeps submit disabled,
                // and none enables it. A whitespace-only value counts as filled here but is
                // rejected later by handleSubmit.
                val tempList = arrayListOf<Product.Field>()
                specialFields.forEach {
                    if (it.result().isNullOrEmpty() && it.type() != FieldType.File.value)
                        tempList.add(it)
                }
                if (tempList.isNullOrEmpty()) {
                    submitButton.enable()
                } else{
                    submitButton.disable()
                }
            })
        // Hidden until showMessage gets non-empty text; a successful submit hides and clears it
        // again.
        messageView = ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = -1
            typeface = FontUtils.regular(context)
            textSize = 12f
            setTextColor(ColorResolver.getColor(context, 2131099838))
            hide()
        }
        val buttonRadius = dp(8)
        // Unelevated Material button that starts disabled, set at the end of this block, until the
        // adapter's change callback enables it.
        submitButton = MaterialButton(
            MaterialComponentsStyles(ctx).ctx.withMaterialTheme().wrapCtxIfNeeded(0),
            null,
            MaterialR.attr.Widget_MaterialComponents_Button_UnelevatedButton
        ).apply {
            id = -1
            id = -1
            includeFontPadding = false
            setTextColor(ColorResolver.getColor(context, 2131099926))
            typeface = ResourcesCompat.getFont(context, 2131296263)
            textSize = 14f
            setText(R.string.register)
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(2131099896)
            cornerRadius = buttonRadius
            setHeight(context.resources.getDimension(2131165281).toInt())
            // Two states, enabled and not enabled, each mapped to its own color.
            backgroundTintList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled)
                ),
                intArrayOf(
                    ContextCompat.getColor(context, 2131099895),
                    ContextCompat.getColor(context, 2131099823)
                )
            )
            backgroundTintList = ContextCompat.getColorStateList(ctx, 2131100742)
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
            // Density-scaled pixels: at density 2.0 the padding is 32 px and the icon 64 px; the
            // icon shown is the loading animation from onIconLoaded.
            iconPadding = (context.resources.displayMetrics.density * 16).toInt()
            iconSize = (32 * context.resources.displayMetrics.density).toInt()
            disable()
        }
        uploadButton = materialButton(R.string.next, cornerRadius = dp(8))
        // Stacks the list, the submit button and the message in that order.
        val container = LinearLayout(ctx.wrapCtxIfNeeded(0)).apply {
            id = -1
            orientation = LinearLayout.VERTICAL
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            recyclerView.adapter = this@SpecialFieldsView.adapter
            addView(
                recyclerView,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            addView(
                submitButton,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    // 16 dp on each side, 28 dp above and 16 dp below; at density 3.0 that is 48,
                    // 84 and 48 px.
                    leftMargin = (16 * context.resources.displayMetrics.density).toInt()
                    rightMargin = leftMargin
                    topMargin = (28 * context.resources.displayMetrics.density).toInt()
                    bottomMargin = (16 * context.resources.displayMetrics.density).toInt()
                })
            addView(
                messageView,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    leftMargin = (16 * context.resources.displayMetrics.density).toInt()
                    rightMargin = leftMargin
                    bottomMargin = (16 * context.resources.displayMetrics.density).toInt()
                })
        }
        // Scrolls the whole stack, so a long field list and the button below it stay reachable.
        rootView = ScrollView(container.context.wrapCtxIfNeeded(0)).apply {
            id = -1
            addView(
                container,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    gravity = -1
                })
        }
    }

    /**
     * Validates the list bound in setSpecialFields and either marks errors in the adapter or calls
     * submitCallback. A null list falls through every branch and does nothing.
     */
    private fun handleSubmit(specialFields: ArrayList<Product.Field>?, it: View) {
        // A non-null icon means the loading animation is showing, so a repeated submit is refused
        // with a toast.
        if (submitButton.icon != null) {
            Toasts.makeText(ctx, R.string.loading_data, Toast.LENGTH_SHORT).show()
            return
        }
        // When every field is a file, including an empty list where both sizes are 0, submit goes
        // through with no validation.
        val files = specialFields?.filter { it.type() == FieldType.File.value }
        if (files != null && files.size == specialFields?.size) {
            submitCallback?.invoke()
            return
        }

        // Resets each field: non-file fields with no result are flagged invalid, the others are
        // cleared, and every error message is removed before rechecking.
        specialFields?.forEachIndexed { _, field ->
            field.setInvalid(field.result().isNullOrEmpty() && field.type() != FieldType.File.value)
            field.setErrorMessage(null)
        }
        // Stricter than the flag above: a non-file field also counts as invalid when its first
        // value is blank after trimming, e.g. "  ".
        val invalidItems = specialFields?.filter {
            (it.result().isNullOrEmpty() || it.result().first().trim().isEmpty()) && it.type() != FieldType.File.value
        }

        // Any invalid field skips the format checks, and the list is just redrawn with the flags
        // set above.
        if (invalidItems.isNullOrEmpty()) {
            // Non-file fields that have a value; only these get format checks.
            val filledItems =
                specialFields?.filter { it.result().isNotEmpty() && it.type() != FieldType.File.value }
            if (filledItems != null && filledItems.isNotEmpty()) {
                var hasErrors = false
                filledItems.forEachIndexed { _, field ->
                    val type = field.type() ?: return@forEachIndexed
                    // Only the first result value is checked, and only for Mobile, Phone and
                    // Email; other types never produce an error.
                    val errorMessage = when (FieldType.fromValue(type)) {
                        FieldType.Mobile -> if (CardUtils.isValidMobile(field.result()[0])) null else context.getString(R.string.invalidation_error, field.title)
                        FieldType.Phone -> if (CardUtils.isValidTelephone(field.result()[0])) null else context.getString(R.string.invalidation_error, field.title)
                        FieldType.Email -> if (CardUtils.validateEmail(field.result()[0])) null else context.getString(R.string.invalidation_error, field.title)
                        else -> null
                    }
                    errorMessage?.let {
                        hasErrors = true
                        field.setInvalid(true)
                        field.setErrorMessage(errorMessage)
                    }
                }
                // On errors, messageView is left as it is and the rows are redrawn so the marked
                // fields show their messages.
                if (hasErrors) {
                    refreshAdapter()
                } else {
                    // Clear the error message and proceed with the submission logic
                    messageView.hide()
                    messageView.text = ""
                    submitCallback?.invoke()
                }
            }
        } else {
            // There were invalid items, handle them here
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Wraps the loaded composition in a drawable that loops endlessly and sets it as the submit
     * icon; that icon is what makes handleSubmit refuse clicks.
     */
    private fun onIconLoaded(it: LottieComposition) {
        val d = LottieDrawable()
        d.bounds
        d.setComposition(it)
        d.repeatCount = -1
        d.start()
        submitButton.icon = d
    }

    /**
     * Reached through uploadButton's click listener, which setSpecialFields sets.
     */
    private fun onSkipClicked(it: View) {
        skipCallback?.invoke()
    }

    /**
     * Animates the message appearing or hiding within the root; an empty message hides it.
     */
    override fun showMessage(message: String) {
        TransitionManager.beginDelayedTransition(root)
        if (message.isNotEmpty()) {
            messageView.text = message
            messageView.show()
        } else {
            messageView.hide()
        }
    }

    /**
     * Latest requested loading state, read when the composition finishes loading.
     */
    private var loading = false

    override fun showLoading(isLoading: Boolean) {
        loading = isLoading
        if (isLoading) {
            // The icon is set when the composition finishes loading, not during this call, and
            // only if loading is still on.
            LottieCompositionFactory.fromRawRes(ctx, R.raw.loading_logo).addListener { if (loading) onIconLoaded(it) }
        } else {
            // Removing the icon lets handleSubmit validate again.
            submitButton.icon = null
        }
    }

    /**
     * Matches the first File field whose title equals fileKey; with no match nothing changes. The
     * match loses its invalid flag, gets the drawable, and only its own row is redrawn.
     */
    override fun attachFile(fileRes: Int, fileKey: String) {
        val currentItem =
            adapter.items().firstOrNull { it.type() == FieldType.File.value && it.title == fileKey }
        currentItem?.let {
            it.setInvalid(false)
            val position = adapter.items().indexOf(it)
            it.setFileRes(fileRes)
            adapter.notifyItemChanged(position)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun setSpecialFields(specialFields: ArrayList<Product.Field>?) {
        // Removes city and province fields from the caller's list in place, before it is copied or
        // shown.
        specialFields?.removeAll(CityProvinceFilter)
        this.specialFields.clear()
        specialFields?.let {
            // Replaced, so this holds only the latest list, in incoming order, matching what the
            // adapter shows.
            this.specialFields.addAll(it)
        }
        // Flag 1 marks file fields and 0 all others.
        specialFields?.forEachIndexed { _, field ->
            if (field.type() == FieldType.File.value) {
                field.setFileFlag(1)
            } else {
                field.setFileFlag(0)
            }
        }
        // Sorts in place by order() only when there are two or more fields; this runs after the
        // copy into this.specialFields, so the copy keeps the incoming order.
        specialFields?.takeIf { it.size > 1 }?.apply {
            sortBy { it.order() }
        }
        // The handler validates the sorted list passed here; specialFields holds the same fields.
        submitButton.setOnClickListener { handleSubmit(specialFields, it) }
        // Skip clicks go through onSkipClicked to skipCallback.
        uploadButton.setOnClickListener { onSkipClicked(it) }
        // A null list shows an empty form.
        adapter.setItems(specialFields ?: emptyList())
    }

    /**
     * Replaces any earlier submit callback; only the latest one is called.
     */
    override fun setOnSubmitListener(param: () -> Unit) {
        submitCallback = param
    }

    /**
     * Suspends until the adapter's progress flow accepts the value, so it must be called from a
     * coroutine.
     */
    override suspend fun emitProgress(progress: Int) {
        adapter.progressFlow().emit(progress)
    }

    /**
     * Redraws every row; handleSubmit calls it after marking format errors.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun refreshAdapter() {
        adapter.notifyDataSetChanged()
    }

    override fun setOnSkipListener(param: () -> Unit) {
        skipCallback = param
    }

    /**
     * The callback receives the title of a File field reported by the adapter.
     */
    override fun setTextListener(param: (String) -> Unit) {
        textCallback = param
    }
}
