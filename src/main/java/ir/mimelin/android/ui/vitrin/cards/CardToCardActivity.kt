/*
 * Shows the saved bank cards under a toolbar and two buttons: one opens the money transfer screen
 * and the other the add-card screen. onCreate builds the whole layout in code. On every onResume
 * the list is reloaded from the presenter's data manager and passed to showCards, which replaces
 * the adapter's contents. onCardSelected(position) reopens AddCardActivity in edit mode with the
 * card at that position.
 */
package ir.mimelin.android.ui.vitrin.cards

import android.os.Bundle
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ToolbarFactory
import app.debitcard.ui.DebitCardAdapter
import app.debitcard.ui.DebitCardsView
import app.payment.view2.PaymentView
import cardtocard.CardToCardPresenter
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.ui.vitrin.cards.cards.add.view.AddCardActivity
import ir.mimelin.android.ui.vitrin.moneytransfer.view.MoneyTransferActivity
import javax.inject.Inject
import org.jetbrains.anko.intentFor

/**
 * Cards (the money-transfer home tile): the saved bank cards, a tap on one opens it for editing;
 * buttons add a card and start a card-to-card transfer.
 */
@AndroidEntryPoint
class CardToCardActivity : Hilt_CardToCardActivity(), DebitCardsView {

    /**
     * Set by injection. Only its data manager is used here, to read the cards.
     */
    @Inject
    lateinit var presenter: CardToCardPresenter<PaymentView>

    /**
     * Created on first use with an empty list and with this activity passed in. The cards arrive
     * later through showCards.
     */
    private val adapter by lazy { DebitCardAdapter(ArrayList(), this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = ToolbarFactory.create(this, R.string.home_transferring)
        // An optional "title" extra replaces the default toolbar title.
        intent?.getStringExtra("title")?.let { toolbar.setTitle(it) }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar.root)
            addView(MaterialButton(context).apply {
                id = R.id.btnSubmit
                setText(R.string.home_transferring)
                setOnClickListener { startActivity(intentFor<MoneyTransferActivity>()) }
            })
            addView(MaterialButton(context).apply {
                setText(R.string.cards_card_submit_title_new)
                setOnClickListener { startActivity(intentFor<AddCardActivity>()) }
            })
            addView(RecyclerView(context).apply {
                id = R.id.rv
                layoutManager = LinearLayoutManager(context)
                adapter = this@CardToCardActivity.adapter
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
    }

    /** The saved cards are read again each time the screen shows, e.g. after a card was added or edited. */
    override fun onResume() {
        super.onResume()
        showCards(presenter.dataManager.getDebitCards())
    }

    override fun showCards(cards: List<DebitCard>) {
        // Clearing first makes each call replace the list, so repeated resumes do not stack
        // duplicate cards.
        adapter.clearCards()
        adapter.addCards(cards)
    }

    /** The picked card opens for editing or deleting. */
    override fun onCardSelected(position: Int) {
        // The position is sent as "page" and is also used to fetch the card for the other two
        // extras.
        startActivity(intentFor<AddCardActivity>()
            .setAction("action_edit")
            .putExtra("page", position)
            .putExtra("owns_the_card", adapter.getCard(position).isOwnsTheCard)
            .putExtra("param_object", adapter.getCard(position)))
    }
}
