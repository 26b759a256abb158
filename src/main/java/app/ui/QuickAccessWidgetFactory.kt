package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import app.analytics.Logger
import app.datamanager.DataManager
import com.google.gson.Gson
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.widgets.WidgetQuickAccessProvider

/**
 * Supplies the quick access widget's list rows from the stored transactions.
 */
class QuickAccessWidgetFactory(
        mContext: Context,
        mDataManager: DataManager
) : RemoteViewsService.RemoteViewsFactory {

        companion object

        /**
         * Set in onCreate; reading it earlier throws.
         */
        private lateinit var tracker: io.reactivex.disposables.CompositeDisposable

        private val context = mContext
        private val dataManager = mDataManager

        private val transactions = arrayListOf<Transaction>()
        private var gson: Gson = Gson()


        override fun onCreate() {
                tracker = io.reactivex.disposables.CompositeDisposable()
        }

        /**
         * Rows are replaced only when data is ready; otherwise the previous rows stay. Null items
         * clear the list.
         */
        override fun onDataSetChanged() {
                Logger.log("WidgetQuickAccessDataProvider ,onDataSetChanged ")
                if (dataManager.isDataReady()) {
                        val response = dataManager.transactionList().value

                        var transactionList: ArrayList<Transaction>? = response.data?.items

                        if (transactionList == null)
                                transactionList = arrayListOf() //empty list

                        Logger.log("WidgetQuickAccessDataProvider ,elements size is ${transactionList.size} ")
                        transactions.clear()
                        transactions.addAll(transactionList)
                }
        }

        override fun onDestroy() {
                transactions.clear()
        }

        override fun getCount(): Int {
                return transactions.size
        }

        override fun getViewAt(position: Int): RemoteViews? {
                // Returns no row while the list is empty.
                if (transactions.size == 0)
                        return null
                val view = RemoteViews(context.packageName, R.layout.widget_light_quick_access_item)

                view.setTextViewText(R.id.tvTitle, transactions[position].title())
                // Visibility is set in both branches, so a missing subtitle hides the line instead
                // of leaving old text.
                transactions[position].typeDescription()?.let { subtitle ->
                        view.setViewVisibility(R.id.tvDescription, View.VISIBLE)
                        view.setTextViewText(R.id.tvDescription, subtitle)
                } ?: run { view.setViewVisibility(R.id.tvDescription, View.GONE) }


                view.setImageViewResource(R.id.imgIcon, transactions[position].iconRes())
                view.setImageViewResource(R.id.imgArrow, R.drawable.ic_arrow24)

                // The transaction goes as JSON under the provider's key and is merged into the
                // list's pending intent template on click.
                val fillInIntent = Intent()
                val extras = Bundle()
                val bundledItem = gson.toJson(transactions[position])

                extras.putString(WidgetQuickAccessProvider.extraKey(), bundledItem)
                fillInIntent.putExtras(extras)
                view.setOnClickFillInIntent(R.id.root, fillInIntent)
                return view
        }

        /**
         * Null makes the host use its default loading view.
         */
        override fun getLoadingView(): RemoteViews? {
                return null
        }

        override fun getViewTypeCount(): Int {
                return 1
        }

        /**
         * Ids are row positions.
         */
        override fun getItemId(position: Int): Long {
                return position.toLong()
        }



        override fun hasStableIds(): Boolean {
                return true
        }
}
