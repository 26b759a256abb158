/*
 * Declares the backend's HTTP endpoints as a Retrofit interface. Each annotated method maps to one
 * request whose path segments, query string, form fields or JSON body come from its parameters,
 * and Retrofit builds the implementation at runtime. Two calling styles coexist: methods returning
 * an RxJava Single run the request when subscribed, while suspend functions run it inside a
 * coroutine and return the decoded body directly. Several endpoints are declared in both styles,
 * usually with a Call suffix on the Single one. The mpl init, validate and inquiry methods all
 * carry an identifier, which ties their requests to the same transaction. Every relative path
 * lacks a leading slash, so each one resolves under the base URL set on the Retrofit builder.
 */
package app.network

import account.ApiResult
import account.CampaignModels
import account.LoginResponse
import account.RefererRequest
import account.RefererResponse
import common.RefundResponse
import address.AddressResponse
import analytics.Analytics
import app.bill.model.BillResponse
import bill.ElectricityBillResponse
import bill.GasBillResponse
import bill.PhoneBillResponse
import bill.WaterBillResponse
import billcart.BillCartRequest
import billcart.BillCartResponse
import billcart.BillCartUpdateResponse
import billcart.MobileTopUpResponse
import billsuggestion.BillSuggestions
import billsuggestion.BillSuggestionHolder
import bime.BimeCarsResponse
import bime.CarInsuranceInvoiceResponse
import bime.CitiesResponse
import bime.DeliveryTimesResponse
import bimeconfig.BimeConfigResponse
import carbody.BimeCarBodyResponse
import carbodyoffers.BimeCarBodyOffersResponse
import carcomplete.BimeCarCompleteResponse
import components.ComponentsResponse
import dana.DanaMehrePdfResponse
import elements.ElementsResponse
import flight.AirportResponse
import flight.BookingRequest
import flight.FlightSearchResponse
import flight.PassengerForm
import flight.RefundPenaltyAmountRequest
import flight.RefundPenaltyAmountResponse
import flight.RefundRequest
import flight.TicketDownloadLinkResponse
import freeway.FreewayTollsRequest
import freeway.tolls.FreewayTollsResponse
import freeway.tolls.InquiriesDetailsResponse
import freeway.tolls.InquiriesResponse
import freeway.tolls.InquiryDetailsRequest
import freeway.tolls.LicenseStatusInquiry
import freeway.tolls.JaltaLiaInquiryRequest
import freeway.tolls.NegativeScoreInquiry
import freeway.PoliceInquiryRequest
import charity.GiveawayDetailsResponse
import charity.GiveawayRequest
import charity.GiveawayResponse
import charity.GiveawayUpdateResponse
import giveaway.RecurrentCharityRequest
import giveaway.RecurrentCharityResponse
import giveaway.RecurrentPaymentsListResponse
import handshake.HandshakeResponse
import tc.InAppMessages
import tc.ProfileResponse
import insurances.BimeInsurancesResponse
import io.reactivex.Single
import ir.mimelin.android.data.model.api.auth.PreRegisterResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.FileUploadResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.thirdparty.ThirdPartyConfigResponse
import ir.mimelin.android.data.model.api.learnIncome.LearnAsReadResponse
import ir.mimelin.android.data.model.api.shop.address.Address
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse
import ir.mimelin.android.ui.auth.password.set.SetPasswordRequest
import irankish.IranKishValidateV2Body
import irankish.IranKishValidateV3Body
import irankish.IranKishValidateV4Body
import irankish.IranKishVerifyBody
import markup.MarkupResponse
import messaging.ChannelMessagesResponse
import messaging.ChannelsResponse
import app.messaging.DeleteChannelMessageResponse
import app.messaging.PageRequest
import app.messaging.PostMessageResponse
import app.messaging.PostMessageTitleAndDesRequest
import app.messaging.UploadChannelFileResponse
import moneytransfer.BankList
import moneytransfer.CardPasswordRequest
import moneytransfer.MoneyTransferApi
import moneytransfer.MoneyTransferConfirmRequest
import moneytransfer.MoneyTransferRequest
import moneytransfer.MoneyTransferResult
import okhttp3.RequestBody
import okhttp3.ResponseBody
import otp.OtpResponse
import mpl.MplTokenResponse
import phonenumber.DeletedInviteesResponse
import phonenumber.ReferIdsResponse
import phonenumber.FavoriteNumberResponse
import phonenumber.InviteResponse
import phonenumber.InviteeListResponse
import phonenumber.InviteesListResponse
import phonenumber.InviteesResponse
import phonenumber.LatestInviteesCountResponse
import phonenumber.LatestInviteesResponse
import phonenumber.MessagesResponse
import phonenumber.PhoneNumber
import phonenumber.PreregisterFriendsRequest
import phonenumber.RegisteredResponse
import phonenumber.RolesResponse
import phonenumber.TransactionListResponse
import phonenumber.WalletOverallDailyResponse
import phonenumber.WalletResponse
import phonenumber.TransactionActionResponse
import retrofit2.Response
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
import billinfo.BillInfoModels
import purchase.PurchaseResponse
import showcase.ShowcaseResponse
import thirdparty.BimeThirdPartyOffersResponse
import thirdparty.BimeThirdPartyResponse
import payment.ApiResponse
import transaction.IranKishInitBody
import transaction.IranKishInitResponse
import payment.PaymentUrlResponse
import transaction.ProfitToCreditConvertLimitsResponse
import payment.TransactionResponse
import payment.WithdrawalResponse
import wishlist.CartInvoiceRequest
import wishlist.CartResponse
import shopapi.PurchasesResponse
import wishlist.ProductFileResponse
import wishlist.ProductsResponse
import wishlist.ShopAutoCompleteResponse
import wishlist.ShopBasedOnTagResponse
import wishlist.ShopCartRequest
import wishlist.ShopCartUpdateRequest
import wishlist.ShopCategoriesResponse
import wishlist.ShopCategoryResponse
import wishlist.ShopMoreInfoResponse
import wishlist.ShopSearchResponse
import wishlist.ShopTransactionsResponse
import wishlist.SortConfigResponse
import wishlist.WishListItemsResponse
import wishlist.WishlistAddResponse

/**
 * Only methods carrying an HTTP annotation map to requests. Kotlin default argument values below
 * are filled in by the Kotlin caller before the interface method runs, so Retrofit always receives
 * every parameter; Java callers must pass all of them.
 */
@Suppress("UNUSED")
interface ApiService {

    // region auth apis
    @GET("auth/preRegistration/checkNumber/{mobileNumber}")
    fun checkPreRegisterNumber(@Path("mobileNumber") mobileNumber: String?): Single<PreRegisterResponse?>

    /**
     * Every map entry becomes one form field in the body. Retrofit URL-encodes both keys and
     * values, so callers pass raw text.
     */
    @FormUrlEncoded
    @POST("handshake")
    fun postHandshake(@FieldMap data: Map<String, String>): Single<HandshakeResponse?>

    /**
     * This is the versioned v2 OTP route, and it returns the same OtpResponse type that
     * postSetPassword uses.
     */
    @FormUrlEncoded
    @POST("v2/auth/otp")
    fun postOtp(@FieldMap data: Map<String?, String?>?): Single<OtpResponse?>

    /**
     * The reply decodes straight into the nested LoginResponse.Session type, while postOtpLogin
     * decodes into the whole LoginResponse, so the two endpoints must return differently shaped
     * JSON.
     */
    @FormUrlEncoded
    @POST("auth/login")
    fun postLogin(@FieldMap data: Map<String, String>): Single<LoginResponse.Session?>

    @FormUrlEncoded
    @POST("v2/auth/otp/login")
    fun postOtpLogin(@FieldMap data: Map<String, String>): Single<LoginResponse?>

    /**
     * Both passwords travel as form fields named oldpass and password. A null argument is left out
     * of the form rather than sent as an empty value.
     */
    @FormUrlEncoded
    @PUT("auth/password/change")
    fun putPasswordChange(@Field("oldpass") oldPass: String?, @Field("password") newPass: String?): Single<RefundResponse?>

    /**
     * This is issued as a PUT, with phone, token and password together in one form body. The
     * parameters are non-null, so each field is always present, unlike the nullable ones in
     * putPasswordChange.
     */
    @FormUrlEncoded
    @PUT("auth/password/change/token")
    fun postPasswordChangeToken(
            @Field("phone") phone: String,
            @Field("token") token: String,
            @Field("password") password: String
    ): Single<RefundResponse?>

    /**
     * Only the phone field is sent. A null phone produces a form body without it.
     */
    @FormUrlEncoded
    @POST("auth/password/forgot")
    fun forgotPassword(@Field("phone") phone: String?): Single<RefundResponse?>

    /**
     * This call is not form-encoded: the converter serializes the whole SetPasswordRequest object
     * as the request body.
     */
    @POST("v2/auth/otp/setPassword")
    fun postSetPassword(@Body setPasswordRequest: SetPasswordRequest?): Single<OtpResponse?>

    /**
     * A suspend function returns the decoded body directly. It throws when the call fails or the
     * status is not 2xx, instead of signalling the error through a Single.
     */
    @FormUrlEncoded
    @POST("auth/logout")
    suspend fun postLogout(@Field("deviceUID") deviceId: String?): RefundResponse?

    fun clearSession()
    // endregion

    @FormUrlEncoded
    @PUT("user/info")
    fun updateUserInfo(@FieldMap data: Map<String, String>): Single<RefundResponse?>

    /**
     * getUserInfoCall, getProfile and getUserInfo all request user/info. This one and getUserInfo
     * decode into ApiResult, in Single and suspend form respectively.
     */
    @GET("user/info")
    fun getUserInfoCall(): Single<ApiResult?>

    /**
     * This adds a fields query and decodes into ProfileResponse. For example, fields "name"
     * requests user/info?fields=name.
     */
    @GET("user/info")
    fun getProfile(@Query("fields") fields: String): Single<ProfileResponse>

    /**
     * This is the suspend twin of getUserInfoCall, with the same path and the same ApiResult type.
     */
    @GET("user/info")
    suspend fun getUserInfo(): ApiResult?

    @GET("user/message")
    suspend fun getUserMessages(): MessagesResponse?

    // region verify user apis
    @GET("user/verification")
    fun getVerification(): Single<IdentityVerificationResponse?>

    /**
     * The verification code travels as a query parameter on a PATCH that carries no body.
     */
    @PATCH("user/verification")
    fun patchVerification(@Query("code") verifyCode: String?): Single<RefundResponse?>

    /**
     * It takes a raw RequestBody, so the caller builds both the content and its media type, and
     * the converter does not touch it.
     */
    @PUT("user/verification")
    fun updateIdentityVerification(@Body body: RequestBody?): Single<IdentityVerificationResponse?>

    /**
     * This is a GET with no parameters; each subscription issues a fresh request.
     */
    @GET("user/verification/resendSms")
    fun getResendVerificationSms(): Single<RefundResponse?>
    // endregion

    // region transaction bill apis
    @GET("user/bills")
    fun getBills(): Single<BillResponse?>

    /**
     * The map entries become the form fields of the utility bill payment request, and the reply
     * decodes into PaymentUrlResponse.
     */
    @FormUrlEncoded
    @POST("transaction/bill/utility")
    fun postUtilityBill(@FieldMap data: Map<String, String>): Single<PaymentUrlResponse?>

    @HTTP(method = "DELETE", path = "user/bills/{identifier}", hasBody = false)
    fun deleteBill(@Path("identifier") identifier: String?): Single<BillResponse?>

    @HTTP(method = "DELETE", path = "billCart", hasBody = true)
    suspend fun deleteBillCart(@Body request: BillCartRequest): RefundResponse

    @GET("billCart")
    suspend fun getBillCart(): BillCartResponse

    /**
     * GET, PUT and DELETE share the billCart path. PUT takes the same BillCartRequest as
     * deleteBillCart but decodes into BillCartUpdateResponse.
     */
    @PUT("billCart")
    suspend fun putBillCart(@Body request: BillCartRequest): BillCartUpdateResponse

    /**
     * The cart name is a path segment. For example, cartName "main" requests
     * transaction/bill/cart/main.
     */
    @GET("transaction/bill/cart/{cartName}")
    fun getBillCartByName(@Path("cartName") cartName: String): Single<PaymentUrlResponse?>

    /**
     * Both ids are path segments in a fixed order, billid first and paymentid second. Swapping the
     * arguments builds a different URL.
     */
    @GET("services/bill/inquiry/{billid}/{paymentid}")
    fun getBillInquiry(@Path("billid") billId: String, @Path("paymentid") paymentId: String): Single<BillInfoModels?>

    /**
     * The operator segment comes before the number. getPhoneBillV2Inquiry below reaches the v2
     * route with the number alone and decodes the same PhoneBillResponse.
     */
    @GET("services/bills/inquiry/phone/{operator}/{phoneNumber}")
    suspend fun getPhoneOperatorBillInquiry(
        @Path("operator") operator: String,
        @Path("phoneNumber") phoneNumber: String
    ): PhoneBillResponse

    @GET("services/bill/v2/inquiry/phone/{phoneNumber}")
    suspend fun getPhoneBillV2Inquiry(@Path("phoneNumber") phoneNumber: String): PhoneBillResponse

    /**
     * type defaults to billId, so getGasBillInquiry("123") requests
     * services/bill/v2/inquiry/gas/123/billId. Passing another type changes only that last
     * segment.
     */
    @GET("services/bill/v2/inquiry/gas/{gasId}/{type}")
    suspend fun getGasBillInquiry(
        @Path("gasId") gasId: String,
        @Path("type") type: String = "billId"
    ): GasBillResponse

    /**
     * The electricity and water inquiries share the v2 layout, with one billId segment after the
     * utility name.
     */
    @GET("services/bill/v2/inquiry/electricity/{billId}")
    suspend fun getElectricityBill(@Path("billId") billId: String): ElectricityBillResponse

    @GET("services/bill/v2/inquiry/water/{billId}")
    suspend fun getWaterBill(@Path("billId") billId: String): WaterBillResponse

    // endregion

    // region invite/refer
    @PUT("user/referer")
    fun putReferer(@Body refer: RefererRequest?): Single<RefererResponse?>

    /**
     * The return type is nullable, so an empty decode reaches the caller as null.
     */
    @GET("user/invitees")
    suspend fun getInvitees(): InviteesListResponse?

    @POST("user/preregisterFriends")
    suspend fun postPreregisterFriends(@Body request: PreregisterFriendsRequest): InviteeListResponse

    /**
     * This is the same endpoint and body as postPreregisterFriends, exposed as a Single. The
     * request runs once per subscription, so subscribing twice posts twice.
     */
    @POST("user/preregisterFriends")
    fun postPreregisterFriendsCall(@Body request: PreregisterFriendsRequest): Single<InviteeListResponse?>

    /**
     * This variant sends no paging parameters. The Single variant below adds page and
     * numberInPage, with numberInPage defaulting to 10, so getPreregisterFriendsCall(2) requests
     * user/preregisterFriends?page=2&numberInPage=10.
     */
    @GET("user/preregisterFriends")
    suspend fun getPreregisterFriends(): InviteResponse?

    @GET("user/preregisterFriends")
    fun getPreregisterFriendsCall(@Query("page") page: Int, @Query("numberInPage") numberInPage: Int = 10): Single<InviteResponse?>

    /**
     * The default empty map adds no query parameters, so user/latestInvitees is requested bare.
     * getLatestInviteesCall further down is the Single form of the same path.
     */
    @GET("user/latestInvitees")
    suspend fun getLatestInvitees(@QueryMap data: Map<String, String> = emptyMap()): LatestInviteesResponse?

    @GET("user/latestInviteesCount")
    suspend fun getLatestInviteesCount(@QueryMap data: Map<String, String>): LatestInviteesCountResponse?

    @GET("user/DetailedMyReferIds")
    suspend fun getDetailedMyReferIds(): ReferIdsResponse?

    @FormUrlEncoded
    @PUT("user/referid")
    fun putReferId(@Field("referid") id: String?): Single<RefundResponse?>

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "user/referid", hasBody = true)
    suspend fun deleteReferId(@Field("referid") id: String?): RefundResponse?

    @GET("user/myReferIds")
    fun getMyReferIds(): Single<InviteesResponse?>
    // endregion

    // region favorite numbers/ shortcuts apis

    @FormUrlEncoded
    @POST("user/shortcuts")
    fun postShortcut(@Field("transactionId") transactionId: String?): Single<TransactionListResponse?>

    /**
     * The identifier is URL-encoded into the final path segment of a body-less DELETE.
     */
    @HTTP(method = "DELETE", path = "user/shortcuts/{identifier}", hasBody = false)
    fun deleteShortcut(@Path("identifier") identifier: String?): Single<TransactionListResponse?>

    @GET("user/shortcuts")
    fun getShortcuts(): Single<TransactionListResponse?>

    /**
     * putFavoriteNumber and patchFavoriteNumber both send a serialized PhoneNumber to
     * user/favoriteNumbers and decode the same type. The HTTP verb is their only difference.
     */
    @PUT("user/favoriteNumbers")
    fun putFavoriteNumber(@Body userPhoneNumber: PhoneNumber?): Single<FavoriteNumberResponse?>

    @PATCH("user/favoriteNumbers")
    fun patchFavoriteNumber(@Body userPhoneNumber: PhoneNumber?): Single<FavoriteNumberResponse?>

    /**
     * Removal identifies the entry by the phoneNumber form field, not by a path segment.
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "user/favoriteNumbers", hasBody = true)
    fun deleteFavoriteNumber(@Field("phoneNumber") number: String?): Single<FavoriteNumberResponse?>

    /**
     * Paging uses only the page query; no page size is sent.
     */
    @GET("user/wallet/details")
    fun getWalletDetails(@Query("page") page: Int): Single<WalletResponse?>

    /**
     * The wallet/latest endpoint is declared in both styles. Map entries become query parameters,
     * for example mapOf("page" to "1") gives user/wallet/latest?page=1.
     */
    @GET("user/wallet/latest")
    fun getWalletLatestCall(@QueryMap data: Map<String, String>): Single<WalletResponse?>

    @GET("user/wallet/latest")
    suspend fun getWalletLatest(@QueryMap data: Map<String, String?>): WalletResponse

    /**
     * Like wallet/latest, overalldaily is declared as both a Single and a suspend function, taking
     * its whole query from the map.
     */
    @GET("user/wallet/overalldaily")
    fun getWalletOveralldailyCall(@QueryMap data: Map<String, String>): Single<WalletOverallDailyResponse?>

    @GET("user/wallet/overalldaily")
    suspend fun getWalletOveralldaily(@QueryMap data: Map<String, String?>): WalletOverallDailyResponse

    /**
     * Boolean map values are written into the query as true or false, and page is appended after
     * them. For example, mapOf("x" to true) with page 2 gives transaction?x=true&page=2.
     */
    @GET("transaction")
    fun getTransactions(@QueryMap data: Map<String, Boolean?>, @Query("page") page: Int): Single<TransactionResponse?>

    @GET("transaction/{identifier}")
    fun getTransaction(@Path("identifier") identifier: String): Single<TransactionResponse?>

    /**
     * The identifier fills the last segment of a body-less DELETE on the same path that
     * getTransaction reads.
     */
    @HTTP(method = "DELETE", path = "transaction/{identifier}", hasBody = false)
    fun deleteTransaction(@Path("identifier") identifier: String): Single<RefundResponse>

    // endregion

    // region configs
    @GET("services/getAllBanksListWithStatus")
    fun getAllBanksWithStatus(): Single<BankList?>

    /**
     * getAllBanksWithStatus and getAvailableBanks decode into the same BankList type from
     * different paths.
     */
    @GET("services/availableBanks")
    fun getAvailableBanks(): Single<BankList?>
    // endregion

    // region credit transactions
    @FormUrlEncoded
    @POST("transaction/credit/add")
    fun postCreditAdd(@Field("amountToman") credit: String): Single<PaymentUrlResponse?>

    /**
     * This uses the same endpoint and form fields as postGoodwillCharity further down, exposed as
     * a Single.
     */
    @FormUrlEncoded
    @POST("transaction/goodwill/charity")
    fun postGoodwillCharityCall(@Field("amountToman") amount: String?, @Field("charityId") id: String?): Single<PaymentUrlResponse?>

    /**
     * The identifier is the only form field. The reply decodes into TransactionResponse rather
     * than a payment URL.
     */
    @FormUrlEncoded
    @POST("pay/credit")
    fun postPayCredit(@Field("identifier") identifier: String?): Single<TransactionResponse?>

    @FormUrlEncoded
    @POST("transaction/goodwill/charity")
    suspend fun postGoodwillCharity(@Field("amountToman") amount: String?, @Field("charityId") id: String?): PaymentUrlResponse?

    @FormUrlEncoded
    @POST("transaction/credit/withdrawal")
    fun postCreditWithdrawal(
            @Field("iban") iban: String? = null,
            @Field("amountRial") amountRial: String,
            @Field("type") type: String = "bank"
    ): Single<WithdrawalResponse?>

    /**
     * There are no parameters; the limits come back in a nullable response.
     */
    @GET("transaction/credit/profitToCreditConvert/limits")
    suspend fun getProfitToCreditConvertLimits(): ProfitToCreditConvertLimitsResponse?

    @POST("transaction/transferMoney/cardToCard/blind")
    fun postCardToCardBlind(): Single<PaymentUrlResponse?>

    /**
     * postPoliceInquiry, postNegativeScoreInquiry, postPoliceInquiryRequest and
     * postLicenseStatusInquiry all post to transaction/inquiry/police. Only the body class
     * differs, so the JSON each produces is what distinguishes the requests.
     */
    @POST("transaction/inquiry/police")
    fun postPoliceInquiry(@Body request: JaltaLiaInquiryRequest?): Single<PaymentUrlResponse?>

    @POST("transaction/inquiry/police")
    fun postNegativeScoreInquiry(@Body request: NegativeScoreInquiry?): Single<PaymentUrlResponse?>

    @POST("transaction/inquiry/police")
    fun postPoliceInquiryRequest(@Body request: PoliceInquiryRequest?): Single<PaymentUrlResponse?>

    @POST("transaction/inquiry/police")
    fun postLicenseStatusInquiry(@Body request: LicenseStatusInquiry?): Single<PaymentUrlResponse?>

    /**
     * Parsian init takes the identifier as a form field, while the irankish init below takes it as
     * a path segment plus a JSON body.
     */
    @FormUrlEncoded
    @POST("mpl/parsian/init")
    fun postParsianInit(@Field("identifier") identifier: String): Single<MplTokenResponse?>

    @POST("mpl/irankish/init/{identifier}")
    fun postIrankishInit(@Path("identifier") identifier: String?, @Body body: IranKishInitBody?): Single<IranKishInitResponse?>

    /**
     * The money-transfer init has no identifier in its path; everything comes from the
     * IranKishInitBody.
     */
    @POST("mpl/irankish/initMoneyTransfer")
    fun postIrankishInitMoneyTransfer(@Body iranKishInitBody: IranKishInitBody?): Single<IranKishInitResponse?>

    /**
     * Validation sends the identifier and the token together in one form. A null value is omitted
     * from the form.
     */
    @FormUrlEncoded
    @POST("mpl/parsian/validate")
    fun postParsianValidate(@Field("identifier") identifier: String?, @Field("token") token: String?): Single<TransactionResponse?>

    /**
     * postIrankishValidate and its V2 to V4 variants all post to
     * mpl/irankish/validate/{identifier} and decode TransactionResponse. They differ only in the
     * type wrapped inside the ApiResponse body.
     */
    @POST("mpl/irankish/validate/{identifier}")
    fun postIrankishValidate(@Path("identifier") identifier: String?, @Body body: ApiResponse<IranKishVerifyBody?>?): Single<TransactionResponse?>

    @POST("mpl/irankish/validate/{identifier}")
    fun postIrankishValidateV2(@Path("identifier") identifier: String?, @Body body: ApiResponse<IranKishValidateV2Body?>?): Single<TransactionResponse?>

    @POST("mpl/irankish/validate/{identifier}")
    fun postIrankishValidateV3(@Path("identifier") identifier: String?, @Body body: ApiResponse<IranKishValidateV3Body?>?): Single<TransactionResponse?>

    @POST("mpl/irankish/validate/{identifier}")
    fun postIrankishValidateV4(@Path("identifier") identifier: String?, @Body body: ApiResponse<IranKishValidateV4Body?>?): Single<TransactionResponse?>

    /**
     * The inquiry takes the same ApiResponse<IranKishVerifyBody?> body as postIrankishValidate but
     * posts to the inquiry path.
     */
    @POST("mpl/irankish/inquiry/{identifier}")
    fun postIrankishInquiry(@Path("identifier") identifier: String?, @Body body: ApiResponse<IranKishVerifyBody?>?): Single<TransactionResponse?>

    /**
     * The key becomes one path segment. getMarkupCall below is the Single form of the same
     * request.
     */
    @GET("services/markup/{key}")
    suspend fun getMarkup(@Path("key") key: String): MarkupResponse?

    @GET("services/markup/{key}")
    fun getMarkupCall(@Path("key") key: String): Single<MarkupResponse?>
    // endregion

    // region product and cart transactions
    @POST("transaction/shop/carts")
    suspend fun postShopCartTransaction(@Body cartInvoiceRequest: CartInvoiceRequest): PaymentUrlResponse?
    // endregion

    // region mobile bill
    @FormUrlEncoded
    @POST("transaction/mobile/topup")
    fun postMobileTopup(@FieldMap data: Map<String, String?>?): Single<PaymentUrlResponse?>

    @GET("services/mobile/topUp")
    fun getMobileTopUp(): Single<MobileTopUpResponse?>

    /**
     * The map entries become the form fields of the internet package purchase, mirroring
     * postMobileTopup.
     */
    @FormUrlEncoded
    @POST("transaction/mobile/internet")
    fun postMobileInternet(@FieldMap data: Map<String, String?>?): Single<PaymentUrlResponse?>

    /**
     * Three path segments are filled in a fixed order: provider, sim_type, phone. For example,
     * ("p", "s", "123") requests services/mobile/internet/p/s/123.
     */
    @GET("services/mobile/internet/{provider}/{sim_type}/{phone}")
    fun getMobileInternetPlans(
            @Path("provider") provider: String?,
            @Path("sim_type") simType: String?,
            @Path("phone") phone: String?
    ): Single<PurchaseResponse?>
    // endregion

    // region bime
    @GET("products/bime/cars")
    fun getBimeCars(): Single<BimeCarsResponse?>

    @GET("products/bime/cities")
    fun getBimeCities(): Single<CitiesResponse?>

    /**
     * The id sits between mehreDana and the fixed pdf suffix. The reply is decoded into
     * DanaMehrePdfResponse.
     */
    @GET("products/insurance/dana/mehreDana/{id}/pdf")
    fun getDanaMehrePdf(@Path("id") identifier: String?): Single<DanaMehrePdfResponse?>

    @GET("products/bime/myInsurances")
    fun getMyInsurances(): Single<BimeInsurancesResponse?>

    @GET("products/bime/payment/{identifier}")
    fun getBimePayment(@Path("identifier") identifier: String): Single<PaymentUrlResponse?>

    /**
     * The identifier goes in the path and city in the query. For example, ("A1", "5") requests
     * products/bime/deliveryTimes/A1?city=5.
     */
    @GET("products/bime/deliveryTimes/{identifier}")
    fun getDeliveryTimes(@Path("identifier") identifier: String?, @Query("city") city: String): Single<DeliveryTimesResponse?>

    /**
     * POST and PUT on car/body take the same form map and decode the same BimeCarBodyResponse.
     */
    @FormUrlEncoded
    @POST("products/bime/car/body")
    fun postCarBody(@FieldMap data: Map<String, String?>?): Single<BimeCarBodyResponse?>

    @FormUrlEncoded
    @PUT("products/bime/car/body")
    fun putCarBody(@FieldMap data: Map<String, String?>?): Single<BimeCarBodyResponse?>

    @FormUrlEncoded
    @POST("products/bime/car/body/offers")
    fun postCarBodyOffers(@FieldMap data: Map<String, String?>?): Single<BimeCarBodyOffersResponse?>

    /**
     * postCarComplete issues a PUT and patchCarComplete issues a PATCH on the same path, with the
     * same form map and response type.
     */
    @FormUrlEncoded
    @PUT("products/bime/car/complete")
    fun postCarComplete(@FieldMap data: Map<String, String?>?): Single<BimeCarCompleteResponse?>

    @FormUrlEncoded
    @PATCH("products/bime/car/complete")
    fun patchCarComplete(@FieldMap data: Map<String, String?>?): Single<BimeCarCompleteResponse?>

    @FormUrlEncoded
    @POST("products/bime/car/thirdParty")
    fun postCarThirdParty(@FieldMap data: Map<String, String?>?): Single<BimeThirdPartyResponse?>

    @FormUrlEncoded
    @POST("products/bime/car/thirdParty/offers")
    fun postCarThirdPartyOffers(@FieldMap data: Map<String, String?>?): Single<BimeThirdPartyOffersResponse?>

    @GET("products/bime/car/invoice/{identifier}")
    fun getCarInsuranceInvoice(@Path("identifier") identifier: String): Single<CarInsuranceInvoiceResponse?>

    /**
     * The caller supplies the complete RequestBody, including its content type.
     */
    @POST("products/bime/uploader")
    fun postBimeUploader(@Body body: RequestBody?): Single<FileUploadResponse?>

    /**
     * getBimeThirdPartyConfigs and getBimeConfigs request the same configs/{type} path and differ
     * only in the class the JSON is decoded into.
     */
    @GET("products/bime/configs/{type}")
    fun getBimeThirdPartyConfigs(@Path("type") type: String?): Single<ThirdPartyConfigResponse?>

    @GET("products/bime/configs/{type}")
    fun getBimeConfigs(@Path("type") type: String?): Single<BimeConfigResponse?>
    // endregion

    // region airlines
    @GET("airline/airport/search/name")
    fun searchAirportByName(@Query("match") match: String?): Single<AirportResponse?>

    @POST("ticket/flight/refund")
    fun postFlightRefund(@Body refundRequest: RefundRequest?): Single<RefundResponse?>

    /**
     * The booking is sent as a JSON body, whereas postFlightReserve below sends form fields.
     */
    @POST("ticket/flight/book")
    fun postFlightBook(@Body data: BookingRequest?): Single<PaymentUrlResponse?>

    /**
     * Every map entry becomes a form field, and the reply decodes into PassengerForm.
     */
    @FormUrlEncoded
    @POST("ticket/flight/reserve")
    fun postFlightReserve(@FieldMap data: HashMap<String?, String?>?): Single<PassengerForm?>

    /**
     * The two string literals are joined at compile time into a single template of eight path
     * segments.
     */
    @GET("ticket/flight/search/{trip_type}/{adult}/{child}/{infant}/{departure}" +
            "/{destination}/{departure_date}/{return_date}")
    /**
     * Each argument fills one segment in template order, and the Int counts are written in
     * decimal. For example, 2 adults, 1 child and 0 infants give .../2/1/0/... between trip_type
     * and departure.
     */
    fun searchFlights(
            @Path("trip_type") tripType: String?, @Path("adult") adult: Int,
            @Path("child") child: Int, @Path("infant") infant: Int,
            @Path("departure") departure: String?, @Path("destination") destination: String?,
            @Path("departure_date") departureDate: String?,
            @Path("return_date") returnDate: String?
    ): Single<FlightSearchResponse?>

    @POST("ticket/flight/refundPenaltyAmount")
    fun postRefundPenaltyAmount(@Body refundRequest: RefundPenaltyAmountRequest?): Single<RefundPenaltyAmountResponse?>

    @GET("ticket/flight/generateTicketDownloadLink/{id}")
    fun getFlightTicketDownloadLink(@Path("id") id: String?): Single<TicketDownloadLinkResponse?>
    // endregion

    // region shop

    @GET("shop/showcase")
    suspend fun getShopShowcase(@Query("productType") productType: String = "shop", @Query("client") client: String = "android"): ShowcaseResponse

    /**
     * page and pageSize both go to the query, whereas the tag-based shop lists size their pages
     * with numberInPage.
     */
    @GET("shop/stores")
    suspend fun getShopStores(@Query("page") page: Int, @Query("pageSize") pageSize: Int): ShopBasedOnTagResponse

    @GET("shop/categories")
    suspend fun getShopCategories(@Query("page") page: Int, @Query("pageSize") pageSize: Int, @Query("tagId") tagId: String, @Query("productType") productType: String): ShopCategoriesResponse

    /**
     * The same shop/products request is declared as a suspend function and, below, as a Single.
     * The whole filter set comes from the map.
     */
    @GET("shop/products")
    suspend fun getShopProducts(@QueryMap data: Map<String, String>): ProductsResponse

    @GET("shop/products")
    fun getShopProductsCall(@QueryMap data: Map<String, String>): Single<ProductsResponse>

    /**
     * The relative URL already carries componentType=shop. Retrofit keeps that static query and
     * appends tag, page, numberInPage and productType after it.
     */
    @GET("shop/basedOnTag?componentType=shop")
    suspend fun getShopBasedOnTag(@Query("tag") tag: String, @Query("page") page: Int, @Query("numberInPage") numberInPage: Int, @Query("productType") productType: String): ShopBasedOnTagResponse

    /**
     * This is getShopBasedOnTag with a categoryId query added between numberInPage and
     * productType.
     */
    @GET("shop/basedOnTag?componentType=shop")
    suspend fun getShopBasedOnTagWithCategory(@Query("tag") tag: String, @Query("page") page: Int, @Query("numberInPage") numberInPage: Int, @Query("categoryId") categoryId: String, @Query("productType") productType: String): ShopBasedOnTagResponse

    /**
     * The same path with componentType=product decodes into ProductsResponse. sortKey is sent
     * under the query name sort.
     */
    @GET("shop/basedOnTag?componentType=product")
    suspend fun getProductsByTag(@Query("tag") tag: String, @Query("page") page: Int, @Query("numberInPage") numberInPage: Int, @Query("productType") productType: String, @Query("sort") sortKey: String): ProductsResponse

    /**
     * This is getProductsByTag with a categoryId query before productType and sort.
     */
    @GET("shop/basedOnTag?componentType=product")
    suspend fun getProductsByTagAndCategory(@Query("tag") tag: String, @Query("page") page: Int, @Query("numberInPage") numberInPage: Int, @Query("categoryId") categoryId: String, @Query("productType") productType: String, @Query("sort") sortKey: String): ProductsResponse

    @GET("shop/autoComplete")
    suspend fun getAutoComplete(@QueryMap query: Map<String, String>): ShopAutoCompleteResponse

    @GET("shop/search")
    suspend fun searchShop(@QueryMap map: Map<String, String>): ShopSearchResponse

    /**
     * type is a path segment and id is a query. For example, ("store", "7") requests
     * shop/moreInfo/store?id=7, and the Single variant below sends the identical request.
     */
    @GET("shop/moreInfo/{type}")
    suspend fun getShopMoreInfo(@Path("type") type: String, @Query("id") id: String): ShopMoreInfoResponse

    @GET("shop/moreInfo/{type}")
    fun getShopMoreInfoCall(@Path("type") type: String, @Query("id") id: String): Single<ShopMoreInfoResponse?>

    /**
     * With a cartId query the reply decodes into PurchasesResponse. getAllShopCartTransactions
     * below requests the same path without it and decodes into ShopTransactionsResponse.
     */
    @GET("shop/transactions/carts")
    suspend fun getShopCartTransactions(@Query("cartId") cartId: String): PurchasesResponse

    @GET("shop/transactions/carts")
    suspend fun getAllShopCartTransactions(): ShopTransactionsResponse

    /**
     * This decodes into the same CitiesResponse class as getBimeCities, but from a different path.
     */
    @GET("shop/cities")
    suspend fun getShopCities(): CitiesResponse
    // endregion

    // region cart apis
    @GET("shop/carts")
    suspend fun getShopCarts(): CartResponse

    @HTTP(method = "DELETE", path = "shop/carts", hasBody = true)
    suspend fun deleteShopCart(@Body request: ShopCartRequest): CartResponse

    @PUT("shop/carts")
    suspend fun putShopCart(@Body request: ShopCartUpdateRequest): CartResponse

    /**
     * The map's entries are sent as form fields in a PUT on the extraInfoForAllCarts path.
     */
    @FormUrlEncoded
    @PUT("shop/cart/extraInfoForAllCarts")
    suspend fun updateCartExtraInfo(@FieldMap data: Map<String, String>): RefundResponse?

    @GET("shop/sortConfig")
    suspend fun getSortConfig(): SortConfigResponse

    // endregion

    // region address apis
    @GET("user/addresses")
    suspend fun getAddresses(): AddressResponse

    /**
     * POST and PATCH send the same serialized Address. deleteAddress instead sends form fields
     * inside a DELETE body.
     */
    @POST("user/addresses")
    suspend fun postAddress(@Body address: Address): AddressResponse

    @PATCH("user/addresses")
    suspend fun patchAddress(@Body address: Address): AddressResponse

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "user/addresses", hasBody = true)
    suspend fun deleteAddress(@FieldMap data: Map<String, String>): AddressResponse
    // endregion

    // region wishlist apis
    @GET("shop/wishlist")
    suspend fun getWishlist(): WishListItemsResponse

    /**
     * Both type and id are query parameters on a POST that has no body.
     */
    @POST("shop/wishlist")
    suspend fun postWishlist(@Query("type") type: String, @Query("id") id: String): WishlistAddResponse
    // endregion

    // region shop main category and sub category request

    @GET("shop/category/{categoryId}")
    fun getShopCategory(@Path("categoryId") categoryId: String?, @Query("tagId") tagId: String?): Single<ShopCategoryResponse?>
    // endregion

    // region my information
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "user/myInformation", hasBody = true)
    fun deleteMyInformationCall(@Field("id") id: String?): Single<BillSuggestions?>

    /**
     * This sends the same DELETE as deleteMyInformationCall, with the id field in a form body, as
     * a suspend function.
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "user/myInformation", hasBody = true)
    suspend fun deleteMyInformation(@Field("id") id: String?): BillSuggestions?

    @PUT("user/myInformation")
    suspend fun updateMyInformation(@Body request: BillSuggestionHolder): BillSuggestions?

    @GET("user/myInformation")
    fun getMyInformationCall(): Single<BillSuggestions?>

    @GET("user/myInformation")
    suspend fun getMyInformation(): BillSuggestions?
    // endregion

    // region learn
    @GET("services/components/{section}")
    suspend fun getComponents(@Path("section") section: String, @Query("page") page: Int, @Query("numberInPage") numberInPage: Int): ComponentsResponse?

    // endregion

    // region notification api
    @GET("services/inAppMessaging/general?client=android")
    suspend fun getInAppMessaging(): InAppMessages

    /**
     * Returning Response<ResponseBody> hands back the raw reply. An HTTP error status arrives as a
     * normal emission to be checked with isSuccessful, and only network or I/O failures reach
     * onError.
     */
    @FormUrlEncoded
    @POST("notification/id")
    fun postNotificationId(@FieldMap data: Map<String, String>): Single<Response<ResponseBody>>
    // endregion

    // region iban
    @FormUrlEncoded
    @POST("user/bank/iban")
    fun postBankIban(@Field("iban") iban: String, @Field("fname") fName: String?, @Field("lname") lName: String?, @Field("bank") bank: String): Single<RefundResponse?>

    /**
     * Deletion sends only the iban field, in a form body carried by a DELETE.
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "user/bank/iban", hasBody = true)
    fun deleteBankIban(@Field("iban") iban: String?): Single<RefundResponse?>

    /**
     * Unlike postBankIban, every parameter here is non-null, so all four fields are always sent.
     */
    @FormUrlEncoded
    @PUT("user/bank/iban")
    fun updateBankIban(@Field("iban") iban: String, @Field("fname") fName: String, @Field("lname") lName: String, @Field("bank") bank: String): Single<RefundResponse?>
    // endregion

    // region elements
    @GET("services/elements/{section}")
    suspend fun getElementsBySection(@Path("section") section: String?, @QueryMap data: Map<String, String>?): ElementsResponse?

    @GET("services/elements/{section}")
    suspend fun getElements(@Path("section") type: String, @QueryMap data: Map<String, String?>): ElementsResponse?

    // endregion

    // region user roles

    @GET("user/roles/my")
    suspend fun getMyRoles(): RolesResponse

    // endregion

    // region deleted invitees request
    @GET("user/invitees/deleted/all")
    fun getDeletedInvitees(@Query("page") page: Int): Single<DeletedInviteesResponse?>
    // endregion

    // region registered by pre request
    @GET("user/registeredByPreRegistration")
    fun getRegisteredByPreRegistration(@Query("page") page: Int): Single<RegisteredResponse?>
    // endregion

    // region latest invitees
    @GET("user/latestInvitees")
    fun getLatestInviteesCall(@QueryMap data: Map<String, String>): Single<LatestInviteesResponse?>
    //endregion

    // region giveaway apis
    @GET("user/giveaway")
    suspend fun getGiveaway(@Query("charityId") charityId: String): GiveawayResponse?

    @GET("user/giveaway/details")
    suspend fun getGiveawayDetails(): GiveawayDetailsResponse

    /**
     * This PATCH sends a GiveawayRequest JSON body, whereas getGiveaway reads by a charityId
     * query.
     */
    @PATCH("user/giveaway")
    suspend fun updateGiveaway(@Body request: GiveawayRequest): GiveawayUpdateResponse
    // endregion

    // region general API for profits and credit
    @GET("services/generalProfits")
    suspend fun getGeneralProfits(): CampaignModels
    // endregion

    // the secret path segment defaults to the current session id, or empty when there is none
    @PUT("transaction/{secret}")
    fun putTransactionSecret(
            @Path("secret") secret: String? = Analytics.Session.getId() ?: "",
            @Query("identifier") identifier: String,
            @Body data: MoneyTransferRequest.Body
    ): Single<MoneyTransferResult?>

    /**
     * It uses the same default secret as putTransactionSecret. The default expression is evaluated
     * at each call, so it reflects Analytics.Session at that moment.
     */
    @PATCH("transaction/{secret}")
    fun patchTransactionSecret(
            @Path("secret") secret: String? = Analytics.Session.getId() ?: "",
            @Query("identifier") identifier: String,
            @Body data: CardPasswordRequest.Body?
    ): Single<RefundResponse?>

    /**
     * There is no default here, so the caller must supply the secret path segment.
     */
    @POST("transaction/{secret}")
    fun postTransactionSecret(
            @Path("secret") secret: String?,
            @Body data: MoneyTransferConfirmRequest.Body?
    ): Single<MoneyTransferApi?>

    /**
     * The POST here and the PUT below send the same RecurrentCharityRequest to the same path.
     */
    @POST("schedule/payment/recurrent/charity")
    suspend fun postRecurrentCharity(@Body data: RecurrentCharityRequest): RecurrentCharityResponse?

    @PUT("schedule/payment/recurrent/charity")
    suspend fun putRecurrentCharity(@Body data: RecurrentCharityRequest): RecurrentCharityResponse?

    @GET("schedule/payment/recurrent")
    suspend fun getRecurrentPayments(): RecurrentPaymentsListResponse

    @HTTP(path = "schedule/payment/recurrent/all/{id}", method = "DELETE")
    suspend fun deleteAllRecurrentPayments(@Path("id") id: String): RecurrentCharityResponse

    /**
     * Channel paging is sent as a PageRequest JSON body on a POST rather than as query parameters.
     */
    @POST("services/channels")
    suspend fun postChannels(@Body pageRequest: PageRequest): ChannelsResponse?

    @GET("services/channels/{identifier}")
    suspend fun getChannel(@Path("identifier") identifier: String, @Query("fromTime") fromTime: Long, @Query("considerFromTime") considerFromTime: Boolean, @Query("count") count: Int, @Query("reverse") reverse: Boolean): ChannelMessagesResponse?

    @GET("adminuser/channelMessages")
    suspend fun getChannelMessages(@Query("channelId") channelId: String, @Query("verified") verified: Boolean? = null, @Query("isForOwner") isForOwner: Boolean, @Query("page") page: Int, @Query("numberInPage") numberInPage: Int): ChannelMessagesResponse?

    @PUT("adminuser/channelMessages")
    suspend fun putChannelMessage(@Body request: PostMessageTitleAndDesRequest): PostMessageResponse

    /**
     * The message id is in the path and isForOwner is a query. For example, ("m1", true) requests
     * adminuser/channelMessages/m1?isForOwner=true.
     */
    @DELETE("adminuser/channelMessages/{id}")
    suspend fun deleteChannelMessage(@Path("id") messageId: String, @Query("isForOwner") isForOwner: Boolean): DeleteChannelMessageResponse

    /**
     * The caller supplies the complete RequestBody for the upload, including its content type.
     */
    @POST("adminuser/channels/upload")
    suspend fun uploadChannelsFile(@Body body: RequestBody?): UploadChannelFileResponse?

    @POST("shop/fileForProduct")
    suspend fun uploadProductFile(@Body file: RequestBody?, @Query("productId") productId: String): ProductFileResponse?

    @POST("services/rahvar/getNajiTransactionReports")
    suspend fun postNajiTransactionReports(): InquiriesResponse

    /**
     * The detail lookup posts an InquiryDetailsRequest, while postNajiTransactionReports above
     * posts no body.
     */
    @POST("services/rahvar/getNajiTransactionReportsDetail")
    suspend fun postNajiTransactionReportsDetail(@Body request: InquiryDetailsRequest): InquiriesDetailsResponse

    /**
     * The FreewayTollsRequest is serialized as the JSON body of the toll bill query.
     */
    @POST("services/rahvar/freewayTollBill")
    suspend fun postFreewayTollBill(@Body request: FreewayTollsRequest): FreewayTollsResponse

    /**
     * This is a GET whose only input is the component id in the path.
     */
    @GET("services/components/markComponentAsRead/{id}")
    suspend fun markComponentAsRead(@Path("id") componentId: String?): LearnAsReadResponse

    // repeats a finished transaction under a new order
    @FormUrlEncoded
    @POST("transaction/repeat")
    fun postTransaction(@Field("identifier") identifier: String): Single<TransactionActionResponse?>
    /**
     * This requests the same user/myReferIds path as getMyReferIds, as a suspend function
     * returning the same InviteesResponse type.
     */
    @GET("user/myReferIds")
    suspend fun getInviteesState(): InviteesResponse?
    /**
     * Products related to one product, in the same shape as a products page.
     */
    @GET("shop/relatedProducts")
    suspend fun getRelatedProducts(@Query("productId") productId: String): ProductsResponse
}
