/*
 * Builds and wires the app's dependency graph as a tree of nested components: one application-wide
 * root, a component per service, a retained component per activity scope, activity and fragment
 * components below it, and a view-model component. Callers start at builder(), supply an
 * ApplicationHolder and receive the root; each child is made through a builder that its parent
 * hands out and that keeps a reference to every ancestor. The root holds eight lazily created,
 * memoized providers that form a chain ending in the DataManager, which most presenters and
 * view-models receive. Activity and fragment inject methods write the shared preferences and
 * freshly built presenters into their targets through static injector helpers. View-models are
 * found by class-name string, so the key set, the provider map and the switching-provider ids must
 * agree.
 */
package ir.mimelin.android;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import base.BaseActivityInjector;

import bimebazaarview.BimeBazaarActivityInjector;

import com.google.gson.Gson;

import components.AppActivityComponent;
import components.AppActivityRetainedComponent;
import components.AppFragmentComponent;
import components.AppServiceComponent;
import components.AppSingletonComponent;
import components.AppViewModelComponent;
import components.BaseInjector;

import ir.mimelin.android.service.AppFirebaseMessagingService;
import ir.mimelin.android.ui.auth.enter_password.view.EnterPasswordFragment;
import ir.mimelin.android.ui.auth.password.reset.view.ResetPassFragment;
import ir.mimelin.android.ui.auth.pre_register.view.PreRegisterFragment;
import ir.mimelin.android.ui.auth.refer_id.view.AuthReferIdFragment;
import ir.mimelin.android.ui.auth.self.view.AuthActivity;
import ir.mimelin.android.ui.auth.verify.view.VerifyFragment;
import ir.mimelin.android.ui.base.view.BaseActivity;
import ir.mimelin.android.ui.income.self.view.IncomeFragment;
import ir.mimelin.android.ui.income.tabs.earn_income.self.view.EarnIncomeFragment;
import ir.mimelin.android.ui.income.tabs.earn_income.userIncomeInfo.UserIncomeInfoActivity;
import ir.mimelin.android.ui.income.tabs.ids.view.MyIdsFragment;
import ir.mimelin.android.ui.income.tabs.invitees.view.ContactActivity;
import ir.mimelin.android.ui.income.tabs.invitees.view.ContactResultActivity;
import ir.mimelin.android.ui.income.tabs.invitees.view.InviteActivity;
import ir.mimelin.android.ui.income.tabs.invitees.view.InviteesFragment;
import ir.mimelin.android.ui.income.tabs.invitees.view.SendInvitationFragment;
import ir.mimelin.android.ui.income.tabs.invitees.view.SendInvitationFragmentInjector;
import ir.mimelin.android.ui.income.tabs.invitees.view.SendInvitationView;
import ir.mimelin.android.ui.income.tabs.invitees.view.ShareVisitCardActivity;
import ir.mimelin.android.ui.income.tabs.invitees.view.screen.invite_with_id.AllaVikViewModel;
import ir.mimelin.android.ui.income.tabs.invitees.view.screen.pre_register_invite.PreRegisterViewModel;
import ir.mimelin.android.ui.income.tabs.invitees.view.screen.select_contact.SelectContactViewModel;
import ir.mimelin.android.ui.income.tabs.learn.LearnIncomeFragment;
import ir.mimelin.android.ui.information.InformationActivity;
import ir.mimelin.android.ui.information.fragments.AddPhoneInfoFragment;
import ir.mimelin.android.ui.information.fragments.InformationListDetailsFragment;
import ir.mimelin.android.ui.information.fragments.InformationListFragment;
import ir.mimelin.android.ui.information.viewModel.MyInformationViewModel;
import ir.mimelin.android.ui.landing.LandingActivity;
import ir.mimelin.android.ui.main.sections.profile.ProfileFragment;
import ir.mimelin.android.ui.main.sections.profile.appSetting.AppSettingActivity;
import ir.mimelin.android.ui.main.sections.showcase.main.MainShowcaseFragment;
import ir.mimelin.android.ui.main.sections.showcase.shopshowcase.view.ShopShowcaseFragment;
import ir.mimelin.android.ui.main.view.MainActivity;
import ir.mimelin.android.ui.main.viewmodel.MainViewModel;
import ir.mimelin.android.ui.messaging.channel.ChannelFragment;
import ir.mimelin.android.ui.messaging.channel.self.ChannelActivity;
import ir.mimelin.android.ui.messaging.channel.self.ChannelViewModel;
import ir.mimelin.android.ui.onboarding.OnBoardingActivity;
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
import ir.mimelin.android.ui.policeInquiryServices.view.CarServicesActivity;
import ir.mimelin.android.ui.policeInquiryServices.viewModel.CarServicesViewModel;
import ir.mimelin.android.ui.profile.sections.identityVerification.self.view.IdentityVerificationActivity;
import ir.mimelin.android.ui.profile.sections.identityVerification.verification.view.IdentityVerificationFragment;
import ir.mimelin.android.ui.profile.sections.identityVerification.verificationForm.view.IdentityVerificationFormFragment;
import ir.mimelin.android.ui.profile.sections.identityVerification.verificationStatus.view.VerificationStatusFragment;
import ir.mimelin.android.ui.profile.sections.identityVerification.verifyIdentityInfo.view.VerifyIdentityInfoFragment;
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
import ir.mimelin.android.ui.shop.cart.address.addOrEdit.AddressAddOrEditFragment;
import ir.mimelin.android.ui.shop.cart.address.self.AddressActivity;
import ir.mimelin.android.ui.shop.cart.address.self.AddressViewModel;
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
import ir.mimelin.android.ui.shop.self.ShopActivity;
import ir.mimelin.android.ui.shop.self.ShopViewModel;
import ir.mimelin.android.ui.shop.splash.ShopBaseActivity;
import ir.mimelin.android.ui.splash.view.SplashActivity;
import ir.mimelin.android.ui.transactions.transactionResult.TransactionResultActivity;
import ir.mimelin.android.ui.transactions.view.TransactionViewModel;
import ir.mimelin.android.ui.transactions.view.TransactionsFragment;
import ir.mimelin.android.ui.vitrin.bill.add_bill.view.AddBillActivity;
import ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment.BatchInquiryFragment;
import ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment.BatchPaymentListFragment;
import ir.mimelin.android.ui.vitrin.bill.inquiry.BillInquiryFragment;
import ir.mimelin.android.ui.vitrin.bill.inquiry.phone.BillPhoneActivity;
import ir.mimelin.android.ui.vitrin.bill.inquiry.utility.BillUtilityActivity;
import ir.mimelin.android.ui.vitrin.bill.myBills.MyBillsFragment;
import ir.mimelin.android.ui.vitrin.bill.self.view.BillActivity;
import ir.mimelin.android.ui.vitrin.bill.services.BillServiceFragment;
import ir.mimelin.android.ui.vitrin.bill.viewModel.BatchPaymentViewModel;
import ir.mimelin.android.ui.vitrin.cards.CardToCardActivity;
import ir.mimelin.android.ui.vitrin.cards.cards.add.view.AddCardActivity;
import ir.mimelin.android.ui.vitrin.cards.cards.view.CardsFragment;
import ir.mimelin.android.ui.vitrin.cards.myCards.add.view.AddShebaActivity;
import ir.mimelin.android.ui.vitrin.cards.myCards.view.MyCardsFragment;
import ir.mimelin.android.ui.vitrin.charities.baseActivity.BaseCharityActivity;
import ir.mimelin.android.ui.vitrin.charities.charityStore.CharityStoreFragment;
import ir.mimelin.android.ui.vitrin.charities.institutes.showcase.CharityShowcaseFragment;
import ir.mimelin.android.ui.vitrin.charities.moreItems.MoreCharityItemsFragment;
import ir.mimelin.android.ui.vitrin.charities.profitDonation.ProfitDonationFragment;
import ir.mimelin.android.ui.vitrin.charities.recurrent.addRecurrent.AddRecurrentFragment;
import ir.mimelin.android.ui.vitrin.charities.recurrent.view.RecurrentCharityPaymentFragment;
import ir.mimelin.android.ui.vitrin.charities.viewModel.CharityViewModel;
import ir.mimelin.android.ui.vitrin.flight.FlightActivity;
import ir.mimelin.android.ui.vitrin.flight.cities.FlightCitiesFragment;
import ir.mimelin.android.ui.vitrin.flight.cities.select_city.CitiesListActivity;
import ir.mimelin.android.ui.vitrin.flight.myTickets.MyTicketFragment;
import ir.mimelin.android.ui.vitrin.flight.passengers.PassengersInformationFragment;
import ir.mimelin.android.ui.vitrin.flight.passengers.info.SelectInformationActivity;
import ir.mimelin.android.ui.vitrin.flight.refund.RefundActivity;
import ir.mimelin.android.ui.vitrin.flight.refund.list_of_person.ListOfPersonFragment;
import ir.mimelin.android.ui.vitrin.flight.refund.pay_way.PayWayFragment;
import ir.mimelin.android.ui.vitrin.flight.refund.reason.ReasonFragment;
import ir.mimelin.android.ui.vitrin.flight.refund.result_of_refund.ResultRefundFragment;
import ir.mimelin.android.ui.vitrin.flight.result.FlightResultFragment;
import ir.mimelin.android.ui.vitrin.flight.self.PlaneTicketActivity;
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity;
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.InsuranceShowcaseFragment;
import ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferFinalize.view.MoneyTransferFinalizeFragment;
import ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferInitiate.view.MoneyTransferInitiateFragment;
import ir.mimelin.android.ui.vitrin.moneytransfer.navigateToBankPortal.NavigateToBankPortalFragment;
import ir.mimelin.android.ui.vitrin.moneytransfer.source_bank.SelectSourceBankFragment;
import ir.mimelin.android.ui.vitrin.moneytransfer.view.MoneyTransferActivity;
import ir.mimelin.android.ui.vitrin.myItems.recentPayment.view.RecentPaymentActivity;
import ir.mimelin.android.ui.vitrin.myItems.view.MyItemsFragment;
import ir.mimelin.android.ui.vitrin.phone.internet.packages.view.InternetPackageActivity;
import ir.mimelin.android.ui.vitrin.phone.internet.view.InternetFragment;
import ir.mimelin.android.ui.vitrin.phone.internet.view.InternetPackagesFragment;
import ir.mimelin.android.ui.vitrin.phone.mobile.MobileChargeActivity;
import ir.mimelin.android.ui.vitrin.phone.mobile.code.view.ChargeCodeFragment;
import ir.mimelin.android.ui.vitrin.phone.mobile.direct.view.DirectChargeFragment;
import ir.mimelin.android.ui.wallet.wallet.view.WalletActivity;
import ir.mimelin.android.ui.wallet.withdrawal.view.WithdrawalActivity;
import ir.mimelin.android.ui.widgets.StackWidgetDestCardService;
import ir.mimelin.android.ui.widgets.StackWidgetOriginCardService;
import ir.mimelin.android.ui.widgets.WidgetQuickAccessService;

import java.util.Map;
import java.util.Set;

import okhttp3.Headers;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import app.injection.ApplicationHolder;
import app.injection.ApplicationProviderFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import widgets.CreditState;

/**
 * Holds no state of its own; it is the entry point through builder() and the namespace for the
 * component classes and builders below, which refer to one another directly by nested class name.
 */
public final class DaggerAppComponent {
    /**
     * Returns a fresh builder on every call, so two builds give two independent graphs, each with
     * its own singletons; dataModule must be supplied before build().
     */
    public static ApplicationComponentBuilder builder() {
        return new ApplicationComponentBuilder();
    }

    /**
     * The root of the graph and the only holder of application-wide singletons. Every other
     * component keeps a reference to this object and reads its provider fields and appModule
     * directly, so objects such as the preferences and the DataManager are shared by all services,
     * activities, fragments and view-models built under this root.
     */
    public static final class ApplicationComponentImpl extends AppSingletonComponent {
        /**
         * Switch id 2. Read by the preferences helper, the AppDataManager, the API client's header
         * interceptor and the database, so all of them share one Context.
         */
        public Provider<Context> contextProvider;
        /**
         * Switch id 4. One Gson instance, used by the preferences helper, the messaging service
         * and SplashActivity.
         */
        public Provider<Gson> gsonProvider;
        /**
         * Switch id 3. The same instance is written into every activity through
         * BaseActivityInjector.injectPreferences, attached to the API client, passed to the
         * AppDataManager and handed to the verify presenter.
         */
        public Provider<app.preferences.AppPreferences> preferencesProvider;
        /**
         * Switch id 5. Holds the ApiService that ApiServiceProvider builds on top of the client
         * from createApiClient().
         */
        public Provider<app.network.ApiService> cacheProvider;
        /**
         * Switch id 7. Read only from case 6, to build the DbHelper.
         */
        public Provider<db.AppDatabase> databaseProvider;
        /**
         * Switch id 6. The DbHelper wrapping the single AppDatabase; it is the last argument of
         * the AppDataManager constructor.
         */
        public Provider<database.DbHelper> dataSourceProvider;
        /**
         * Switch id 1. The concrete AppDataManager. Three fragment presenter factories read it
         * directly; every other consumer goes through repositoryImplProvider instead.
         */
        public Provider<app.datamanager.AppDataManager> repositoryProvider;
        /**
         * Switch id 0. The DataManager that DataManagerProvider derives from the AppDataManager;
         * the first get() on it is what normally sets off creation of most of the graph, as traced
         * in initialize.
         */
        public Provider<app.datamanager.DataManager> repositoryImplProvider;
        /**
         * Instance field initializers run before the constructor body, so this is already set when
         * the constructor calls initialize and passes it to each SwitchingProvider.
         */
        public final ApplicationComponentImpl selfComponent = this;
        /**
         * Passed to every di.*Provider.provide call. Those calls happen at get time, not in
         * initialize, so this field must be assigned before the first get(), which the constructor
         * ensures.
         */
        public final di.AppModule appModule;
        /**
         * Read only by case 2, which obtains the application from it to produce the Context.
         */
        public final ApplicationHolder dataModule;

        /**
         * Creates wrappers only; no dependency is built here. Each field becomes a DoubleCheck
         * around a SwitchingProvider, so the first get() runs the matching switch case and later
         * calls return the cached object. The order of the eight assignments does not matter
         * because the cases look fields up at get time; what matters is that all eight are set
         * before any get(). Example: repositoryImplProvider.get() runs case 0, which needs case 1,
         * which builds Context (2), preferences (3, pulling Gson 4), ApiService (5) and DbHelper
         * (6, pulling database 7) in that argument order.
         */
        public final void initialize(di.AppModule appModule, ApplicationHolder dataModule) {
            // Ids are tied to fields only by these literals; a wrong number would store an object
            // of another type in the field, which the unchecked cast lets through until the
            // caller's use fails with ClassCastException.
            contextProvider = DoubleCheck.provider(new SwitchingProvider<>(selfComponent, 2));
            gsonProvider = DoubleCheck.provider(new SwitchingProvider<>(selfComponent, 4));
            preferencesProvider = DoubleCheck.provider(new SwitchingProvider<>(selfComponent, 3));
            cacheProvider = DoubleCheck.provider(new SwitchingProvider<>(selfComponent, 5));
            databaseProvider = DoubleCheck.provider(new SwitchingProvider<>(selfComponent, 7));
            dataSourceProvider = DoubleCheck.provider(new SwitchingProvider<>(selfComponent, 6));
            repositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(selfComponent, 1));
            repositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<>(selfComponent, 0));
        }

        /**
         * Gives the application object its DataManager, disposable and schedulers. The DataManager
         * is the shared singleton; disposable and schedulers come from their provide calls on
         * appModule each time this runs, with no caching in this component. If nothing has read
         * repositoryImplProvider yet, this call builds the whole provider chain.
         */
        public final Base injectApplicationBase(Base applicationBase) {
            BaseInjector.injectDataManager(applicationBase, repositoryImplProvider.get());
            BaseInjector.injectDisposable(applicationBase, di.DisposableProvider.provide(appModule));
            BaseInjector.injectSchedulers(applicationBase, di.SchedulersProvider.provide(appModule));
            return applicationBase;
        }

        /**
         * Both modules are assigned before initialize runs; the providers are lazy, but every
         * provide call they make later reads these fields.
         */
        public ApplicationComponentImpl(di.AppModule appModule, ApplicationHolder dataModule) {
            this.appModule = appModule;
            this.dataModule = dataModule;
            initialize(appModule, dataModule);
        }

        /**
         * A new builder per call, so each service gets its own ServiceComponentImpl, all pointing
         * back at this root.
         */
        @Override
        public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
            return new ServiceComponentBuilder(selfComponent);
        }

        /**
         * Entry point for the application object; the member writes live in injectApplicationBase,
         * whose return value is dropped here.
         */
        @Override
        public void inject(Base applicationBase) {
            injectApplicationBase(applicationBase);
        }

        /**
         * Contributes an empty immutable set; nothing is added to it anywhere in this component.
         */
        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            return ImmutableSet.of();
        }

        /**
         * A new builder per call. That builder needs no inputs, so each call can immediately yield
         * a retained component with its own lifecycle object.
         */
        @Override
        public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return new ActivityRetainedComponentBuilder(selfComponent);
        }

        /**
         * Not memoized on its own: each call builds a new client from freshly computed headers and
         * the Context. It is called only from case 5, whose DoubleCheck wrapper makes it run once
         * per root. The client is constructed first and the preferences callback is attached
         * second, in injectApiClient.
         */
        public final app.network.ApiServiceClient createApiClient() {
            return injectApiClient(app.network.HeaderInterceptorFactory.create(headers(), contextProvider.get()));
        }

        /**
         * Builds the concrete helper from the Context, the preference name that appModule
         * provides, and Gson. Case 3 then passes it through PreferenceHelperProvider, so callers
         * receive that provider's return value, created once per root.
         */
        public final app.preferences.AppPreferenceHelper createPreferences() {
            return new app.preferences.AppPreferenceHelper(contextProvider.get(), di.PreferenceNameProvider.provide(appModule),
                    gsonProvider.get());
        }

        /**
         * Attaches the preferences object to the client just made and returns that same client, so
         * the call can sit inline in createApiClient. Case 3 reads only Context and Gson, not
         * cacheProvider, so this get() does not loop back into case 5.
         */
        public final app.network.ApiServiceClient injectApiClient(app.network.ApiServiceClient apiServiceClient) {
            app.network.HeaderInterceptorBinder.setCallback(apiServiceClient, preferencesProvider.get());
            return apiServiceClient;
        }

        /**
         * Computes the header parameters from appModule, then passes them with the same module to
         * HeadersProvider. The resulting okhttp3 Headers are recomputed on each call, and the only
         * caller is createApiClient.
         */
        public final Headers headers() {
            di.AppModule module = appModule;
            return di.HeadersProvider.provide(module, di.HeaderParamsProvider.provide(module));
        }

        // Creates the binding that belongs to the given id.
        public static final class SwitchingProvider<T> implements Provider<T> {
            /**
             * Read at get time rather than at construction, so this provider can be created while
             * the component's other fields are still unset.
             */
            public final ApplicationComponentImpl applicationComponent;
            /**
             * Chooses the case in get(); 0 to 7 are handled and any other value makes get() throw
             * an AssertionError carrying the id.
             */
            public final int switchId;

            public SwitchingProvider(ApplicationComponentImpl applicationComponent, int switchId) {
                this.applicationComponent = applicationComponent;
                this.switchId = switchId;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // Every case constructs or provides a fresh value and relies on the DoubleCheck
                // wrapper for reuse; calling get() on a bare SwitchingProvider would produce a new
                // object each time. Dependencies are pulled through the other provider fields, so
                // creation order follows the call chain, not the numeric order of the ids.
                switch (switchId) {
                    // Forces case 1 first, then hands the AppDataManager to DataManagerProvider,
                    // whose return value becomes the DataManager most of the app receives.
                    case 0:
                        return (T) di.DataManagerProvider.provide(applicationComponent.appModule,
                                applicationComponent.repositoryProvider.get());
                    case 1:
                        // Java evaluates these four arguments left to right: Context, preferences,
                        // ApiService, DbHelper. So by the time case 5 asks for preferences inside
                        // injectApiClient, case 3 has already finished and stored them.
                        return (T) new app.datamanager.AppDataManager(applicationComponent.contextProvider.get(),
                                applicationComponent.preferencesProvider.get(),
                                applicationComponent.cacheProvider.get(),
                                applicationComponent.dataSourceProvider.get());
                    case 2:
                        // The Context comes from dataModule through provideContext, not from anything
                        // passed in directly. For that reason dataModule has to be non-null at
                        // construction; see ApplicationComponentBuilder.build().
                        return (T) di.ContextProvider.provide(applicationComponent.appModule,
                                ApplicationProviderFactory.provideApplication(applicationComponent.dataModule));
                    case 3:
                        // Takes the helper from createPreferences; Context and Gson are fetched
                        // there, built on the spot if this is their first use.
                        return (T) di.PreferenceHelperProvider.provide(applicationComponent.appModule,
                                applicationComponent.createPreferences());
                    case 4:
                        // Needs nothing but appModule, so Gson can be created without touching any
                        // other provider.
                        return (T) di.GsonProvider.provide(applicationComponent.appModule);
                    case 5:
                        // createApiClient reads contextProvider and preferencesProvider, so the
                        // first ApiService request also forces both of those if they do not exist
                        // yet.
                        return (T) di.ApiServiceProvider.provide(applicationComponent.appModule,
                                applicationComponent.createApiClient());
                    case 6:
                        // Reads databaseProvider, which runs case 7 on its first use.
                        return (T) di.DbHelperProvider.provide(applicationComponent.appModule,
                                applicationComponent.databaseProvider.get());
                    case 7:
                        // The database name comes from appModule and the Context from case 2; this
                        // is the only place the database is constructed.
                        return (T) new db.AppDatabase(applicationComponent.contextProvider.get(),
                                di.DatabaseNameProvider.provide(applicationComponent.appModule));
                    default:
                        // Reached only when a provider was created with an id outside 0 to 7.
                        throw new AssertionError(switchId);
                }
            }
        }
    }

    /**
     * Per-service component with no bindings of its own; every dependency is read from the root,
     * so all four services receive the same DataManager, and the messaging service the same Gson,
     * that activities use.
     */
    public static final class ServiceComponentImpl extends AppServiceComponent {
        public final ServiceComponentImpl selfComponent = this;
        /**
         * The only link this component has to shared state.
         */
        public final ApplicationComponentImpl applicationComponent;

        /**
         * Writes the root's DataManager and Gson into the messaging service through its injector
         * helper; both objects are root singletons.
         */
        public final AppFirebaseMessagingService injectFirebaseService(AppFirebaseMessagingService service) {
            firebase.AppFirebaseMessagingServiceInjector.injectDataManager(service,
                    applicationComponent.repositoryImplProvider.get());
            firebase.AppFirebaseMessagingServiceInjector.injectGson(service, applicationComponent.gsonProvider.get());
            return service;
        }

        /**
         * Keeps only the root reference; constructing this object builds no dependency.
         */
        public ServiceComponentImpl(ApplicationComponentImpl applicationComponent, Service service) {
            this.applicationComponent = applicationComponent;
        }

        /**
         * Each inject overload here delegates to its injectX helper and discards the returned
         * service.
         */
        @Override
        public void inject(WidgetQuickAccessService service) {
            injectWidgetQuickAccessService(service);
        }

        @Override
        public void inject(AppFirebaseMessagingService service) {
            injectFirebaseService(service);
        }

        @Override
        public void inject(StackWidgetOriginCardService service) {
            injectStackWidgetOriginCardService(service);
        }

        @Override
        public void inject(StackWidgetDestCardService service) {
            injectStackWidgetDestCardService(service);
        }

        /**
         * Both stack-widget services receive the same singleton DataManager, each through its own
         * injector class.
         */
        public final StackWidgetDestCardService injectStackWidgetDestCardService(StackWidgetDestCardService service) {
            widgets.StackWidgetDestCardServiceInjector.injectDataManager(service,
                    applicationComponent.repositoryImplProvider.get());
            return service;
        }

        public final StackWidgetOriginCardService injectStackWidgetOriginCardService(
                StackWidgetOriginCardService service) {
            widgets.StackWidgetOriginCardServiceInjector.injectDataManager(service,
                    applicationComponent.repositoryImplProvider.get());
            return service;
        }

        /**
         * The write for this service goes through CreditState.injectDataManager rather than a
         * helper named after the service.
         */
        public final WidgetQuickAccessService injectWidgetQuickAccessService(WidgetQuickAccessService service) {
            CreditState.injectDataManager(service, applicationComponent.repositoryImplProvider.get());
            return service;
        }
    }

    /**
     * One per retained activity scope. Its single binding is a lifecycle object memoized in this
     * component, so repeated calls to getActivityRetainedLifecycle return the same instance. It
     * also anchors the activity and view-model components built for that scope.
     */
    public static final class ActivityRetainedComponentImpl extends AppActivityRetainedComponent {
        /**
         * Null until the constructor has run initialize; afterwards a DoubleCheck wrapper.
         */
        public Provider<ActivityRetainedLifecycle> lifecycleProvider;
        public final ActivityRetainedComponentImpl selfComponent = this;
        public final ApplicationComponentImpl applicationComponent;

        /**
         * Stores the root first, then initializes; the lifecycle provider reads neither component
         * when it runs.
         */
        public ActivityRetainedComponentImpl(ApplicationComponentImpl applicationComponent) {
            this.applicationComponent = applicationComponent;
            initialize();
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // The first call creates the lifecycle object through the switching provider; later
            // calls on this component return that same object.
            return lifecycleProvider.get();
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
            // A new builder per call; every activity component made from it shares this retained
            // component and the root.
            return new ActivityComponentBuilder(applicationComponent, selfComponent);
        }

        public final void initialize() {
            // Wrapped in DoubleCheck so the lifecycle factory runs at most once per retained
            // component.
            lifecycleProvider = DoubleCheck.provider(new SwitchingProvider<>(applicationComponent, selfComponent, 0));
        }

        /**
         * Same pattern as the root's switching provider, with 0 as the only handled id.
         */
        public static final class SwitchingProvider<T> implements Provider<T> {
            public final ApplicationComponentImpl applicationComponent;
            public final ActivityRetainedComponentImpl activityRetainedComponent;
            public final int switchId;

            public SwitchingProvider(ApplicationComponentImpl applicationComponent,
                                     ActivityRetainedComponentImpl activityRetainedComponent, int switchId) {
                this.applicationComponent = applicationComponent;
                this.activityRetainedComponent = activityRetainedComponent;
                this.switchId = switchId;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                switch (switchId) {
                    case 0:
                        // The object comes entirely from
                        // the retained lifecycle factory; no component state is
                        // passed in.
                        return (T) dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
                    default:
                        // Any id other than 0 throws an AssertionError carrying the id.
                        throw new AssertionError(switchId);
                }
            }
        }
    }

    /**
     * One instance per build of a ViewModelComponentBuilder, which requires a SavedStateHandle.
     * Its twelve provider fields back the map from getHiltViewModelMap; each field hands out a new
     * view-model, while eleven of them inject the root's single DataManager, so screens share data
     * access but keep separate view-model state.
     */
    public static final class ViewModelComponentImpl extends AppViewModelComponent {
        /**
         * Each field's id in initialize (0 to 11) must match the switch case that builds its type,
         * and getHiltViewModelMap ties each field to a class-name string.
         */
        public Provider<AddressViewModel> addressViewModelProvider;
        public Provider<BatchPaymentViewModel> batchPaymentViewModelProvider;
        public Provider<CarServicesViewModel> carServicesViewModelProvider;
        public Provider<ChannelViewModel> channelViewModelProvider;
        public Provider<CharityViewModel> charityViewModelProvider;
        public Provider<AllaVikViewModel> allaVikViewModelProvider;
        public Provider<MainViewModel> mainViewModelProvider;
        public Provider<MyInformationViewModel> myInformationViewModelProvider;
        public Provider<PreRegisterViewModel> preRegisterViewModelProvider;
        public Provider<SelectContactViewModel> selectContactViewModelProvider;
        public Provider<ShopViewModel> shopViewModelProvider;
        public Provider<TransactionViewModel> transactionViewModelProvider;
        /**
         * Passed to each SwitchingProvider so that case 2 can call commonPresenter().
         */
        public final ViewModelComponentImpl selfComponent = this;
        /**
         * Source of the DataManager for cases 0 to 10; TransactionViewModel, case 11, takes
         * nothing.
         */
        public final ApplicationComponentImpl applicationComponent;
        public final ActivityRetainedComponentImpl activityRetainedComponent;

        /**
         * Unlike the application-level fields, these providers are not passed through DoubleCheck.provider.
         * Each get() runs the matching case, and every case calls new, so every get() yields a new
         * view-model instance.
         */
        public final void initialize(SavedStateHandle handle) {
            // Ids follow the field order, 0 for AddressViewModel up to 11 for
            // TransactionViewModel; reordering these lines changes nothing, but changing a number
            // would pair a field with another class.
            addressViewModelProvider = new SwitchingProvider<>(applicationComponent, activityRetainedComponent, selfComponent, 0);
            batchPaymentViewModelProvider = new SwitchingProvider<>(applicationComponent, activityRetainedComponent, selfComponent, 1);
            carServicesViewModelProvider = new SwitchingProvider<>(applicationComponent, activityRetainedComponent, selfComponent, 2);
            channelViewModelProvider = new SwitchingProvider<>(applicationComponent, activityRetainedComponent, selfComponent, 3);
            charityViewModelProvider = new SwitchingProvider<>(applicationComponent, activityRetainedComponent, selfComponent, 4);
            allaVikViewModelProvider = new SwitchingProvider<>(applicationComponent, activityRetainedComponent, selfComponent, 5);
            mainViewModelProvider = new SwitchingProvider<>(applicationComponent, activityRetainedComponent, selfComponent, 6);
            myInformationViewModelProvider = new SwitchingProvider<>(applicationComponent, activityRetainedComponent, selfComponent, 7);
            preRegisterViewModelProvider = new SwitchingProvider<>(applicationComponent, activityRetainedComponent, selfComponent, 8);
            selectContactViewModelProvider = new SwitchingProvider<>(applicationComponent, activityRetainedComponent, selfComponent, 9);
            shopViewModelProvider = new SwitchingProvider<>(applicationComponent, activityRetainedComponent, selfComponent, 10);
            transactionViewModelProvider = new SwitchingProvider<>(applicationComponent, activityRetainedComponent, selfComponent, 11);
        }

        /**
         * Stores both parent references before initialize, although the providers only read them
         * at get time.
         */
        public ViewModelComponentImpl(ApplicationComponentImpl applicationComponent,
                                      ActivityRetainedComponentImpl activityRetainedComponent, SavedStateHandle handle) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            initialize(handle);
        }

        /**
         * A new immutable map is built on every call; the builder is sized for twelve entries, and
         * a repeated key string would make build() throw IllegalArgumentException.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            // Twelve entries, one per provider field. Each key spells the fully qualified name of
            // the class its provider builds. Moving or renaming a view-model class changes that
            // name, so the string literal must change with it. The raw Provider casts let a provider
            // of a specific view-model type be stored as a provider of ViewModel.
            return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(12)
                    .put("ir.mimelin.android.ui.shop.cart.address.self.AddressViewModel", (Provider) addressViewModelProvider)
                    .put("ir.mimelin.android.ui.vitrin.bill.viewModel.BatchPaymentViewModel", (Provider) batchPaymentViewModelProvider)
                    .put("ir.mimelin.android.ui.policeInquiryServices.viewModel.CarServicesViewModel", (Provider) carServicesViewModelProvider)
                    .put("ir.mimelin.android.ui.messaging.channel.self.ChannelViewModel", (Provider) channelViewModelProvider)
                    .put("ir.mimelin.android.ui.vitrin.charities.viewModel.CharityViewModel", (Provider) charityViewModelProvider)
                    .put("ir.mimelin.android.ui.income.tabs.invitees.view.screen.invite_with_id.AllaVikViewModel",
                    (Provider) allaVikViewModelProvider)
                    .put("ir.mimelin.android.ui.main.viewmodel.MainViewModel", (Provider) mainViewModelProvider)
                    .put("ir.mimelin.android.ui.information.viewModel.MyInformationViewModel", (Provider) myInformationViewModelProvider)
                    .put("ir.mimelin.android.ui.income.tabs.invitees.view.screen.pre_register_invite.PreRegisterViewModel",
                    (Provider) preRegisterViewModelProvider)
                    .put("ir.mimelin.android.ui.income.tabs.invitees.view.screen.select_contact.SelectContactViewModel",
                    (Provider) selectContactViewModelProvider).put("ir.mimelin.android.ui.shop.self.ShopViewModel", (Provider) shopViewModelProvider)
                    .put("ir.mimelin.android.ui.transactions.view.TransactionViewModel", (Provider) transactionViewModelProvider).build();
        }

        /**
         * Builds a new TransactionPresenter on every call from the shared DataManager plus
         * schedulers and disposable from appModule. Only case 2 calls it, so each
         * CarServicesViewModel owns its own presenter.
         * ActivityComponentImpl.commonPresenterFactory builds the same type with the same
         * arguments, but the two never return the same object.
         */
        public final presenter.TransactionPresenter commonPresenter() {
            return new presenter.TransactionPresenter(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        /**
         * Unlike the root's provider, this one is not wrapped in DoubleCheck, so every get() is a
         * construction.
         */
        public static final class SwitchingProvider<T> implements Provider<T> {
            public final ApplicationComponentImpl applicationComponent;
            public final ActivityRetainedComponentImpl activityRetainedComponent;
            /**
             * Needed only by case 2, for commonPresenter().
             */
            public final ViewModelComponentImpl viewModelComponent;
            public final int switchId;

            public SwitchingProvider(ApplicationComponentImpl applicationComponent,
                                     ActivityRetainedComponentImpl activityRetainedComponent,
                                     ViewModelComponentImpl viewModelComponent, int switchId) {
                this.applicationComponent = applicationComponent;
                this.activityRetainedComponent = activityRetainedComponent;
                this.viewModelComponent = viewModelComponent;
                this.switchId = switchId;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // Cases 0 to 11 mirror the provider fields assigned in initialize; each one calls
                // new, so no instance is reused.
                switch (switchId) {
                    case 0:
                        return (T) new AddressViewModel(applicationComponent.repositoryImplProvider.get());
                    case 1:
                        return (T) new BatchPaymentViewModel(applicationComponent.repositoryImplProvider.get());
                    case 2:
                        // The only view-model here built with two dependencies: the DataManager
                        // and a new TransactionPresenter from commonPresenter().
                        return (T) new CarServicesViewModel(applicationComponent.repositoryImplProvider.get(),
                                viewModelComponent.commonPresenter());
                    case 3:
                        return (T) new ChannelViewModel(applicationComponent.repositoryImplProvider.get());
                    case 4:
                        return (T) new CharityViewModel(applicationComponent.repositoryImplProvider.get());
                    case 5:
                        return (T) new AllaVikViewModel(applicationComponent.repositoryImplProvider.get());
                    case 6:
                        return (T) new MainViewModel(applicationComponent.repositoryImplProvider.get());
                    case 7:
                        return (T) new MyInformationViewModel(applicationComponent.repositoryImplProvider.get());
                    case 8:
                        return (T) new PreRegisterViewModel(applicationComponent.repositoryImplProvider.get());
                    case 9:
                        return (T) new SelectContactViewModel(applicationComponent.repositoryImplProvider.get());
                    case 10:
                        return (T) new ShopViewModel(applicationComponent.repositoryImplProvider.get());
                    case 11:
                        // Constructed with no arguments, so this view-model receives nothing from
                        // the graph.
                        return (T) new TransactionViewModel();
                    default:
                        // Any id outside 0 to 11 throws an AssertionError carrying the id.
                        throw new AssertionError(switchId);
                }
            }
        }
    }

    /**
     * One per activity, made by ActivityComponentBuilder. Its injectX helpers follow one pattern:
     * write the root's singleton preferences through BaseActivityInjector, then, where the
     * activity takes one, a presenter built new by a factory method of this class. The factories
     * are unscoped, so any two calls, including calls from a fragment through
     * FragmentComponentImpl.activityComponent, return different presenter objects that share the
     * root's DataManager. It also supplies the view-model factory used by the activity and its
     * fragments.
     */
    public static final class ActivityComponentImpl extends AppActivityComponent {
        public final ActivityComponentImpl selfComponent = this;
        /**
         * Read on every injection, for the preferences and the DataManager.
         */
        public final ApplicationComponentImpl applicationComponent;
        /**
         * Passed on to fragment builders and to the view-model builder, so both are tied to this
         * activity's retained scope.
         */
        public final ActivityRetainedComponentImpl activityRetainedComponent;

        /**
         * Preferences first, then a new ShebaPresenterImpl from addShebaFactory().
         */
        public final AddShebaActivity injectAddShebaActivity(AddShebaActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            addshebaview.AddShebaActivityInjector.injectPresenter(activity, addShebaFactory());
            return activity;
        }

        /**
         * The presenter is an AddUserPresenter from addUserIdFactory().
         */
        public final AddUserIdActivity injectAddUserIdActivity(AddUserIdActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            adduseridview.AddUserIdActivityInjector.injectPresenter(activity, addUserIdFactory());
            return activity;
        }

        /**
         * Here the presenter is written through AppSettingInjection.setState instead of an
         * injectPresenter helper.
         */
        public final AppSettingActivity injectAppSettingActivity(AppSettingActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            app.settings.AppSettingInjection.setState(activity, appSettingFactory());
            return activity;
        }

        /**
         * AuthActivity receives a LoadingPresenter from authFactory().
         */
        public final AuthActivity injectAuthActivity(AuthActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            authview.AuthActivityInjector.injectPresenter(activity, authFactory());
            return activity;
        }

        /**
         * Takes a TransactionPresenter from commonPresenterFactory(); the same factory serves the
         * Bill, MobileCharge, PlaneTicket and TransactionResult activities, each call constructing
         * its own instance.
         */
        public final BaseCharityActivity injectBaseCharityActivity(BaseCharityActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            charityview.BaseCharityActivityInjector.injectPresenter(activity, commonPresenterFactory());
            return activity;
        }

        /**
         * Uses commonPresenterFactory(), not billFactoryNew(), which BillPhoneActivity and
         * BillUtilityActivity use.
         */
        public final BillActivity injectBillActivity(BillActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            billview.BillActivityInjector.injectPresenter(activity, commonPresenterFactory());
            return activity;
        }

        /**
         * Both bill inquiry activities, phone and utility, take a BillInquiryPresenter from
         * billFactoryNew(); each injection gets its own presenter.
         */
        public final BillPhoneActivity injectBillPhoneActivity(BillPhoneActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            billphoneview.BillPhoneActivityInjector.injectPresenter(activity, billFactoryNew());
            return activity;
        }

        public final BillUtilityActivity injectBillUtilityActivity(BillUtilityActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            billutilityview.BillUtilityActivityInjector.injectPresenter(activity, billFactoryNew());
            return activity;
        }

        /**
         * The presenter comes from bimeBazaarFactory() and is written through
         * BimeBazaarActivityInjector, which is imported rather than named by package.
         */
        public final BimeBazaarActivity injectBimeBazaarActivity(BimeBazaarActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            BimeBazaarActivityInjector.injectPresenter(activity, bimeBazaarFactory());
            return activity;
        }

        /**
         * A CarServicesPresenter from createCarServicesFactory(); it is a different object and
         * type from the TransactionPresenter that CarServicesViewModel receives from the
         * view-model component.
         */
        public final CarServicesActivity injectCarServicesActivity(CarServicesActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            carservicesview.CarServicesActivityInjector.injectPresenter(activity, createCarServicesFactory());
            return activity;
        }

        /**
         * CardToCardPresenter from cardToCardFactory(), typed with the payment view also used by
         * AppSettingPresenter.
         */
        public final CardToCardActivity injectCardToCardActivity(CardToCardActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            cardtocard.CardToCardActivityInjector.injectPresenter(activity, cardToCardFactory());
            return activity;
        }

        /**
         * Gets a PasswordPresenter from changePassFactory().
         */
        public final ChangePasswordActivity injectChangePasswordActivity(ChangePasswordActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            changepassview.ChangePasswordActivityInjector.injectPresenter(activity, changePassFactory());
            return activity;
        }

        /**
         * CitiesListPresenter from citiesListFactory(), written through the selectcity injector.
         */
        public final CitiesListActivity injectCitiesListActivity(CitiesListActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            selectcity.CitiesListActivityInjector.injectPresenter(activity, citiesListFactory());
            return activity;
        }

        /**
         * The injector is named by its fully qualified path; the presenter is a ContactPresenter
         * from contactFactory().
         */
        public final ContactActivity injectContactActivity(ContactActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            ir.mimelin.android.ui.income.tabs.invitees.view.ContactActivityInjector.injectPresenter(activity, contactFactory());
            return activity;
        }

        /**
         * Written through navProfile.EditUserInfoActivityInjector.setInjector; the
         * ProfilePresenter comes from editUserFactory().
         */
        public final EditUserInfoActivity injectEditUserInfoActivity(EditUserInfoActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            navProfile.EditUserInfoActivityInjector.setInjector(activity, editUserFactory());
            return activity;
        }

        /**
         * IdentifierCodePresenter from identifierCodeFactory().
         */
        public final IdentifierCodeActivity injectIdentifierCodeActivity(IdentifierCodeActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            identifiercodeview.IdentifierCodeActivityInjector.injectPresenter(activity, identifierCodeFactory());
            return activity;
        }

        /**
         * IdentityVerificationPresenterImpl from createIdentityVerificationFactory().
         */
        public final IdentityVerificationActivity injectIdentityVerificationActivity(IdentityVerificationActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            identityverificationview.IdentityVerificationActivityInjector.injectPresenter(activity,
                    createIdentityVerificationFactory());
            return activity;
        }

        /**
         * MainPresenter from mainFactory(); MainViewModel, if requested, is a separate object from
         * the view-model component.
         */
        public final MainActivity injectMainActivity(MainActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            mainview.MainActivityInjector.injectPresenter(activity, mainFactory());
            return activity;
        }

        /**
         * Shares commonPresenterFactory() with the other transaction-style activities, but
         * receives its own instance.
         */
        public final MobileChargeActivity injectMobileChargeActivity(MobileChargeActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            mobilechargeview.MobileChargeActivityInjector.injectPresenter(activity, commonPresenterFactory());
            return activity;
        }

        /**
         * MoneyTransferPresenter from moneyTransferFactory().
         */
        public final MoneyTransferActivity injectMoneyTransferActivity(MoneyTransferActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            moneytransferview.MoneyTransferActivityInjector.injectPresenter(activity, moneyTransferFactory());
            return activity;
        }

        /**
         * Written through numbers.NumbersActivityInjection.setInjector with a
         * FavoriteNumbersPresenter from numbersFactory().
         */
        public final NumbersActivity injectNumbersActivity(NumbersActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            numbers.NumbersActivityInjection.setInjector(activity, numbersFactory());
            return activity;
        }

        /**
         * OnBoardingPresenter from onBoardingFactory(), typed with Object as its view.
         */
        public final OnBoardingActivity injectOnBoardingActivity(OnBoardingActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            onboarding.OnBoardingActivityInjector.injectPresenter(activity, onBoardingFactory());
            return activity;
        }

        /**
         * Another user of commonPresenterFactory(); its presenter is independent of the one in any
         * other activity.
         */
        public final PlaneTicketActivity injectPlaneTicketActivity(PlaneTicketActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            planeticketview.PlaneTicketActivityInjector.injectPresenter(activity, commonPresenterFactory());
            return activity;
        }

        /**
         * Gets the ui.transaction TransactionListPresenterImpl from recentPaymentFactory().
         */
        public final RecentPaymentActivity injectRecentPaymentActivity(RecentPaymentActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            recentpaymentview.RecentPaymentActivityInjector.injectPresenter(activity, recentPaymentFactory());
            return activity;
        }

        /**
         * RefundPresenter from refundFactory().
         */
        public final RefundActivity injectRefundActivity(RefundActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            refund.RefundActivityInjector.injectPresenter(activity, refundFactory());
            return activity;
        }

        /**
         * ShopPresenter from shopFactory(); ShopViewModel is built separately by the view-model
         * component.
         */
        public final ShopActivity injectShopActivity(ShopActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            shop.ShopActivityInjector.injectPresenter(activity, shopFactory());
            return activity;
        }

        /**
         * ShortcutsPresenter from shortcutsFactory().
         */
        public final ShortcutsActivity injectShortcutsActivity(ShortcutsActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            shortcutsview.ShortcutsActivityInjector.injectPresenter(activity, shortcutsFactory());
            return activity;
        }

        /**
         * The only activity injector here that writes three members: preferences, a
         * SplashPresenter and the root's Gson.
         */
        public final SplashActivity injectSplashActivity(SplashActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            splashview.SplashActivityInjector.injectPresenter(activity, splashFactory());
            splashview.SplashActivityInjector.injectGson(activity, applicationComponent.gsonProvider.get());
            return activity;
        }

        /**
         * SubcategoriesPresenter from subcategoriesFactory().
         */
        public final SubcategoriesActivity injectSubcategoriesActivity(SubcategoriesActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            subcategoriesview.SubcategoriesActivityInjector.injectPresenter(activity, subcategoriesFactory());
            return activity;
        }

        /**
         * TransactionPresenter from commonPresenterFactory(), a fresh instance for this activity.
         */
        public final TransactionResultActivity injectTransactionResultActivity(TransactionResultActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            transactionresult.TransactionResultActivityInjector.injectPresenter(activity, commonPresenterFactory());
            return activity;
        }

        /**
         * UserAccountPresenter from userAccountFactory(), typed with Object as its view.
         */
        public final UserAccountActivity injectUserAccountActivity(UserAccountActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            useraccountview.UserAccountActivityInjector.injectPresenter(activity, userAccountFactory());
            return activity;
        }

        /**
         * UserIncomeInfoPresenter from userIncomeInfoFactory().
         */
        public final UserIncomeInfoActivity injectUserIncomeInfoActivity(UserIncomeInfoActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            userincomeinfo.UserIncomeInfoActivityInjector.injectPresenter(activity, userIncomeInfoFactory());
            return activity;
        }

        /**
         * WalletPresenter from walletFactory().
         */
        public final WalletActivity injectWalletActivity(WalletActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            walletview.WalletActivityInjector.injectPresenter(activity, walletFactory());
            return activity;
        }

        /**
         * WithdrawalPresenter from withdrawalFactory().
         */
        public final WithdrawalActivity injectWithdrawalActivity(WithdrawalActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            withdrawalview.WithdrawalActivityInjector.injectPresenter(activity, withdrawalFactory());
            return activity;
        }

        /**
         * AddBillPresenter from addBillFactory(), typed with Object as its view.
         */
        public final AddBillActivity injectAddBillActivity(AddBillActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            addbillview.AddBillActivityInjector.injectPresenter(activity, addBillFactory());
            return activity;
        }

        /**
         * The add-card screen gets a DebitCardPresenter from addCardFactory().
         */
        public final AddCardActivity injectAddCardActivity(AddCardActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            addcardview.AddCardActivityInjector.injectPresenter(activity, addCardFactory());
            return activity;
        }

        /**
         * AddNumberPresenter from addNumbersFactory().
         */
        public final AddNumberActivity injectAddNumberActivity(AddNumberActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            addnumberview.AddNumberActivityInjector.injectPresenter(activity, addNumbersFactory());
            return activity;
        }

        /**
         * Keeps the two parent references; nothing is built at construction.
         */
        public ActivityComponentImpl(ApplicationComponentImpl applicationComponent,
                                     ActivityRetainedComponentImpl activityRetainedComponent,
                                     Activity activity) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        /**
         * Each public inject override in this class calls the matching injectX helper and discards
         * the returned activity; the helper is where the member writes happen.
         */
        @Override
        public void inject(TransactionResultActivity activity) {
            injectTransactionResultActivity(activity);
        }

        /**
         * This TransactionListPresenterImpl is the ui.transaction class;
         * FragmentComponentImpl.createChargeCodeFactory builds a class of the same simple name
         * from app.transaction.list.
         */
        public final ui.transaction.TransactionListPresenterImpl<transactionlist.TransactionListView> recentPaymentFactory() {
            return new ui.transaction.TransactionListPresenterImpl<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(LandingActivity activity) {
            injectLandingActivity(activity);
        }

        /**
         * New RefundPresenter per call, from the shared DataManager and appModule's schedulers and
         * disposable.
         */
        public final app.refund.mvp.RefundPresenter<app.refund.mvp.RefundView> refundFactory() {
            return new app.refund.mvp.RefundPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(IdentifierCodeActivity activity) {
            injectIdentifierCodeActivity(activity);
        }

        /**
         * Writes only the preferences; no presenter is built for this activity.
         */
        public final AddressActivity injectAddressActivity(AddressActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            return activity;
        }

        /**
         * No activity injector here calls it; SelectSourceBankFragment reaches it through the
         * fragment component's activityComponent reference, getting a new SourceBankPresenter per
         * injection.
         */
        public final sourcebank.SourceBankPresenter<sourcebank.SourceBankView> sourceBankFactory() {
            return new sourcebank.SourceBankPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(InternetPackageActivity activity) {
            injectInternetPackageActivity(activity);
        }

        /**
         * New ShopPresenter per call.
         */
        public final shop.ShopPresenter<shop.ShopView> shopFactory() {
            return new shop.ShopPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(ContactActivity activity) {
            injectContactActivity(activity);
        }

        /**
         * New ShortcutsPresenter per call.
         */
        public final shortcutspresenter.ShortcutsPresenter<shortcutsview.ShortcutsView> shortcutsFactory() {
            return new shortcutspresenter.ShortcutsPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(CartActivity activity) {}

        /**
         * Writes only the preferences, the step every other activity helper here starts with.
         */
        public final BaseActivity injectBaseActivity(BaseActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            return activity;
        }

        /**
         * New SubcategoriesPresenter per call.
         */
        public final subcategoriespresenter.SubcategoriesPresenter<subcategoriesview.SubcategoriesView> subcategoriesFactory() {
            return new subcategoriespresenter.SubcategoriesPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(ShareVisitCardActivity activity) {
            injectShareVisitCardActivity(activity);
        }

        /**
         * The presenter's view type argument is Object here, so nothing narrows which view it may
         * be attached to.
         */
        public final useraccountpresenter.UserAccountPresenter<Object> userAccountFactory() {
            return new useraccountpresenter.UserAccountPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(IdentityVerificationActivity activity) {
            injectIdentityVerificationActivity(activity);
        }

        /**
         * New UserIncomeInfoPresenter per call.
         */
        public final userincomeinfo.UserIncomeInfoPresenter<userincomeinfo.UserIncomeInfoView> userIncomeInfoFactory() {
            return new userincomeinfo.UserIncomeInfoPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(EditUserInfoActivity activity) {
            injectEditUserInfoActivity(activity);
        }

        /**
         * New WalletPresenter per call.
         */
        public final walletpresenter.WalletPresenter<walletview.WalletView> walletFactory() {
            return new walletpresenter.WalletPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(AddNumberActivity activity) {
            injectAddNumberActivity(activity);
        }

        /**
         * New WithdrawalPresenter per call.
         */
        public final withdrawalpresenter.WithdrawalPresenter<withdrawalview.WithdrawalView> withdrawalFactory() {
            return new withdrawalpresenter.WithdrawalPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(WalletActivity activity) {
            injectWalletActivity(activity);
        }

        @Override
        public void inject(MainActivity activity) {
            injectMainActivity(activity);
        }

        @Override
        public void inject(UserAccountActivity activity) {
            injectUserAccountActivity(activity);
        }

        @Override
        public void inject(InformationActivity activity) {
            injectInformationActivity(activity);
        }

        @Override
        public void inject(AddCardActivity activity) {
            injectAddCardActivity(activity);
        }

        /**
         * Writes only the preferences; ChannelViewModel is supplied separately by the view-model
         * component.
         */
        public final ChannelActivity injectChannelActivity(ChannelActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            return activity;
        }

        @Override
        public void inject(BillActivity activity) {
            injectBillActivity(activity);
        }

        @Override
        public void inject(SelectInformationActivity activity) {
            injectSelectInformationActivity(activity);
        }

        @Override
        public void inject(PurchaseOrderDetailsActivity activity) {
            injectPurchaseOrderDetailsActivity(activity);
        }

        /**
         * Preferences only.
         */
        public final ContactResultActivity injectContactResultActivity(ContactResultActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            return activity;
        }

        @Override
        public void inject(WithdrawalActivity activity) {
            injectWithdrawalActivity(activity);
        }

        @Override
        public void inject(AddBillActivity activity) {
            injectAddBillActivity(activity);
        }

        /**
         * Preferences only; the flight fragments below get their presenters from the fragment
         * component's own factories.
         */
        public final FlightActivity injectFlightActivity(FlightActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            return activity;
        }

        @Override
        public void inject(AddShebaActivity activity) {
            injectAddShebaActivity(activity);
        }

        @Override
        public void inject(RefundActivity activity) {
            injectRefundActivity(activity);
        }

        @Override
        public void inject(PlaneTicketActivity activity) {
            injectPlaneTicketActivity(activity);
        }

        /**
         * Preferences only; the information fragments have empty inject overloads in the fragment
         * component.
         */
        public final InformationActivity injectInformationActivity(InformationActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            return activity;
        }

        @Override
        public void inject(MobileChargeActivity activity) {
            injectMobileChargeActivity(activity);
        }

        /**
         * Besides the preferences, an IxlaRoPresenter from internetPackageFactory().
         */
        public final InternetPackageActivity injectInternetPackageActivity(InternetPackageActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            internetpackageview.InternetPackageActivityInjector.injectPresenter(activity, internetPackageFactory());
            return activity;
        }

        /**
         * Builds an IxlaRoPresenter typed with transactions.TransactionListView; a new instance
         * per call.
         */
        public final app.ixlaro.mvp.IxlaRoPresenter<transactions.TransactionListView> internetPackageFactory() {
            return new app.ixlaro.mvp.IxlaRoPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        /**
         * A new builder per call, carrying this activity component so fragments can reach its
         * presenter factories and its view-model factory.
         */
        @Override
        public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
            return new FragmentComponentBuilder(applicationComponent, activityRetainedComponent, selfComponent);
        }

        /**
         * Preferences only.
         */
        public final InviteActivity injectInviteActivity(InviteActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            return activity;
        }

        @Override
        public void inject(BaseActivity activity) {
            injectBaseActivity(activity);
        }

        /**
         * Preferences only.
         */
        public final LandingActivity injectLandingActivity(LandingActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            return activity;
        }

        /**
         * Builds what view-model lookups from this activity use. It combines the set of
         * view-model keys from getViewModelKeys() and a new ViewModelComponentBuilder.
         * That builder is tied to this activity's retained component, so view-models created for
         * the activity read the same retained scope.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Both arguments are rebuilt on every call: a fresh key set and a fresh builder whose
            // handle is still null and must be set through savedStateHandle before build().
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
                    new ViewModelComponentBuilder(applicationComponent, activityRetainedComponent));
        }

        @Override
        public void inject(FlightActivity activity) {
            injectFlightActivity(activity);
        }

        @Override
        public void inject(ShopBaseActivity activity) {
            injectShopBaseActivity(activity);
        }

        @Override
        public void inject(MoneyTransferActivity activity) {
            injectMoneyTransferActivity(activity);
        }

        @Override
        public void inject(BillUtilityActivity activity) {
            injectBillUtilityActivity(activity);
        }

        @Override
        public void inject(AddUserIdActivity activity) {
            injectAddUserIdActivity(activity);
        }

        /**
         * AddBillPresenter typed with Object as its view; a new instance per call.
         */
        public final addbillpresenter.AddBillPresenter<Object> addBillFactory() {
            return new addbillpresenter.AddBillPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(OnBoardingActivity activity) {
            injectOnBoardingActivity(activity);
        }

        /**
         * DebitCardPresenter typed with addcard.AddCardContract; a new instance per call.
         */
        public final app.debitcard.mvp.DebitCardPresenter<addcard.AddCardContract> addCardFactory() {
            return new app.debitcard.mvp.DebitCardPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(CitiesListActivity activity) {
            injectCitiesListActivity(activity);
        }

        /**
         * New AddNumberPresenter per call.
         */
        public final addnumberpresenter.AddNumberPresenter<addnumberview.AddNumberView> addNumbersFactory() {
            return new addnumberpresenter.AddNumberPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        /**
         * Preferences only.
         */
        public final PurchaseOrderDetailsActivity injectPurchaseOrderDetailsActivity(PurchaseOrderDetailsActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            return activity;
        }

        @Override
        public void inject(BillPhoneActivity activity) {
            injectBillPhoneActivity(activity);
        }

        /**
         * New ShebaPresenterImpl per call.
         */
        public final app.sheba.ShebaPresenterImpl<app.sheba.view.ShebaView> addShebaFactory() {
            return new app.sheba.ShebaPresenterImpl<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(ChangePasswordActivity activity) {
            injectChangePasswordActivity(activity);
        }

        /**
         * New AddUserPresenter per call.
         */
        public final app.user.AddUserPresenter<adduseridview.AddUserIdView> addUserIdFactory() {
            return new app.user.AddUserPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(CarServicesActivity activity) {
            injectCarServicesActivity(activity);
        }

        /**
         * AppSettingPresenter typed with the app.payment.view2 PaymentView, the same view type
         * CardToCardPresenter uses.
         */
        public final app.settings.AppSettingPresenter<app.payment.view2.PaymentView> appSettingFactory() {
            return new app.settings.AppSettingPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        /**
         * Preferences only.
         */
        public final SelectInformationActivity injectSelectInformationActivity(SelectInformationActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            return activity;
        }

        @Override
        public void inject(AppSettingActivity activity) {
            injectAppSettingActivity(activity);
        }

        /**
         * A LoadingPresenter from ui.base, typed with the auth view; new per call.
         */
        public final ui.base.LoadingPresenter<authview.AuthView> authFactory() {
            return new ui.base.LoadingPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        /**
         * Preferences only.
         */
        public final ShareVisitCardActivity injectShareVisitCardActivity(ShareVisitCardActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            return activity;
        }

        @Override
        public void inject(ChannelActivity activity) {
            injectChannelActivity(activity);
        }

        /**
         * Called by two activity helpers here and by four fragment helpers through
         * activityComponent; every call constructs a separate BillInquiryPresenter.
         */
        public final billpresenter.BillInquiryPresenter<Object> billFactoryNew() {
            return new billpresenter.BillInquiryPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(NumbersActivity activity) {
            injectNumbersActivity(activity);
        }

        // This presenter takes its dependencies in reverse order.
        public final insurance.bimebazaar.mvp.BimeBazaarPresenter bimeBazaarFactory() {
            return new insurance.bimebazaar.mvp.BimeBazaarPresenter(di.DisposableProvider.provide(applicationComponent.appModule),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    applicationComponent.repositoryImplProvider.get());
        }

        /**
         * Preferences only.
         */
        public final ShopBaseActivity injectShopBaseActivity(ShopBaseActivity activity) {
            BaseActivityInjector.injectPreferences(activity, applicationComponent.preferencesProvider.get());
            return activity;
        }

        @Override
        public void inject(AuthActivity activity) {
            injectAuthActivity(activity);
        }

        /**
         * New CarServicesPresenter per call.
         */
        public final carservicespresenter.CarServicesPresenter<carservicesview.CarServicesView> createCarServicesFactory() {
            return new carservicespresenter.CarServicesPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(SplashActivity activity) {
            injectSplashActivity(activity);
        }

        /**
         * New CardToCardPresenter per call.
         */
        public final cardtocard.CardToCardPresenter<app.payment.view2.PaymentView> cardToCardFactory() {
            return new cardtocard.CardToCardPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(BimeBazaarActivity activity) {
            injectBimeBazaarActivity(activity);
        }

        /**
         * New PasswordPresenter per call.
         */
        public final app.password.PasswordPresenter<changepassword.ChangePasswordView> changePassFactory() {
            return new app.password.PasswordPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(InviteActivity activity) {
            injectInviteActivity(activity);
        }

        /**
         * New CitiesListPresenter per call.
         */
        public final selectcity.CitiesListPresenter<selectcity.CitiesListView> citiesListFactory() {
            return new selectcity.CitiesListPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(RecentPaymentActivity activity) {
            injectRecentPaymentActivity(activity);
        }

        /**
         * New ContactPresenter per call, typed with the ContactView from the invitees view
         * package.
         */
        public final invitepresenter.ContactPresenter<ir.mimelin.android.ui.income.tabs.invitees.view.ContactView> contactFactory() {
            return new invitepresenter.ContactPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(ShortcutsActivity activity) {
            injectShortcutsActivity(activity);
        }

        /**
         * Used by five activity helpers here and, through activityComponent, by four fragment
         * helpers; it builds exactly what ViewModelComponentImpl.commonPresenter() builds, but
         * every call yields its own object, so an activity and its fragments never share one.
         */
        public final presenter.TransactionPresenter commonPresenterFactory() {
            return new presenter.TransactionPresenter(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(CardToCardActivity activity) {
            injectCardToCardActivity(activity);
        }

        /**
         * New ProfilePresenter per call, typed with the edit-user view.
         */
        public final dagger.ProfilePresenter<userview.EditUserInfoView> editUserFactory() {
            return new dagger.ProfilePresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(UserIncomeInfoActivity activity) {
            injectUserIncomeInfoActivity(activity);
        }

        /**
         * The same twelve class-name keys as the map in ViewModelComponentImpl.getHiltViewModelMap(), each obtained
         * from its ...ViewModelKey.provide(). The last six go in as an array argument to ImmutableSet.of.
         * Adding a view-model means adding its key here and its entry to that map.
         */
        public Set<String> getViewModelKeys() {
            // ImmutableSet keeps the first occurrence of each string and drops repeats, so a key
            // returned twice would leave eleven elements without any error, whereas a repeated
            // literal in getHiltViewModelMap makes ImmutableMap's build() throw
            // IllegalArgumentException.
            return ImmutableSet.of(address.AddressViewModelKey.provide(), billviewmodel.BatchPaymentViewModelKey.provide(),
                    carviewmodel.CarServicesViewModelKey.provide(), channel.ChannelViewModelKey.provide(),
                    charityviewmodel.CharityViewModelKey.provide(), allavik.AllaVikViewModelKey.provide(),
                    new String[]{mainviewmodel.MainViewModelKey.provide(), information.MyInformationViewModelKey.provide(),
                            preregisterinvite.PreRegisterViewModelKey.provide(), selectcontact.SelectContactViewModelKey.provide(),
                            shop.ShopViewModelKey.provide(), transactions.TransactionViewModelKey.provide()});
        }

        @Override
        public void inject(AddressActivity activity) {
            injectAddressActivity(activity);
        }

        /**
         * New IdentifierCodePresenter per call.
         */
        public final identifiercodepresenter.IdentifierCodePresenter<identifiercodeview.IdentifierCodeView> identifierCodeFactory() {
            return new identifiercodepresenter.IdentifierCodePresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        /**
         * New SplashPresenter per call; the Gson that SplashActivity also receives is not passed
         * to it.
         */
        public final splashpresenter.SplashPresenter<mvpview.SplashView> splashFactory() {
            return new splashpresenter.SplashPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(BaseCharityActivity activity) {
            injectBaseCharityActivity(activity);
        }

        /**
         * New IdentityVerificationPresenterImpl per call.
         */
        public final verification.IdentityVerificationPresenterImpl<identity.IdentityVerificationView> createIdentityVerificationFactory() {
            return new verification.IdentityVerificationPresenterImpl<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        /**
         * New MainPresenter per call.
         */
        public final mainpresenter.MainPresenter<app.main.ui.MainView> mainFactory() {
            return new mainpresenter.MainPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(ContactResultActivity activity) {
            injectContactResultActivity(activity);
        }

        /**
         * New MoneyTransferPresenter per call.
         */
        public final moneytransferpresenter.MoneyTransferPresenter<moneytransferview.MoneyTransferView> moneyTransferFactory() {
            return new moneytransferpresenter.MoneyTransferPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(ShopActivity activity) {
            injectShopActivity(activity);
        }

        /**
         * A FavoriteNumbersPresenter typed with FavoriteNumbersScreen; new per call.
         */
        public final app.ui.favorite.FavoriteNumbersPresenter<app.ui.numbers.FavoriteNumbersScreen> numbersFactory() {
            return new app.ui.favorite.FavoriteNumbersPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(SubcategoriesActivity activity) {
            injectSubcategoriesActivity(activity);
        }

        /**
         * New OnBoardingPresenter per call.
         */
        public final onboarding.OnBoardingPresenter<Object> onBoardingFactory() {
            return new onboarding.OnBoardingPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }
    }

    /**
     * One per fragment. Each inject overload writes at most one member and, unlike the activity
     * helpers, none of them writes the preferences. Some presenters are built by this class and
     * others come from the activity component's factories; three factories here pass the
     * AppDataManager from repositoryProvider instead of the DataManager from
     * repositoryImplProvider.
     */
    public static final class FragmentComponentImpl extends AppFragmentComponent {
        public final FragmentComponentImpl selfComponent = this;
        public final ApplicationComponentImpl applicationComponent;
        public final ActivityRetainedComponentImpl activityRetainedComponent;
        /**
         * Lets fragment helpers reuse the activity's presenter factories and its view-model
         * factory.
         */
        public final ActivityComponentImpl activityComponent;

        /**
         * Keeps the three ancestor references; nothing is built at construction.
         */
        public FragmentComponentImpl(ApplicationComponentImpl applicationComponent,
                                     ActivityRetainedComponentImpl activityRetainedComponent,
                                     ActivityComponentImpl activityComponent,
                                     Fragment fragment) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public void inject(CategoryFragment fragment) {}

        @Override
        public void inject(MyCarsFragment fragment) {}

        /**
         * Writes a new SendInvitationPresenter through SendInvitationFragmentInjector.
         */
        public final SendInvitationFragment injectSendInvitationFragment(SendInvitationFragment fragment) {
            SendInvitationFragmentInjector.injectPresenter(fragment, sendInvitationFactory());
            return fragment;
        }

        @Override
        public void inject(SpecialFieldFragment fragment) {}

        /**
         * Each non-empty inject override here delegates to its injectX helper and discards the
         * returned fragment.
         */
        @Override
        public void inject(MoneyTransferInitiateFragment fragment) {
            injectMoneyTransferInitiateFragment(fragment);
        }

        /**
         * TransactionsPresenter from createTransactionsFactory().
         */
        public final TransactionsFragment injectTransactionsFragment(TransactionsFragment fragment) {
            transactions.TransactionsFragmentInjector.injectPresenter(fragment, createTransactionsFactory());
            return fragment;
        }

        @Override
        public void inject(MyBillsFragment fragment) {}

        /**
         * Passes repositoryProvider.get(), the AppDataManager itself, rather than the value from
         * case 0; profitDonationFactory and myItemsFactory do the same.
         */
        public final referidpresenter.AuthReferIdPresenter<referidview.AuthReferIdView> createAuthReferIdFactory() {
            return new referidpresenter.AuthReferIdPresenter<>(applicationComponent.repositoryProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        /**
         * VerificationStatusPresenter from createVerificationStatusFactory().
         */
        public final VerificationStatusFragment injectVerificationStatusFragment(VerificationStatusFragment fragment) {
            verificationstatusview.VerificationStatusFragmentInjector.injectPresenter(fragment, createVerificationStatusFactory());
            return fragment;
        }

        @Override
        public void inject(MoreShopItemsFragment fragment) {}

        /**
         * New CardsPresenter per call.
         */
        public final cardspresenter.CardsPresenter<cardsview.CardsView> cardsFactory() {
            return new cardspresenter.CardsPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        /**
         * The verify screen gets a LoginPresenterImpl from verifyFactory().
         */
        public final VerifyFragment injectVerifyFragment(VerifyFragment fragment) {
            verifyview.VerifyFragmentInjector.injectPresenter(fragment, verifyFactory());
            return fragment;
        }

        @Override
        public void inject(FreewayTollsFragment fragment) {}

        /**
         * The app.transaction.list TransactionListPresenterImpl, typed with TransactionListener;
         * not the ui.transaction class RecentPaymentActivity receives.
         */
        public final app.transaction.list.TransactionListPresenterImpl<app.transaction.TransactionListener> createChargeCodeFactory() {
            return new app.transaction.list.TransactionListPresenterImpl<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        /**
         * VerifyCodePresenterImpl from createVerifyIdentityInfoFactory().
         */
        public final VerifyIdentityInfoFragment injectVerifyIdentityInfoFragment(VerifyIdentityInfoFragment fragment) {
            verifyidentityinfoview.VerifyIdentityInfoFragmentInjector.injectPresenter(fragment, createVerifyIdentityInfoFactory());
            return fragment;
        }

        @Override
        public void inject(IdentityVerificationFormFragment fragment) {
            injectIdentityVerificationFormFragment(fragment);
        }

        /**
         * CharityStorePresenter typed with Object as its view; new per call.
         */
        public final charitystorepresenter.CharityStorePresenter<Object> charityStoreFactory() {
            return new charitystorepresenter.CharityStorePresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        /**
         * New InternetPackagesPresenter per call.
         */
        public final internetpackagespresenter.InternetPackagesPresenter<internetpackagesview.InternetPackagesView> createInternetPackagesFactory() {
            return new internetpackagespresenter.InternetPackagesPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(EnterPasswordFragment fragment) {
            injectEnterPasswordFragment(fragment);
        }

        /**
         * New DirectChargePresenter per call.
         */
        public final directchargepresenter.DirectChargePresenter<directchargeview.DirectChargeView> directChargeFactory() {
            return new directchargepresenter.DirectChargePresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        /**
         * New InternetPresenter per call.
         */
        public final internetpresenter.InternetPresenter<internetview.InternetView> createInternetFactory() {
            return new internetpresenter.InternetPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(ChargeCodeFragment fragment) {
            injectChargeCodeFragment(fragment);
        }

        /**
         * A presenter with no type argument, given the AppDataManager from repositoryProvider;
         * written through zaldaTec.ProfitDonationFragmentInjector.setInjector.
         */
        public final profitdonation.ProfitDonationPresenter profitDonationFactory() {
            return new profitdonation.ProfitDonationPresenter(applicationComponent.repositoryProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        /**
         * New ListOfPersonPresenter per call.
         */
        public final listofperson.ListOfPersonPresenter<listofperson.ListOfPersonView> createListOfPersonFactory() {
            return new listofperson.ListOfPersonPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(InformationListFragment fragment) {}

        /**
         * New EarnIncomePresenter per call.
         */
        public final earnincomepresenter.EarnIncomePresenter<earnincomeview.EarnIncomeView> createEarnIncomeFactory() {
            return new earnincomepresenter.EarnIncomePresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        /**
         * New MoneyTransferFinalizePresenter per call.
         */
        public final transferfinalizepresenter.MoneyTransferFinalizePresenter<transferfinalizeview.MoneyTransferFinalizeView> createMoneyTransferFinalizeFactory() {
            return new transferfinalizepresenter.MoneyTransferFinalizePresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(ListOfPersonFragment fragment) {
            injectListOfPersonFragment(fragment);
        }

        /**
         * New EnterPasswordPresenter per call.
         */
        public final enterpasswordpresenter.EnterPasswordPresenter<enterpasswordview.EnterPasswordView> createEnterPasswordFactory() {
            return new enterpasswordpresenter.EnterPasswordPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        /**
         * New MoneyTransferInitiatePresenter per call.
         */
        public final transferinitiatepresenter.MoneyTransferInitiatePresenter<transferinitiateview.MoneyTransferInitiateView> createMoneyTransferInitiateFactory() {
            return new transferinitiatepresenter.MoneyTransferInitiatePresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(AddRecurrentFragment fragment) {}

        /**
         * FlightCitiesPresenter typed with Object as its view; new per call.
         */
        public final flightcities.FlightCitiesPresenter<Object> createFlightCitiesFactory() {
            return new flightcities.FlightCitiesPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        /**
         * New MyCardsPresenter per call.
         */
        public final mycardspresenter.MyCardsPresenter<mycardsview.MyCardsView> myCardsFactory() {
            return new mycardspresenter.MyCardsPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(AddressAddOrEditFragment fragment) {}

        /**
         * New FlightListPresenterImpl per call, for the flight result screen.
         */
        public final app.flight.list.FlightListPresenterImpl<app.flight.list.FlightListView> createFlightResultFactory() {
            return new app.flight.list.FlightListPresenterImpl<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        /**
         * New MyIdsPresenter per call.
         */
        public final myidspresenter.MyIdsPresenter<myidsview.MyIdsView> myIdsFactory() {
            return new myidspresenter.MyIdsPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(InsuranceShowcaseFragment fragment) {}

        /**
         * New VerificationFormPresenter per call.
         */
        public final verificationformpresenter.VerificationFormPresenter<verificationformview.VerificationFormView> createIdentityVerificationFormFactory() {
            return new verificationformpresenter.VerificationFormPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        /**
         * Like createAuthReferIdFactory, this passes the AppDataManager from repositoryProvider.
         */
        public final myitemspresenter.MyItemsPresenter<myitemsview.MyItemsView> myItemsFactory() {
            return new myitemspresenter.MyItemsPresenter<>(applicationComponent.repositoryProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(ShopShowcaseFragment fragment) {}

        /**
         * IncomePresenter typed with Object as its view; new per call.
         */
        public final incomepresenter.IncomePresenter<Object> incomeFactory() {
            return new incomepresenter.IncomePresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        /**
         * New MyTicketPresenter per call.
         */
        public final mytickets.MyTicketPresenter<mytickets.MyTicketView> createMyTicketFactory() {
            return new mytickets.MyTicketPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(SendInvitationFragment fragment) {
            injectSendInvitationFragment(fragment);
        }

        /**
         * AuthReferIdPresenter, built on the AppDataManager, from createAuthReferIdFactory().
         */
        public final AuthReferIdFragment injectAuthReferIdFragment(AuthReferIdFragment fragment) {
            referidview.AuthReferIdFragmentInjector.injectPresenter(fragment, createAuthReferIdFactory());
            return fragment;
        }

        /**
         * New PassengersPresenter per call.
         */
        public final passengers.PassengersPresenter<passengers.PassengersView> passengersInformationFactory() {
            return new passengers.PassengersPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(NavigateToBankPortalFragment fragment) {}

        /**
         * Borrows billFactoryNew() from the activity component, so this fragment's
         * BillInquiryPresenter is a new object, not one any activity holds.
         */
        public final BatchInquiryFragment injectBatchInquiryFragment(BatchInquiryFragment fragment) {
            batchpayment.BatchInquiryFragmentInjector.injectPresenter(fragment, activityComponent.billFactoryNew());
            return fragment;
        }

        /**
         * New PayWayPresenter per call.
         */
        public final payway.PayWayPresenter<payway.PayWayView> createPayWayFactory() {
            return new payway.PayWayPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(CartFragment fragment) {}

        /**
         * Also uses the activity component's billFactoryNew(), giving this fragment its own
         * presenter separate from BatchInquiryFragment's.
         */
        public final BatchPaymentListFragment injectBatchPaymentListFragment(BatchPaymentListFragment fragment) {
            batchpayment.BatchPaymentListFragmentInjector.injectPresenter(fragment, activityComponent.billFactoryNew());
            return fragment;
        }

        /**
         * New PreRegisterPresenter per call; PreRegisterViewModel is an unrelated object from the
         * view-model component.
         */
        public final preregisterpresenter.PreRegisterPresenter<preregister.PreRegisterView> createPreRegisterFactory() {
            return new preregisterpresenter.PreRegisterPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(MoneyTransferFinalizeFragment fragment) {
            injectMoneyTransferFinalizeFragment(fragment);
        }

        /**
         * Another billFactoryNew() consumer through the activity component.
         */
        public final BillInquiryFragment injectBillInquiryFragment(BillInquiryFragment fragment) {
            billinquiry.BillInquiryFragmentInjector.injectPresenter(fragment, activityComponent.billFactoryNew());
            return fragment;
        }

        /**
         * ReasonPresenter typed with Object as its view; new per call.
         */
        public final refundreason.ReasonPresenter<Object> createReasonFactory() {
            return new refundreason.ReasonPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(ProfitDonationFragment fragment) {
            injectProfitDonationFragment(fragment);
        }

        /**
         * The fourth billFactoryNew() consumer among the fragment helpers.
         */
        public final BillServiceFragment injectBillServiceFragment(BillServiceFragment fragment) {
            billservice.BillServiceFragmentInjector.injectPresenter(fragment, activityComponent.billFactoryNew());
            return fragment;
        }

        /**
         * New ResetPassPresenter per call.
         */
        public final resetpasspresenter.ResetPassPresenter<resetpassview.ResetPassView> resetPassFactory() {
            return new resetpasspresenter.ResetPassPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(EarnIncomeFragment fragment) {
            injectEarnIncomeFragment(fragment);
        }

        /**
         * Takes a TransactionPresenter from the activity component's commonPresenterFactory(); a
         * new instance, separate from the activity's.
         */
        public final CarFinesInquiryResultFragment injectCarFinesInquiryResultFragment(CarFinesInquiryResultFragment fragment) {
            fines.CarFinesInquiryResultFragmentInjector.injectPresenter(fragment, activityComponent.commonPresenterFactory());
            return fragment;
        }

        /**
         * ResultRefundPresenter typed with Object as its view; new per call.
         */
        public final refundresult.ResultRefundPresenter<Object> createResultRefundFactory() {
            return new refundresult.ResultRefundPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(MyIdsFragment fragment) {
            injectMyIdsFragment(fragment);
        }

        /**
         * CardsPresenter from cardsFactory().
         */
        public final CardsFragment injectCardsFragment(CardsFragment fragment) {
            cardsview.CardsFragmentInjector.injectPresenter(fragment, cardsFactory());
            return fragment;
        }

        /**
         * New SendInvitationPresenter per call, typed with SendInvitationView.
         */
        public final invitepresenter.SendInvitationPresenter<SendInvitationView> sendInvitationFactory() {
            return new invitepresenter.SendInvitationPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(TransactionsFragment fragment) {
            injectTransactionsFragment(fragment);
        }

        /**
         * Charge-code fragment gets the TransactionListPresenterImpl from
         * createChargeCodeFactory().
         */
        public final ChargeCodeFragment injectChargeCodeFragment(ChargeCodeFragment fragment) {
            chargecodeview.ChargeCodeFragmentInjector.injectPresenter(fragment, createChargeCodeFactory());
            return fragment;
        }

        /**
         * New TransactionsPresenter per call.
         */
        public final transactionspresenter.TransactionsPresenter<transactions.TransactionsView> createTransactionsFactory() {
            return new transactionspresenter.TransactionsPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(ChannelFragment fragment) {}

        /**
         * CharityStorePresenter from charityStoreFactory().
         */
        public final CharityStoreFragment injectCharityStoreFragment(CharityStoreFragment fragment) {
            charitystoreview.CharityStoreFragmentInjector.injectPresenter(fragment, charityStoreFactory());
            return fragment;
        }

        /**
         * New IdentityVerificationFragmentPresenter per call.
         */
        public final verificationpresenter.IdentityVerificationFragmentPresenter<verificationview.IdentityVerificationFragmentView> createIdentityVerificationFragmentFactory() {
            return new verificationpresenter.IdentityVerificationFragmentPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(SaveLicenceCardFragment fragment) {}

        /**
         * DirectChargePresenter from directChargeFactory().
         */
        public final DirectChargeFragment injectDirectChargeFragment(DirectChargeFragment fragment) {
            directchargeview.DirectChargeFragmentInjector.injectPresenter(fragment, directChargeFactory());
            return fragment;
        }

        /**
         * New VerificationStatusPresenter per call.
         */
        public final verificationstatuspresenter.VerificationStatusPresenter<verificationstatusview.VerificationStatusView> createVerificationStatusFactory() {
            return new verificationstatuspresenter.VerificationStatusPresenter<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(CharityStoreFragment fragment) {
            injectCharityStoreFragment(fragment);
        }

        /**
         * EarnIncomePresenter from createEarnIncomeFactory().
         */
        public final EarnIncomeFragment injectEarnIncomeFragment(EarnIncomeFragment fragment) {
            earnincomeview.EarnIncomeFragmentInjector.injectPresenter(fragment, createEarnIncomeFactory());
            return fragment;
        }

        /**
         * A VerifyCodePresenterImpl typed with the identity-info view; new per call.
         */
        public final app.verification.VerifyCodePresenterImpl<verifyidentity.VerifyIdentityInfoView> createVerifyIdentityInfoFactory() {
            return new app.verification.VerifyCodePresenterImpl<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule));
        }

        @Override
        public void inject(LicenceStatusFragment fragment) {}

        /**
         * EnterPasswordPresenter from createEnterPasswordFactory().
         */
        public final EnterPasswordFragment injectEnterPasswordFragment(EnterPasswordFragment fragment) {
            enterpasswordview.EnterPasswordFragmentInjector.injectPresenter(fragment, createEnterPasswordFactory());
            return fragment;
        }

        /**
         * The only fragment presenter here that also receives the root's preferences, as a fourth
         * constructor argument after the usual three.
         */
        public final login2.LoginPresenterImpl<login.LoginView> verifyFactory() {
            return new login2.LoginPresenterImpl<>(applicationComponent.repositoryImplProvider.get(),
                    di.SchedulersProvider.provide(applicationComponent.appModule),
                    di.DisposableProvider.provide(applicationComponent.appModule),
                    applicationComponent.preferencesProvider.get());
        }

        /**
         * Defers to the activity component, so a fragment's view-models use the same twelve keys
         * and the same retained component as its activity's; every call still yields a new factory
         * object.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return activityComponent.getHiltInternalFactoryFactory();
        }

        @Override
        public void inject(CardsFragment fragment) {
            injectCardsFragment(fragment);
        }

        /**
         * FlightCitiesPresenter from createFlightCitiesFactory().
         */
        public final FlightCitiesFragment injectFlightCitiesFragment(FlightCitiesFragment fragment) {
            flightcities.FlightCitiesFragmentInjector.injectPresenter(fragment, createFlightCitiesFactory());
            return fragment;
        }

        @Override
        public void inject(AddPhoneInfoFragment fragment) {}

        @Override
        public void inject(CharityShowcaseFragment fragment) {}

        /**
         * FlightListPresenterImpl from createFlightResultFactory().
         */
        public final FlightResultFragment injectFlightResultFragment(FlightResultFragment fragment) {
            flightresult.FlightResultFragmentInjector.injectPresenter(fragment, createFlightResultFactory());
            return fragment;
        }

        @Override
        public void inject(BillInquiryFragment fragment) {
            injectBillInquiryFragment(fragment);
        }

        @Override
        public void inject(SelectSourceBankFragment fragment) {
            injectSelectSourceBankFragment(fragment);
        }

        /**
         * VerificationFormPresenter from createIdentityVerificationFormFactory().
         */
        public final IdentityVerificationFormFragment injectIdentityVerificationFormFragment(IdentityVerificationFormFragment fragment) {
            verificationformview.IdentityVerificationFormFragmentInjector.injectPresenter(fragment,
                    createIdentityVerificationFormFactory());
            return fragment;
        }

        @Override
        public void inject(ReasonFragment fragment) {
            injectReasonFragment(fragment);
        }

        @Override
        public void inject(InternetPackagesFragment fragment) {
            injectInternetPackagesFragment(fragment);
        }

        /**
         * IdentityVerificationFragmentPresenter from createIdentityVerificationFragmentFactory().
         */
        public final IdentityVerificationFragment injectIdentityVerificationFragment(IdentityVerificationFragment fragment) {
            verificationview.IdentityVerificationFragmentInjector.injectPresenter(fragment,
                    createIdentityVerificationFragmentFactory());
            return fragment;
        }

        @Override
        public void inject(CarFinesInquiryFragment fragment) {}

        @Override
        public void inject(FreewayTollsResultFragment fragment) {}

        /**
         * IncomePresenter from incomeFactory().
         */
        public final IncomeFragment injectIncomeFragment(IncomeFragment fragment) {
            incomeview.IncomeFragmentInjector.injectPresenter(fragment, incomeFactory());
            return fragment;
        }

        @Override
        public void inject(MyItemsFragment fragment) {
            injectMyItemsFragment(fragment);
        }

        @Override
        public void inject(RecurrentCharityPaymentFragment fragment) {}

        /**
         * Written through app.inquiries.InquiriesDetailsInjection.setFactory, with a presenter
         * from the activity component's commonPresenterFactory().
         */
        public final InquiriesDetailsFragment injectInquiriesDetailsFragment(InquiriesDetailsFragment fragment) {
            app.inquiries.InquiriesDetailsInjection.setFactory(fragment, activityComponent.commonPresenterFactory());
            return fragment;
        }

        @Override
        public void inject(VerifyIdentityInfoFragment fragment) {
            injectVerifyIdentityInfoFragment(fragment);
        }

        @Override
        public void inject(ProfileFragment fragment) {
            injectProfileFragment(fragment);
        }

        /**
         * Same source as the details fragment, but the call yields a separate
         * TransactionPresenter, so the two inquiry fragments do not share one.
         */
        public final InquiriesFragment injectInquiriesFragment(InquiriesFragment fragment) {
            app.inquiries.InquiriesInjection.setFactory(fragment, activityComponent.commonPresenterFactory());
            return fragment;
        }

        @Override
        public void inject(VerificationStatusFragment fragment) {
            injectVerificationStatusFragment(fragment);
        }

        @Override
        public void inject(LearnIncomeFragment fragment) {}

        /**
         * InternetPresenter from createInternetFactory().
         */
        public final InternetFragment injectInternetFragment(InternetFragment fragment) {
            internetview.InternetFragmentInjector.injectPresenter(fragment, createInternetFactory());
            return fragment;
        }

        @Override
        public void inject(PayWayFragment fragment) {
            injectPayWayFragment(fragment);
        }

        @Override
        public void inject(FlightResultFragment fragment) {
            injectFlightResultFragment(fragment);
        }

        /**
         * The injector class sits in the internetview package alongside InternetFragment's
         * injector; the presenter comes from createInternetPackagesFactory().
         */
        public final InternetPackagesFragment injectInternetPackagesFragment(InternetPackagesFragment fragment) {
            internetview.InternetPackagesFragmentInjector.injectPresenter(fragment, createInternetPackagesFactory());
            return fragment;
        }

        @Override
        public void inject(InformationListDetailsFragment fragment) {}

        @Override
        public void inject(InternetFragment fragment) {
            injectInternetFragment(fragment);
        }

        /**
         * ListOfPersonPresenter from createListOfPersonFactory().
         */
        public final ListOfPersonFragment injectListOfPersonFragment(ListOfPersonFragment fragment) {
            listofperson.ListOfPersonFragmentInjector.injectPresenter(fragment, createListOfPersonFactory());
            return fragment;
        }

        @Override
        public void inject(AuthReferIdFragment fragment) {
            injectAuthReferIdFragment(fragment);
        }

        @Override
        public void inject(InquiriesFragment fragment) {
            injectInquiriesFragment(fragment);
        }

        /**
         * MoneyTransferFinalizePresenter from createMoneyTransferFinalizeFactory().
         */
        public final MoneyTransferFinalizeFragment injectMoneyTransferFinalizeFragment(MoneyTransferFinalizeFragment fragment) {
            transferfinalizeview.MoneyTransferFinalizeFragmentInjector.injectPresenter(fragment,
                    createMoneyTransferFinalizeFactory());
            return fragment;
        }

        @Override
        public void inject(VerifyFragment fragment) {
            injectVerifyFragment(fragment);
        }

        @Override
        public void inject(MainShowcaseFragment fragment) {}

        /**
         * MoneyTransferInitiatePresenter from createMoneyTransferInitiateFactory().
         */
        public final MoneyTransferInitiateFragment injectMoneyTransferInitiateFragment(MoneyTransferInitiateFragment fragment) {
            transferinitiateview.MoneyTransferInitiateFragmentInjector.injectPresenter(fragment,
                    createMoneyTransferInitiateFactory());
            return fragment;
        }

        @Override
        public void inject(DeliverMethodInfoFragment fragment) {}

        @Override
        public void inject(FlightCitiesFragment fragment) {
            injectFlightCitiesFragment(fragment);
        }

        /**
         * MyCardsPresenter from myCardsFactory().
         */
        public final MyCardsFragment injectMyCardsFragment(MyCardsFragment fragment) {
            mycardsview.MyCardsFragmentInjector.injectPresenter(fragment, myCardsFactory());
            return fragment;
        }

        @Override
        public void inject(BillServiceFragment fragment) {
            injectBillServiceFragment(fragment);
        }

        @Override
        public void inject(StoreFragment fragment) {}

        /**
         * MyIdsPresenter from myIdsFactory().
         */
        public final MyIdsFragment injectMyIdsFragment(MyIdsFragment fragment) {
            myidsview.MyIdsFragmentInjector.injectPresenter(fragment, myIdsFactory());
            return fragment;
        }

        @Override
        public void inject(ResetPassFragment fragment) {
            injectResetPassFragment(fragment);
        }

        @Override
        public void inject(ResultRefundFragment fragment) {
            injectResultRefundFragment(fragment);
        }

        /**
         * MyItemsPresenter, built on the AppDataManager, from myItemsFactory().
         */
        public final MyItemsFragment injectMyItemsFragment(MyItemsFragment fragment) {
            myitemsview.MyItemsFragmentInjector.injectPresenter(fragment, myItemsFactory());
            return fragment;
        }

        @Override
        public void inject(DirectChargeFragment fragment) {
            injectDirectChargeFragment(fragment);
        }

        @Override
        public void inject(PaymentFragment fragment) {}

        /**
         * MyTicketPresenter from createMyTicketFactory().
         */
        public final MyTicketFragment injectMyTicketFragment(MyTicketFragment fragment) {
            mytickets.MyTicketFragmentInjector.injectPresenter(fragment, createMyTicketFactory());
            return fragment;
        }

        @Override
        public void inject(IncomeFragment fragment) {
            injectIncomeFragment(fragment);
        }

        @Override
        public void inject(IdentityVerificationFragment fragment) {
            injectIdentityVerificationFragment(fragment);
        }

        /**
         * PassengersPresenter from passengersInformationFactory().
         */
        public final PassengersInformationFragment injectPassengersInformationFragment(PassengersInformationFragment fragment) {
            passengers.PassengersInformationFragmentInjector.injectPresenter(fragment, passengersInformationFactory());
            return fragment;
        }

        @Override
        public void inject(BatchInquiryFragment fragment) {
            injectBatchInquiryFragment(fragment);
        }

        @Override
        public void inject(PassengersInformationFragment fragment) {
            injectPassengersInformationFragment(fragment);
        }

        /**
         * PayWayPresenter from createPayWayFactory().
         */
        public final PayWayFragment injectPayWayFragment(PayWayFragment fragment) {
            payway.PayWayFragmentInjector.injectPresenter(fragment, createPayWayFactory());
            return fragment;
        }

        @Override
        public void inject(JaltaLiaInquiryFragment fragment) {}

        @Override
        public void inject(InviteesFragment fragment) {}

        /**
         * PreRegisterPresenter from createPreRegisterFactory().
         */
        public final PreRegisterFragment injectPreRegisterFragment(PreRegisterFragment fragment) {
            preregisterview.PreRegisterFragmentInjector.injectPresenter(fragment, createPreRegisterFactory());
            return fragment;
        }

        @Override
        public void inject(BatchPaymentListFragment fragment) {
            injectBatchPaymentListFragment(fragment);
        }

        @Override
        public void inject(SearchFragment fragment) {
            injectSearchFragment(fragment);
        }

        /**
         * A TransactionPresenter from the activity component's commonPresenterFactory(), new for
         * this fragment.
         */
        public final ProfileFragment injectProfileFragment(ProfileFragment fragment) {
            profile.ProfileFragmentInjector.injectPresenter(fragment, activityComponent.commonPresenterFactory());
            return fragment;
        }

        @Override
        public void inject(MyCardsFragment fragment) {
            injectMyCardsFragment(fragment);
        }

        @Override
        public void inject(MyTicketFragment fragment) {
            injectMyTicketFragment(fragment);
        }

        /**
         * The ProfitDonationPresenter is written through setInjector rather than injectPresenter.
         */
        public final ProfitDonationFragment injectProfitDonationFragment(ProfitDonationFragment fragment) {
            zaldaTec.ProfitDonationFragmentInjector.setInjector(fragment, profitDonationFactory());
            return fragment;
        }

        @Override
        public void inject(CarFinesInquiryResultFragment fragment) {
            injectCarFinesInquiryResultFragment(fragment);
        }

        @Override
        public void inject(ProductFragment fragment) {}

        /**
         * ReasonPresenter from createReasonFactory().
         */
        public final ReasonFragment injectReasonFragment(ReasonFragment fragment) {
            refundreason.ReasonFragmentInjector.injectPresenter(fragment, createReasonFactory());
            return fragment;
        }

        @Override
        public void inject(InquiriesDetailsFragment fragment) {
            injectInquiriesDetailsFragment(fragment);
        }

        @Override
        public void inject(SaveVehicleCardFragment fragment) {}

        /**
         * ResetPassPresenter from createResetPassFactory's counterpart, resetPassFactory().
         */
        public final ResetPassFragment injectResetPassFragment(ResetPassFragment fragment) {
            resetpassview.ResetPassFragmentInjector.injectPresenter(fragment, resetPassFactory());
            return fragment;
        }

        @Override
        public void inject(PreRegisterFragment fragment) {
            injectPreRegisterFragment(fragment);
        }

        @Override
        public void inject(WishListFragment fragment) {}

        /**
         * ResultRefundPresenter from createResultRefundFactory().
         */
        public final ResultRefundFragment injectResultRefundFragment(ResultRefundFragment fragment) {
            refundresult.ResultRefundFragmentInjector.injectPresenter(fragment, createResultRefundFactory());
            return fragment;
        }

        @Override
        public void inject(InquireNegativeScoreFragment fragment) {}

        @Override
        public void inject(MoreCharityItemsFragment fragment) {}

        /**
         * The only fragment helper here that writes a controller rather than a presenter, through
         * SearchFragmentInjector.injectController.
         */
        public final SearchFragment injectSearchFragment(SearchFragment fragment) {
            // The list adapter (ShopAdapter) is created with new right here and has no dependencies from any
            // component.
            search.SearchFragmentInjector.injectController(fragment, new app.shop.list.ShopAdapter());
            return fragment;
        }

        @Override
        public void inject(ProductSpecificationFragment fragment) {}

        @Override
        public void inject(StoreCartFragment fragment) {
            // Unlike the other overloads, this assigns the fragment's field directly instead of
            // calling a helper, so mAdapter must stay accessible from this class; each injection
            // gets a new CartAdapter.
            fragment.mAdapter = new cartlist.CartAdapter();
        }

        /**
         * SourceBankPresenter from the activity component's sourceBankFactory(), new per
         * injection.
         */
        public final SelectSourceBankFragment injectSelectSourceBankFragment(SelectSourceBankFragment fragment) {
            sourcebank.SelectSourceBankFragmentInjector.injectPresenter(fragment, activityComponent.sourceBankFactory());
            return fragment;
        }
    }

    /**
     * service(...) must be called before build(); otherwise build() fails the requirement check.
     */
    public static final class ServiceComponentBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
        /**
         * Null until service(...) stores a non-null value.
         */
        public Service service;
        public final ApplicationComponentImpl applicationComponent;

        @Override
        public AppServiceComponent build() {
            // If service(service) has not been called first, the service field is still null when it
            // reaches Preconditions.checkBuilderRequirement.
            Preconditions.checkBuilderRequirement(service, Service.class);
            // Each build() constructs a new component, so calling it twice gives two separate
            // service components over the same root.
            return new ServiceComponentImpl(applicationComponent, service);
        }

        /**
         * Receives only the root; services have no other ancestor component.
         */
        public ServiceComponentBuilder(ApplicationComponentImpl applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ServiceComponentBuilder service(Service service) {
            // The stored value is whatever Preconditions.checkNotNull returns for the argument, not the argument
            // taken as-is.
            this.service = Preconditions.checkNotNull(service);
            // Returning this lets a caller chain service(s).build().
            return this;
        }
    }

    /**
     * Collects the SavedStateHandle for one view-model component. ActivityComponentImpl.getHiltInternalFactoryFactory()
     * creates a new one of these per call.
     */
    public static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
        /**
         * Null until savedStateHandle(...) stores a non-null value.
         */
        public SavedStateHandle handle;
        /**
         * Forwarded to the new component so its view-models read the root's singletons.
         */
        public final ApplicationComponentImpl applicationComponent;
        public final ActivityRetainedComponentImpl activityRetainedComponent;

        @Override
        public AppViewModelComponent build() {
            // If savedStateHandle(handle) has not been called first, the handle field is still null when it
            // reaches Preconditions.checkBuilderRequirement.
            Preconditions.checkBuilderRequirement(handle, SavedStateHandle.class);
            // Each build() gives a new ViewModelComponentImpl, whose providers are assigned
            // afresh.
            return new ViewModelComponentImpl(applicationComponent, activityRetainedComponent, handle);
        }

        /**
         * Receives both ancestors from the activity component's getHiltInternalFactoryFactory().
         */
        public ViewModelComponentBuilder(ApplicationComponentImpl applicationComponent,
                                         ActivityRetainedComponentImpl activityRetainedComponent) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            // A null handle throws NullPointerException here, so the failure appears at this call
            // rather than at build().
            this.handle = Preconditions.checkNotNull(handle);
            return this;
        }
    }

    /**
     * Carries all three ancestors; fragment(...) must be called before build().
     */
    public static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
        /**
         * Null until fragment(...) stores a non-null value.
         */
        public Fragment fragment;
        public final ApplicationComponentImpl applicationComponent;
        public final ActivityRetainedComponentImpl activityRetainedComponent;
        public final ActivityComponentImpl activityComponent;

        @Override
        public AppFragmentComponent build() {
            // If fragment(fragment) has not been called first, the fragment field is still null when it
            // reaches Preconditions.checkBuilderRequirement.
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            // Every build() creates a new fragment component sharing the same activity, retained
            // and root components.
            return new FragmentComponentImpl(applicationComponent, activityRetainedComponent, activityComponent, fragment);
        }

        /**
         * Receives the ancestors from the activity component's fragmentComponentBuilder().
         */
        public FragmentComponentBuilder(ApplicationComponentImpl applicationComponent,
                                        ActivityRetainedComponentImpl activityRetainedComponent,
                                        ActivityComponentImpl activityComponent) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
            // A null fragment throws NullPointerException at this call.
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }
    }

    /**
     * Carries the root and the retained component; activity(...) must be called before build().
     */
    public static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
        /**
         * Null until activity(...) stores a non-null value.
         */
        public Activity activity;
        public final ApplicationComponentImpl applicationComponent;
        public final ActivityRetainedComponentImpl activityRetainedComponent;

        @Override
        public AppActivityComponent build() {
            // If activity(activity) has not been called first, the activity field is still null when it
            // reaches Preconditions.checkBuilderRequirement.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            // Every build() creates a new activity component under the same retained component.
            return new ActivityComponentImpl(applicationComponent, activityRetainedComponent, activity);
        }

        /**
         * Receives both ancestors from the retained component's activityComponentBuilder().
         */
        public ActivityComponentBuilder(ApplicationComponentImpl applicationComponent,
                                        ActivityRetainedComponentImpl activityRetainedComponent) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            // A null activity throws NullPointerException at this call.
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }
    }

    /**
     * Has no required inputs; build() can be called at once.
     */
    public static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
        public final ApplicationComponentImpl applicationComponent;

        public ActivityRetainedComponentBuilder(ApplicationComponentImpl applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public AppActivityRetainedComponent build() {
            // Each call yields a separate retained component with its own lifecycle object.
            return new ActivityRetainedComponentImpl(applicationComponent);
        }
    }

    /**
     * Collects the two modules for the root component.
     */
    public static final class ApplicationComponentBuilder {
        /**
         * No setter for it exists in this builder; build() fills it with a new di.AppModule when
         * it is null.
         */
        public di.AppModule appModule;
        /**
         * Required; build() rejects it while it is null.
         */
        public ApplicationHolder dataModule;

        /**
         * Order matters here: default appModule, then check dataModule, then construct. If
         * dataModule is missing, build() throws IllegalStateException after appModule has already
         * been filled, and a later successful build() reuses that module. Calling build() twice
         * yields two roots sharing one AppModule instance but holding separate singletons.
         */
        public AppSingletonComponent build() {
            // the app module is optional and created when not set
            if (appModule == null) {
                appModule = new di.AppModule();
            }
            Preconditions.checkBuilderRequirement(dataModule, ApplicationHolder.class);
            // The constructor only sets up lazy providers, so no dependency is built until
            // something reads one.
            return new ApplicationComponentImpl(appModule, dataModule);
        }

        /**
         * Starts with both fields null.
         */
        public ApplicationComponentBuilder() {}

        // nulls are prohibited
        public ApplicationComponentBuilder dataModule(ApplicationHolder dataModule) {
            // checkNotNull throws NullPointerException for a null argument, so the failure shows
            // up at this call rather than at build().
            this.dataModule = Preconditions.checkNotNull(dataModule);
            return this;
        }
    }
}
