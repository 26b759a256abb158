package app.network

import android.content.Context
import app.preferences.AppPreferences
import app.bill.model.BillResponse
import bill.ElectricityBillResponse
import bill.GasBillResponse
import bill.PhoneBillResponse
import bill.WaterBillResponse
import messaging.ChannelMessagesResponse
import messaging.ChannelsResponse
import app.messaging.DeleteChannelMessageResponse
import app.messaging.PageRequest
import app.messaging.PostMessageResponse
import app.messaging.PostMessageTitleAndDesRequest
import app.messaging.UploadChannelFileResponse
import billsuggestion.BillSuggestionRequest
import billsuggestion.BillSuggestions
import inquiry.FreewayTollBillRequest
import freeway.tolls.FreewayTollsResponse
import freeway.tolls.InquiriesDetailsResponse
import freeway.tolls.InquiriesResponse
import freeway.tolls.InquiryDetailsRequest
import freeway.tolls.LicenseStatusInquiry
import freeway.tolls.JaltaLiaInquiryRequest
import freeway.tolls.NegativeScoreInquiry
import inquiry.PoliceInquiryCheckRequest
import io.reactivex.Single
import ir.mimelin.android.data.model.api.auth.PreRegisterResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.FileUploadResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.thirdparty.ThirdPartyConfigResponse
import ir.mimelin.android.data.model.api.learnIncome.LearnAsReadResponse
import ir.mimelin.android.data.model.api.shop.address.Address
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse
import ir.mimelin.android.ui.auth.password.set.SetPasswordRequest
import java.util.Collections
import java.util.concurrent.TimeUnit
import app.analytics.Logger as AppLogger
import okhttp3.Cache
import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.TlsVersion
import account.DeletedInviteesResponse
import account.FavoriteNumberResponse
import account.InviteResponse
import account.InviteeListResponse
import account.InviteesCountResponse
import account.InviteesResponse
import account.InvitationsResponse
import phonenumber.LatestInviteesResponse
import phonenumber.PhoneNumber
import phonenumber.PreregisterFriendsRequest
import phonenumber.ReferIdsResponse
import phonenumber.RegisteredResponse
import phonenumber.RolesResponse
import phonenumber.TransactionListResponse
import phonenumber.MessagesResponse
import phonenumber.WalletOverallDailyResponse
import phonenumber.WalletResponse
import flight.AirportResponse
import flight.BookingRequest
import flight.RefundPenaltyAmountRequest
import flight.FlightSearchResponse
import flight.TicketDownloadLinkResponse
import flight.PassengerForm
import flight.RefundPenaltyAmountResponse
import flight.RefundRequest
import payment.TransactionResponse
import payment.ApiResponse
import transaction.IranKishInitBody
import transaction.IranKishInitResponse
import payment.PaymentUrlResponse
import payment.ProfitToCreditLimitsResponse
import payment.WithdrawalResponse
import account.CampaignModels
import account.LoginResponse
import common.RefundResponse
import account.RefererRequest
import account.RefererResponse
import account.ApiResult
import billinfo.BillInfoModels
import otp.OtpResponse
import billcart.BillCartRequest
import billcart.BillCartResponse
import billcart.BillCartUpdateResponse
import billcart.MobileTopUpResponse
import address.AddressesResponse
import showcase.ShopShowcaseResponse
import charity.CharityResponse
import charity.GiveawayDetailsResponse
import charity.GiveawayListResponse
import charity.GiveawayRequest
import charity.GiveawayResponse
import charity.RecurrentCharityRequest
import giveaway.RecurrentPaymentsListResponse
import retrofit2.Retrofit
import elements.ElementsResponse
import handshake.HandshakeResponse
import tc.InAppMessages
import shop.AllShopCartTransactionsResponse
import shop.AutoCompleteResponse
import shop.CartInvoiceRequest
import wishlist.CartResponse
import shop.InternetView
import shop.Operator
import shop.ProductFileUploadResponse
import shop.ProductsResponse
import shop.ShopBasedOnTagResponse
import shop.ShopCartDeleteRequest
import shop.ShopCartPutRequest
import shop.ShopCategoriesResponse
import shop.ShopCategoryResponse
import shop.ShopSearchResponse
import shop.SortConfigResponse
import wishlist.WishListItemsResponse
import shop.WishlistPostResponse
import carbody.CarBodyResponse
import carbodyoffer.CarBodyOffersResponse
import insurance.BimeCarsResponse
import insurance.CityListResponse
import insurance.DeliveryTimesResponse
import insurance.InsuranceInvoiceResponse
import vehicle.CarCompleteResponse
import myinsurance.InsurancesResponse
import thirdparty.CarThirdPartyOffersResponse
import thirdparty.CarThirdPartyResponse
import danamehr.DanaMehrePdfResponse
import validation.PostAccountRequest
import validation.PostCodeRequest
import validation.PostIdentityRequest
import validation.PostSecretRequest
import components.ComponentsResponse
import markup.MarkupResponse
import moneytransfer.BankList
import moneytransfer.BankStatusList
import moneytransfer.MoneyTransferApi
import moneytransfer.MoneyTransferConfirmRequest
import moneytransfer.MoneyTransferRequest
import moneytransfer.MoneyTransferResult
import moneytransfer.TransactionSecretRequest
import mpl.MplTokenResponse
import bimeconfig.BimeConfigsResponse

class ApiServiceClient(
    val publicHeader: Headers,
    val context: Context
): ApiService {
    var protectedClient: Retrofit? = null
    var publicClient: Retrofit? = null
    var cachedClient: Retrofit? = null
    lateinit var mPreferencesHelper: AppPreferences
    private lateinit var protectedHeader: Headers


    val protectedApi : ApiService
        get() {
            if (protectedClient == null) {
                protectedClient = t_2
                    .b_2()
                    .c(OkHttpConfig.baseUrl)
                    .g(createProtectedHttpClient())
                    .b(uo.a_2
                        .f())
                    .a(to.g.d())
                    .e()
            }
            return protectedClient!!.create(ApiService::class.java)
        }

    fun createProtectedHttpClient(): OkHttpClient {
        val cacheSize = 5 * 1024 * 1024 // 5 MB
        val cache = Cache(context.cacheDir, cacheSize.toLong())

        protectedHeader = publicHeader.newBuilder()
            .add("Authorization", mPreferencesHelper.getAuthorizationHeader())
            .build()

        val client =  OkHttpClient.Builder()
            .cache(cache)
            .retryOnConnectionFailure(false)
            .dns(OkHttpConfig.CustomDns)
            .let { OkHttpConfig.configure(it) }
            .protocols(listOf(Protocol.HTTP_2, Protocol.HTTP_1_1))
            .readTimeout(60000, TimeUnit.MILLISECONDS)
            .connectTimeout(60000, TimeUnit.MILLISECONDS)
            .writeTimeout(60000, TimeUnit.MILLISECONDS)

        // "release" is the build type; the TLS specs apply to every build but "local"
        if ("release" != "local")
            client.connectionSpecs(
                Collections.singletonList(ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                    .supportsTlsExtensions(true)
                    .tlsVersions(TlsVersion.TLS_1_2)
                    .cipherSuites(
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA,
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_DHE_DSS_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_256_CBC_SHA)
                    .build()
                )
            )

        client.addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request().newBuilder().headers(protectedHeader).build()
                AppLogger.log("getProtectedHttpClient addInterceptor: ${request.method} ${request.url}", true)
                val response = chain.proceed(request)

                return response
            }
        })
        client.addInterceptor(CacheControlInterceptor())

        return client.build()
    }

    override fun postPoliceInquiryRequest(request: PoliceInquiryCheckRequest): Single<PaymentUrlResponse> =
        protectedApi.postPoliceInquiryRequest( request)

    val publicApi : ApiService
        get() {
            if (publicClient == null) {
                publicClient = t_2
                    .b_2()
                    .c(OkHttpConfig.baseUrl)
                    .g(createPublicHttpClient())
                    .b(uo.a_2
                        .f())
                    .a(to.g.d())
                    .e()



            }
            return publicClient!!.create(ApiService::class.java)
        }

    fun createPublicHttpClient(): OkHttpClient {
        val builder =  OkHttpClient.Builder()
            .let { OkHttpConfig.configure(it) }
            .dns(OkHttpConfig.CustomDns)
            .retryOnConnectionFailure(false)
            .retryOnConnectionFailure(false)
            .protocols(listOf(Protocol.HTTP_2, Protocol.HTTP_1_1))
            .readTimeout(60000, TimeUnit.MILLISECONDS)
            .connectTimeout(60000, TimeUnit.MILLISECONDS)
            .writeTimeout(60000, TimeUnit.MILLISECONDS)

        // "release" is the build type; the TLS specs apply to every build but "local"
        if ("release" != "local")
            builder.connectionSpecs(
                Collections.singletonList(ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                    .supportsTlsExtensions(true)
                    .tlsVersions(TlsVersion.TLS_1_2)
                    .cipherSuites(
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA,
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_DHE_DSS_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_256_CBC_SHA)
                    .build()
                )
            )

        builder.addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request().newBuilder().headers(publicHeader).build()
                AppLogger.log("getPublicHttpClient addInterceptor: $request", true)
                val response = chain.proceed(request)

                return response
            }
        })

        return builder.build()
    }

    val cachedApi : ApiService
        get() {
            if (cachedClient == null) {
                cachedClient = t_2
                    .b_2()
                    .c(OkHttpConfig.baseUrl)
                    .g(createCachedHttpClient())
                    .b(uo.a_2
                        .f())
                    .a(to.g.d())
                    .e()
            }
            return cachedClient!!.create(ApiService::class.java)
        }



    fun createCachedHttpClient(): OkHttpClient {
        val cacheSize = 5 * 1024 * 1024 // 5 MB
        val cache = Cache(context.cacheDir, cacheSize.toLong())

        protectedHeader = publicHeader.newBuilder()
            .add("Authorization", mPreferencesHelper.getAuthorizationHeader())
            .build()

        val client =  OkHttpClient.Builder()
            .cache(cache)
            .retryOnConnectionFailure(false)
            .dns(OkHttpConfig.CustomDns)
            .let { OkHttpConfig.configure(it) }
            .protocols(listOf(Protocol.HTTP_2, Protocol.HTTP_1_1))
            .readTimeout(60000, TimeUnit.MILLISECONDS)
            .connectTimeout(60000, TimeUnit.MILLISECONDS)
            .writeTimeout(60000, TimeUnit.MILLISECONDS)

        // "release" is the build type; the TLS specs apply to every build but "local"
        if ("release" != "local")
            client.connectionSpecs(
                Collections.singletonList(ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                    .supportsTlsExtensions(true)
                    .tlsVersions(TlsVersion.TLS_1_2)
                    .cipherSuites(
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA,
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_DHE_DSS_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_256_CBC_SHA)
                    .build()
                )
            )

        client.addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request().newBuilder().headers(protectedHeader).build()
                AppLogger.log("getProtectedHttpClient addInterceptor: ${request.method} ${request.url}", true)
                val response = chain.proceed(request)

                return response
            }
        })
        client.addInterceptor(CacheControlInterceptorAlt())

        return client.build()
    }

    override fun clearSession() {
        protectedClient = null
        publicClient = null
        cachedClient = null
    }

    override fun postHandshake(
        data: Map<String, String?>
    ): Single<HandshakeResponse>  =  publicApi.postHandshake( data)

    override fun updateBankIban(
        iban: String,
        fName: String,
        lName: String,
        bank: String
    ): Single<RefundResponse>  =  protectedApi.updateBankIban( iban, fName, lName, bank)

    override fun forgotPassword(
        phone: String
    ): Single<RefundResponse>  =  publicApi.forgotPassword( phone)

    override fun getBillCartByName(
        cartName: String
    ): Single<PaymentUrlResponse>  =  protectedApi.getBillCartByName( cartName)

    override fun getCarInsuranceInvoice(
        identifier: String
    ): Single<InsuranceInvoiceResponse>  =  protectedApi.getCarInsuranceInvoice( identifier)

    override suspend fun getShopCarts(): CartResponse = protectedApi.getShopCarts()

    override fun updateIdentityVerification(
        body: RequestBody
    ): Single<IdentityVerificationResponse>  =  protectedApi.updateIdentityVerification( body)

    override suspend fun postFreewayTollBill(
        request: FreewayTollBillRequest
    ): FreewayTollsResponse = protectedApi.postFreewayTollBill( request)

    override fun getMyInformationCall(): Single<BillSuggestions>  =  protectedApi.getMyInformationCall()

    override fun postUtilityBill(
        data: Map<String, String?>
    ): Single<PaymentUrlResponse>  =  protectedApi.postUtilityBill( data)

    override suspend fun getSortConfig(): SortConfigResponse = protectedApi.getSortConfig()

    override suspend fun getProfitToCreditConvertLimits(): ProfitToCreditLimitsResponse = protectedApi.getProfitToCreditConvertLimits()

    override fun deleteFavoriteNumber(
        number: String
    ): Single<FavoriteNumberResponse>  =  protectedApi.deleteFavoriteNumber( number)

    override fun getDanaMehrePdf(
        identifier: String
    ): Single<DanaMehrePdfResponse>  =  protectedApi.getDanaMehrePdf( identifier)

    override fun deleteBill(
        identifier: String
    ): Single<BillResponse>  =  protectedApi.deleteBill( identifier)

    override suspend fun searchShop(map: Map<String, String>): ShopSearchResponse = protectedApi.searchShop( map)

    override fun postPoliceInquiry(
        request: JaltaLiaInquiryRequest
    ): Single<PaymentUrlResponse>  =  protectedApi.postPoliceInquiry( request)

    override suspend fun deleteMyInformation(id: String): BillSuggestions = protectedApi.deleteMyInformation( id)

    override fun putFavoriteNumber(
        userPhoneNumber: PhoneNumber
    ): Single<FavoriteNumberResponse>  =  protectedApi.putFavoriteNumber( userPhoneNumber)

    override fun putReferer(
        refer: RefererRequest
    ): Single<RefererResponse>  =  protectedApi.putReferer( refer)

    override fun getBimeConfigs(
        type: String
    ): Single<BimeConfigsResponse>  =  protectedApi.getBimeConfigs( type)

    override suspend fun postPreregisterFriends(request: PreregisterFriendsRequest): InviteeListResponse = protectedApi.postPreregisterFriends( request)

    override suspend fun getChannelMessages(
        channelId: String,
        verified: Boolean?,
        isForOwner: Boolean,
        page: Int,
        numberInPage: Int
    ): ChannelMessagesResponse = protectedApi.getChannelMessages( channelId, verified, isForOwner,page,numberInPage)

    override suspend fun updateMyInformation(request: BillSuggestionRequest): BillSuggestions   = protectedApi.updateMyInformation( request)

    override suspend fun getShopShowcase(
        productType: String,
        clinet: String
    ): ShopShowcaseResponse   = protectedApi.getShopShowcase( productType, clinet)

    override fun postNotificationId(
        data: Map<String, String>
    ): Single<retrofit2.Response<ResponseBody>>  =  protectedApi.postNotificationId( data)

    override fun deleteBankIban(
        iban: String
    ): Single<RefundResponse>  =  protectedApi.deleteBankIban( iban)

    override fun postIrankishInquiry(
        identifier: String,
        body: ApiResponse<PostCodeRequest>
    ): Single<TransactionResponse>  =  protectedApi.postIrankishInquiry( identifier, body)

    override suspend fun getPreregisterFriends(): InviteResponse  =  protectedApi.getPreregisterFriends()

    override fun getWalletDetails(
        page: Int
    ): Single<WalletResponse>  =  protectedApi.getWalletDetails( page)

    override fun updateUserInfo(
        data: Map<String, String>
    ): Single<RefundResponse>  =  protectedApi.updateUserInfo( data)

    override suspend fun getMyRoles(): RolesResponse   = protectedApi.getMyRoles()

    override suspend fun deleteBillCart(request: BillCartRequest): RefundResponse  = protectedApi.deleteBillCart( request)

    override suspend fun getBillCart(): BillCartResponse  = protectedApi.getBillCart()

    override fun postCreditWithdrawal(
        iban: String?,
        amountRial: String,
        type: String
    ): Single<WithdrawalResponse>  =  protectedApi.postCreditWithdrawal( iban, amountRial, type)

    override fun postCarBody(
        data: Map<String, String>
    ): Single<CarBodyResponse>  =  protectedApi.postCarBody( data)

    override fun getLatestInviteesCall(
        data: Map<String, String>
    ): Single<LatestInviteesResponse>  =  protectedApi.getLatestInviteesCall( data)

    override suspend fun uploadProductFile(file: RequestBody, productId: String): ProductFileUploadResponse   = protectedApi.uploadProductFile( file, productId)

    override suspend fun deleteShopCart(request: ShopCartDeleteRequest): CartResponse  = protectedApi.deleteShopCart( request)

    override suspend fun getShopBasedOnTag(
        tag: String,
        page: Int,
        numberInPage: Int,
        productType: String
    ): ShopBasedOnTagResponse = protectedApi.getShopBasedOnTag( tag, page, numberInPage, productType)

    override suspend fun deleteAddress(
        data: Map<String, String>
    ): AddressesResponse  = protectedApi.deleteAddress( data)

    override fun postCarComplete(
        data: Map<String, String>
    ): Single<CarCompleteResponse>  =  protectedApi.postCarComplete( data)

    override fun searchFlights(
        tripType: String,
        adult: Int,
        child: Int,
        infant: Int,
        departure: String,
        destination: String,
        departureDate: String,
        returnDate: String
    ): Single<FlightSearchResponse>  =  protectedApi.searchFlights( tripType, adult, child, infant, departure, destination, departureDate, returnDate)

    override fun postOtp(
        data: Map<String, String?>
    ): Single<OtpResponse>  =  publicApi.postOtp( data)

    override fun postRefundPenaltyAmount(
        refundRequest: RefundPenaltyAmountRequest
    ): Single<RefundPenaltyAmountResponse>  =  protectedApi.postRefundPenaltyAmount( refundRequest)

    override fun getBillInquiry(
        billId: String,
        paymentId: String
    ): Single<BillInfoModels>  =  protectedApi.getBillInquiry( billId, paymentId)

    override fun getDeletedInvitees(
        page: Int
    ): Single<DeletedInviteesResponse>  =  protectedApi.getDeletedInvitees( page)

    override fun getBills(): Single<BillResponse>  =  protectedApi.getBills()

    override suspend fun getShopStores(page: Int, pageSize: Int): ShopBasedOnTagResponse  = protectedApi.getShopStores( page, pageSize)

    override suspend fun getUserInfo(): ApiResult  = protectedApi.getUserInfo()

    override fun postTransactionSecret(
        @retrofit2.http.Path("secret") secret: String,
        @retrofit2.http.Body data: MoneyTransferConfirmRequest.Data
    ): Single<MoneyTransferApi>  =  protectedApi.postTransactionSecret( secret, data)

    override fun postNegativeScoreInquiry(
        request: NegativeScoreInquiry
    ): Single<PaymentUrlResponse>  =  protectedApi.postNegativeScoreInquiry( request)

    override suspend fun getUserMessages(): MessagesResponse  = protectedApi.getUserMessages()

    override suspend fun postShopCartTransaction(cartInvoiceRequest: CartInvoiceRequest): PaymentUrlResponse  = protectedApi.postShopCartTransaction( cartInvoiceRequest)

    override fun getRegisteredByPreRegistration(
        page: Int
    ): Single<RegisteredResponse>  =  protectedApi.getRegisteredByPreRegistration( page)

    override suspend fun getWalletLatest(
        data: Map<String, String>
    ): WalletResponse  = protectedApi.getWalletLatest( data)

    override fun getBimeCities(): Single<CityListResponse>  =  protectedApi.getBimeCities()

    override fun postIrankishValidate(
        identifier: String,
        body: ApiResponse<PostCodeRequest>
    ): Single<TransactionResponse>  =  protectedApi.postIrankishValidate( identifier, body)

    override fun patchFavoriteNumber(
        userPhoneNumber: PhoneNumber
    ): Single<FavoriteNumberResponse>  =  protectedApi.patchFavoriteNumber( userPhoneNumber)

    override fun deleteTransaction(
        identifier: String
    ): Single<RefundResponse>  =  protectedApi.deleteTransaction( identifier)

    override suspend fun updateCartExtraInfo(data: Map<String, String>): RefundResponse  = protectedApi.updateCartExtraInfo( data)

    override suspend fun getWishlist(): WishListItemsResponse  =  protectedApi.getWishlist()

    override fun postSetPassword(
        setPasswordRequest: SetPasswordRequest
    ): Single<OtpResponse>  =  protectedApi.postSetPassword( setPasswordRequest)

    override suspend fun deleteReferId(id: String): RefundResponse  = protectedApi.deleteReferId( id)

    override fun postIrankishValidateV2(
        identifier: String,
        body: ApiResponse<PostIdentityRequest>
    ): Single<TransactionResponse>  =  protectedApi.postIrankishValidateV2( identifier, body)

    override suspend fun postRecurrentCharity(data: RecurrentCharityRequest): CharityResponse = protectedApi.postRecurrentCharity( data)

    override suspend fun getElements(
        type: String,
        data: Map<String, String>
    ): ElementsResponse  = protectedApi.getElements( type, data)

    override fun postBankIban(
        iban: String,
        fName: String,
        lName: String,
        bank: String
    ): Single<RefundResponse>  =  protectedApi.postBankIban( iban, fName, lName, bank)

    override suspend fun updateGiveaway(request: GiveawayRequest): GiveawayResponse   = protectedApi.updateGiveaway( request)

    override suspend fun getProductsByTagAndCategory(
        tag: String,
        page: Int,
        numberInPage: Int,
        categoryId: String,
        productType: String,
        sortKey: String
    ): ProductsResponse = protectedApi.getProductsByTagAndCategory( tag, page, numberInPage, categoryId, productType, sortKey)

    override suspend fun postGoodwillCharity(amount: String, id: String): PaymentUrlResponse  = protectedApi.postGoodwillCharity( amount, id)

    override suspend fun getInAppMessaging(): InAppMessages = protectedApi.getInAppMessaging()

    override fun getTransaction(
        identifier: String
    ): Single<TransactionResponse>  =  protectedApi.getTransaction( identifier)

    override fun postIrankishValidateV3(
        identifier: String,
        body: ApiResponse<PostSecretRequest>
    ): Single<TransactionResponse>  =  protectedApi.postIrankishValidateV3( identifier, body)

    override fun putTransactionSecret(
        @retrofit2.http.Path("secret") secret: String,
        @retrofit2.http.Query("identifier") identifier: String,
        @retrofit2.http.Body data: MoneyTransferRequest.Data
    ): Single<MoneyTransferResult>  =  protectedApi.putTransactionSecret( secret, identifier, data)

    override suspend fun getGeneralProfits(): CampaignModels   = protectedApi.getGeneralProfits()

    override fun postGoodwillCharityCall(
        amount: String,
        id: String
    ): Single<PaymentUrlResponse>  =  protectedApi.postGoodwillCharityCall( amount, id)

    override suspend fun getShopCartTransactions(cartId: String): InternetView  = protectedApi.getShopCartTransactions( cartId)

    override fun postPasswordChangeToken(
        phone: String,
        token: String,
        password: String
    ): Single<RefundResponse>  =  publicApi.postPasswordChangeToken( phone, token, password)

    override fun getBimeThirdPartyConfigs(
        type: String
    ): Single<ThirdPartyConfigResponse>  =  protectedApi.getBimeThirdPartyConfigs( type)

    override fun postOtpLogin(
        data: Map<String, String>
    ): Single<LoginResponse>  =  publicApi.postOtpLogin( data)

    override fun getShopCategory(
        categoryId: String,
        tagId: String?
    ): Single<ShopCategoryResponse>  =  protectedApi.getShopCategory( categoryId, tagId)

    override fun getResendVerificationSms(): Single<RefundResponse>  =  protectedApi.getResendVerificationSms()

    override suspend fun getGasBillInquiry(
        gasId: String,
        type: String
    ): GasBillResponse  = protectedApi.getGasBillInquiry( gasId, type)

    override fun postIrankishInitMoneyTransfer(
        iranKishInitBody: IranKishInitBody
    ): Single<IranKishInitResponse>  =  protectedApi.postIrankishInitMoneyTransfer( iranKishInitBody)

    override suspend fun getShopCities(): CityListResponse  = protectedApi.getShopCities()

    override fun postFlightRefund(
        refundRequest: RefundRequest
    ): Single<RefundResponse>  =  protectedApi.postFlightRefund( refundRequest)

    override suspend fun markComponentAsRead(componentId: String): LearnAsReadResponse = protectedApi.markComponentAsRead( componentId)

    override suspend fun postNajiTransactionReportsDetail(request: InquiryDetailsRequest): InquiriesDetailsResponse  = protectedApi.postNajiTransactionReportsDetail( request)

    override suspend fun getLatestInvitees(data: Map<String, String>): LatestInviteesResponse = protectedApi.getLatestInvitees( data)

    override fun patchTransactionSecret(
        secret: String,
        identifier: String,
        data: TransactionSecretRequest.Data
    ): Single<RefundResponse>  =  protectedApi.patchTransactionSecret( secret, identifier, data)

    override fun getWalletLatestCall(
        data: Map<String, String>
    ): Single<WalletResponse>  =  protectedApi.getWalletLatestCall( data)

    override suspend fun getAutoComplete(
        map: Map<String, String>
    ): AutoCompleteResponse  = protectedApi.getAutoComplete( map)

    override suspend fun getAddresses(): AddressesResponse  = protectedApi.getAddresses()

    override suspend fun getPhoneOperatorBillInquiry(
        operator: String,
        phoneNumber: String
    ): PhoneBillResponse  = protectedApi.getPhoneOperatorBillInquiry( operator, phoneNumber)

    override fun postCarThirdParty(
        data: Map<String, String>
    ): Single<CarThirdPartyResponse>  =  protectedApi.postCarThirdParty( data)

    override suspend fun postChannels(pageRequest: PageRequest): ChannelsResponse  = protectedApi.postChannels( pageRequest)

    override suspend fun postAddress(address: Address): AddressesResponse  = protectedApi.postAddress( address)

    override suspend fun getGiveawayDetails(): GiveawayDetailsResponse  = protectedApi.getGiveawayDetails()

    override fun postPayCredit(
        identifier: String
    ): Single<TransactionResponse>  =  protectedApi.postPayCredit( identifier)

    override fun patchVerification(
        verifyCode: String
    ): Single<RefundResponse>  =  protectedApi.patchVerification( verifyCode)

    override fun postFlightReserve(
        data: HashMap<String, String?>
    ): Single<PassengerForm>  =  protectedApi.postFlightReserve( data)

    override suspend fun getElectricityBill(billId: String): ElectricityBillResponse = protectedApi.getElectricityBill( billId)

    override suspend fun getShopBasedOnTagWithCategory(
        tag: String,
        page: Int,
        numberInPage: Int,
        categoryId: String,
        productType: String
    ): ShopBasedOnTagResponse = protectedApi.getShopBasedOnTagWithCategory( tag, page, numberInPage, categoryId, productType)

    override suspend fun getShopProducts(data: Map<String, String>): ProductsResponse = protectedApi.getShopProducts( data)

    override suspend fun getProductsByTag(
        tag: String,
        page: Int,
        numberInPage: Int,
        productType: String,
        sortKey: String
    ): ProductsResponse = protectedApi.getProductsByTag( tag, page, numberInPage, productType, sortKey)

    override fun getMobileInternetPlans(
        provider: String,
        simType: String,
        phone: String
    ): Single<PurchaseResponse>  =  protectedApi.getMobileInternetPlans( provider, simType, phone)

    override suspend fun getInvitees(): InvitationsResponse  = protectedApi.getInvitees()

    override suspend fun postLogout(deviceId: String): RefundResponse  = protectedApi.postLogout( deviceId)

    override suspend fun putChannelMessage(request: PostMessageTitleAndDesRequest): PostMessageResponse  = protectedApi.putChannelMessage( request)

    override fun postCardToCardBlind(): Single<PaymentUrlResponse>  =  protectedApi.postCardToCardBlind()

    override suspend fun getGiveaway(charityId: String): GiveawayListResponse  = protectedApi.getGiveaway( charityId)

    override fun putCarBody(
        data: Map<String, String>
    ): Single<CarBodyResponse>  =  protectedApi.putCarBody( data)

    override fun postMobileTopup(
        data: Map<String, String?>
    ): Single<PaymentUrlResponse>  =  protectedApi.postMobileTopup( data)

    override suspend fun putBillCart(
        request: BillCartRequest
    ): BillCartUpdateResponse  = protectedApi.putBillCart( request)

    override fun postShortcut(
        transactionId: String
    ): Single<TransactionListResponse>  =  protectedApi.postShortcut( transactionId)

    override fun postCarThirdPartyOffers(
        data: Map<String, String>
    ): Single<CarThirdPartyOffersResponse>  =  protectedApi.postCarThirdPartyOffers( data)

    override fun postBimeUploader(
        body: RequestBody
    ): Single<FileUploadResponse>  =  cachedApi.postBimeUploader( body)

    override suspend fun getWalletOveralldaily(
        data: Map<String, String>
    ): WalletOverallDailyResponse  = protectedApi.getWalletOveralldaily( data)

    override fun getMobileTopUp(): Single<MobileTopUpResponse>  =  protectedApi.getMobileTopUp()

    override suspend fun putRecurrentCharity(data: RecurrentCharityRequest): CharityResponse = protectedApi.putRecurrentCharity( data)

    override fun postIrankishValidateV4(
        identifier: String,
        body: ApiResponse<PostAccountRequest>
    ): Single<TransactionResponse>  =  protectedApi.postIrankishValidateV4( identifier, body)

    override fun postLicenseStatusInquiry(
        request: LicenseStatusInquiry
    ): Single<PaymentUrlResponse>  =  protectedApi.postLicenseStatusInquiry( request)

    override suspend fun postNajiTransactionReports(): InquiriesResponse  = protectedApi.postNajiTransactionReports()

    override suspend fun putShopCart(
        request: ShopCartPutRequest
    ): CartResponse  = protectedApi.putShopCart( request)

    override suspend fun getPhoneBillV2Inquiry(phoneNumber: String): PhoneBillResponse  = protectedApi.getPhoneBillV2Inquiry( phoneNumber)

    override fun getPreregisterFriendsCall(
        @vo.t_2("page") page: Int, @vo.t_2("numberInPage") numberInPage: Int
    ): Single<InviteResponse>  =  protectedApi.getPreregisterFriendsCall( page, numberInPage)

    override fun postPreregisterFriendsCall(
        request: PreregisterFriendsRequest
    ): Single<InviteeListResponse>  =  protectedApi.postPreregisterFriendsCall( request)

    override fun getMyReferIds(): Single<InviteesResponse>  =  protectedApi.getMyReferIds()

    override suspend fun getShopCategories(
        page: Int,
        pageSize: Int,
        tagId: String,
        productType: String
    ): ShopCategoriesResponse = protectedApi.getShopCategories( page, pageSize, tagId, productType)

    override suspend fun deleteChannelMessage(
        messageId: String,
        isForOwner: Boolean
    ): DeleteChannelMessageResponse = protectedApi.deleteChannelMessage( messageId, isForOwner)

    override suspend fun getLatestInviteesCount(data: Map<String, String>): InviteesCountResponse = protectedApi.getLatestInviteesCount( data)

    override fun getShortcuts(): Single<TransactionListResponse>  =  protectedApi.getShortcuts()

    override fun getShopProductsCall(
        data: Map<String, String>
    ): Single<ProductsResponse>  =  protectedApi.getShopProductsCall( data)

    override suspend fun getRecurrentPayments(): RecurrentPaymentsListResponse = protectedApi.getRecurrentPayments()

    override suspend fun getChannel(
        @retrofit2.http.Path("identifier") identifier: String, @retrofit2.http.Query("fromTime") fromTime: Long,
        @retrofit2.http.Query("considerFromTime") considerFromTime: Boolean, @retrofit2.http.Query("count") count: Int,
        @retrofit2.http.Query("reverse") reverse: Boolean
    ): ChannelMessagesResponse = protectedApi.getChannel(identifier, fromTime, considerFromTime, count, reverse)

    override fun getUserInfoCall(): Single<ApiResult>  =  protectedApi.getUserInfoCall()

    override suspend fun getAllShopCartTransactions(): AllShopCartTransactionsResponse  = protectedApi.getAllShopCartTransactions()

    override fun getAllBanksWithStatus(): Single<BankStatusList>  =  protectedApi.getAllBanksWithStatus()

    override fun postLogin(
        data: Map<String, String?>
    ): Single<LoginResponse.Session>  =  publicApi.postLogin( data)

    override fun postCreditAdd(
        credit: String
    ): Single<PaymentUrlResponse>  =  protectedApi.postCreditAdd( credit)

    override suspend fun getMarkup(key: String): MarkupResponse  = protectedApi.getMarkup( key)

    override fun putPasswordChange(
        oldPass: String,
        newPass: String
    ): Single<RefundResponse>  =  protectedApi.putPasswordChange( oldPass, newPass)

    override fun deleteShortcut(
        identifier: String
    ): Single<TransactionListResponse>  =  protectedApi.deleteShortcut( identifier)

    override suspend fun getComponents(
        section: String,
        page: Int,
        numberInPage: Int
    ): ComponentsResponse  = protectedApi.getComponents( section, page, numberInPage)

    override suspend fun uploadChannelsFile(body: RequestBody): UploadChannelFileResponse  = protectedApi.uploadChannelsFile( body)

    override fun postMobileInternet(
        data: Map<String, String>
    ): Single<PaymentUrlResponse>  =  protectedApi.postMobileInternet( data)

    override fun postCarBodyOffers(
        data: Map<String, String>
    ): Single<CarBodyOffersResponse>  =  protectedApi.postCarBodyOffers( data)

    override fun getAvailableBanks(): Single<BankList>  =  protectedApi.getAvailableBanks()

    override fun getFlightTicketDownloadLink(
        id: String
    ): Single<TicketDownloadLinkResponse>  =  protectedApi.getFlightTicketDownloadLink( id)

    override suspend fun deleteAllRecurrentPayments(id: String): CharityResponse = protectedApi.deleteAllRecurrentPayments( id)

    override fun getDeliveryTimes(
        identifier: String,
        city: String
    ): Single<DeliveryTimesResponse>  =  protectedApi.getDeliveryTimes( identifier, city)

    override fun getMarkupCall(
        key: String
    ): Single<MarkupResponse>  =  protectedApi.getMarkupCall( key)

    override suspend fun getMyInformation(): BillSuggestions   = protectedApi.getMyInformation()

    override suspend fun getDetailedMyReferIds(): ReferIdsResponse   = protectedApi.getDetailedMyReferIds()

    override fun postParsianValidate(
        identifier: String,
        token: String
    ): Single<TransactionResponse>  =  protectedApi.postParsianValidate( identifier, token)

    override fun postIrankishInit(
        identifier: String,
        body: IranKishInitBody
    ): Single<IranKishInitResponse>  =  protectedApi.postIrankishInit( identifier, body)

    override fun getWalletOveralldailyCall(
        data: Map<String, String>
    ): Single<WalletOverallDailyResponse>  =  protectedApi.getWalletOveralldailyCall( data)

    override fun getBimePayment(
        identifier: String
    ): Single<PaymentUrlResponse>  =  protectedApi.getBimePayment( identifier)

    override suspend fun getWaterBill(billId: String): WaterBillResponse = protectedApi.getWaterBill( billId)

    override fun searchAirportByName(
        match: String
    ): Single<AirportResponse>  =  protectedApi.searchAirportByName( match)

    override suspend fun postWishlist(type: String, id: String): WishlistPostResponse  = protectedApi.postWishlist( type, id)

    override fun postParsianInit(
        identifier: String
    ): Single<MplTokenResponse>  =  protectedApi.postParsianInit( identifier)

    override fun getVerification(): Single<IdentityVerificationResponse>  =  protectedApi.getVerification()

    override fun getMyInsurances(): Single<InsurancesResponse>  =  protectedApi.getMyInsurances()

    override fun getTransactions(
        data: Map<String, Boolean>,
        page: Int
    ): Single<TransactionResponse>  =  protectedApi.getTransactions( data, page)

    override fun getBimeCars(): Single<BimeCarsResponse>  =  protectedApi.getBimeCars()

    override suspend fun getElementsBySection(
        section: String,
        data: Map<String, String>
    ): ElementsResponse  = protectedApi.getElementsBySection( section, data)

    override fun patchCarComplete(
        data: Map<String, String>
    ): Single<CarCompleteResponse>  =  protectedApi.patchCarComplete( data)

    override fun checkPreRegisterNumber(
        mobileNumber: String
    ): Single<PreRegisterResponse>  =  publicApi.checkPreRegisterNumber( mobileNumber)

    override fun deleteMyInformationCall(
        id: String
    ): Single<BillSuggestions>  =  protectedApi.deleteMyInformationCall( id)

    override fun postFlightBook(
        data: BookingRequest
    ): Single<PaymentUrlResponse>  =  protectedApi.postFlightBook( data)

    override fun getShopMoreInfoCall(
        type: String,
        id: String
    ): Single<Operator>  =  protectedApi.getShopMoreInfoCall( type, id)

    override suspend fun patchAddress(address: Address): AddressesResponse  = protectedApi.patchAddress( address)

    override fun putReferId(
        id: String
    ): Single<RefundResponse>  =  protectedApi.putReferId( id)

    override suspend fun getShopMoreInfo(type: String, id: String): Operator  = protectedApi.getShopMoreInfo( type, id)


}
