/*
 * Turns a layout id plus the tag on a view's root into a new binding object for any of 59 layouts,
 * and answers reverse lookups from tag strings to layout ids and from small integer ids to names.
 * A layout id first goes through INTERNAL_LAYOUT_ID_LOOKUP to a compact key from 1 to 59. That key
 * picks a switch case, which checks the view's tag against one exact string before it builds the
 * binding. InnerLayoutIdLookup maps the same tag strings back to the same layout ids, so the two
 * tables and the switch have to stay in step. All tables are filled in static initializers when
 * the class loads.
 */
package ir.mimelin.android;

import ad.ActivityAddIdBinding;
import ad.ActivityBimeBazaarBinding;
import ad.ActivityCarServicesBinding;
import ad.ActivityContactResultBinding;
import ad.ActivityEditUserInfoBinding;
import ad.ActivityEsterdadBinding;
import ad.ActivityFullScreenVideoBinding;
import ad.ActivityInternetPackageBinding;
import ad.ActivityMessagingBinding;
import ad.ActivityMoneyTransferBinding;
import ad.ActivityShopBinding;
import ad.ActivitySubcategoriesBinding;
import ad.ActivityUserIncomeInfoBinding;
import ad.DialogChangeUserRoleBinding;
import ad.DialogChooseImageAppBinding;
import ad.DialogNoInternetConnectionBinding;
import ad.DialogPostUpdateMessageBinding;
import ad.DialogSelectShebaBinding;
import ad.DialogUpdateBinding;
import ad.FragmentAddCreditBinding;
import ad.FragmentBimeBazaarFilterBinding;
import ad.FragmentBimeBazaarFinalizeBinding2;
import ad.FragmentBimeBazaarStartBinding;
import ad.FragmentBimeBazaarUserDocumentsBinding;
import ad.FragmentCarAccessoriesValueBinding;
import ad.FragmentCarAccidentsResultBinding;
import ad.FragmentCarBodyOffersBinding;
import ad.FragmentCarBodyReviewBinding;
import ad.FragmentCarValueBinding;
import ad.FragmentChargeCodeBinding;
import ad.FragmentDamageCountBinding2;
import ad.FragmentDeliveryTimeBinding2;
import ad.FragmentDevliveryOptionBinding;
import ad.FragmentDirectChargeBinding;
import ad.FragmentHadInsuranceBinding;
import ad.FragmentInsuranceUserInfoBinding;
import ad.FragmentInternetBinding;
import ad.FragmentMoneyTransferFinalizeBinding;
import ad.FragmentMoneyTransferInitiateBinding;
import ad.FragmentMyCardsBinding;
import ad.FragmentMyIdsBinding;
import ad.FragmentOrderReviewBinding;
import ad.FragmentPreRegisterBinding;
import ad.FragmentProfileBinding;
import ad.FragmentReasonOfRefundBinding;
import ad.FragmentSelectFromChipsBinding;
import ad.FragmentSelectFromListBinding;
import ad.FragmentWithdrawalBinding;
import ad.ItemArrowButtonBinding;
import ad.ItemBankCoverBinding;
import ad.ItemCarAccidentsVeneshBinding;
import ad.ItemCarBodyOfferBinding;
import ad.ItemCarInsuranceOfferBinding;
import ad.ItemUploadFileBinding;
import ad.MainToolbarBinding;
import ad.RgOperatorListBinding;
import ad.RowDebitcardBinding;
import ad.ViewTabedActivityBinding;
import ad.ViewTabedFragmentBinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every lookup method here answers only for the layouts and ids in this class's own tables.
 * collectDependencies returns one further mapper as this mapper's only dependency.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The LAYOUT_ constants are the compact switch keys, numbered 1 to 59 with no gaps. None may be
   * 0, because SparseIntArray.get returns 0 for a key it does not hold, and getDataBinder reads 0
   * as "not one of ours". Adding a layout needs four things: a constant here, a put in
   * INTERNAL_LAYOUT_ID_LOOKUP, a switch case in getDataBinder and an InnerLayoutIdLookup entry.
   */
  private static final int LAYOUT_ACTIVITYADDID = 1;

  private static final int LAYOUT_ACTIVITYBIMEBAZAAR = 2;

  private static final int LAYOUT_ACTIVITYCARSERVICES = 3;

  private static final int LAYOUT_ACTIVITYCONTACTRESULT = 4;

  private static final int LAYOUT_ACTIVITYEDITUSERINFO = 5;

  private static final int LAYOUT_ACTIVITYESTERDAD = 6;

  private static final int LAYOUT_ACTIVITYFULLSCREENVIDEO = 7;

  private static final int LAYOUT_ACTIVITYINTERNETPACKAGE = 8;

  private static final int LAYOUT_ACTIVITYMESSAGING = 9;

  private static final int LAYOUT_ACTIVITYMONEYTRANSFER = 10;

  private static final int LAYOUT_ACTIVITYSHOP = 11;

  private static final int LAYOUT_ACTIVITYSUBCATEGORIES = 12;

  private static final int LAYOUT_ACTIVITYUSERINCOMEINFO = 13;

  private static final int LAYOUT_DIALOGCHANGEUSERROLE = 14;

  private static final int LAYOUT_DIALOGCHOOSEIMAGEAPP = 15;

  private static final int LAYOUT_DIALOGNOINTERNETCONNECTION = 16;

  private static final int LAYOUT_DIALOGPOSTUPDATEMESSAGE = 17;

  private static final int LAYOUT_DIALOGSELECTSHEBA = 18;

  private static final int LAYOUT_DIALOGUPDATE = 19;

  private static final int LAYOUT_FRAGMENTADDCREDIT = 20;

  private static final int LAYOUT_FRAGMENTBIMEBAZAARFILTER = 21;

  private static final int LAYOUT_FRAGMENTBIMEBAZAARFINALIZE = 22;

  private static final int LAYOUT_FRAGMENTBIMEBAZAARSTART = 23;

  private static final int LAYOUT_FRAGMENTBIMEBAZAARUSERDOCUMENTS = 24;

  private static final int LAYOUT_FRAGMENTCARACCESSORIESVALUE = 25;

  private static final int LAYOUT_FRAGMENTCARACCIDENTSRESULT = 26;

  private static final int LAYOUT_FRAGMENTCARBODYOFFERS = 27;

  private static final int LAYOUT_FRAGMENTCARBODYREVIEW = 28;

  private static final int LAYOUT_FRAGMENTCARVALUE = 29;

  private static final int LAYOUT_FRAGMENTCHARGECODE = 30;

  private static final int LAYOUT_FRAGMENTDAMAGECOUNT = 31;

  private static final int LAYOUT_FRAGMENTDELIVERYTIME = 32;

  private static final int LAYOUT_FRAGMENTDEVLIVERYOPTION = 33;

  private static final int LAYOUT_FRAGMENTDIRECTCHARGE = 34;

  private static final int LAYOUT_FRAGMENTHADINSURANCE = 35;

  private static final int LAYOUT_FRAGMENTINSURANCEUSERINFO = 36;

  private static final int LAYOUT_FRAGMENTINTERNET = 37;

  private static final int LAYOUT_FRAGMENTMONEYTRANSFERFINALIZE = 38;

  private static final int LAYOUT_FRAGMENTMONEYTRANSFERINITIATE = 39;

  private static final int LAYOUT_FRAGMENTMYCARDS = 40;

  private static final int LAYOUT_FRAGMENTMYIDS = 41;

  private static final int LAYOUT_FRAGMENTORDERREVIEW = 42;

  private static final int LAYOUT_FRAGMENTPREREGISTER = 43;

  private static final int LAYOUT_FRAGMENTPROFILE = 44;

  private static final int LAYOUT_FRAGMENTREASONOFREFUND = 45;

  private static final int LAYOUT_FRAGMENTSELECTFROMCHIPS = 46;

  private static final int LAYOUT_FRAGMENTSELECTFROMLIST = 47;

  private static final int LAYOUT_FRAGMENTWITHDRAWAL = 48;

  private static final int LAYOUT_ITEMARROWBUTTON = 49;

  private static final int LAYOUT_ITEMBANKCOVER = 50;

  private static final int LAYOUT_ITEMCARACCIDENTSVENESH = 51;

  private static final int LAYOUT_ITEMCARBODYOFFER = 52;

  private static final int LAYOUT_ITEMCARINSURANCEOFFER = 53;

  private static final int LAYOUT_ITEMUPLOADFILE = 54;

  private static final int LAYOUT_MAINTOOLBAR = 55;

  private static final int LAYOUT_RGOPERATORLIST = 56;

  private static final int LAYOUT_ROWDEBITCARD = 57;

  private static final int LAYOUT_VIEWTABEDACTIVITY = 58;

  /**
   * This is the highest key, 59, which equals the initial capacity given to
   * INTERNAL_LAYOUT_ID_LOOKUP and to InnerLayoutIdLookup.sKeys.
   */
  private static final int LAYOUT_VIEWTABEDFRAGMENT = 59;

  /**
   * Holds one entry per supported layout, mapping its layout id to its compact key. The capacity
   * of 59 is only an initial size; the array grows if more entries are added.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(59);

  static {
    // Keys are the layout ids that callers pass as layoutId and that InnerLayoutIdLookup returns
    // for tag strings; values are the compact switch keys. Each id must appear only once, because
    // a repeated key lets the later put overwrite the earlier one and leaves one layout
    // unreachable. The ids rise from one put to the next, so SparseIntArray, which keeps its keys
    // sorted for binary search, places each new entry at the end.
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558429, LAYOUT_ACTIVITYADDID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558433, LAYOUT_ACTIVITYBIMEBAZAAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558434, LAYOUT_ACTIVITYCARSERVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558436, LAYOUT_ACTIVITYCONTACTRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558438, LAYOUT_ACTIVITYEDITUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558439, LAYOUT_ACTIVITYESTERDAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558441, LAYOUT_ACTIVITYFULLSCREENVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558443, LAYOUT_ACTIVITYINTERNETPACKAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558445, LAYOUT_ACTIVITYMESSAGING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558446, LAYOUT_ACTIVITYMONEYTRANSFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558448, LAYOUT_ACTIVITYSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558450, LAYOUT_ACTIVITYSUBCATEGORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558452, LAYOUT_ACTIVITYUSERINCOMEINFO);
    // Gaps between ids, such as the jump from 2131558452 to 2131558490, are ids with no entry
    // here. Passing one of them to getDataBinder returns null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558490, LAYOUT_DIALOGCHANGEUSERROLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558492, LAYOUT_DIALOGCHOOSEIMAGEAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558494, LAYOUT_DIALOGNOINTERNETCONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558496, LAYOUT_DIALOGPOSTUPDATEMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558497, LAYOUT_DIALOGSELECTSHEBA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558499, LAYOUT_DIALOGUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558503, LAYOUT_FRAGMENTADDCREDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558505, LAYOUT_FRAGMENTBIMEBAZAARFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558506, LAYOUT_FRAGMENTBIMEBAZAARFINALIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558507, LAYOUT_FRAGMENTBIMEBAZAARSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558508, LAYOUT_FRAGMENTBIMEBAZAARUSERDOCUMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558509, LAYOUT_FRAGMENTCARACCESSORIESVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558510, LAYOUT_FRAGMENTCARACCIDENTSRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558511, LAYOUT_FRAGMENTCARBODYOFFERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558512, LAYOUT_FRAGMENTCARBODYREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558513, LAYOUT_FRAGMENTCARVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558514, LAYOUT_FRAGMENTCHARGECODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558517, LAYOUT_FRAGMENTDAMAGECOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558518, LAYOUT_FRAGMENTDELIVERYTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558519, LAYOUT_FRAGMENTDEVLIVERYOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558520, LAYOUT_FRAGMENTDIRECTCHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558525, LAYOUT_FRAGMENTHADINSURANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558529, LAYOUT_FRAGMENTINSURANCEUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558530, LAYOUT_FRAGMENTINTERNET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558533, LAYOUT_FRAGMENTMONEYTRANSFERFINALIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558534, LAYOUT_FRAGMENTMONEYTRANSFERINITIATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558536, LAYOUT_FRAGMENTMYCARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558537, LAYOUT_FRAGMENTMYIDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558540, LAYOUT_FRAGMENTORDERREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558542, LAYOUT_FRAGMENTPREREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558543, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558544, LAYOUT_FRAGMENTREASONOFREFUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558548, LAYOUT_FRAGMENTSELECTFROMCHIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558549, LAYOUT_FRAGMENTSELECTFROMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558554, LAYOUT_FRAGMENTWITHDRAWAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558555, LAYOUT_ITEMARROWBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558556, LAYOUT_ITEMBANKCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558557, LAYOUT_ITEMCARACCIDENTSVENESH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558558, LAYOUT_ITEMCARBODYOFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558559, LAYOUT_ITEMCARINSURANCEOFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558565, LAYOUT_ITEMUPLOADFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558572, LAYOUT_MAINTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558646, LAYOUT_RGOPERATORLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558654, LAYOUT_ROWDEBITCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558694, LAYOUT_VIEWTABEDACTIVITY);
    // This is the last entry, and its id equals the last InnerLayoutIdLookup value. So
    // getLayoutId("layout/view_tabed_fragment_0") followed by getDataBinder with that id reaches
    // the LAYOUT_VIEWTABEDFRAGMENT case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558695, LAYOUT_VIEWTABEDFRAGMENT);
  }

  /**
   * Builds the binding for a layout with one root view. It returns null when layoutId is not in
   * INTERNAL_LAYOUT_ID_LOOKUP, returns a new binding when the view's tag equals the one string
   * expected for that layout, and throws otherwise. For example, layoutId 2131558433 looks up key
   * 2 and selects LAYOUT_ACTIVITYBIMEBAZAAR; a view tagged "layout/activity_bime_bazaar_0" then
   * yields a new ActivityBimeBazaarBinding built from component and view. Each successful call
   * constructs a fresh object, and this method keeps no reference to it.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id missing from the table gives 0, SparseIntArray's default, so the test below skips the
    // switch and unknown layouts fall through to return null. Every stored value is 1 or more.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be in the table, so views of other layouts
      // that carry no tag still get null rather than an exception. getTag is called directly on
      // view, so a null view fails here for any known layout.
      final Object tag = view.getTag();
      // A known layout whose root has no tag is a hard error. It is raised as a plain
      // RuntimeException before any case is chosen.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape: compare the tag with the one string accepted for that
      // layout, return a new binding on a match, and throw otherwise. No case falls through, since
      // each one ends in return or throw. Each key stored in INTERNAL_LAYOUT_ID_LOOKUP has a case,
      // so for ids in the table the switch is left only by return or throw.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDID: {
          // equals is called on the string literal, so a tag of any type can be compared; a tag
          // that is not a String never matches and reaches the IllegalArgumentException below. The
          // match is exact and case-sensitive.
          if ("layout/activity_add_id_0".equals(tag)) {
            return new ActivityAddIdBinding(component, view);
          }
          // The message carries the received tag. For example, a view tagged
          // "layout/activity_shop_0" passed with the add-id layout's id 2131558429 throws with
          // "Received: layout/activity_shop_0".
          throw new IllegalArgumentException("The tag for activity_add_id is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBIMEBAZAAR: {
          if ("layout/activity_bime_bazaar_0".equals(tag)) {
            return new ActivityBimeBazaarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bime_bazaar is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCARSERVICES: {
          if ("layout/activity_car_services_0".equals(tag)) {
            return new ActivityCarServicesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_car_services is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTACTRESULT: {
          if ("layout/activity_contact_result_0".equals(tag)) {
            return new ActivityContactResultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_contact_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITUSERINFO: {
          if ("layout/activity_edit_user_info_0".equals(tag)) {
            return new ActivityEditUserInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_user_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYESTERDAD: {
          if ("layout/activity_esterdad_0".equals(tag)) {
            return new ActivityEsterdadBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_esterdad is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFULLSCREENVIDEO: {
          if ("layout/activity_full_screen_video_0".equals(tag)) {
            return new ActivityFullScreenVideoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_full_screen_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTERNETPACKAGE: {
          if ("layout/activity_internet_package_0".equals(tag)) {
            return new ActivityInternetPackageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_internet_package is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMESSAGING: {
          if ("layout/activity_messaging_0".equals(tag)) {
            return new ActivityMessagingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_messaging is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMONEYTRANSFER: {
          if ("layout/activity_money_transfer_0".equals(tag)) {
            return new ActivityMoneyTransferBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_money_transfer is invalid. Received: " + tag);
        }
        // Here key 11 accepts only "layout/activity_shop_0", the tag that InnerLayoutIdLookup maps
        // to 2131558448, which is the id INTERNAL_LAYOUT_ID_LOOKUP maps to key 11.
        case  LAYOUT_ACTIVITYSHOP: {
          if ("layout/activity_shop_0".equals(tag)) {
            return new ActivityShopBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_shop is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUBCATEGORIES: {
          if ("layout/activity_subcategories_0".equals(tag)) {
            return new ActivitySubcategoriesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_subcategories is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERINCOMEINFO: {
          if ("layout/activity_user_income_info_0".equals(tag)) {
            return new ActivityUserIncomeInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_income_info is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHANGEUSERROLE: {
          if ("layout/dialog_change_user_role_0".equals(tag)) {
            return new DialogChangeUserRoleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_change_user_role is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHOOSEIMAGEAPP: {
          if ("layout/dialog_choose_image_app_0".equals(tag)) {
            return new DialogChooseImageAppBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_choose_image_app is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNOINTERNETCONNECTION: {
          if ("layout/dialog_no_internet_connection_0".equals(tag)) {
            return new DialogNoInternetConnectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_no_internet_connection is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPOSTUPDATEMESSAGE: {
          if ("layout/dialog_post_update_message_0".equals(tag)) {
            return new DialogPostUpdateMessageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_post_update_message is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTSHEBA: {
          if ("layout/dialog_select_sheba_0".equals(tag)) {
            return new DialogSelectShebaBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_sheba is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPDATE: {
          if ("layout/dialog_update_0".equals(tag)) {
            return new DialogUpdateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_update is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDCREDIT: {
          if ("layout/fragment_add_credit_0".equals(tag)) {
            return new FragmentAddCreditBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_credit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBIMEBAZAARFILTER: {
          if ("layout/fragment_bime_bazaar_filter_0".equals(tag)) {
            return new FragmentBimeBazaarFilterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bime_bazaar_filter is invalid. Received: " + tag);
        }
        // This case builds FragmentBimeBazaarFinalizeBinding2, whose class name does not follow
        // the pattern of its tag string; the damage-count and delivery-time cases do the same. Any
        // change to one of these layouts has to keep the tag string, the class built here and its
        // import in step.
        case  LAYOUT_FRAGMENTBIMEBAZAARFINALIZE: {
          if ("layout/fragment_bime_bazaar_finalize_0".equals(tag)) {
            return new FragmentBimeBazaarFinalizeBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bime_bazaar_finalize is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBIMEBAZAARSTART: {
          if ("layout/fragment_bime_bazaar_start_0".equals(tag)) {
            return new FragmentBimeBazaarStartBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bime_bazaar_start is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBIMEBAZAARUSERDOCUMENTS: {
          if ("layout/fragment_bime_bazaar_user_documents_0".equals(tag)) {
            return new FragmentBimeBazaarUserDocumentsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bime_bazaar_user_documents is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCARACCESSORIESVALUE: {
          if ("layout/fragment_car_accessories_value_0".equals(tag)) {
            return new FragmentCarAccessoriesValueBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_car_accessories_value is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCARACCIDENTSRESULT: {
          if ("layout/fragment_car_accidents_result_0".equals(tag)) {
            return new FragmentCarAccidentsResultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_car_accidents_result is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCARBODYOFFERS: {
          if ("layout/fragment_car_body_offers_0".equals(tag)) {
            return new FragmentCarBodyOffersBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_car_body_offers is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCARBODYREVIEW: {
          if ("layout/fragment_car_body_review_0".equals(tag)) {
            return new FragmentCarBodyReviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_car_body_review is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCARVALUE: {
          if ("layout/fragment_car_value_0".equals(tag)) {
            return new FragmentCarValueBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_car_value is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHARGECODE: {
          if ("layout/fragment_charge_code_0".equals(tag)) {
            return new FragmentChargeCodeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_charge_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDAMAGECOUNT: {
          if ("layout/fragment_damage_count_0".equals(tag)) {
            return new FragmentDamageCountBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_damage_count is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDELIVERYTIME: {
          if ("layout/fragment_delivery_time_0".equals(tag)) {
            return new FragmentDeliveryTimeBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_delivery_time is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVLIVERYOPTION: {
          if ("layout/fragment_devlivery_option_0".equals(tag)) {
            return new FragmentDevliveryOptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_devlivery_option is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIRECTCHARGE: {
          if ("layout/fragment_direct_charge_0".equals(tag)) {
            return new FragmentDirectChargeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_direct_charge is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHADINSURANCE: {
          if ("layout/fragment_had_insurance_0".equals(tag)) {
            return new FragmentHadInsuranceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_had_insurance is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINSURANCEUSERINFO: {
          if ("layout/fragment_insurance_user_info_0".equals(tag)) {
            return new FragmentInsuranceUserInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_insurance_user_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINTERNET: {
          if ("layout/fragment_internet_0".equals(tag)) {
            return new FragmentInternetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_internet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMONEYTRANSFERFINALIZE: {
          if ("layout/fragment_money_transfer_finalize_0".equals(tag)) {
            return new FragmentMoneyTransferFinalizeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_money_transfer_finalize is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMONEYTRANSFERINITIATE: {
          if ("layout/fragment_money_transfer_initiate_0".equals(tag)) {
            return new FragmentMoneyTransferInitiateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_money_transfer_initiate is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYCARDS: {
          if ("layout/fragment_my_cards_0".equals(tag)) {
            return new FragmentMyCardsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_cards is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYIDS: {
          if ("layout/fragment_my_ids_0".equals(tag)) {
            return new FragmentMyIdsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_ids is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORDERREVIEW: {
          if ("layout/fragment_order_review_0".equals(tag)) {
            return new FragmentOrderReviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_review is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREREGISTER: {
          if ("layout/fragment_pre_register_0".equals(tag)) {
            return new FragmentPreRegisterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pre_register is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREASONOFREFUND: {
          if ("layout/fragment_reason_of_refund_0".equals(tag)) {
            return new FragmentReasonOfRefundBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reason_of_refund is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTFROMCHIPS: {
          if ("layout/fragment_select_from_chips_0".equals(tag)) {
            return new FragmentSelectFromChipsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_from_chips is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTFROMLIST: {
          if ("layout/fragment_select_from_list_0".equals(tag)) {
            return new FragmentSelectFromListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_from_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWITHDRAWAL: {
          if ("layout/fragment_withdrawal_0".equals(tag)) {
            return new FragmentWithdrawalBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_withdrawal is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMARROWBUTTON: {
          if ("layout/item_arrow_button_0".equals(tag)) {
            return new ItemArrowButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_arrow_button is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBANKCOVER: {
          if ("layout/item_bank_cover_0".equals(tag)) {
            return new ItemBankCoverBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bank_cover is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCARACCIDENTSVENESH: {
          if ("layout/item_car_accidents_venesh_0".equals(tag)) {
            return new ItemCarAccidentsVeneshBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_car_accidents_venesh is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCARBODYOFFER: {
          if ("layout/item_car_body_offer_0".equals(tag)) {
            return new ItemCarBodyOfferBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_car_body_offer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCARINSURANCEOFFER: {
          if ("layout/item_car_insurance_offer_0".equals(tag)) {
            return new ItemCarInsuranceOfferBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_car_insurance_offer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUPLOADFILE: {
          if ("layout/item_upload_file_0".equals(tag)) {
            return new ItemUploadFileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_upload_file is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINTOOLBAR: {
          if ("layout/main_toolbar_0".equals(tag)) {
            return new MainToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for main_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_RGOPERATORLIST: {
          if ("layout/rg_operator_list_0".equals(tag)) {
            return new RgOperatorListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rg_operator_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWDEBITCARD: {
          if ("layout/row_debitcard_0".equals(tag)) {
            return new RowDebitcardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_debitcard is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTABEDACTIVITY: {
          if ("layout/view_tabed_activity_0".equals(tag)) {
            return new ViewTabedActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_tabed_activity is invalid. Received: " + tag);
        }
        // This is the last case, key 59. A tag mismatch here throws just like every other case.
        case  LAYOUT_VIEWTABEDFRAGMENT: {
          if ("layout/view_tabed_fragment_0".equals(tag)) {
            return new ViewTabedFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_tabed_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids the table does not hold, such as 0, a negative id or any id between the
    // listed ones.
    return null;
  }

  /**
   * Variant for a layout with several root views. For the layouts listed here it never returns a
   * binding: a null or empty array gives null, a known layout whose first view has no tag throws,
   * and every other path ends in null. Only views[0] is inspected; the other elements are never
   * read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // This check runs before indexing, so views[0] below cannot fail for a null or empty array. A
    // null element at index 0 would still fail when getTag is called on it.
    if(views == null || views.length == 0) {
      return null;
    }
    // This is the same lookup as in the single-view method; 0 means the layout is not in the
    // table.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Keeps the rule of the single-view path that a known layout without a tag on its root is an
      // error. The tag's value is never compared, so a tagged view still gets null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path through this method that does not throw ends here.
    return null;
  }

  /**
   * Turns a root tag into its layout id through InnerLayoutIdLookup; for example,
   * "layout/fragment_profile_0" gives 2131558543. It returns 0 for null or for any string not in
   * the map, the same value getDataBinder's table gives for an unknown id.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get(null) would also find nothing here, since no null key is stored. This check only
    // returns 0 without doing the lookup.
    if (tag == null) {
      return 0;
    }
    // The map holds Integer values. tmpVal is tested for null before it is unboxed, because
    // unboxing a missing entry would throw a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps an id from InnerBrLookup back to its name, for example 1 to "data" and 8 to "title". An
   * id with no entry, such as 9 or -1, gives null, because SparseArray.get returns null for a
   * missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a list holding one new instance of the library's baseAdapters mapper; each call builds
   * a new list and a new mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single element added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the names for ids 0 to 8, which convertBrIdToString reads. Id 0 maps to "_all", and ids
   * 1 to 8 follow the alphabetical order of their names.
   */
  public static class InnerBrLookup {
    /**
     * Sized for the nine entries below. Their keys run from 0 to 8 without gaps, so each id in
     * that range resolves to a name.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "invoiceData");
      sKeys.put(3, "isSelected");
      sKeys.put(4, "media");
      sKeys.put(5, "onClickHandler");
      sKeys.put(6, "request");
      sKeys.put(7, "response");
      sKeys.put(8, "title");
    }
  }

  /**
   * Reverse table from root tag string to layout id, read by getLayoutId. It has to hold exactly
   * the tag strings that the switch in getDataBinder accepts, each paired with the id that
   * INTERNAL_LAYOUT_ID_LOOKUP maps to that tag's case. Otherwise a tag found here could give an id
   * whose binding fails its tag check, or a layout the switch can build would have no tag entry.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Keys are matched as exact strings, so a tag that differs in case or carries extra characters
     * gives 0 from getLayoutId.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(59);

    static {
      // Each value equals the INTERNAL_LAYOUT_ID_LOOKUP key for the same layout. For example,
      // "layout/activity_add_id_0" gives 2131558429, which getDataBinder maps to key 1 and the
      // ActivityAddIdBinding case.
      sKeys.put("layout/activity_add_id_0", 2131558429);
      sKeys.put("layout/activity_bime_bazaar_0", 2131558433);
      sKeys.put("layout/activity_car_services_0", 2131558434);
      sKeys.put("layout/activity_contact_result_0", 2131558436);
      sKeys.put("layout/activity_edit_user_info_0", 2131558438);
      sKeys.put("layout/activity_esterdad_0", 2131558439);
      sKeys.put("layout/activity_full_screen_video_0", 2131558441);
      sKeys.put("layout/activity_internet_package_0", 2131558443);
      sKeys.put("layout/activity_messaging_0", 2131558445);
      sKeys.put("layout/activity_money_transfer_0", 2131558446);
      sKeys.put("layout/activity_shop_0", 2131558448);
      sKeys.put("layout/activity_subcategories_0", 2131558450);
      sKeys.put("layout/activity_user_income_info_0", 2131558452);
      sKeys.put("layout/dialog_change_user_role_0", 2131558490);
      sKeys.put("layout/dialog_choose_image_app_0", 2131558492);
      sKeys.put("layout/dialog_no_internet_connection_0", 2131558494);
      sKeys.put("layout/dialog_post_update_message_0", 2131558496);
      sKeys.put("layout/dialog_select_sheba_0", 2131558497);
      sKeys.put("layout/dialog_update_0", 2131558499);
      sKeys.put("layout/fragment_add_credit_0", 2131558503);
      sKeys.put("layout/fragment_bime_bazaar_filter_0", 2131558505);
      sKeys.put("layout/fragment_bime_bazaar_finalize_0", 2131558506);
      sKeys.put("layout/fragment_bime_bazaar_start_0", 2131558507);
      sKeys.put("layout/fragment_bime_bazaar_user_documents_0", 2131558508);
      sKeys.put("layout/fragment_car_accessories_value_0", 2131558509);
      sKeys.put("layout/fragment_car_accidents_result_0", 2131558510);
      sKeys.put("layout/fragment_car_body_offers_0", 2131558511);
      sKeys.put("layout/fragment_car_body_review_0", 2131558512);
      sKeys.put("layout/fragment_car_value_0", 2131558513);
      sKeys.put("layout/fragment_charge_code_0", 2131558514);
      sKeys.put("layout/fragment_damage_count_0", 2131558517);
      sKeys.put("layout/fragment_delivery_time_0", 2131558518);
      sKeys.put("layout/fragment_devlivery_option_0", 2131558519);
      sKeys.put("layout/fragment_direct_charge_0", 2131558520);
      sKeys.put("layout/fragment_had_insurance_0", 2131558525);
      sKeys.put("layout/fragment_insurance_user_info_0", 2131558529);
      sKeys.put("layout/fragment_internet_0", 2131558530);
      sKeys.put("layout/fragment_money_transfer_finalize_0", 2131558533);
      sKeys.put("layout/fragment_money_transfer_initiate_0", 2131558534);
      sKeys.put("layout/fragment_my_cards_0", 2131558536);
      sKeys.put("layout/fragment_my_ids_0", 2131558537);
      sKeys.put("layout/fragment_order_review_0", 2131558540);
      sKeys.put("layout/fragment_pre_register_0", 2131558542);
      sKeys.put("layout/fragment_profile_0", 2131558543);
      sKeys.put("layout/fragment_reason_of_refund_0", 2131558544);
      sKeys.put("layout/fragment_select_from_chips_0", 2131558548);
      sKeys.put("layout/fragment_select_from_list_0", 2131558549);
      sKeys.put("layout/fragment_withdrawal_0", 2131558554);
      sKeys.put("layout/item_arrow_button_0", 2131558555);
      sKeys.put("layout/item_bank_cover_0", 2131558556);
      sKeys.put("layout/item_car_accidents_venesh_0", 2131558557);
      sKeys.put("layout/item_car_body_offer_0", 2131558558);
      sKeys.put("layout/item_car_insurance_offer_0", 2131558559);
      sKeys.put("layout/item_upload_file_0", 2131558565);
      sKeys.put("layout/main_toolbar_0", 2131558572);
      sKeys.put("layout/rg_operator_list_0", 2131558646);
      sKeys.put("layout/row_debitcard_0", 2131558654);
      sKeys.put("layout/view_tabed_activity_0", 2131558694);
      // This is the last entry. A repeated tag string anywhere in this block would replace the
      // earlier value, because HashMap.put overwrites.
      sKeys.put("layout/view_tabed_fragment_0", 2131558695);
    }
  }
}
