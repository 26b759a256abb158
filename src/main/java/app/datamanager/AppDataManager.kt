/*
 * Presents one object that stands for the app's preferences, its local debit-card database and its
 * HTTP API, forwarding nearly every call to one of three injected helpers: mPreferencesHelper,
 * mDbHelper or mApiHelper. Only a few members add logic of their own. saveLogin writes the login
 * mode and tokens, drops the API helper's session and then runs completionCallback. logout reuses
 * saveLogin with empty tokens and then resets phone, user and used numbers. Checks such as
 * isServerMode, isGuestMode, hasSession and isAuthenticated are derived from stored preferences on
 * each call, and the only mutable members kept here are completionCallback and isTokenExpired.
 */
package app.datamanager

import billsuggestion.BillSuggestionHolder
import flight.RefundPenaltyAmountRequest
import freeway.FreewayTollsRequest
import freeway.PoliceInquiryRequest
import moneytransfer.CardPasswordRequest
import wishlist.ShopCartUpdateRequest
import account.CampaignModels
import account.RefererRequest
import android.content.Context
import app.analytics.EventTracker
import app.analytics.LoggedInMode
import app.messaging.PageRequest
import app.messaging.PostMessageTitleAndDesRequest
import app.network.ApiService
import app.preferences.AppPreferences
import tc.InAppMessages
import billcart.BillCartRequest
import charity.GiveawayRequest
import giveaway.RecurrentCharityRequest
import database.DbHelper
import flight.Airport
import flight.BookingRequest
import flight.RefundRequest
import freeway.tolls.InquiryDetailsRequest
import freeway.tolls.LicenseStatusInquiry
import freeway.tolls.JaltaLiaInquiryRequest
import freeway.tolls.NegativeScoreInquiry
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.data.model.api.shop.address.Address
import ir.mimelin.android.ui.auth.password.set.SetPasswordRequest
import irankish.IranKishVerifyBody
import irankish.IranKishValidateV2Body
import irankish.IranKishValidateV3Body
import irankish.IranKishValidateV4Body
import moneytransfer.MoneyTransferConfirmRequest
import moneytransfer.MoneyTransferRequest
import okhttp3.RequestBody
import phonenumber.PhoneNumber
import phonenumber.PreregisterFriendsRequest
import phonenumber.UsedNumbers
import phonenumber.BillData
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import settings.AppSettings
import transaction.IranKishInitBody
import payment.ApiResponse
import wishlist.CartInvoiceRequest
import wishlist.ShopCartRequest

/**
 * AppDataManager implements [DbHelper], [AppPreferences], [ApiService] and permits common
 * network and disk operations.
 */
class AppDataManager(
    private val mContext: Context,
    private val mPreferencesHelper: AppPreferences,
    private val mApiHelper: ApiService,
    private val mDbHelper: DbHelper
) : ApiService, DbHelper, AppPreferences, DataManager {

    // Invoked after a login session has been saved
    override var completionCallback: () -> Unit = {}

    /**
     * Stores a new login in a fixed order: it tracks the event, writes the mode, then the access
     * token, refresh token and token type, then clears the API session, and only then fires
     * completionCallback. As a result, the callback runs after the new values are saved and the
     * old clients are dropped. logout sends LOGGED_IN_MODE_LOGGED_OUT and empty strings through
     * this same path, so the login event is tracked and the callback fires on logout as well.
     */
    override fun saveLogin(loggedInMode: LoggedInMode, accessToken: String, refreshToken: String, tokenType: String) {
        EventTracker.trackLogIn()

        // The mode is written first; isServerMode and isGuestMode later read it back as an Int and
        // compare it with the enum's type value.
        setLoggedInMode(loggedInMode)
        // hasSession is true only while getAccessToken returns a non-empty string, so the empty
        // token passed by logout is what ends the session as far as hasSession can tell.
        setAccessToken(accessToken)
        setRefreshToken(refreshToken)
        setTokenType(tokenType)
        // The clients carry the Authorization header they were built with; drop them so that the
        // next request is sent with the new tokens.
        clearSession()

        // Runs whatever lambda was assigned most recently. The default {} does nothing, so a
        // saveLogin with no callback set only stores the values.
        completionCallback.invoke()
    }

    /**
     * Routes through saveLogin with LOGGED_IN_MODE_LOGGED_OUT and empty tokens, so the API session
     * is cleared and completionCallback fires before the rest of the user data below is reset. At
     * the moment the callback runs, phone, user and used numbers still hold their old values.
     */
    override fun logout() {
        saveLogin(LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT, "", "", "")
        setTokenType("")
        // The remaining user data is wiped after the callback: the phone becomes empty, the user
        // becomes null (setUser accepts BillData?), and the used-number list is replaced by a
        // freshly constructed UsedNumbers.
        setPhone("")
        setUser(null)
        saveUsedNumbers(UsedNumbers())
    }

    companion object {
        const val TAG = "AppDataManager"
    }

    /**
     * Wipes the whole preference store. Tokens and login mode are kept there too, so afterwards
     * hasSession and isServerMode answer from whatever the emptied store returns.
     */
    override fun clearPreferences() = mPreferencesHelper.clearPreferences()

    override fun getAccessToken(): String = mPreferencesHelper.getAccessToken()

    /**
     * Takes a nullable value while getAccessToken returns a non-null String. How a null is stored
     * and read back is decided by mPreferencesHelper.
     */
    override fun setAccessToken(accessToken: String?) = mPreferencesHelper.setAccessToken(accessToken)

    override fun getRefreshToken(): String = mPreferencesHelper.getRefreshToken()

    override fun setRefreshToken(refreshToken: String) = mPreferencesHelper.setRefreshToken(refreshToken)

    override fun getTokenType(): String = mPreferencesHelper.getTokenType()

    override fun setTokenType(tokenType: String) = mPreferencesHelper.setTokenType(tokenType)

    /**
     * Returned as a raw Int, which isServerMode and isGuestMode compare against LoggedInMode's
     * type values.
     */
    override fun getLoggedInMode(): Int = mPreferencesHelper.getLoggedInMode()

    /**
     * A session counts as present whenever a non-empty access token is stored; neither expiry nor
     * login mode is checked. For example, a stored token together with guest mode gives true here
     * but false from isAuthenticated.
     */
    override fun hasSession(): Boolean = getAccessToken().isNotEmpty()

    /**
     * Authenticated means only that the stored mode equals LOGGED_IN_MODE_SERVER's type. A guest
     * who has a stored token still gets false here.
     */
    override fun isAuthenticated(): Boolean = isServerMode()

    override fun setNotificationId(id: String) = mPreferencesHelper.setNotificationId(id)

    override fun getPhone(): String = mPreferencesHelper.getPhone()

    override fun setPhone(phone: String) = mPreferencesHelper.setPhone(phone)

    /**
     * Used numbers are read and written as a single UsedNumbers object. addUsedNumber and
     * removeUsedNumber edit that object through the same preferences helper.
     */
    override fun getUsedNumbers(): UsedNumbers = mPreferencesHelper.getUsedNumbers()

    override fun saveUsedNumbers(usedNumbers: UsedNumbers) = mPreferencesHelper.saveUsedNumbers(usedNumbers)

    override fun getSettings(): AppSettings = mPreferencesHelper.getSettings()

    override fun setSettings(setting: AppSettings) = mPreferencesHelper.setSettings(setting)

    override fun getUser(): BillData? = mPreferencesHelper.getUser()

    override fun setUser(user: BillData?) = mPreferencesHelper.setUser(user)

    override fun saveSelectedAirport(airport: Airport) = mPreferencesHelper.saveSelectedAirport(airport)

    override fun setLoggedInMode(mode: LoggedInMode) = mPreferencesHelper.setLoggedInMode(mode)

    /**
     * Stores the flag that isFcmTokenSent reads back. Nothing in this class sets it, including
     * postNotificationId.
     */
    override fun setFcmTokenSent(isSentNotificationToken: Boolean) =
        mPreferencesHelper.setFcmTokenSent(isSentNotificationToken)

    /**
     * Setup counts as complete as soon as the onboarding flag is set; no other preference is
     * consulted.
     */
    override fun hasCompletedSetup() = isOnboardingShown()

    override fun removeUsedNumber(number: PhoneNumber) = mPreferencesHelper.removeUsedNumber(number)

    override fun addUsedNumber(number: PhoneNumber) = mPreferencesHelper.addUsedNumber(number)

    override fun getUniqueId(): String = mPreferencesHelper.getUniqueId()

    override fun getAuthorizationHeader(): String = mPreferencesHelper.getAuthorizationHeader()

    override fun getSelectedAirports() = mPreferencesHelper.getSelectedAirports()

    override fun isFcmTokenSent(): Boolean = mPreferencesHelper.isFcmTokenSent()

    override fun setLearnIncomeSeen() = mPreferencesHelper.setLearnIncomeSeen()

    override fun isLearnIncomeSeen(): Boolean = mPreferencesHelper.isLearnIncomeSeen()

    override fun isOnboardingShown(): Boolean = mPreferencesHelper.isOnboardingShown()

    override fun setOnboardingShown(isShow: Boolean) = mPreferencesHelper.setOnboardingShown(isShow)

    override fun getNotificationId(): String? = mPreferencesHelper.getNotificationId()

    override fun clearDebitCards() {
        mDbHelper.clearDebitCards()
    }

    /**
     * Card reads and writes go straight to mDbHelper with no caching here, so each call reflects
     * the database at that moment.
     */
    override fun getDebitCards() = mDbHelper.getDebitCards()

    /**
     * Splits cards by the owner flag; the filtering itself happens inside mDbHelper.
     */
    override fun getDebitCardsByOwner(ownsTheCard: Boolean): List<DebitCard> =
        mDbHelper.getDebitCardsByOwner(ownsTheCard)

    override fun insertDebitCard(card: DebitCard) {
        mDbHelper.insertDebitCard(card)
    }

    /**
     * The vararg is spread back with *, so mDbHelper receives the same cards as separate
     * arguments. Calling with no cards passes an empty array.
     */
    override fun updateDebitCards(vararg card: DebitCard) {
        mDbHelper.updateDebitCards(*card)
    }

    override fun deleteDebitCards(vararg card: DebitCard) {
        mDbHelper.deleteDebitCards(*card)
    }

    /**
     * Deletes by id string alone, without needing a DebitCard instance.
     */
    override fun deleteDebitCard(id: String) {
        mDbHelper.deleteDebitCard(id)
    }

    @FormUrlEncoded
    @POST("handshake")
    override fun postHandshake(@FieldMap data: Map<String, String>) = mApiHelper.postHandshake(data)

    /**
     * Compares the stored Int with LOGGED_IN_MODE_SERVER.type. A logged-out value, a guest value
     * or any other Int gives false.
     */
    override fun isServerMode() = getLoggedInMode() == LoggedInMode.LOGGED_IN_MODE_SERVER.type

    override fun isGuestMode() = getLoggedInMode() == LoggedInMode.LOGGED_IN_MODE_GUEST.type

    /**
     * Same endpoint as getMarkup. This non-suspend form returns the delegate's result directly
     * instead of suspending, so it can be called outside a coroutine.
     */
    @GET("services/markup/{key}")
    override fun getMarkupCall(@Path("key") key: String) = mApiHelper.getMarkupCall(key)

    @GET("services/markup/{key}")
    override suspend fun getMarkup(@Path("key") key: String) = mApiHelper.getMarkup(key)

    /**
     * Login responses are not stored here. The mode and tokens change only when saveLogin is
     * called with the returned values, which is what hasSession and isServerMode then read.
     */
    @FormUrlEncoded
    @POST("v2/auth/otp/login")
    override fun postOtpLogin(@FieldMap data: Map<String, String>) = mApiHelper.postOtpLogin(data)

    @FormUrlEncoded
    @POST("auth/login")
    override fun postLogin(@FieldMap data: Map<String, String>) = mApiHelper.postLogin(data)

    @POST("v2/auth/otp/setPassword")
    override fun postSetPassword(@Body setPasswordRequest: SetPasswordRequest?) = mApiHelper.postSetPassword(setPasswordRequest)

    @FormUrlEncoded
    @POST("v2/auth/otp")
    override fun postOtp(@FieldMap data: Map<String?, String?>?) = mApiHelper.postOtp(data)

    /**
     * componentType=product is fixed in the path's query string, and Retrofit appends the other
     * parameters after it. For example, tag "x", page 2, numberInPage 10, productType "p" and sort
     * "s" give
     * shop/basedOnTag?componentType=product&tag=x&page=2&numberInPage=10&productType=p&sort=s.
     */
    @GET("shop/basedOnTag?componentType=product")
    override suspend fun getProductsByTag(
        @Query("tag") tag: String,
        @Query("page") page: Int,
        @Query("numberInPage") numberInPage: Int,
        @Query("productType") productType: String,
        @Query("sort") sortKey: String
    ) =
        mApiHelper.getProductsByTag(tag, page, numberInPage, productType, sortKey)

    /**
     * Pages with a pageSize parameter, whereas the basedOnTag calls use numberInPage.
     */
    @GET("shop/categories")
    override suspend fun getShopCategories(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("tagId") tagId: String,
        @Query("productType") productType: String
    ) =
        mApiHelper.getShopCategories(page, pageSize, tagId, productType)

    /**
     * Same endpoint and componentType=shop as getShopBasedOnTag, with an extra categoryId query
     * parameter.
     */
    @GET("shop/basedOnTag?componentType=shop")
    override suspend fun getShopBasedOnTagWithCategory(
        @Query("tag") tag: String,
        @Query("page") page: Int,
        @Query("numberInPage") numberInPage: Int,
        @Query("categoryId") categoryId: String,
        @Query("productType") productType: String
    ) =
        mApiHelper.getShopBasedOnTagWithCategory(tag, page, numberInPage, categoryId, productType)

    @GET("shop/basedOnTag?componentType=shop")
    override suspend fun getShopBasedOnTag(
        @Query("tag") tag: String,
        @Query("page") page: Int,
        @Query("numberInPage") numberInPage: Int,
        @Query("productType") productType: String
    ) =
        mApiHelper.getShopBasedOnTag(tag, page, numberInPage, productType)

    /**
     * The product counterpart of getShopBasedOnTagWithCategory: componentType=product plus
     * categoryId, and a sort key as in getProductsByTag.
     */
    @GET("shop/basedOnTag?componentType=product")
    override suspend fun getProductsByTagAndCategory(
        @Query("tag") tag: String,
        @Query("page") page: Int,
        @Query("numberInPage") numberInPage: Int,
        @Query("categoryId") categoryId: String,
        @Query("productType") productType: String,
        @Query("sort") sortKey: String
    ) =
        mApiHelper.getProductsByTagAndCategory(
            tag,
            page,
            numberInPage,
            categoryId,
            productType,
            sortKey
        )

    @GET("shop/stores")
    override suspend fun getShopStores(@Query("page") page: Int, @Query("pageSize") pageSize: Int) =
        mApiHelper.getShopStores(page, pageSize)

    @GET("shop/products")
    override suspend fun getShopProducts(@QueryMap data: Map<String, String>) =
        mApiHelper.getShopProducts(data)

    @GET("shop/products")
    override fun getShopProductsCall(@QueryMap data: Map<String, String>) =
        mApiHelper.getShopProductsCall(data)

    @GET("shop/showcase")
    override suspend fun getShopShowcase(
        @Query("productType") productType: String,
        @Query("client") client: String
    ) = mApiHelper.getShopShowcase(productType, client)

    @GET("shop/carts")
    override suspend fun getShopCarts() = mApiHelper.getShopCarts()

    /**
     * One shop/carts path with three verbs: GET reads the carts, PUT sends a
     * ShopCartUpdateRequest, and DELETE sends a ShopCartRequest body.
     */
    @PUT("shop/carts")
    override suspend fun putShopCart(@Body request: ShopCartUpdateRequest) =
        mApiHelper.putShopCart(request)

    @HTTP(hasBody = true, method = "DELETE", path = "shop/carts")
    override suspend fun deleteShopCart(@Body request: ShopCartRequest) =
        mApiHelper.deleteShopCart(request)

    @POST("transaction/shop/carts")
    override suspend fun postShopCartTransaction(@Body cartInvoiceRequest: CartInvoiceRequest) =
        mApiHelper.postShopCartTransaction(cartInvoiceRequest)

    /**
     * Same path as getAllShopCartTransactions, which sends no cartId query.
     */
    @GET("shop/transactions/carts")
    override suspend fun getShopCartTransactions(@Query("cartId") cartId: String) =
        mApiHelper.getShopCartTransactions(cartId)

    @GET("shop/transactions/carts")
    override suspend fun getAllShopCartTransactions() =
        mApiHelper.getAllShopCartTransactions()

    /**
     * type fills the path segment and id goes in the query. For example, type "a" and id "7" give
     * shop/moreInfo/a?id=7.
     */
    @GET("shop/moreInfo/{type}")
    override fun getShopMoreInfoCall(@Path("type") type: String, @Query("id") id: String) =
        mApiHelper.getShopMoreInfoCall(type, id)

    @GET("shop/moreInfo/{type}")
    override suspend fun getShopMoreInfo(@Path("type") type: String, @Query("id") id: String) =
        mApiHelper.getShopMoreInfo(type, id)

    @GET("shop/cities")
    override suspend fun getShopCities() =
        mApiHelper.getShopCities()

    /**
     * categoryId is a path segment, so Retrofit throws if it is null even though the type allows
     * it. A null tagId query is simply left out.
     */
    @GET("shop/category/{categoryId}")
    override fun getShopCategory(@Path("categoryId") categoryId: String?, @Query("tagId") tagId: String?) =
        mApiHelper.getShopCategory(categoryId, tagId)

    @FormUrlEncoded
    @HTTP(hasBody = true, method = "DELETE", path = "user/myInformation")
    override suspend fun deleteMyInformation(@Field("id") id: String?) =
        mApiHelper.deleteMyInformation(id)

    @FormUrlEncoded
    @HTTP(hasBody = true, method = "DELETE", path = "user/myInformation")
    override fun deleteMyInformationCall(@Field("id") id: String?) =
        mApiHelper.deleteMyInformationCall(id)

    @GET("services/elements/{section}")
    override suspend fun getElements(@Path("section") type: String, @QueryMap data: Map<String, String?>) =
        mApiHelper.getElements(type, data)

    /**
     * Both section (a path segment) and the map itself are nullable here. Retrofit throws for a
     * null path value and for a null query map.
     */
    @GET("services/elements/{section}")
    override suspend fun getElementsBySection(@Path("section") section: String?, @QueryMap data: Map<String, String>?) =
        mApiHelper.getElementsBySection(section, data)

    /**
     * The component id is a path segment on a GET request, so a null id makes Retrofit fail before
     * any request is sent.
     */
    @GET("services/components/markComponentAsRead/{id}")
    override suspend fun markComponentAsRead(@Path("id") componentId: String?) =
        mApiHelper.markComponentAsRead(componentId)

    @GET("shop/wishlist")
    override suspend fun getWishlist() = mApiHelper.getWishlist()

    /**
     * A POST with no body: type and id both go as query parameters.
     */
    @POST("shop/wishlist")
    override suspend fun postWishlist(@Query("type") type: String, @Query("id") id: String) =
        mApiHelper.postWishlist(type, id)

    @GET("shop/autoComplete")
    override suspend fun getAutoComplete(@QueryMap query: Map<String, String>) =
        mApiHelper.getAutoComplete(query)

    @GET("shop/search")
    override suspend fun searchShop(@QueryMap map: Map<String, String>) =
        mApiHelper.searchShop(map)

    /**
     * An okhttp3 RequestBody is sent as-is by Retrofit without a converter, and productId is added
     * as a query parameter.
     */
    @POST("shop/fileForProduct")
    override suspend fun uploadProductFile(@Body file: RequestBody?, @Query("productId") productId: String) =
        mApiHelper.uploadProductFile(file, productId)

    @GET("user/bills")
    override fun getBills() = mApiHelper.getBills()

    /**
     * The bill cart uses one path with three verbs: GET reads it, while PUT and the body-carrying
     * DELETE both send a BillCartRequest.
     */
    @HTTP(hasBody = true, method = "DELETE", path = "billCart")
    override suspend fun deleteBillCart(@Body request: BillCartRequest) =
        mApiHelper.deleteBillCart(request)

    @PUT("billCart")
    override suspend fun putBillCart(@Body request: BillCartRequest) =
        mApiHelper.putBillCart(request)

    @GET("billCart")
    override suspend fun getBillCart() =
        mApiHelper.getBillCart()

    /**
     * Looks up a cart by name under transaction/, not under the billCart path used above.
     */
    @GET("transaction/bill/cart/{cartName}")
    override fun getBillCartByName(@Path("cartName") cartName: String) =
        mApiHelper.getBillCartByName(cartName)

    @FormUrlEncoded
    @PUT("shop/cart/extraInfoForAllCarts")
    override suspend fun updateCartExtraInfo(@FieldMap data: Map<String, String>) =
        mApiHelper.updateCartExtraInfo(data)

    /**
     * Addresses share one path. GET lists them, POST sends a new Address body, PATCH sends an
     * existing Address, and DELETE sends form fields from a map in the body.
     */
    @GET("user/addresses")
    override suspend fun getAddresses() =
        mApiHelper.getAddresses()

    @GET("shop/sortConfig")
    override suspend fun getSortConfig() =
        mApiHelper.getSortConfig()

    @FormUrlEncoded
    @HTTP(hasBody = true, method = "DELETE", path = "user/addresses")
    override suspend fun deleteAddress(@FieldMap data: Map<String, String>) =
        mApiHelper.deleteAddress(data)

    @POST("user/addresses")
    override suspend fun postAddress(@Body address: Address) =
        mApiHelper.postAddress(address)

    @PATCH("user/addresses")
    override suspend fun patchAddress(@Body address: Address) =
        mApiHelper.patchAddress(address)

    @GET("user/myReferIds")
    override fun getMyReferIds() = mApiHelper.getMyReferIds()

    /**
     * latestInvitees has a suspend form and a non-suspend Call form with the same query map;
     * latestInviteesCount takes the same kind of map.
     */
    @GET("user/latestInvitees")
    override suspend fun getLatestInvitees(@QueryMap data: Map<String, String>) =
        mApiHelper.getLatestInvitees(data)

    @GET("user/latestInvitees")
    override fun getLatestInviteesCall(@QueryMap data: Map<String, String>) = mApiHelper.getLatestInviteesCall(data)

    @GET("user/latestInviteesCount")
    override suspend fun getLatestInviteesCount(@QueryMap data: Map<String, String>) =
        mApiHelper.getLatestInviteesCount(data)

    @FormUrlEncoded
    @PUT("user/referid")
    override fun putReferId(@Field("referid") id: String?) = mApiHelper.putReferId(id)

    @GET("user/registeredByPreRegistration")
    override fun getRegisteredByPreRegistration(@Query("page") page: Int) =
        mApiHelper.getRegisteredByPreRegistration(page)

    @GET("user/invitees/deleted/all")
    override fun getDeletedInvitees(@Query("page") page: Int) = mApiHelper.getDeletedInvitees(page)

    /**
     * The mobile number is a path segment, so a null value makes Retrofit throw.
     */
    @GET("auth/preRegistration/checkNumber/{mobileNumber}")
    override fun checkPreRegisterNumber(@Path("mobileNumber") mobileNumber: String?) =
        mApiHelper.checkPreRegisterNumber(mobileNumber)

    @PUT("user/referer")
    override fun putReferer(@Body refer: RefererRequest?) = mApiHelper.putReferer(refer)

    /**
     * POST and GET share user/preregisterFriends. The POST has suspend and Call forms; the GET has
     * a paged Call form and an unpaged suspend form.
     */
    @POST("user/preregisterFriends")
    override suspend fun postPreregisterFriends(
        @Body request: PreregisterFriendsRequest
    ) = mApiHelper.postPreregisterFriends(request)

    @GET("user/preregisterFriends")
    override fun getPreregisterFriendsCall(@Query("page") page: Int, @Query("numberInPage") numberInPage: Int) =
        mApiHelper.getPreregisterFriendsCall(page, numberInPage)

    @GET("user/preregisterFriends")
    override suspend fun getPreregisterFriends() =
        mApiHelper.getPreregisterFriends()

    /**
     * A form-encoded DELETE with the referid in the body, the mirror of putReferId.
     */
    @FormUrlEncoded
    @HTTP(hasBody = true, method = "DELETE", path = "user/referid")
    override suspend fun deleteReferId(@Field("referid") id: String?) =
        mApiHelper.deleteReferId(id)

    @POST("user/preregisterFriends")
    override fun postPreregisterFriendsCall(@Body request: PreregisterFriendsRequest) =
        mApiHelper.postPreregisterFriendsCall(request)

    @GET("user/roles/my")
    override suspend fun getMyRoles() = mApiHelper.getMyRoles()

    @GET("user/wallet/details")
    override fun getWalletDetails(@Query("page") page: Int) = mApiHelper.getWalletDetails(page)

    @GET("user/wallet/latest")
    override suspend fun getWalletLatest(@QueryMap data: Map<String, String?>) = mApiHelper.getWalletLatest(data)

    @GET("user/wallet/latest")
    override fun getWalletLatestCall(@QueryMap data: Map<String, String>) = mApiHelper.getWalletLatestCall(data)

    @GET("user/wallet/overalldaily")
    override suspend fun getWalletOveralldaily(@QueryMap data: Map<String, String?>) =
        mApiHelper.getWalletOveralldaily(data)

    @GET("user/wallet/overalldaily")
    override fun getWalletOveralldailyCall(@QueryMap data: Map<String, String>) =
        mApiHelper.getWalletOveralldailyCall(data)

    @GET("services/generalProfits")
    override suspend fun getGeneralProfits() = mApiHelper.getGeneralProfits()

    /**
     * client=android is fixed in the path's query string, so no parameter is needed.
     */
    @GET("services/inAppMessaging/general?client=android")
    override suspend fun getInAppMessaging() = mApiHelper.getInAppMessaging()

    /**
     * Three calls read user/info: this suspend one, the non-suspend getUserInfoCall, and
     * getProfile, which adds a fields query. updateUserInfo writes to the same path with PUT and
     * form fields.
     */
    @GET("user/info")
    override suspend fun getUserInfo() = mApiHelper.getUserInfo()

    @GET("services/getAllBanksListWithStatus")
    override fun getAllBanksWithStatus() = mApiHelper.getAllBanksWithStatus()

    @FormUrlEncoded
    @POST("transaction/bill/utility")
    override fun postUtilityBill(@FieldMap data: Map<String, String>) = mApiHelper.postUtilityBill(data)

    @GET("services/availableBanks")
    override fun getAvailableBanks() = mApiHelper.getAvailableBanks()

    @FormUrlEncoded
    @POST("notification/id")
    override fun postNotificationId(@FieldMap data: Map<String, String>) =
        mApiHelper.postNotificationId(data)

    /**
     * Only informs the server, sending the device UID; local tokens and mode are cleared by
     * logout(), not here.
     */
    @FormUrlEncoded
    @POST("auth/logout")
    override suspend fun postLogout(@Field("deviceUID") deviceId: String?) = mApiHelper.postLogout(deviceId)

    @GET("user/message")
    override suspend fun getUserMessages() =
        mApiHelper.getUserMessages()

    @FormUrlEncoded
    @POST("auth/password/forgot")
    override fun forgotPassword(@Field("phone") phone: String?) = mApiHelper.forgotPassword(phone)

    /**
     * The amount field carries its unit in its name, amountToman, as does postGoodwillCharity.
     * postCreditWithdrawal uses amountRial, so a value must be in the unit its field names; for
     * example, 5000 toman is 50000 rial.
     */
    @FormUrlEncoded
    @POST("transaction/credit/add")
    override fun postCreditAdd(@Field("amountToman") credit: String) = mApiHelper.postCreditAdd(credit)

    /**
     * hasBody = false: a DELETE with only the identifier in the path. A null identifier makes
     * Retrofit throw.
     */
    @HTTP(hasBody = false, method = "DELETE", path = "user/shortcuts/{identifier}")
    override fun deleteShortcut(@Path("identifier") identifier: String?) = mApiHelper.deleteShortcut(identifier)

    /**
     * POST adds and PUT (updateBankIban) updates the same user/bank/iban resource. This form
     * allows null names, which Retrofit then leaves out of the form, while updateBankIban requires
     * them.
     */
    @FormUrlEncoded
    @POST("user/bank/iban")
    override fun postBankIban(
        @Field("iban") iban: String,
        @Field("fname") fName: String?,
        @Field("lname") lName: String?,
        @Field("bank") bank: String
    ) = mApiHelper.postBankIban(iban, fName, lName, bank)

    /**
     * A form-encoded DELETE with the iban in the body.
     */
    @FormUrlEncoded
    @HTTP(hasBody = true, method = "DELETE", path = "user/bank/iban")
    override fun deleteBankIban(@Field("iban") iban: String?) = mApiHelper.deleteBankIban(iban)

    /**
     * transaction/{secret} takes three verbs, each with its own body type. PUT sends
     * MoneyTransferRequest.Body with an identifier query, POST sends
     * MoneyTransferConfirmRequest.Body, and PATCH sends CardPasswordRequest.Body with an
     * identifier query.
     */
    @PUT("transaction/{secret}")
    override fun putTransactionSecret(
        @Path("secret") secret: String?,
        @Query("identifier") identifier: String,
        @Body data: MoneyTransferRequest.Body
    ) = mApiHelper.putTransactionSecret(secret, identifier, data)

    @POST("transaction/{secret}")
    override fun postTransactionSecret(
        @Path("secret") secret: String?,
        @Body data: MoneyTransferConfirmRequest.Body?
    ) = mApiHelper.postTransactionSecret(secret, data)

    @PATCH("transaction/{secret}")
    override fun patchTransactionSecret(
        @Path("secret") secret: String?,
        @Query("identifier") identifier: String,
        @Body data: CardPasswordRequest.Body?
    ) = mApiHelper.patchTransactionSecret(secret, identifier, data)

    /**
     * The section is a path segment, and the page and numberInPage values go as queries.
     */
    @GET("services/components/{section}")
    override suspend fun getComponents(
        @Path("section") section: String,
        @Query("page") page: Int,
        @Query("numberInPage") numberInPage: Int
    ) = mApiHelper.getComponents(section, page, numberInPage)

    /**
     * Sends phone, token and the new password as form fields with PUT.
     */
    @FormUrlEncoded
    @PUT("auth/password/change/token")
    override fun postPasswordChangeToken(
        @Field("phone") phone: String,
        @Field("token") token: String,
        @Field("password") password: String
    ) = mApiHelper.postPasswordChangeToken(phone, token, password)

    /**
     * Null values for oldpass or password are left out of the form by Retrofit rather than sent
     * empty.
     */
    @FormUrlEncoded
    @PUT("auth/password/change")
    override fun putPasswordChange(@Field("oldpass") oldPass: String?, @Field("password") newPass: String?) =
        mApiHelper.putPasswordChange(oldPass, newPass)

    @FormUrlEncoded
    @POST("transaction/credit/withdrawal")
    override fun postCreditWithdrawal(
        @Field("iban") iban: String?,
        @Field("amountRial") amountRial: String,
        @Field("type") type: String
    ) = mApiHelper.postCreditWithdrawal(iban, amountRial, type)

    /**
     * A null match is left out of the query, so the request goes out with no match parameter.
     */
    @GET("airline/airport/search/name")
    override fun searchAirportByName(@Query("match") match: String?) = mApiHelper.searchAirportByName(match)

    @PUT("user/verification")
    override fun updateIdentityVerification(@Body body: RequestBody?) =
        mApiHelper.updateIdentityVerification(body)

    @FormUrlEncoded
    @PUT("user/bank/iban")
    override fun updateBankIban(
        @Field("iban") iban: String,
        @Field("fname") fName: String,
        @Field("lname") lName: String,
        @Field("bank") bank: String
    ) = mApiHelper.updateBankIban(iban, fName, lName, bank)

    /**
     * Four methods post different request types to the same transaction/inquiry/police path, so
     * the body type passed, not the URL, decides which inquiry runs.
     */
    @POST("transaction/inquiry/police")
    override fun postPoliceInquiryRequest(@Body request: PoliceInquiryRequest?) =
        mApiHelper.postPoliceInquiryRequest(request)

    @POST("services/rahvar/freewayTollBill")
    override suspend fun postFreewayTollBill(@Body request: FreewayTollsRequest) =
        mApiHelper.postFreewayTollBill(request)

    @POST("services/rahvar/getNajiTransactionReports")
    override suspend fun postNajiTransactionReports() =
        mApiHelper.postNajiTransactionReports()

    @POST("services/rahvar/getNajiTransactionReportsDetail")
    override suspend fun postNajiTransactionReportsDetail(@Body request: InquiryDetailsRequest) =
        mApiHelper.postNajiTransactionReportsDetail(request)

    @POST("transaction/inquiry/police")
    override fun postLicenseStatusInquiry(@Body request: LicenseStatusInquiry?) =
        mApiHelper.postLicenseStatusInquiry(request)

    @POST("transaction/inquiry/police")
    override fun postNegativeScoreInquiry(@Body request: NegativeScoreInquiry?) =
        mApiHelper.postNegativeScoreInquiry(request)

    @POST("transaction/inquiry/police")
    override fun postPoliceInquiry(@Body request: JaltaLiaInquiryRequest?) =
        mApiHelper.postPoliceInquiry(request)

    @POST("services/channels")
    override suspend fun postChannels(
        @Body pageRequest: PageRequest
    ) = mApiHelper.postChannels(pageRequest)

    /**
     * Each argument goes into the URL. For example, identifier "c1", fromTime 0, considerFromTime
     * false, count 20 and reverse true give
     * services/channels/c1?fromTime=0&considerFromTime=false&count=20&reverse=true.
     */
    @GET("services/channels/{identifier}")
    override suspend fun getChannel(
        @Path("identifier") identifier: String,
        @Query("fromTime") fromTime: Long,
        @Query("considerFromTime") considerFromTime: Boolean,
        @Query("count") count: Int,
        @Query("reverse") reverse: Boolean,
    ) = mApiHelper.getChannel(
        identifier,
        fromTime,
        considerFromTime,
        count,
        reverse
    )

    /**
     * verified is nullable, and Retrofit omits a null query, so null leaves verified out of the
     * URL. isForOwner is always sent.
     */
    @GET("adminuser/channelMessages")
    override suspend fun getChannelMessages(
        @Query("channelId") channelId: String,
        @Query("verified") verified: Boolean?,
        @Query("isForOwner") isForOwner: Boolean,
        @Query("page") page: Int,
        @Query("numberInPage") numberInPage: Int,
    ) = mApiHelper.getChannelMessages(
        channelId,
        verified,
        isForOwner,
        page,
        numberInPage
    )

    @PUT("adminuser/channelMessages")
    override suspend fun putChannelMessage(@Body request: PostMessageTitleAndDesRequest) =
        mApiHelper.putChannelMessage(request)

    @DELETE("adminuser/channelMessages/{id}")
    override suspend fun deleteChannelMessage(
        @Path("id") messageId: String,
        @Query("isForOwner") isForOwner: Boolean
    ) = mApiHelper.deleteChannelMessage(messageId, isForOwner)

    @POST("adminuser/channels/upload")
    override suspend fun uploadChannelsFile(@Body body: RequestBody?) =
        mApiHelper.uploadChannelsFile(body)

    @GET("user/invitees")
    override suspend fun getInvitees() = mApiHelper.getInvitees()

    /**
     * POST and PUT send the same RecurrentCharityRequest type to the same path.
     */
    @POST("schedule/payment/recurrent/charity")
    override suspend fun postRecurrentCharity(@Body data: RecurrentCharityRequest) =
        mApiHelper.postRecurrentCharity(data)

    @PUT("schedule/payment/recurrent/charity")
    override suspend fun putRecurrentCharity(@Body data: RecurrentCharityRequest) =
        mApiHelper.putRecurrentCharity(data)

    /**
     * user/myInformation is read with GET (suspend and Call forms), written with PUT, and deleted
     * with a form-encoded DELETE carrying the id.
     */
    @GET("user/myInformation")
    override suspend fun getMyInformation() =
        mApiHelper.getMyInformation()

    @PUT("user/myInformation")
    override suspend fun updateMyInformation(@Body request: BillSuggestionHolder) =
        mApiHelper.updateMyInformation(request)

    @GET("user/myInformation")
    override fun getMyInformationCall() = mApiHelper.getMyInformationCall()

    @GET("products/bime/myInsurances")
    override fun getMyInsurances() = mApiHelper.getMyInsurances()

    @GET("user/giveaway")
    override suspend fun getGiveaway(@Query("charityId") charityId: String) =
        mApiHelper.getGiveaway(charityId)

    @PATCH("user/giveaway")
    override suspend fun updateGiveaway(@Body request: GiveawayRequest) =
        mApiHelper.updateGiveaway(request)

    @GET("user/giveaway/details")
    override suspend fun getGiveawayDetails() =
        mApiHelper.getGiveawayDetails()

    @GET("user/DetailedMyReferIds")
    override suspend fun getDetailedMyReferIds() =
        mApiHelper.getDetailedMyReferIds()

    /**
     * Same endpoint and fields as postGoodwillCharityCall; this is the suspend form. The amount is
     * in toman, per the field name.
     */
    @FormUrlEncoded
    @POST("transaction/goodwill/charity")
    override suspend fun postGoodwillCharity(@Field("amountToman") amount: String?, @Field("charityId") id: String?) =
        mApiHelper.postGoodwillCharity(amount, id)

    @GET("schedule/payment/recurrent")
    override suspend fun getRecurrentPayments() = mApiHelper.getRecurrentPayments()

    @HTTP(method = "DELETE", path = "schedule/payment/recurrent/all/{id}")
    override suspend fun deleteAllRecurrentPayments(@Path("id") id: String) =
        mApiHelper.deleteAllRecurrentPayments(id)

    @GET("services/mobile/topUp")
    override fun getMobileTopUp() =
        mApiHelper.getMobileTopUp()

    @FormUrlEncoded
    @POST("transaction/goodwill/charity")
    override fun postGoodwillCharityCall(@Field("amountToman") amount: String?, @Field("charityId") id: String?) =
        mApiHelper.postGoodwillCharityCall(amount, id)

    /**
     * Top-up and internet purchase both send form fields from a nullable map. Retrofit needs the
     * map, and every value in it, to be non-null.
     */
    @FormUrlEncoded
    @POST("transaction/mobile/topup")
    override fun postMobileTopup(@FieldMap data: Map<String, String?>?) =
        mApiHelper.postMobileTopup(data)

    @FormUrlEncoded
    @POST("transaction/mobile/internet")
    override fun postMobileInternet(@FieldMap data: Map<String, String?>?) =
        mApiHelper.postMobileInternet(data)

    /**
     * All eight values are path segments in a fixed order. For example, trip type "t", 2 adults, 1
     * child, 0 infants, "A", "B", "d1" and "d2" give ticket/flight/search/t/2/1/0/A/B/d1/d2. Any
     * null String segment makes Retrofit throw, so returnDate needs a value as well.
     */
    @GET("ticket/flight/search/{trip_type}/{adult}/{child}/{infant}/{departure}/{destination}/{departure_date}/{return_date}")
    override fun searchFlights(
        @Path("trip_type") tripType: String?,
        @Path("adult") adult: Int,
        @Path("child") child: Int,
        @Path("infant") infant: Int,
        @Path("departure") departure: String?,
        @Path("destination") destination: String?,
        @Path("departure_date") departureDate: String?,
        @Path("return_date") returnDate: String?
    ) = mApiHelper.searchFlights(
        tripType,
        adult,
        child,
        infant,
        departure,
        destination,
        departureDate,
        returnDate
    )

    @POST("ticket/flight/book")
    override fun postFlightBook(@Body data: BookingRequest?) = mApiHelper.postFlightBook(data)

    /**
     * Form fields come from a nullable HashMap, and Retrofit needs both the map and its keys and
     * values to be non-null.
     */
    @FormUrlEncoded
    @POST("ticket/flight/reserve")
    override fun postFlightReserve(@FieldMap data: HashMap<String?, String?>?) =
        mApiHelper.postFlightReserve(data)

    /**
     * Refund and refundPenaltyAmount post different request types. The first asks for the refund
     * itself; the second sends a RefundPenaltyAmountRequest to its own path.
     */
    @POST("ticket/flight/refund")
    override fun postFlightRefund(@Body refundRequest: RefundRequest?) =
        mApiHelper.postFlightRefund(refundRequest)

    @POST("ticket/flight/refundPenaltyAmount")
    override fun postRefundPenaltyAmount(@Body refundRequest: RefundPenaltyAmountRequest?) =
        mApiHelper.postRefundPenaltyAmount(refundRequest)

    @FormUrlEncoded
    @POST("pay/credit")
    override fun postPayCredit(@Field("identifier") identifier: String?) = mApiHelper.postPayCredit(identifier)

    @GET("user/shortcuts")
    override fun getShortcuts() = mApiHelper.getShortcuts()

    /**
     * Shortcuts are created from a transaction id with a form POST, listed with GET, and removed
     * by identifier with a bodyless DELETE.
     */
    @FormUrlEncoded
    @POST("user/shortcuts")
    override fun postShortcut(@Field("transactionId") transactionId: String?) =
        mApiHelper.postShortcut(transactionId)

    @FormUrlEncoded
    @HTTP(hasBody = true, method = "DELETE", path = "user/favoriteNumbers")
    override fun deleteFavoriteNumber(@Field("phoneNumber") number: String?) =
        mApiHelper.deleteFavoriteNumber(number)

    @HTTP(hasBody = false, method = "DELETE", path = "user/bills/{identifier}")
    override fun deleteBill(@Path("identifier") identifier: String?) = mApiHelper.deleteBill(identifier)

    /**
     * PATCH and PUT send the same PhoneNumber body to user/favoriteNumbers; the DELETE sends the
     * phone number as a form field.
     */
    @PATCH("user/favoriteNumbers")
    override fun patchFavoriteNumber(@Body userPhoneNumber: PhoneNumber?) =
        mApiHelper.patchFavoriteNumber(userPhoneNumber)

    @PUT("user/favoriteNumbers")
    override fun putFavoriteNumber(@Body userPhoneNumber: PhoneNumber?) =
        mApiHelper.putFavoriteNumber(userPhoneNumber)

    /**
     * Boolean values in the map are turned into query strings, and page is appended. For example,
     * {"k": true} with page 3 gives transaction?k=true&page=3.
     */
    @GET("transaction")
    override fun getTransactions(@QueryMap data: Map<String, Boolean?>, @Query("page") page: Int) =
        mApiHelper.getTransactions(data, page)

    @HTTP(hasBody = false, method = "DELETE", path = "transaction/{identifier}")
    override fun deleteTransaction(@Path("identifier") identifier: String) = mApiHelper.deleteTransaction(identifier)

    @GET("services/bill/inquiry/{billid}/{paymentid}")
    override fun getBillInquiry(@Path("billid") billId: String, @Path("paymentid") paymentId: String) =
        mApiHelper.getBillInquiry(billId, paymentId)

    @GET("user/info")
    override fun getUserInfoCall() = mApiHelper.getUserInfoCall()

    @GET("user/info")
    override fun getProfile(@Query("fields") fields: String) = mApiHelper.getProfile(fields)

    @FormUrlEncoded
    @PUT("user/info")
    override fun updateUserInfo(@FieldMap data: Map<String, String>) =
        mApiHelper.updateUserInfo(data)

    @GET("transaction/{identifier}")
    override fun getTransaction(@Path("identifier") identifier: String) = mApiHelper.getTransaction(identifier)

    /**
     * GET reads the verification state, PATCH sends the code as a query parameter, and resendSms
     * is a plain GET.
     */
    @GET("user/verification")
    override fun getVerification() = mApiHelper.getVerification()

    @PATCH("user/verification")
    override fun patchVerification(@Query("code") verifyCode: String?) =
        mApiHelper.patchVerification(verifyCode)

    @GET("user/verification/resendSms")
    override fun getResendVerificationSms() =
        mApiHelper.getResendVerificationSms()

    /**
     * Car body insurance uses POST and PUT at the same path with form fields. The offers, complete
     * and thirdParty calls follow the same map-of-fields pattern.
     */
    @FormUrlEncoded
    @PUT("products/bime/car/body")
    override fun putCarBody(@FieldMap data: Map<String, String?>?) =
        mApiHelper.putCarBody(data)

    @FormUrlEncoded
    @POST("products/bime/car/body")
    override fun postCarBody(@FieldMap data: Map<String, String?>?) =
        mApiHelper.postCarBody(data)

    @FormUrlEncoded
    @POST("products/bime/car/body/offers")
    override fun postCarBodyOffers(@FieldMap data: Map<String, String?>?) =
        mApiHelper.postCarBodyOffers(data)

    /**
     * Sends PUT to car/complete, while patchCarComplete sends PATCH to the same path with the same
     * kind of map.
     */
    @FormUrlEncoded
    @PUT("products/bime/car/complete")
    override fun postCarComplete(@FieldMap data: Map<String, String?>?) =
        mApiHelper.postCarComplete(data)

    @FormUrlEncoded
    @PATCH("products/bime/car/complete")
    override fun patchCarComplete(@FieldMap data: Map<String, String?>?) =
        mApiHelper.patchCarComplete(data)

    @FormUrlEncoded
    @POST("products/bime/car/thirdParty/offers")
    override fun postCarThirdPartyOffers(@FieldMap data: Map<String, String?>?) =
        mApiHelper.postCarThirdPartyOffers(data)

    @GET("products/bime/car/invoice/{identifier}")
    override fun getCarInsuranceInvoice(@Path("identifier") identifier: String) =
        mApiHelper.getCarInsuranceInvoice(identifier)

    @FormUrlEncoded
    @POST("products/bime/car/thirdParty")
    override fun postCarThirdParty(@FieldMap data: Map<String, String?>?) =
        mApiHelper.postCarThirdParty(data)

    @GET("products/insurance/dana/mehreDana/{id}/pdf")
    override fun getDanaMehrePdf(@Path("id") identifier: String?) = mApiHelper.getDanaMehrePdf(identifier)

    @FormUrlEncoded
    @POST("mpl/parsian/init")
    override fun postParsianInit(@Field("identifier") identifier: String) = mApiHelper.postParsianInit(identifier)

    /**
     * Validate sends the identifier and token as form fields; init sends only the identifier. Null
     * values are dropped from the form.
     */
    @FormUrlEncoded
    @POST("mpl/parsian/validate")
    override fun postParsianValidate(@Field("identifier") identifier: String?, @Field("token") token: String?) =
        mApiHelper.postParsianValidate(identifier, token)

    /**
     * Initialisation with the identifier in the path and an IranKishInitBody. The money-transfer
     * variant below sends the same body type with no path identifier.
     */
    @POST("mpl/irankish/init/{identifier}")
    override fun postIrankishInit(
        @Path("identifier") identifier: String?,
        @Body body: IranKishInitBody?,
    ) = mApiHelper.postIrankishInit(identifier, body)

    @POST("mpl/irankish/initMoneyTransfer")
    override fun postIrankishInitMoneyTransfer(@Body iranKishInitBody: IranKishInitBody?) =
        mApiHelper.postIrankishInitMoneyTransfer(iranKishInitBody)

    /**
     * The inquiry posts an ApiResponse-wrapped IranKishVerifyBody, the same wrapped type
     * postIrankishValidate sends to its own path.
     */
    @POST("mpl/irankish/inquiry/{identifier}")
    override fun postIrankishInquiry(
        @Path("identifier") identifier: String?,
        @Body body: ApiResponse<IranKishVerifyBody?>?
    ) = mApiHelper.postIrankishInquiry(identifier, body)

    /**
     * Four validate variants share this URL and differ only in the body wrapped by
     * IranKishRequest. This first one reuses IranKishVerifyBody, the same type
     * postIrankishInquiry sends.
     */
    @POST("mpl/irankish/validate/{identifier}")
    override fun postIrankishValidate(
        @Path("identifier") identifier: String?,
        @Body body: ApiResponse<IranKishVerifyBody?>?
    ) = mApiHelper.postIrankishValidate(identifier, body)

    @POST("mpl/irankish/validate/{identifier}")
    override fun postIrankishValidateV2(
        @Path("identifier") identifier: String?,
        @Body body: ApiResponse<IranKishValidateV2Body?>?
    ) = mApiHelper.postIrankishValidateV2(identifier, body)

    @POST("mpl/irankish/validate/{identifier}")
    override fun postIrankishValidateV3(
        @Path("identifier") identifier: String?,
        @Body body: ApiResponse<IranKishValidateV3Body?>?
    ) = mApiHelper.postIrankishValidateV3(identifier, body)

    @POST("mpl/irankish/validate/{identifier}")
    override fun postIrankishValidateV4(
        @Path("identifier") identifier: String?,
        @Body body: ApiResponse<IranKishValidateV4Body?>?
    ) = mApiHelper.postIrankishValidateV4(identifier, body)

    @GET("services/mobile/internet/{provider}/{sim_type}/{phone}")
    override fun getMobileInternetPlans(
        @Path("provider") provider: String?,
        @Path("sim_type") simType: String?,
        @Path("phone") phone: String?
    ) = mApiHelper.getMobileInternetPlans(provider, simType, phone)

    /**
     * The operator and phone number both fill path segments, so neither may be null in Retrofit.
     */
    @GET("services/bills/inquiry/phone/{operator}/{phoneNumber}")
    override suspend fun getPhoneOperatorBillInquiry(
        @Path("operator") operator: String,
        @Path("phoneNumber") phoneNumber: String
    ) = mApiHelper.getPhoneOperatorBillInquiry(operator, phoneNumber)

    @GET("services/bill/v2/inquiry/phone/{phoneNumber}")
    override suspend fun getPhoneBillV2Inquiry(@Path("phoneNumber") phoneNumber: String) =
        mApiHelper.getPhoneBillV2Inquiry(phoneNumber)

    @GET("services/bill/v2/inquiry/electricity/{billId}")
    override suspend fun getElectricityBill(@Path("billId") billId: String) =
        mApiHelper.getElectricityBill(billId)

    /**
     * Each bill type has its own v2 inquiry path; gas alone needs a second path segment, type.
     */
    @GET("services/bill/v2/inquiry/gas/{gasId}/{type}")
    override suspend fun getGasBillInquiry(@Path("gasId") gasId: String, @Path("type") type: String) =
        mApiHelper.getGasBillInquiry(gasId, type)

    @GET("services/bill/v2/inquiry/water/{billId}")
    override suspend fun getWaterBill(@Path("billId") billId: String) =
        mApiHelper.getWaterBill(billId)

    @POST("products/bime/uploader")
    override fun postBimeUploader(@Body body: RequestBody?) = mApiHelper.postBimeUploader(body)

    /**
     * getBimeThirdPartyConfigs and getBimeConfigs share products/bime/configs/{type} and differ
     * only in name and in whatever each delegate method returns.
     */
    @GET("products/bime/configs/{type}")
    override fun getBimeThirdPartyConfigs(@Path("type") type: String?) = mApiHelper.getBimeThirdPartyConfigs(type)

    @GET("products/bime/configs/{type}")
    override fun getBimeConfigs(@Path("type") type: String?) = mApiHelper.getBimeConfigs(type)

    @GET("products/bime/cars")
    override fun getBimeCars() = mApiHelper.getBimeCars()

    @GET("products/bime/cities")
    override fun getBimeCities() = mApiHelper.getBimeCities()

    @GET("products/bime/payment/{identifier}")
    override fun getBimePayment(@Path("identifier") identifier: String) = mApiHelper.getBimePayment(identifier)

    /**
     * The identifier is in the path and city in the query, so a null identifier makes Retrofit
     * throw.
     */
    @GET("products/bime/deliveryTimes/{identifier}")
    override fun getDeliveryTimes(@Path("identifier") identifier: String?, @Query("city") city: String) =
        mApiHelper.getDeliveryTimes(identifier, city)

    @GET("ticket/flight/generateTicketDownloadLink/{id}")
    override fun getFlightTicketDownloadLink(@Path("id") id: String?) =
        mApiHelper.getFlightTicketDownloadLink(id)

    /**
     * A POST with no parameters, so the request carries an empty body.
     */
    @POST("transaction/transferMoney/cardToCard/blind")
    override fun postCardToCardBlind() = mApiHelper.postCardToCardBlind()

    /**
     * Clears only the API helper's session; stored tokens and login mode in preferences are
     * untouched. saveLogin calls this after writing the new tokens so that later requests use
     * them.
     */
    override fun clearSession() {
        mApiHelper.clearSession()
    }

    override fun setUserVisibility(isShow: Boolean) = mPreferencesHelper.setUserVisibility(isShow)

    @GET("transaction/credit/profitToCreditConvert/limits")
    override suspend fun getProfitToCreditConvertLimits() =
        mApiHelper.getProfitToCreditConvertLimits()

    /**
     * This pair reads and writes a copy kept in preferences. The server value comes from
     * getGeneralProfits, and nothing in this class links the two.
     */
    override fun getGeneralProfitsData(): CampaignModels.CampaignData.CampaignInfo? =
        mPreferencesHelper.getGeneralProfitsData()

    override fun setGeneralProfits(generalProfits: CampaignModels.CampaignData.CampaignInfo) =
        mPreferencesHelper.setGeneralProfits(generalProfits)

    /**
     * Favourite flags here live in preferences, separate from the server's user/favoriteNumbers
     * calls above; this class does not sync them.
     */
    override fun isFavoriteNumber(number: PhoneNumber) =
        mPreferencesHelper.isFavoriteNumber(number)

    override fun setFavoriteNumber(number: PhoneNumber) =
        mPreferencesHelper.setFavoriteNumber(number)

    /**
     * Destination card numbers are saved under the identifier of the transaction they were used
     * in, and read back as a group.
     */
    override fun getSavedDestinationCards() =
        mPreferencesHelper.getSavedDestinationCards()

    /**
     * The in-app message store is suspend-based. updateInAppMessage records showLater, neverShow
     * and a timestamp for the message with the given id.
     */
    override suspend fun getInAppMessages(): InAppMessages.InAppMessage? =
        mPreferencesHelper.getInAppMessages()

    override suspend fun saveInAppMessages(inAppMessagingData: InAppMessages.InAppMessage) =
        mPreferencesHelper.saveInAppMessages(inAppMessagingData)

    override suspend fun updateInAppMessage(id: String, showLater: Boolean, neverShow: Boolean, timestamp: Long) =
        mPreferencesHelper.updateInAppMessage(id, showLater, neverShow, timestamp)

    override fun saveDestinationCard(transactionIdentifier: String, destinationCardNumber: String) =
        mPreferencesHelper.saveDestinationCard(transactionIdentifier, destinationCardNumber)

    /**
     * Asks the server to repeat the earlier transaction named by the identifier form field.
     */
    @FormUrlEncoded
    @POST("transaction/repeat")
    override fun postTransaction(@Field("identifier") identifier: String) = mApiHelper.postTransaction(identifier)

    // set when a request finds the session token expired; logout clears it
    override var isTokenExpired: Boolean = false

    /**
     * The saved Shebas object is read and written whole, and a null value may be passed to the
     * setter.
     */
    override fun getShebas() = mPreferencesHelper.getShebas()

    override fun setShebas(shebas: phonenumber.Shebas?) = mPreferencesHelper.setShebas(shebas)

    /**
     * Delegates directly to mApiHelper with no request annotation here.
     */
    override suspend fun getRelatedProducts(productId: String) = mApiHelper.getRelatedProducts(productId)
    override fun loadCaptcha(): String? = null

    /**
     * Both refresh checks are answered by preferences; the forced refresh is a separate flag with
     * its own getter.
     */
    override fun isRefreshRequired() = mPreferencesHelper.isRefreshRequired()

    override fun isForceRefreshRequired() = mPreferencesHelper.isForceRefreshRequired()

    override fun setShown(isShow: Boolean) = mPreferencesHelper.setShown(isShow)

    /**
     * The hint flag can only be set, through setHintDismissed, and read here; no method in this
     * class clears it.
     */
    override fun isHintDismissed(): Boolean = mPreferencesHelper.isHintDismissed()

    override fun setHintDismissed() = mPreferencesHelper.setHintDismissed()

    /**
     * Annotated with the same user/myReferIds path as getMyReferIds, but it is suspend and
     * delegates to a differently named method on mApiHelper.
     */
    @GET("user/myReferIds")
    override suspend fun getInviteesState() = mApiHelper.getInviteesState()

    /**
     * Stores a local verified flag only. patchVerification and getVerification talk to the server
     * and do not update it.
     */
    override fun setUserVerified(verified: Boolean) = mPreferencesHelper.setUserVerified(verified)
}
