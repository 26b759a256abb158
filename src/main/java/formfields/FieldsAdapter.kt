/*
 * Shows each Product.Field as a row built in code and writes edits straight back into that field's
 * result list, so the list passed in is shared and changed in place. Upload progress arrives
 * through progressFlow: a collector on the main thread stores the latest percent and redraws the
 * row chosen by setProgress, whose title then shows that percent. setPosition picks the text row
 * that takes focus when it is bound.
 */
package formfields

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fields.SpecialFieldType
import ir.mimelin.android.data.model.api.shop.Product
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The rows of a product's special-field form: a text input per field, or for a file field a row
 * that is tapped to attach a file. [onAction] gets ([ACTION_ATTACH], position) when a file row is
 * tapped, [onFileClick] gets that field, and [onChange] runs after every edit.
 */
class FieldsAdapter(
    private val fields: ArrayList<Product.Field>,
    private val onAction: (Int, Int) -> Unit,
    private val onFileClick: (Product.Field) -> Unit,
    private val onChange: () -> Unit
) : RecyclerView.Adapter<FieldsAdapter.FieldViewHolder>() {

    /**
     * One extra buffer slot lets an emit go through without waiting for the collector to finish
     * the previous value.
     */
    private val progress = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    /**
     * The main dispatcher is needed because the collector calls notifyItemChanged, which must run
     * on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The row that shows the upload progress, or -1. */
    private var progressPosition = -1

    /** The row to be filled next. */
    private var currentPosition = 0
    /**
     * The percent last received; null means the progress row shows its plain title.
     */
    private var lastProgress: Int? = null

    init {
        scope.launch {
            // Each value is stored, then the progress row is redrawn; a position outside the list,
            // such as -1, is skipped so no invalid row is notified.
            progress.collect {
                lastProgress = it
                if (progressPosition in fields.indices) notifyItemChanged(progressPosition)
            }
        }
    }

    /**
     * This is the same list the adapter shows, not a copy, so callers see every edit the rows
     * make.
     */
    fun items(): ArrayList<Product.Field> = fields

    /**
     * Replaces the contents of the shared list rather than the reference, so holders of items()
     * see the new fields.
     */
    fun setItems(items: List<Product.Field>) {
        fields.clear()
        fields.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Clears lastProgress so a percent meant for an earlier row is not shown on the new one;
     * nothing is redrawn until the next progress value.
     */
    fun setProgress(position: Int) {
        progressPosition = position
        lastProgress = null
    }

    /**
     * Only read while binding, so focus moves when that row is next bound.
     */
    fun setPosition(position: Int) {
        currentPosition = position
    }

    fun progressFlow(): MutableSharedFlow<Int> = progress

    override fun getItemCount(): Int = fields.size

    /**
     * Only the exact type string of SpecialFieldType.File makes a file row; any other or null type
     * gives a text row.
     */
    override fun getItemViewType(position: Int): Int =
        if (fields[position].type() == SpecialFieldType.File.value) TYPE_FILE else TYPE_TEXT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FieldViewHolder {
        val context = parent.context
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val title = TextView(context)
        val input = EditText(context)
        val icon = ImageView(context)
        val error = TextView(context).apply { setTextColor(0xFFD32F2F.toInt()) }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding / 2, padding, padding / 2)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(title)
            // Every holder gets both views, but only the icon is attached for a file row and only
            // the input for a text row.
            if (viewType == TYPE_FILE) addView(icon) else addView(input)
            addView(error)
        }
        return FieldViewHolder(root, title, input, icon, error)
    }

    override fun onBindViewHolder(holder: FieldViewHolder, position: Int) {
        val field = fields[position]
        // A recycled holder may still carry the watcher of an earlier field; removing it first
        // keeps the setText below from writing into that field.
        holder.input.removeTextChangedListener(holder.watcher)
        holder.watcher = null
        if (getItemViewType(position) == TYPE_FILE) {
            // Example: with progressPosition 2 and lastProgress 40, row 2's title reads "Title
            // (40%)" while other file rows show the title alone.
            val shown = if (position == progressPosition) lastProgress else null
            holder.title.text = if (shown != null) "${field.title.orEmpty()} ($shown%)" else field.title.orEmpty()
            // A fileRes of 0 means no drawable, so the icon is cleared instead of keeping a
            // recycled image.
            if (field.fileRes() != 0) holder.icon.setImageResource(field.fileRes()) else holder.icon.setImageDrawable(null)
            holder.itemView.setOnClickListener {
                // The position is read at tap time, so it stays correct after rows move.
                onAction(ACTION_ATTACH, holder.bindingAdapterPosition)
                onFileClick(field)
            }
        } else {
            holder.title.text = field.title.orEmpty()
            holder.itemView.setOnClickListener(null)
            // A null type falls through to plain text.
            holder.input.inputType = when (field.type()?.let { SpecialFieldType.fromValue(it) }) {
                SpecialFieldType.Mobile, SpecialFieldType.Phone -> InputType.TYPE_CLASS_PHONE
                SpecialFieldType.Email -> InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_CLASS_TEXT
                else -> InputType.TYPE_CLASS_TEXT
            }
            // Only the first result entry is shown; an empty result list shows an empty input.
            holder.input.setText(field.result().firstOrNull().orEmpty())
            if (position == currentPosition) holder.input.requestFocus()
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // The result list ends with one entry holding the text, or with none when the
                    // input is empty.
                    field.result().clear()
                    if (!s.isNullOrEmpty()) field.result().add(s.toString())
                    onChange()
                }
            }
            holder.watcher = watcher
            holder.input.addTextChangedListener(watcher)
        }
        val message = field.errorMessage()
        holder.error.text = message.orEmpty()
        // The error shows only when the field is invalid and has a non-empty message.
        holder.error.visibility = if (field.isInvalid() && !message.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    class FieldViewHolder(
        root: View,
        val title: TextView,
        val input: EditText,
        val icon: ImageView,
        val error: TextView
    ) : RecyclerView.ViewHolder(root) {
        /**
         * Kept so the next bind can detach this listener.
         */
        var watcher: TextWatcher? = null
    }

    companion object {
        /** The action a file row's tap reports. */
        const val ACTION_ATTACH = 5
        private const val TYPE_TEXT = 0
        private const val TYPE_FILE = 1
    }
}
