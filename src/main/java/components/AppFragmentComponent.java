/*
 * Declares the fragment-level Hilt component contract as an abstract class. It combines Hilt's
 * fragment component with the entry point Hilt uses to get a fragment's default view-model
 * factory, then adds one abstract void inject overload per fragment type. Instances are built
 * through the fragment-builder entry point that AppActivityComponent exposes, so each fragment
 * component sits under its host activity's component and can receive activity-scoped objects. The
 * concrete container subclass implements every overload. A call fills the fragment's injected
 * members in place, and the overload is picked by the argument's compile-time type.
 */
package components;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;
import ir.mimelin.android.ui.auth.enter_password.view.EnterPasswordFragment;
import ir.mimelin.android.ui.auth.password.reset.view.ResetPassFragment;
import ir.mimelin.android.ui.auth.pre_register.view.PreRegisterFragment;
import ir.mimelin.android.ui.auth.refer_id.view.AuthReferIdFragment;
import ir.mimelin.android.ui.auth.verify.view.VerifyFragment;
import ir.mimelin.android.ui.income.self.view.IncomeFragment;
import ir.mimelin.android.ui.income.tabs.earn_income.self.view.EarnIncomeFragment;
import ir.mimelin.android.ui.income.tabs.ids.view.MyIdsFragment;
import ir.mimelin.android.ui.income.tabs.invitees.view.InviteesFragment;
import ir.mimelin.android.ui.income.tabs.invitees.view.SendInvitationFragment;
import ir.mimelin.android.ui.income.tabs.learn.LearnIncomeFragment;
import ir.mimelin.android.ui.information.fragments.AddPhoneInfoFragment;
import ir.mimelin.android.ui.information.fragments.InformationListDetailsFragment;
import ir.mimelin.android.ui.information.fragments.InformationListFragment;
import ir.mimelin.android.ui.main.sections.profile.ProfileFragment;
import ir.mimelin.android.ui.main.sections.showcase.main.MainShowcaseFragment;
import ir.mimelin.android.ui.main.sections.showcase.shopshowcase.view.ShopShowcaseFragment;
import ir.mimelin.android.ui.messaging.channel.ChannelFragment;
import ir.mimelin.android.ui.policeInquiryServices.fines.CarFinesInquiryResultFragment;
import ir.mimelin.android.ui.policeInquiryServices.fines.motor.JaltaLiaInquiryFragment;
import ir.mimelin.android.ui.policeInquiryServices.fines.vehicle.view.CarFinesInquiryFragment;
import ir.mimelin.android.ui.policeInquiryServices.freewayTolls.FreewayTollsFragment;
import ir.mimelin.android.ui.policeInquiryServices.freewayTolls.FreewayTollsResultFragment;
import ir.mimelin.android.ui.policeInquiryServices.inquiries.InquiriesDetailsFragment;
import ir.mimelin.android.ui.policeInquiryServices.inquiries.InquiriesFragment;
import ir.mimelin.android.ui.policeInquiryServices.licenseStatus.LicenceStatusFragment;
import ir.mimelin.android.ui.policeInquiryServices.myCars.MyCarsFragment;
import ir.mimelin.android.ui.policeInquiryServices.myCars.SaveLicenceCardFragment;
import ir.mimelin.android.ui.policeInquiryServices.myCars.SaveVehicleCardFragment;
import ir.mimelin.android.ui.policeInquiryServices.negativeScore.InquireNegativeScoreFragment;
import ir.mimelin.android.ui.profile.sections.identityVerification.verification.view.IdentityVerificationFragment;
import ir.mimelin.android.ui.profile.sections.identityVerification.verificationForm.view.IdentityVerificationFormFragment;
import ir.mimelin.android.ui.profile.sections.identityVerification.verificationStatus.view.VerificationStatusFragment;
import ir.mimelin.android.ui.profile.sections.identityVerification.verifyIdentityInfo.view.VerifyIdentityInfoFragment;
import ir.mimelin.android.ui.shop.cart.address.addOrEdit.AddressAddOrEditFragment;
import ir.mimelin.android.ui.shop.cart.deliver.DeliverMethodInfoFragment;
import ir.mimelin.android.ui.shop.fragments.category.CategoryFragment;
import ir.mimelin.android.ui.shop.fragments.moreIShopItems.MoreShopItemsFragment;
import ir.mimelin.android.ui.shop.fragments.product.ProductFragment;
import ir.mimelin.android.ui.shop.fragments.product.ProductSpecificationFragment;
import ir.mimelin.android.ui.shop.fragments.purchase.CartFragment;
import ir.mimelin.android.ui.shop.fragments.purchase.PaymentFragment;
import ir.mimelin.android.ui.shop.fragments.purchase.StoreCartFragment;
import ir.mimelin.android.ui.shop.fragments.purchase.wishlist.WishListFragment;
import ir.mimelin.android.ui.shop.fragments.search.SearchFragment;
import ir.mimelin.android.ui.shop.fragments.specialField.SpecialFieldFragment;
import ir.mimelin.android.ui.shop.fragments.store.StoreFragment;
import ir.mimelin.android.ui.transactions.view.TransactionsFragment;
import ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment.BatchInquiryFragment;
import ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment.BatchPaymentListFragment;
import ir.mimelin.android.ui.vitrin.bill.inquiry.BillInquiryFragment;
import ir.mimelin.android.ui.vitrin.bill.myBills.MyBillsFragment;
import ir.mimelin.android.ui.vitrin.bill.services.BillServiceFragment;
import ir.mimelin.android.ui.vitrin.cards.cards.view.CardsFragment;
import ir.mimelin.android.ui.vitrin.cards.myCards.view.MyCardsFragment;
import ir.mimelin.android.ui.vitrin.charities.charityStore.CharityStoreFragment;
import ir.mimelin.android.ui.vitrin.charities.institutes.showcase.CharityShowcaseFragment;
import ir.mimelin.android.ui.vitrin.charities.moreItems.MoreCharityItemsFragment;
import ir.mimelin.android.ui.vitrin.charities.profitDonation.ProfitDonationFragment;
import ir.mimelin.android.ui.vitrin.charities.recurrent.addRecurrent.AddRecurrentFragment;
import ir.mimelin.android.ui.vitrin.charities.recurrent.view.RecurrentCharityPaymentFragment;
import ir.mimelin.android.ui.vitrin.flight.cities.FlightCitiesFragment;
import ir.mimelin.android.ui.vitrin.flight.myTickets.MyTicketFragment;
import ir.mimelin.android.ui.vitrin.flight.passengers.PassengersInformationFragment;
import ir.mimelin.android.ui.vitrin.flight.refund.list_of_person.ListOfPersonFragment;
import ir.mimelin.android.ui.vitrin.flight.refund.pay_way.PayWayFragment;
import ir.mimelin.android.ui.vitrin.flight.refund.reason.ReasonFragment;
import ir.mimelin.android.ui.vitrin.flight.refund.result_of_refund.ResultRefundFragment;
import ir.mimelin.android.ui.vitrin.flight.result.FlightResultFragment;
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.InsuranceShowcaseFragment;
import ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferFinalize.view.MoneyTransferFinalizeFragment;
import ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferInitiate.view.MoneyTransferInitiateFragment;
import ir.mimelin.android.ui.vitrin.moneytransfer.navigateToBankPortal.NavigateToBankPortalFragment;
import ir.mimelin.android.ui.vitrin.moneytransfer.source_bank.SelectSourceBankFragment;
import ir.mimelin.android.ui.vitrin.myItems.view.MyItemsFragment;
import ir.mimelin.android.ui.vitrin.phone.internet.view.InternetFragment;
import ir.mimelin.android.ui.vitrin.phone.internet.view.InternetPackagesFragment;
import ir.mimelin.android.ui.vitrin.phone.mobile.code.view.ChargeCodeFragment;
import ir.mimelin.android.ui.vitrin.phone.mobile.direct.view.DirectChargeFragment;

/**
 * The component of a fragment, in the form the DI container ({@code DaggerAppComponent}) extends: the Hilt entry
 * points that Hilt's component managers ask for, and one inject method a class it fills.
 */
public abstract class AppFragmentComponent implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
  /**
   * Members injection only: the override sets this fragment's injected fields and runs its
   * injected methods, superclass members before those of the fragment's own class, and leaves the
   * host activity untouched.
   */
  public abstract void inject(CategoryFragment fragment);

  public abstract void inject(MyCarsFragment fragment);

  public abstract void inject(SpecialFieldFragment fragment);

  public abstract void inject(MoneyTransferInitiateFragment fragment);

  public abstract void inject(MyBillsFragment fragment);

  /**
   * Declaration order has no effect; Java separates these overloads only by parameter type, so a
   * new fragment's method can go anywhere in the list.
   */
  public abstract void inject(MoreShopItemsFragment fragment);

  public abstract void inject(FreewayTollsFragment fragment);

  public abstract void inject(IdentityVerificationFormFragment fragment);

  public abstract void inject(EnterPasswordFragment fragment);

  public abstract void inject(ChargeCodeFragment fragment);

  public abstract void inject(InformationListFragment fragment);

  public abstract void inject(ListOfPersonFragment fragment);

  /**
   * A fragment the FragmentManager restores after a configuration change is a new object, so its
   * injected fields are empty until this runs for that instance.
   */
  public abstract void inject(AddRecurrentFragment fragment);

  public abstract void inject(AddressAddOrEditFragment fragment);

  public abstract void inject(InsuranceShowcaseFragment fragment);

  public abstract void inject(ShopShowcaseFragment fragment);

  public abstract void inject(SendInvitationFragment fragment);

  /**
   * Returns void and takes the fragment as its only argument, so results show up only as fields
   * written into that fragment.
   */
  public abstract void inject(NavigateToBankPortalFragment fragment);

  public abstract void inject(CartFragment fragment);

  public abstract void inject(MoneyTransferFinalizeFragment fragment);

  /**
   * Dagger cannot inject private fields, so any field this fills must be reachable from the
   * container's generated code.
   */
  public abstract void inject(ProfitDonationFragment fragment);

  public abstract void inject(EarnIncomeFragment fragment);

  public abstract void inject(MyIdsFragment fragment);

  public abstract void inject(TransactionsFragment fragment);

  public abstract void inject(ChannelFragment fragment);

  /**
   * Field injection happens after construction, so injected fields are still unset inside the
   * fragment's constructor and field initialisers.
   */
  public abstract void inject(SaveLicenceCardFragment fragment);

  /**
   * CharityStoreFragmentInjector.injectPresenter is the shown setter for this fragment's presenter
   * field, and because that injector lives in another package, the field is public. The setter
   * takes a CharityStorePresenter<Object>, whose constructor stores the DataManager,
   * SchedulerProvider and CompositeDisposable it is handed in final fields, so the presenter keeps
   * those three for its whole life; no null check is made on the way.
   */
  public abstract void inject(CharityStoreFragment fragment);

  public abstract void inject(LicenceStatusFragment fragment);

  public abstract void inject(CardsFragment fragment);

  public abstract void inject(AddPhoneInfoFragment fragment);

  /**
   * A second overload for the same fragment type would not compile, so each fragment class is
   * listed at most once.
   */
  public abstract void inject(CharityShowcaseFragment fragment);

  public abstract void inject(BillInquiryFragment fragment);

  public abstract void inject(SelectSourceBankFragment fragment);

  public abstract void inject(ReasonFragment fragment);

  /**
   * Fragment-scoped bindings live as long as this component, which exists once per fragment
   * instance, so two fragments of this class receive different scoped objects.
   */
  public abstract void inject(InternetPackagesFragment fragment);

  public abstract void inject(CarFinesInquiryFragment fragment);

  public abstract void inject(FreewayTollsResultFragment fragment);

  public abstract void inject(MyItemsFragment fragment);

  /**
   * Removing this overload makes any call passing this type resolve to a supertype overload if one
   * exists; otherwise the call fails to compile.
   */
  public abstract void inject(RecurrentCharityPaymentFragment fragment);

  public abstract void inject(VerifyIdentityInfoFragment fragment);

  public abstract void inject(ProfileFragment fragment);

  public abstract void inject(VerificationStatusFragment fragment);

  public abstract void inject(LearnIncomeFragment fragment);

  public abstract void inject(PayWayFragment fragment);

  public abstract void inject(FlightResultFragment fragment);

  public abstract void inject(InformationListDetailsFragment fragment);

  public abstract void inject(InternetFragment fragment);

  /**
   * Abstract, so it assigns nothing itself; a call on this type runs the concrete container's
   * override.
   */
  public abstract void inject(AuthReferIdFragment fragment);

  public abstract void inject(InquiriesFragment fragment);

  public abstract void inject(VerifyFragment fragment);

  public abstract void inject(MainShowcaseFragment fragment);

  public abstract void inject(DeliverMethodInfoFragment fragment);

  public abstract void inject(FlightCitiesFragment fragment);

  public abstract void inject(BillServiceFragment fragment);

  /**
   * Calling it again on the same fragment reassigns each field: an unscoped binding gives a new
   * object, while a fragment-scoped one gives the instance this component already holds.
   */
  public abstract void inject(StoreFragment fragment);

  public abstract void inject(ResetPassFragment fragment);

  public abstract void inject(ResultRefundFragment fragment);

  public abstract void inject(DirectChargeFragment fragment);

  /**
   * Each fragment instance needs its own call; filling one instance does not fill another of the
   * same class, since injection writes into the argument object.
   */
  public abstract void inject(PaymentFragment fragment);

  public abstract void inject(IncomeFragment fragment);

  public abstract void inject(IdentityVerificationFragment fragment);

  public abstract void inject(BatchInquiryFragment fragment);

  public abstract void inject(PassengersInformationFragment fragment);

  /**
   * A fragment-typed argument resolves to the most specific overload whose parameter type it
   * matches; with no overload of its own, a subclass reaches its supertype's method and its own
   * injected fields stay unset.
   */
  public abstract void inject(JaltaLiaInquiryFragment fragment);

  public abstract void inject(InviteesFragment fragment);

  public abstract void inject(BatchPaymentListFragment fragment);

  public abstract void inject(SearchFragment fragment);

  public abstract void inject(MyCardsFragment fragment);

  public abstract void inject(MyTicketFragment fragment);

  public abstract void inject(CarFinesInquiryResultFragment fragment);

  public abstract void inject(ProductFragment fragment);

  public abstract void inject(InquiriesDetailsFragment fragment);

  /**
   * Activity-scoped bindings reach this fragment through the parent activity component, so this
   * fragment and its host activity can receive the same activity-scoped instance.
   */
  public abstract void inject(SaveVehicleCardFragment fragment);

  public abstract void inject(PreRegisterFragment fragment);

  public abstract void inject(WishListFragment fragment);

  public abstract void inject(InquireNegativeScoreFragment fragment);

  /**
   * If this fragment obtains CharityViewModel through Hilt's default factory, the view model is
   * looked up by the class-name string that CharityViewModelKey.provide returns.
   */
  public abstract void inject(MoreCharityItemsFragment fragment);

  public abstract void inject(ProductSpecificationFragment fragment);

  public abstract void inject(StoreCartFragment fragment);
}
