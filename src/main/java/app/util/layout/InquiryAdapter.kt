package app.util.layout

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import freeway.tolls.FreewayTollsResponse
import ir.mimelin.android.data.model.api.transaction.Transaction

/**
 * Rows of an inquiry result: a certificate title, a named licence with its time, or a fine with
 * its price (toman), bill and payment ids. A tap on a fine row that is not paid yet hands the row
 * to [onBuyClickListener]; a tap on an extra-info line whose description is a web address hands
 * it to [onLinkClickListener].
 */
class InquiryAdapter(
    private val models: ArrayList<InquiryModel>,
    private val onBuyClickListener: (InquiryModel) -> Unit,
    private val onLinkClickListener: (String) -> Unit = {}
) : RecyclerView.Adapter<InquiryAdapter.Holder>() {

    sealed class InquiryModel {
        abstract val title: String
        abstract val subtitle: String
        abstract val extraInfo: ArrayList<Transaction.ExtraInfo>?

        /** A fine that can be paid with its bill and payment ids. */
        sealed class Fine : InquiryModel() {
            abstract val finesPrice: String
            abstract val billId: String
            abstract val paymentId: String
            abstract val inquiryId: String
            abstract val payed: Boolean
        }

        class TitleModel(
            override val title: String,
            override val subtitle: String,
            val description: String,
            override val extraInfo: ArrayList<Transaction.ExtraInfo>?
        ) : InquiryModel()

        class NamedTimeModel(
            override val title: String,
            val time: String,
            val iconRes: Int = 0,
            override val extraInfo: ArrayList<Transaction.ExtraInfo>?
        ) : InquiryModel() {
            override val subtitle: String get() = time
        }

        /** A freeway toll bill; when [canCopy], a tap copies its id. */
        class DataNumberModel(
            val number: FreewayTollsResponse.FreewayTollsItem,
            val canCopy: Boolean
        ) : InquiryModel() {
            override val title: String get() = number.freeway.orEmpty()
            override val subtitle: String get() = "${number.traverseDateTime.orEmpty()}  ${number.uniqueID.orEmpty()}"
            override val extraInfo: ArrayList<Transaction.ExtraInfo>? get() = null
        }

        class FullFinesModel(
            override val title: String,
            override val subtitle: String,
            override val finesPrice: String,
            override val extraInfo: ArrayList<Transaction.ExtraInfo>?,
            val isExpanded: Boolean,
            override val billId: String,
            override val paymentId: String,
            override val inquiryId: String,
            val isPayable: Boolean,
            override val payed: Boolean
        ) : Fine()

        class PlaqueFinesModel(
            override val title: String,
            override val subtitle: String,
            override val finesPrice: String,
            override val extraInfo: ArrayList<Transaction.ExtraInfo>?,
            val isExpanded: Boolean,
            override val billId: String,
            override val paymentId: String,
            override val inquiryId: String,
            val isPayable: Boolean,
            override val payed: Boolean
        ) : Fine()

        class LocationFinesModel(
            override val title: String,
            override val subtitle: String,
            override val finesPrice: String,
            override val extraInfo: ArrayList<Transaction.ExtraInfo>?,
            val isExpanded: Boolean,
            override val billId: String,
            override val paymentId: String,
            override val inquiryId: String,
            override val payed: Boolean
        ) : Fine()

        class LocationPayModel(
            override val title: String,
            override val subtitle: String,
            override val finesPrice: String,
            override val extraInfo: ArrayList<Transaction.ExtraInfo>?,
            val isExpanded: Boolean,
            override val billId: String,
            override val paymentId: String,
            override val inquiryId: String,
            override val payed: Boolean
        ) : Fine()
    }

    class Holder(val row: LinearLayout) : RecyclerView.ViewHolder(row)

    private var recyclerView: RecyclerView? = null

    fun setRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        if (recyclerView.adapter !== this) recyclerView.adapter = this
    }

    fun replaceModels(newModels: List<InquiryModel>) {
        models.clear()
        models.addAll(newModels)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = models.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding / 2, padding, padding / 2)
        }
        return Holder(row)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val model = models[position]
        val row = holder.row
        val context = row.context
        row.removeAllViews()
        row.addView(TextView(context).apply { text = model.title; textSize = 15f })
        if (model.subtitle.isNotEmpty()) row.addView(TextView(context).apply { text = model.subtitle; textSize = 13f })
        if (model is InquiryModel.TitleModel && model.description.isNotEmpty()) {
            row.addView(TextView(context).apply { text = model.description; textSize = 13f })
        }
        if (model is InquiryModel.DataNumberModel && model.number.amount != null) {
            row.addView(TextView(context).apply { text = model.number.amount.toString(); textSize = 14f; gravity = Gravity.END })
        }
        if (model is InquiryModel.Fine) {
            row.addView(TextView(context).apply { text = model.finesPrice; textSize = 14f; gravity = Gravity.END })
        }
        model.extraInfo?.forEach { info ->
            row.addView(TextView(context).apply {
                text = "${info.title}: ${info.description}"
                textSize = 12f
                if (info.description.startsWith("http")) setOnClickListener { onLinkClickListener(info.description) }
            })
        }
        row.setOnClickListener(
            when {
                model is InquiryModel.Fine && !model.payed -> { _ -> onBuyClickListener(model) }
                model is InquiryModel.DataNumberModel && model.canCopy -> { _ ->
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText(model.title, model.number.uniqueID.orEmpty()))
                }
                else -> null
            }
        )
    }
}
