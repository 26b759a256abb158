/*
 * Declares the activity-level Hilt component contract as an abstract class. It combines Hilt's
 * activity component with the entry points Hilt uses to get an activity's default view-model
 * factory and to build fragment components under it, then adds one abstract void inject overload
 * per activity type. A concrete container subclass must implement every overload, since a concrete
 * class cannot leave abstract methods unimplemented. Each overload fills its argument's injected
 * members in place and returns nothing. Java chooses among the overloads by the argument's
 * compile-time type, not its runtime class.
 */
package components;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import ir.mimelin.android.ui.auth.self.view.AuthActivity;
import ir.mimelin.android.ui.base.view.BaseActivity;
import ir.mimelin.android.ui.income.tabs.earn_income.userIncomeInfo.UserIncomeInfoActivity;
import ir.mimelin.android.ui.income.tabs.invitees.view.ContactActivity;
import ir.mimelin.android.ui.income.tabs.invitees.view.ContactResultActivity;
import ir.mimelin.android.ui.income.tabs.invitees.view.InviteActivity;
import ir.mimelin.android.ui.income.tabs.invitees.view.ShareVisitCardActivity;
import ir.mimelin.android.ui.information.InformationActivity;
import ir.mimelin.android.ui.landing.LandingActivity;
import ir.mimelin.android.ui.main.sections.profile.appSetting.AppSettingActivity;
import ir.mimelin.android.ui.main.view.MainActivity;
import ir.mimelin.android.ui.messaging.channel.self.ChannelActivity;
import ir.mimelin.android.ui.onboarding.OnBoardingActivity;
import ir.mimelin.android.ui.policeInquiryServices.view.CarServicesActivity;
import ir.mimelin.android.ui.profile.sections.identityVerification.self.view.IdentityVerificationActivity;
import ir.mimelin.android.ui.profile.tabs.others.changepass.view.ChangePasswordActivity;
import ir.mimelin.android.ui.profile.tabs.others.edituser.view.EditUserInfoActivity;
import ir.mimelin.android.ui.profile.tabs.others.identifier_code.view.IdentifierCodeActivity;
import ir.mimelin.android.ui.profile.tabs.others.numbers.add.view.AddNumberActivity;
import ir.mimelin.android.ui.profile.tabs.others.numbers.view.NumbersActivity;
import ir.mimelin.android.ui.profile.tabs.others.shortcuts.view.ShortcutsActivity;
import ir.mimelin.android.ui.profile.tabs.others.user_account.view.UserAccountActivity;
import ir.mimelin.android.ui.profile.tabs.user_ids.add.view.AddUserIdActivity;
import ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.view.SubcategoriesActivity;
import ir.mimelin.android.ui.shop.activity.PurchaseOrderDetailsActivity;
import ir.mimelin.android.ui.shop.cart.CartActivity;
import ir.mimelin.android.ui.shop.cart.address.self.AddressActivity;
import ir.mimelin.android.ui.shop.self.ShopActivity;
import ir.mimelin.android.ui.shop.splash.ShopBaseActivity;
import ir.mimelin.android.ui.splash.view.SplashActivity;
import ir.mimelin.android.ui.transactions.transactionResult.TransactionResultActivity;
import ir.mimelin.android.ui.vitrin.bill.add_bill.view.AddBillActivity;
import ir.mimelin.android.ui.vitrin.bill.inquiry.phone.BillPhoneActivity;
import ir.mimelin.android.ui.vitrin.bill.inquiry.utility.BillUtilityActivity;
import ir.mimelin.android.ui.vitrin.bill.self.view.BillActivity;
import ir.mimelin.android.ui.vitrin.cards.CardToCardActivity;
import ir.mimelin.android.ui.vitrin.cards.cards.add.view.AddCardActivity;
import ir.mimelin.android.ui.vitrin.cards.myCards.add.view.AddShebaActivity;
import ir.mimelin.android.ui.vitrin.charities.baseActivity.BaseCharityActivity;
import ir.mimelin.android.ui.vitrin.flight.FlightActivity;
import ir.mimelin.android.ui.vitrin.flight.cities.select_city.CitiesListActivity;
import ir.mimelin.android.ui.vitrin.flight.passengers.info.SelectInformationActivity;
import ir.mimelin.android.ui.vitrin.flight.refund.RefundActivity;
import ir.mimelin.android.ui.vitrin.flight.self.PlaneTicketActivity;
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity;
import ir.mimelin.android.ui.vitrin.moneytransfer.view.MoneyTransferActivity;
import ir.mimelin.android.ui.vitrin.myItems.recentPayment.view.RecentPaymentActivity;
import ir.mimelin.android.ui.vitrin.phone.internet.packages.view.InternetPackageActivity;
import ir.mimelin.android.ui.vitrin.phone.mobile.MobileChargeActivity;
import ir.mimelin.android.ui.wallet.wallet.view.WalletActivity;
import ir.mimelin.android.ui.wallet.withdrawal.view.WithdrawalActivity;

/**
 * The component of an activity, in the form the DI container ({@code DaggerAppComponent}) extends: the Hilt entry
 * points that Hilt's component managers ask for, and one inject method a class it fills.
 */
public abstract class AppActivityComponent implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
  /**
   * Dagger members injection: the override assigns every injected field and calls every injected
   * method of the argument, including those its superclasses declare; it neither creates the
   * activity nor returns a value.
   */
  public abstract void inject(TransactionResultActivity activity);

  public abstract void inject(LandingActivity activity);

  public abstract void inject(IdentifierCodeActivity activity);

  public abstract void inject(InternetPackageActivity activity);

  public abstract void inject(ContactActivity activity);

  /**
   * Declaration order carries no meaning here; overloads are told apart only by parameter type, so
   * entries can be reordered or inserted anywhere without changing which method a call reaches.
   */
  public abstract void inject(CartActivity activity);

  public abstract void inject(ShareVisitCardActivity activity);

  public abstract void inject(IdentityVerificationActivity activity);

  public abstract void inject(EditUserInfoActivity activity);

  public abstract void inject(AddNumberActivity activity);

  public abstract void inject(WalletActivity activity);

  /**
   * Two overloads with the same parameter type would not compile, so each activity class appears
   * at most once in this component.
   */
  public abstract void inject(MainActivity activity);

  public abstract void inject(UserAccountActivity activity);

  public abstract void inject(InformationActivity activity);

  public abstract void inject(AddCardActivity activity);

  public abstract void inject(BillActivity activity);

  public abstract void inject(SelectInformationActivity activity);

  /**
   * Being abstract, this declaration does no assignment itself; a call on this type runs the
   * container subclass's override.
   */
  public abstract void inject(PurchaseOrderDetailsActivity activity);

  public abstract void inject(WithdrawalActivity activity);

  public abstract void inject(AddBillActivity activity);

  public abstract void inject(AddShebaActivity activity);

  public abstract void inject(RefundActivity activity);

  public abstract void inject(PlaneTicketActivity activity);

  public abstract void inject(MobileChargeActivity activity);

  /**
   * A BaseActivity subclass instance passed through a BaseActivity-typed reference reaches this
   * overload, which fills only the members BaseActivity and its supertypes declare and leaves any
   * members the subclass adds unset.
   */
  public abstract void inject(BaseActivity activity);

  public abstract void inject(FlightActivity activity);

  /**
   * A ShopBaseActivity-typed argument resolves here rather than to an overload for any of its
   * supertypes, because Java picks the most specific applicable parameter type.
   */
  public abstract void inject(ShopBaseActivity activity);

  public abstract void inject(MoneyTransferActivity activity);

  public abstract void inject(BillUtilityActivity activity);

  public abstract void inject(AddUserIdActivity activity);

  public abstract void inject(OnBoardingActivity activity);

  public abstract void inject(CitiesListActivity activity);

  /**
   * Calling this twice on one activity reassigns each field; an unscoped binding yields a fresh
   * object on the second call, while an activity-scoped one yields the instance this component
   * already holds.
   */
  public abstract void inject(BillPhoneActivity activity);

  public abstract void inject(ChangePasswordActivity activity);

  public abstract void inject(CarServicesActivity activity);

  public abstract void inject(AppSettingActivity activity);

  public abstract void inject(ChannelActivity activity);

  public abstract void inject(NumbersActivity activity);

  public abstract void inject(AuthActivity activity);

  public abstract void inject(SplashActivity activity);

  /**
   * An activity the framework recreates, for example after rotation, is a new object whose
   * injected fields start empty until this runs for it.
   */
  public abstract void inject(BimeBazaarActivity activity);

  public abstract void inject(InviteActivity activity);

  public abstract void inject(RecentPaymentActivity activity);

  public abstract void inject(ShortcutsActivity activity);

  public abstract void inject(CardToCardActivity activity);

  public abstract void inject(UserIncomeInfoActivity activity);

  public abstract void inject(AddressActivity activity);

  /**
   * BaseCharityActivityInjector.injectPresenter is the shown setter for this activity's mPresenter
   * field and takes a TransactionPresenter; it does no null check, so whatever presenter is
   * supplied ends up in the field.
   */
  public abstract void inject(BaseCharityActivity activity);

  public abstract void inject(ContactResultActivity activity);

  public abstract void inject(ShopActivity activity);

  /**
   * An activity type with no overload of its own can reach only an overload for a supertype, which
   * leaves the members its own class declares unset.
   */
  public abstract void inject(SubcategoriesActivity activity);
}
