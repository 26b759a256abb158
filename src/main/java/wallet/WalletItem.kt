/*
 * Gives each kind of wallet entry its own subclass of a sealed class, so a when over WalletItem
 * can be checked for completeness. Each subclass passes its type string, read from the matching
 * BillSuggestions.WalletItemType entry, to the base constructor and holds that entry's typed
 * payload.
 */
package wallet

import billsuggestion.BillSuggestions
import ir.mimelin.android.data.database.repository.debitcard.DebitCard

/**
 * A sealed class to represent the different items (cards, bills) in the wallet collection.
 */
sealed class WalletItem(val type: String) {
    class CardItem(val cardData: DebitCard) : WalletItem(cardType) {
        companion object {
            val cardType = BillSuggestions.WalletItemType.CARD.type
        }
    }

    class NumberItem(val numberData: BillSuggestions.NumberData) : WalletItem(numberType) {
        companion object {
           val numberType = BillSuggestions.WalletItemType.NUMBER.type

        }
    }

    class PassengerItem(val passengerData: BillSuggestions.PassengerData) : WalletItem(passengerType) {
        companion object {
            val passengerType = BillSuggestions.WalletItemType.PASSENGER.type

        }
    }

    class AddressItem(val addressData: BillSuggestions.AddressData) :
        WalletItem(addressType) { companion object {
        val addressType = BillSuggestions.WalletItemType.ADDRESS.type

    }  }

    class BillItem(val billData: BillSuggestions.BillData) : WalletItem(billType) {
        companion object {
            val billType = BillSuggestions.WalletItemType.BILL.type
        }
    }

    /**
     * Uses the same BILL type string and BillData payload as BillItem, so only the subclass, not
     * type, separates a saved bill from a suggested one.
     */
    class SavedBillItem(val savedBill: BillSuggestions.BillData) : WalletItem(savedBillType) {
        companion object {
            val savedBillType = BillSuggestions.WalletItemType.BILL.type
        }
    }

    class CarItem(val carData: BillSuggestions.CarData) : WalletItem(carType) {
        companion object {
            val carType = BillSuggestions.WalletItemType.CAR.type
        }
    }

}
