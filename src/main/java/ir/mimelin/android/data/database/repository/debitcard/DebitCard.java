package ir.mimelin.android.data.database.repository.debitcard;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A saved bank card (the user's own or a transfer destination), and the table of banks with the
 * first six digits (BIN) of their cards.
 */
public class DebitCard implements Serializable {

    private String id = "";
    private String bankName = "";
    private String persianName = "";
    private String cardNumber = "";
    private String ownerName = "";
    private String expYear = "";
    private String expMonth = "";
    private String iban = "";
    private boolean ownsTheCard = false;
    private List<String> bins = null;
    private Integer logo = null;
    private int colorRes = 0;

    public DebitCard() {
    }

    public DebitCard(String id) {
        this.id = id;
    }

    public DebitCard(String id, String bankName, String cardNumber, String ownerName, String iban, boolean ownsTheCard) {
        this.id = id;
        this.bankName = bankName;
        this.cardNumber = cardNumber;
        this.ownerName = ownerName;
        this.iban = iban;
        this.ownsTheCard = ownsTheCard;
    }

    private DebitCard(String bankName, String persianName, String... bins) {
        this.bankName = bankName;
        this.persianName = persianName;
        this.bins = Collections.unmodifiableList(Arrays.asList(bins));
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getBankName() { return bankName; }
    public void setBankName(String bankName) { this.bankName = bankName; }
    public String getPersianName() { return persianName; }
    public void setPersianName(String persianName) { this.persianName = persianName; }
    public String getCardNumber() { return cardNumber; }
    public void setCardNumber(String cardNumber) { this.cardNumber = cardNumber; }
    public String getOwnerName() { return ownerName; }
    public void setOwnerName(String ownerName) { this.ownerName = ownerName; }
    public String getExpYear() { return expYear; }
    public void setExpYear(String expYear) { this.expYear = expYear; }
    public String getExpMonth() { return expMonth; }
    public void setExpMonth(String expMonth) { this.expMonth = expMonth; }
    public String getIban() { return iban; }
    public void setIban(String iban) { this.iban = iban; }
    public boolean isOwnsTheCard() { return ownsTheCard; }
    public void setOwnsTheCard(boolean ownsTheCard) { this.ownsTheCard = ownsTheCard; }
    /** The BINs of a bank-table entry; null on a saved card. */
    public List<String> getBins() { return bins; }
    /** A drawable resource of the bank's logo; null where the app holds none. */
    public Integer getLogo() { return logo; }
    /** A colour resource of the bank; 0 where the app holds none. */
    public int getColorRes() { return colorRes; }

    private static final List<DebitCard> BANKS = Collections.unmodifiableList(Arrays.asList(
            new DebitCard("melli", "بانک ملی", "603799", "170019"),
            new DebitCard("sepah", "بانک سپه", "589210"),
            new DebitCard("saderat", "بانک صادرات", "603769"),
            new DebitCard("mellat", "بانک ملت", "610433", "991975"),
            new DebitCard("tejarat", "بانک تجارت", "627353", "585983"),
            new DebitCard("refah", "بانک رفاه", "589463"),
            new DebitCard("maskan", "بانک مسکن", "628023"),
            new DebitCard("keshavarzi", "بانک کشاورزی", "603770", "639217"),
            new DebitCard("sanatmadan", "بانک صنعت و معدن", "627961"),
            new DebitCard("postbank", "پست بانک", "627760"),
            new DebitCard("toseetaavon", "بانک توسعه تعاون", "502908"),
            new DebitCard("toseesaderat", "بانک توسعه صادرات", "627648", "207177"),
            new DebitCard("eghtesadnovin", "بانک اقتصاد نوین", "627412"),
            new DebitCard("parsian", "بانک پارسیان", "622106", "627884", "639194"),
            new DebitCard("pasargad", "بانک پاسارگاد", "502229", "639347"),
            new DebitCard("karafarin", "بانک کارآفرین", "627488", "502910"),
            new DebitCard("saman", "بانک سامان", "621986"),
            new DebitCard("sina", "بانک سینا", "639346"),
            new DebitCard("sarmayeh", "بانک سرمایه", "639607"),
            new DebitCard("ayandeh", "بانک آینده", "636214"),
            new DebitCard("shahr", "بانک شهر", "502806", "504706"),
            new DebitCard("dey", "بانک دی", "502938"),
            new DebitCard("ansar", "بانک انصار", "627381"),
            new DebitCard("iranzamin", "بانک ایران زمین", "505785"),
            new DebitCard("hekmat", "بانک حکمت ایرانیان", "636949"),
            new DebitCard("gardeshgari", "بانک گردشگری", "505416"),
            new DebitCard("resalat", "بانک قرض الحسنه رسالت", "504172"),
            new DebitCard("kosar", "موسسه اعتباری کوثر", "505801"),
            new DebitCard("mehriran", "بانک قرض الحسنه مهر ایران", "606373"),
            new DebitCard("mehreghtesad", "بانک مهر اقتصاد", "639370"),
            new DebitCard("khavarmianeh", "بانک خاورمیانه", "585947", "505809"),
            new DebitCard("noor", "موسسه اعتباری نور", "507677"),
            new DebitCard("tosee", "موسسه اعتباری توسعه", "628157"),
            new DebitCard("melal", "موسسه اعتباری ملل", "606256"),
            new DebitCard("iranvenezuela", "بانک ایران و ونزوئلا", "581874"),
            new DebitCard("markazi", "بانک مرکزی", "636795")
    ));

    /** Every bank of the table, each with its BINs. */
    public static List<DebitCard> bankList() {
        return BANKS;
    }

    /**
     * A new card of the bank whose BIN starts the given number (its names and logo, no number),
     * or null when the number is shorter than six digits or no bank has that BIN.
     */
    public static DebitCard findByCardNumber(String cardNumber) {
        DebitCard bank = findBank(cardNumber);
        if (bank == null) return null;
        DebitCard card = new DebitCard();
        card.bankName = bank.bankName;
        card.persianName = bank.persianName;
        card.logo = bank.logo;
        card.colorRes = bank.colorRes;
        return card;
    }

    /** The logo of the bank of the given card number, or null. */
    public static Integer findBankId(String cardNumber) {
        DebitCard bank = findBank(cardNumber);
        return bank == null ? null : bank.logo;
    }

    /** The colour resource of the bank of the given card number, or 0. */
    public static int bankColorRes(String cardNumber) {
        DebitCard bank = findBank(cardNumber);
        return bank == null ? 0 : bank.colorRes;
    }

    private static DebitCard findBank(String cardNumber) {
        if (cardNumber == null || cardNumber.length() < 6) return null;
        String bin = cardNumber.substring(0, 6);
        for (DebitCard bank : BANKS) {
            if (bank.bins.contains(bin)) return bank;
        }
        return null;
    }

    /** The kind of row a card list shows this item as (e.g. 12: the "add card" row of the money-transfer list); 0 for a plain card. */
    private int itemType = 0;

    public int getItemType() { return itemType; }
    public void setItemType(int itemType) { this.itemType = itemType; }
}
