/*
 * Drives the saved-card screens through Robolectric. Each test opens the cards list from its home
 * tile, takes the started intent into the add form, sets its fields, taps submit and idles. It
 * then checks both a freshly opened cards list and the cards the data manager holds. All helpers
 * share one main screen, which is signed in lazily on first use. form() must run right after the
 * tap that starts the form, because it takes the next started intent and fails if that intent is
 * not for AddCardActivity.
 */
package ir.mimelin.android.payments

import android.view.View
import com.google.android.material.button.MaterialButton
import expiredate.ExpireDateState
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.StandInRunner
import ir.mimelin.android.StartApp
import ir.mimelin.android.ui.vitrin.cards.CardToCardActivity
import ir.mimelin.android.ui.vitrin.cards.cards.add.view.AddCardActivity
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.DebitCardView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * Saved bank cards from the money-transfer home tile: the list, a card added, picked, edited and
 * deleted; the cards the form refuses.
 */
@RunWith(StandInRunner::class)
class CardsTest {
    /**
     * This is a getter, so each use fetches the data manager from the current application instead
     * of keeping one instance.
     */
    private val dataManager get() = (RuntimeEnvironment.getApplication() as Base).dataManager

    /**
     * The main screen is signed in only on first use, and every openCards call in the same test
     * then reuses it.
     */
    private val main by lazy { StartApp.signedIn(PHONE) }

    /** The cards screen from the money-transfer home tile, opened again to see what changed. */
    private fun openCards() = StartApp.openTile(main, R.string.home_ph_letf_1) as CardToCardActivity

    /**
     * Takes the intent the last tap queued and asserts that it targets AddCardActivity. It then
     * builds the form from that intent through setup(), so the form gets the same extras the app
     * put on it, whether for a new card or a picked one.
     */
    private fun form(): AddCardActivity {
        val intent = Screens.nextStarted()!!
        assertEquals(AddCardActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(AddCardActivity::class.java, intent).setup().get()
    }

    /**
     * Assigns the text directly by view id, without simulating keystrokes.
     */
    private fun AddCardActivity.type(id: Int, text: String) { findViewById<CustomEditText>(id).text = text }

    /**
     * Collects every DebitCardView under the screen's decor view in StartApp.views order, so
     * rows(cards)[0] is the first card found.
     */
    private fun rows(cards: CardToCardActivity) = StartApp.views(Screens.root(cards)).filterIsInstance<DebitCardView>()

    @Test
    fun aCardIsAddedListedPickedEditedAndDeleted() {
        var cards = openCards()
        Screens.withText(Screens.root(cards), cards.getString(R.string.cards_card_submit_title_new))!!.performClick()
        val add = form()
        // Another's card hides the expiry; the user's own shows it, and a tap on it fills month and year from the picker.
        assertFalse(add.findViewById<View>(R.id.layoutExpire).isShown)
        // Choosing the own-card option is what reveals the expiry frame that the next line taps.
        Screens.withText(add.findViewById(R.id.cardType), add.getString(R.string.common_owns_the_card))!!.performClick()
        StartApp.tapShown(add.findViewById(R.id.frameExpireDate))
        Screens.confirm(add.getString(android.R.string.ok))
        StartApp.idle(1)
        // A fresh ExpireDateState supplies the month and year the picker is expected to fill. %02d
        // pads both values and year % 100 keeps the last two digits, so month 3 becomes "03" and a
        // year ending in 7 becomes "07".
        val today = ExpireDateState()
        val expiry = listOf("%02d".format(today.month), "%02d".format(today.year % 100))
        assertEquals(expiry, listOf(R.id.etExpireMonth, R.id.etExpireYear).map { add.findViewById<CustomEditText>(it).text })
        add.type(R.id.etOwnerName, "Sara Ahmadi")
        add.type(R.id.etCard, "6104337712345678")
        StartApp.tapShown(add.findViewById(R.id.btnSubmit))
        // Idles before the checks so the submit's work can complete and the form can finish.
        StartApp.idle(2)
        assertTrue(add.isFinishing)
        // Checks that the stored card kept the picker's month and year, not only the form fields.
        assertEquals(expiry, dataManager.getDebitCards().single().run { listOf(expMonth, expYear) })

        // A newly built cards screen is read after each change rather than waiting for the old one
        // to refresh.
        cards = openCards()
        // Exactly one row is expected, so a duplicate or a missing card both fail here.
        assertEquals(1, rows(cards).size)
        assertNotNull(Screens.withText(rows(cards)[0], "Sara Ahmadi"))

        // A tap picks the card and opens it for editing.
        rows(cards)[0].performClick()
        val edit = form()
        assertEquals("6104337712345678", edit.findViewById<CustomEditText>(R.id.etCard).text)
        edit.type(R.id.etOwnerName, "Sara Karimi")
        edit.findViewById<View>(R.id.btnSubmit).performClick()
        StartApp.idle(2)
        cards = openCards()
        assertNotNull(Screens.withText(rows(cards)[0], "Sara Karimi"))
        assertEquals(listOf("Sara Karimi"), dataManager.getDebitCards().map { it.ownerName })

        // Reopening the picked card's form is also how it gets deleted.
        rows(cards)[0].performClick()
        val delete = form()
        // The first MaterialButton found in the toolbar frame is the delete button; it opens a
        // dialog, and confirm() taps that dialog's delete button.
        Screens.find<MaterialButton>(delete.findViewById(R.id.flToolbar))!!.performClick()
        Screens.confirm(delete.getString(R.string.delete))
        StartApp.idle(2)
        cards = openCards()
        assertTrue(rows(cards).isEmpty())
        assertTrue(dataManager.getDebitCards().isEmpty())
    }

    /** The add form offers its submit button only once the card number has all 16 digits. */
    @Test
    fun theSubmitButtonWaitsForAWholeCardNumber() {
        val cards = openCards()
        Screens.withText(Screens.root(cards), cards.getString(R.string.cards_card_submit_title_new))!!.performClick()
        val add = form()
        add.type(R.id.etOwnerName, "Sara Ahmadi")
        // With 10 of the 16 digits entered, the submit button must still be hidden.
        add.type(R.id.etCard, "6104337712")
        StartApp.idle(1)
        assertFalse(add.findViewById<View>(R.id.btnSubmit).isShown)
        add.type(R.id.etCard, "6104337712345678")
        StartApp.idle(1)
        assertTrue(add.findViewById<View>(R.id.btnSubmit).isShown)
    }

    @Test
    fun theFormRefusesAnUnknownBankAndAsksASignedOutUserToSignIn() {
        val cards = openCards()
        Screens.withText(Screens.root(cards), cards.getString(R.string.cards_card_submit_title_new))!!.performClick()
        val add = form()
        add.type(R.id.etOwnerName, "Sara Ahmadi")
        // With this prefix the form stays open and no card is stored.
        add.type(R.id.etCard, "1234567812345678")
        add.findViewById<View>(R.id.btnSubmit).performClick()
        StartApp.idle(2)
        assertFalse(add.isFinishing)
        assertTrue(dataManager.getDebitCards().isEmpty())

        // The logout happens while the form stays open, so the next submit meets a signed-out
        // session.
        dataManager.logout()
        add.type(R.id.etCard, "6219861234567890")
        add.findViewById<View>(R.id.btnSubmit).performClick()
        StartApp.idle(2)
        // The prompt is searched for in the latest dialog's decor view, and the card list must
        // still be empty.
        assertNotNull(Screens.withText(ShadowDialog.getLatestDialog().window!!.decorView, add.getString(R.string.txt_please_enter_your_phone_number)))
        assertTrue(dataManager.getDebitCards().isEmpty())
    }

    private companion object {
        /**
         * The phone number each test here signs in with; the other test classes use different
         * numbers.
         */
        const val PHONE = "09125550010"
    }
}
