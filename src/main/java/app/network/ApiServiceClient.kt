/*
 * Implements ApiService by passing each request method's arguments to one of three Retrofit
 * proxies. The three share the base URL, Gson converter, RxJava 2 adapter, DNS, timeouts and TLS
 * settings, and differ in headers and caching. publicApi sends only publicHeader and keeps no HTTP
 * cache. protectedApi and cachedApi add an Authorization value read from mPreferencesHelper,
 * replace every request header with that set, stamp a 20-second Cache-Control, and each keep a
 * disk cache in its own directory. Each Retrofit is built on first use and kept until clearSession
 * nulls it, so the next call rebuilds it and reads Authorization afresh.
 */
package app.network

import account.RefererRequest
import billsuggestion.BillSuggestionHolder
import flight.RefundPenaltyAmountRequest
import freeway.FreewayTollsRequest
import freeway.PoliceInquiryRequest
import irankish.IranKishValidateV2Body
import irankish.IranKishValidateV3Body
import irankish.IranKishValidateV4Body
import irankish.IranKishVerifyBody
import moneytransfer.CardPasswordRequest
import retrofit2.http.Body
import retrofit2.http.Path
import retrofit2.http.Query
import wishlist.ShopCartRequest
import wishlist.ShopCartUpdateRequest
import android.content.Context
import app.preferences.AppPreferences
import app.messaging.PageRequest
import app.messaging.PostMessageTitleAndDesRequest
import freeway.tolls.InquiryDetailsRequest
import freeway.tolls.LicenseStatusInquiry
import freeway.tolls.JaltaLiaInquiryRequest
import freeway.tolls.NegativeScoreInquiry
import ir.mimelin.android.data.model.api.shop.address.Address
import ir.mimelin.android.ui.auth.password.set.SetPasswordRequest
import java.io.File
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
import okhttp3.TlsVersion
import phonenumber.PhoneNumber
import phonenumber.PreregisterFriendsRequest
import flight.BookingRequest
import flight.RefundRequest
import payment.ApiResponse
import transaction.IranKishInitBody
import flight.FlightSearchResponse
import flight.TicketDownloadLinkResponse
import flight.PassengerForm
import flight.RefundPenaltyAmountResponse
import payment.TransactionResponse
import transaction.IranKishInitResponse
import payment.PaymentUrlResponse
import transaction.ProfitToCreditConvertLimitsResponse
import payment.WithdrawalResponse
import account.CampaignModels
import account.LoginResponse
import common.RefundResponse
import billcart.BillCartRequest
import charity.GiveawayRequest
import giveaway.RecurrentCharityRequest
import retrofit2.Retrofit
import wishlist.CartInvoiceRequest
import giveaway.RecurrentPaymentsListResponse
import elements.ElementsResponse
import handshake.HandshakeResponse
import tc.InAppMessages
import wishlist.ShopTransactionsResponse
import wishlist.ShopAutoCompleteResponse
import wishlist.CartResponse
import wishlist.ProductsResponse
import wishlist.ShopBasedOnTagResponse
import wishlist.ShopCategoriesResponse
import wishlist.ShopCategoryResponse
import wishlist.ShopSearchResponse
import wishlist.SortConfigResponse
import wishlist.WishListItemsResponse
import carbody.BimeCarBodyResponse
import carbodyoffers.BimeCarBodyOffersResponse
import bime.BimeCarsResponse
import bime.CitiesResponse
import bime.DeliveryTimesResponse
import bime.CarInsuranceInvoiceResponse
import carcomplete.BimeCarCompleteResponse
import insurances.BimeInsurancesResponse
import thirdparty.BimeThirdPartyOffersResponse
import thirdparty.BimeThirdPartyResponse
import dana.DanaMehrePdfResponse
import components.ComponentsResponse
import markup.MarkupResponse
import moneytransfer.BankList
import moneytransfer.MoneyTransferApi
import moneytransfer.MoneyTransferConfirmRequest
import moneytransfer.MoneyTransferRequest

/**
 * publicHeader is the base header set that every request of all three clients starts from. context
 * is used only to locate cacheDir for the two disk caches.
 */
class ApiServiceClient(
    val publicHeader: Headers,
    val context: Context
): ApiService {
    /**
     * Null means not built yet. protectedApi builds and stores it on first access, and
     * clearSession sets it back to null. Because it is public and mutable, a Retrofit assigned
     * here from outside is used as is by the getter.
     */
    var protectedClient: Retrofit? = null
    /**
     * Same lifecycle as protectedClient, filled by publicApi.
     */
    var publicClient: Retrofit? = null
    /**
     * Same lifecycle, filled by cachedApi. In this class only postBimeUploader goes through it.
     */
    var cachedClient: Retrofit? = null
    /**
     * Must be assigned before the first access to protectedApi or cachedApi, because building
     * either client calls getAuthorizationHeader on it. Reading it earlier throws
     * UninitializedPropertyAccessException. Nothing on the publicApi path reads it.
     */
    lateinit var mPreferencesHelper: AppPreferences
    /**
     * Written by both createProtectedHttpClient and createCachedHttpClient. Both of their
     * interceptors read it at request time rather than capturing it at build time, so whichever
     * authorized client was built last decides the Authorization value both send.
     */
    private lateinit var protectedHeader: Headers

    // One Cache per directory for the life of this object. Clients rebuilt after clearSession reuse
    // it, so no two Cache instances ever write the same journal, and none is closed under a call.
    private val protectedCache by lazy { Cache(File(context.cacheDir, "http_protected"), 5L * 1024 * 1024) }
    /**
     * 5L * 1024 * 1024 is 5,242,880 bytes, the most each directory holds before OkHttp evicts the
     * least recently used entries. Both caches are created on first read, from inside the client
     * builders.
     */
    private val cachedCache by lazy { Cache(File(context.cacheDir, "http_cached"), 5L * 1024 * 1024) }


    /**
     * Returns a proxy whose calls carry publicHeader plus Authorization, pass through the
     * http_protected disk cache and carry the 20-second Cache-Control request header.
     */
    val protectedApi : ApiService
        get() {
            // A built Retrofit is reused until clearSession nulls it. Until then, the
            // Authorization value read during the build stays in use, unless
            // createCachedHttpClient rewrites the shared header.
            if (protectedClient == null) {
                protectedClient = Retrofit
                    .Builder()
                    .baseUrl(OkHttpConfig.baseUrl)
                    .client(createProtectedHttpClient())
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory
                        .create())
                    .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                    .build()
            }
            // create runs on every access and returns a fresh proxy. Retrofit caches parsed
            // service methods per Retrofit instance, so annotation parsing happens once per build.
            return protectedClient!!.create(ApiService::class.java)
        }

    /**
     * Builds the OkHttpClient behind protectedApi. It first rewrites protectedHeader from the
     * current preferences, then sets cache, DNS, timeouts, TLS and two application interceptors in
     * a fixed order.
     */
    fun createProtectedHttpClient(): OkHttpClient {
        // The first read creates the Cache for cacheDir/http_protected; rebuilt clients reuse the
        // same object.
        val cache = protectedCache

        // add appends rather than replaces, so if publicHeader already holds an Authorization line
        // the result carries two. OkHttp rejects header values containing characters it does not
        // allow, so an unusable value from getAuthorizationHeader throws here, during the build.
        protectedHeader = publicHeader.newBuilder()
            .add("Authorization", mPreferencesHelper.getAuthorizationHeader())
            .build()

        // Builder settings apply in call order. Whatever OkHttpConfig.configure sets for cache,
        // retry or DNS replaces the values set before it, while its protocols, timeouts or specs
        // would be overwritten by the calls after it. With retryOnConnectionFailure(false), a
        // connection problem fails the call instead of OkHttp sending it again. Each timeout is
        // 60000 ms, or 60 seconds.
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
            // This spec is the only entry, so OkHttp refuses plain http URLs and tries no fallback
            // spec. Handshakes offer TLS 1.2 and the ten listed suites, minus any the device's
            // socket does not enable. The builder is changed in place, so the returned value need
            // not be kept.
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

        // Registered before CacheControlInterceptor, so it runs first. If the two were swapped,
        // headers() here would wipe the Cache-Control header the other interceptor adds.
        client.addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                // headers() replaces every header on the request, including any set through
                // ApiService annotations, with protectedHeader as it reads at this moment.
                val request = chain.request().newBuilder().headers(protectedHeader).build()
                // Logs only the method and URL of the rewritten request.
                AppLogger.log("getProtectedHttpClient addInterceptor: ${request.method} ${request.url}", true)
                // proceed hands the request to CacheControlInterceptor, then to OkHttp's cache and
                // network. This interceptor returns the response untouched.
                val response = chain.proceed(request)

                return response
            }
        })
        // Runs after the headers are replaced. OkHttp's cache runs after application interceptors,
        // so it sees the max-age=20 request header and serves a stored response only while it is
        // under 20 seconds old.
        client.addInterceptor(CacheControlInterceptor())

        // build() takes a snapshot of the settings, so later changes to this builder do not reach
        // the returned client.
        return client.build()
    }

    /**
     * Takes a PoliceInquiryRequest and goes to protectedApi; postPoliceInquiry further down takes
     * a JaltaLiaInquiryRequest instead.
     */
    override fun postPoliceInquiryRequest(request: PoliceInquiryRequest?) =
        protectedApi.postPoliceInquiryRequest( request)

    /**
     * Proxy for calls sent without an Authorization header and without an HTTP cache.
     * postHandshake, forgotPassword, postOtp, postOtpLogin, postLogin, postPasswordChangeToken and
     * checkPreRegisterNumber use it. Building it never touches mPreferencesHelper, so it works
     * before that field is assigned.
     */
    val publicApi : ApiService
        get() {
            // Built once and reused until clearSession, like the other two.
            if (publicClient == null) {
                publicClient = Retrofit
                    .Builder()
                    .baseUrl(OkHttpConfig.baseUrl)
                    .client(createPublicHttpClient())
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory
                        .create())
                    .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                    .build()



            }
            return publicClient!!.create(ApiService::class.java)
        }

    /**
     * Builds the client behind publicApi, with no cache, no CacheControlInterceptor and only
     * publicHeader on requests.
     */
    fun createPublicHttpClient(): OkHttpClient {
        // Here OkHttpConfig.configure runs first, so the DNS, retry, protocol and timeout calls
        // after it override whatever it set for those. listOf(HTTP_2, HTTP_1_1) lets the TLS
        // handshake negotiate HTTP/2 and fall back to HTTP/1.1. OkHttp throws if HTTP_1_1 is left
        // out of such a list.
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
            // Repeats the protected client's spec. Each of the three builders carries its own
            // copy, so a change to one does not reach the others.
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
                // Replaces all request headers with publicHeader, so no Authorization line goes
                // out even if one was set elsewhere on the request.
                val request = chain.request().newBuilder().headers(publicHeader).build()
                // Unlike the protected interceptor, this logs the whole Request through its
                // toString.
                AppLogger.log("getPublicHttpClient addInterceptor: $request", true)
                val response = chain.proceed(request)

                return response
            }
        })

        return builder.build()
    }

    /**
     * Proxy whose client matches the protected one, with the same Authorization and Cache-Control
     * handling, but which stores responses under cacheDir/http_cached.
     */
    val cachedApi : ApiService
        get() {
            // Building it also rewrites protectedHeader, which changes what protectedApi sends.
            if (cachedClient == null) {
                cachedClient = Retrofit
                    .Builder()
                    .baseUrl(OkHttpConfig.baseUrl)
                    .client(createCachedHttpClient())
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory
                        .create())
                    .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                    .build()
            }
            return cachedClient!!.create(ApiService::class.java)
        }



    /**
     * Builds the client behind cachedApi. Apart from the cache directory, its set-up matches
     * createProtectedHttpClient, including the log tag in its interceptor.
     */
    fun createCachedHttpClient(): OkHttpClient {
        // Created on first read under cacheDir/http_cached and kept for this object's lifetime.
        val cache = cachedCache

        // Rewrites the field that protectedApi's interceptor also reads. For example, building
        // this client after a token change makes later protected calls send the new value too,
        // without rebuilding protectedClient.
        protectedHeader = publicHeader.newBuilder()
            .add("Authorization", mPreferencesHelper.getAuthorizationHeader())
            .build()

        // Same order as the protected builder: configure runs after cache, retry and DNS and can
        // replace them, and the settings after it win over it.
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

        // Reads protectedHeader on each request, so it sends whatever value the latest authorized
        // build wrote.
        client.addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request().newBuilder().headers(protectedHeader).build()
                AppLogger.log("getProtectedHttpClient addInterceptor: ${request.method} ${request.url}", true)
                val response = chain.proceed(request)

                return response
            }
        })
        // Must stay after the header interceptor, for the same reason as in the protected client.
        client.addInterceptor(CacheControlInterceptor())

        return client.build()
    }

    /**
     * Drops all three Retrofit instances, so each is rebuilt on its next access, with
     * Authorization read again from mPreferencesHelper. The two Cache objects and protectedHeader
     * stay as they are, and calls already running keep the client they started on.
     */
    override fun clearSession() {
        protectedClient = null
        publicClient = null
        cachedClient = null
    }

    /**
     * Goes out on publicApi, so it needs neither a stored Authorization value nor an assigned
     * mPreferencesHelper.
     */
    override fun postHandshake(
        data: Map<String, String>
    )  =  publicApi.postHandshake( data)

    override fun updateBankIban(
        iban: String,
        fName: String,
        lName: String,
        bank: String
    )  =  protectedApi.updateBankIban( iban, fName, lName, bank)

    override fun forgotPassword(
        phone: String?
    )  =  publicApi.forgotPassword( phone)

    override fun getBillCartByName(
        cartName: String
    )  =  protectedApi.getBillCartByName( cartName)

    override fun getCarInsuranceInvoice(
        identifier: String
    )  =  protectedApi.getCarInsuranceInvoice( identifier)

    /**
     * suspend overrides await the proxy's suspend function, which Retrofit resumes with the
     * decoded result or an exception. Non-suspend overrides return the type ApiService declares;
     * RxJava 2 types work through the registered adapter.
     */
    override suspend fun getShopCarts() = protectedApi.getShopCarts()

    override fun updateIdentityVerification(
        body: RequestBody?
    )  =  protectedApi.updateIdentityVerification( body)

    override suspend fun postFreewayTollBill(
        request: FreewayTollsRequest
    ) = protectedApi.postFreewayTollBill( request)

    /**
     * The ...Call methods, such as this one, are separate ApiService methods from suspend
     * counterparts like getMyInformation. Both forms go to protectedApi.
     */
    override fun getMyInformationCall()  =  protectedApi.getMyInformationCall()

    override fun postUtilityBill(
        data: Map<String, String>
    )  =  protectedApi.postUtilityBill( data)

    override suspend fun getSortConfig() = protectedApi.getSortConfig()

    override suspend fun getProfitToCreditConvertLimits() = protectedApi.getProfitToCreditConvertLimits()

    override fun deleteFavoriteNumber(
        number: String?
    )  =  protectedApi.deleteFavoriteNumber( number)

    override fun getDanaMehrePdf(
        identifier: String?
    )  =  protectedApi.getDanaMehrePdf( identifier)

    override fun deleteBill(
        identifier: String?
    )  =  protectedApi.deleteBill( identifier)

    override suspend fun searchShop(map: Map<String, String>) = protectedApi.searchShop( map)

    override fun postPoliceInquiry(
        request: JaltaLiaInquiryRequest?
    )  =  protectedApi.postPoliceInquiry( request)

    override suspend fun deleteMyInformation(id: String?) = protectedApi.deleteMyInformation( id)

    override fun putFavoriteNumber(
        userPhoneNumber: PhoneNumber?
    )  =  protectedApi.putFavoriteNumber( userPhoneNumber)

    override fun putReferer(
        refer: RefererRequest?
    )  =  protectedApi.putReferer( refer)

    override fun getBimeConfigs(
        type: String?
    )  =  protectedApi.getBimeConfigs( type)

    override suspend fun postPreregisterFriends(request: PreregisterFriendsRequest) = protectedApi.postPreregisterFriends( request)

    override suspend fun getChannelMessages(
        channelId: String,
        verified: Boolean?,
        isForOwner: Boolean,
        page: Int,
        numberInPage: Int
    ) = protectedApi.getChannelMessages( channelId, verified, isForOwner,page,numberInPage)

    override suspend fun updateMyInformation(request: BillSuggestionHolder)   = protectedApi.updateMyInformation( request)

    override suspend fun getShopShowcase(
        productType: String,
        clinet: String
    )   = protectedApi.getShopShowcase( productType, clinet)

    override fun postNotificationId(
        data: Map<String, String>
    )  =  protectedApi.postNotificationId( data)

    override fun deleteBankIban(
        iban: String?
    )  =  protectedApi.deleteBankIban( iban)

    override fun postIrankishInquiry(
        identifier: String?,
        body: ApiResponse<IranKishVerifyBody?>?
    )  =  protectedApi.postIrankishInquiry( identifier, body)

    override suspend fun getPreregisterFriends()  =  protectedApi.getPreregisterFriends()

    override fun getWalletDetails(
        page: Int
    )  =  protectedApi.getWalletDetails( page)

    override fun updateUserInfo(
        data: Map<String, String>
    )  =  protectedApi.updateUserInfo( data)

    override suspend fun getMyRoles()   = protectedApi.getMyRoles()

    override suspend fun deleteBillCart(request: BillCartRequest)  = protectedApi.deleteBillCart( request)

    override suspend fun getBillCart()  = protectedApi.getBillCart()

    override fun postCreditWithdrawal(
        iban: String?,
        amountRial: String,
        type: String
    )  =  protectedApi.postCreditWithdrawal( iban, amountRial, type)

    override fun postCarBody(
        data: Map<String, String?>?
    )  =  protectedApi.postCarBody( data)

    override fun getLatestInviteesCall(
        data: Map<String, String>
    )  =  protectedApi.getLatestInviteesCall( data)

    /**
     * File uploads here and in uploadChannelsFile pass the RequestBody through protectedApi. Only
     * postBimeUploader uses cachedApi.
     */
    override suspend fun uploadProductFile(file: RequestBody?, productId: String)   = protectedApi.uploadProductFile( file, productId)

    override suspend fun deleteShopCart(request: ShopCartRequest)  = protectedApi.deleteShopCart( request)

    override suspend fun getShopBasedOnTag(
        tag: String,
        page: Int,
        numberInPage: Int,
        productType: String
    ) = protectedApi.getShopBasedOnTag( tag, page, numberInPage, productType)

    override suspend fun deleteAddress(
        data: Map<String, String>
    )  = protectedApi.deleteAddress( data)

    override fun postCarComplete(
        data: Map<String, String?>?
    )  =  protectedApi.postCarComplete( data)

    override fun searchFlights(
        tripType: String?,
        adult: Int,
        child: Int,
        infant: Int,
        departure: String?,
        destination: String?,
        departureDate: String?,
        returnDate: String?
    )  =  protectedApi.searchFlights( tripType, adult, child, infant, departure, destination, departureDate, returnDate)

    /**
     * One-time-password requests use publicApi, so they run with only publicHeader.
     */
    override fun postOtp(
        data: Map<String?, String?>?
    )  =  publicApi.postOtp( data)

    override fun postRefundPenaltyAmount(
        refundRequest: RefundPenaltyAmountRequest?
    )  =  protectedApi.postRefundPenaltyAmount( refundRequest)

    override fun getBillInquiry(
        billId: String,
        paymentId: String
    )  =  protectedApi.getBillInquiry( billId, paymentId)

    override fun getDeletedInvitees(
        page: Int
    )  =  protectedApi.getDeletedInvitees( page)

    override fun getBills()  =  protectedApi.getBills()

    override suspend fun getShopStores(page: Int, pageSize: Int)  = protectedApi.getShopStores( page, pageSize)

    override suspend fun getUserInfo()  = protectedApi.getUserInfo()

    /**
     * Annotations on these override parameters do not shape the request. protectedApi is
     * Retrofit's proxy for ApiService, so the request is built from the annotations on that
     * interface.
     */
    override fun postTransactionSecret(
        @retrofit2.http.Path("secret") secret: String?,
        @retrofit2.http.Body data: MoneyTransferConfirmRequest.Body?
    )  =  protectedApi.postTransactionSecret( secret, data)

    override fun postNegativeScoreInquiry(
        request: NegativeScoreInquiry?
    )  =  protectedApi.postNegativeScoreInquiry( request)

    override suspend fun getUserMessages()  = protectedApi.getUserMessages()

    override suspend fun postShopCartTransaction(cartInvoiceRequest: CartInvoiceRequest)  = protectedApi.postShopCartTransaction( cartInvoiceRequest)

    override fun getRegisteredByPreRegistration(
        page: Int
    )  =  protectedApi.getRegisteredByPreRegistration( page)

    override suspend fun getWalletLatest(
        data: Map<String, String?>
    )  = protectedApi.getWalletLatest( data)

    override fun getBimeCities()  =  protectedApi.getBimeCities()

    override fun postIrankishValidate(
        identifier: String?,
        body: ApiResponse<IranKishVerifyBody?>?
    )  =  protectedApi.postIrankishValidate( identifier, body)

    override fun patchFavoriteNumber(
        userPhoneNumber: PhoneNumber?
    )  =  protectedApi.patchFavoriteNumber( userPhoneNumber)

    override fun deleteTransaction(
        identifier: String
    )  =  protectedApi.deleteTransaction( identifier)

    override suspend fun updateCartExtraInfo(data: Map<String, String>)  = protectedApi.updateCartExtraInfo( data)

    override suspend fun getWishlist()  =  protectedApi.getWishlist()

    override fun postSetPassword(
        setPasswordRequest: SetPasswordRequest?
    )  =  protectedApi.postSetPassword( setPasswordRequest)

    override suspend fun deleteReferId(id: String?)  = protectedApi.deleteReferId( id)

    override fun postIrankishValidateV2(
        identifier: String?,
        body: ApiResponse<IranKishValidateV2Body?>?
    )  =  protectedApi.postIrankishValidateV2( identifier, body)

    override suspend fun postRecurrentCharity(data: RecurrentCharityRequest) = protectedApi.postRecurrentCharity( data)

    override suspend fun getElements(
        type: String,
        data: Map<String, String?>
    )  = protectedApi.getElements( type, data)

    override fun postBankIban(
        iban: String,
        fName: String?,
        lName: String?,
        bank: String
    )  =  protectedApi.postBankIban( iban, fName, lName, bank)

    override suspend fun updateGiveaway(request: GiveawayRequest)   = protectedApi.updateGiveaway( request)

    override suspend fun getProductsByTagAndCategory(
        tag: String,
        page: Int,
        numberInPage: Int,
        categoryId: String,
        productType: String,
        sortKey: String
    ) = protectedApi.getProductsByTagAndCategory( tag, page, numberInPage, categoryId, productType, sortKey)

    override suspend fun postGoodwillCharity(amount: String?, id: String?)  = protectedApi.postGoodwillCharity( amount, id)

    override suspend fun getInAppMessaging() = protectedApi.getInAppMessaging()

    override fun getTransaction(
        identifier: String
    )  =  protectedApi.getTransaction( identifier)

    override fun postIrankishValidateV3(
        identifier: String?,
        body: ApiResponse<IranKishValidateV3Body?>?
    )  =  protectedApi.postIrankishValidateV3( identifier, body)

    override fun putTransactionSecret(
        @retrofit2.http.Path("secret") secret: String?,
        @retrofit2.http.Query("identifier") identifier: String,
        @retrofit2.http.Body data: MoneyTransferRequest.Body
    )  =  protectedApi.putTransactionSecret( secret, identifier, data)

    override suspend fun getGeneralProfits()   = protectedApi.getGeneralProfits()

    override fun postGoodwillCharityCall(
        amount: String?,
        id: String?
    )  =  protectedApi.postGoodwillCharityCall( amount, id)

    override suspend fun getShopCartTransactions(cartId: String)  = protectedApi.getShopCartTransactions( cartId)

    /**
     * Sent through publicApi without Authorization, like forgotPassword.
     */
    override fun postPasswordChangeToken(
        phone: String,
        token: String,
        password: String
    )  =  publicApi.postPasswordChangeToken( phone, token, password)

    override fun getBimeThirdPartyConfigs(
        type: String?
    )  =  protectedApi.getBimeThirdPartyConfigs( type)

    override fun postOtpLogin(
        data: Map<String, String>
    )  =  publicApi.postOtpLogin( data)

    override fun getShopCategory(
        categoryId: String?,
        tagId: String?
    )  =  protectedApi.getShopCategory( categoryId, tagId)

    override fun getResendVerificationSms()  =  protectedApi.getResendVerificationSms()

    override suspend fun getGasBillInquiry(
        gasId: String,
        type: String
    )  = protectedApi.getGasBillInquiry( gasId, type)

    override fun postIrankishInitMoneyTransfer(
        iranKishInitBody: IranKishInitBody?
    )  =  protectedApi.postIrankishInitMoneyTransfer( iranKishInitBody)

    override suspend fun getShopCities()  = protectedApi.getShopCities()

    override fun postFlightRefund(
        refundRequest: RefundRequest?
    )  =  protectedApi.postFlightRefund( refundRequest)

    override suspend fun markComponentAsRead(componentId: String?) = protectedApi.markComponentAsRead( componentId)

    override suspend fun postNajiTransactionReportsDetail(request: InquiryDetailsRequest)  = protectedApi.postNajiTransactionReportsDetail( request)

    override suspend fun getLatestInvitees(data: Map<String, String>) = protectedApi.getLatestInvitees( data)

    override fun patchTransactionSecret(
        secret: String?,
        identifier: String,
        data: CardPasswordRequest.Body?
    )  =  protectedApi.patchTransactionSecret( secret, identifier, data)

    override fun getWalletLatestCall(
        data: Map<String, String>
    )  =  protectedApi.getWalletLatestCall( data)

    override suspend fun getAutoComplete(
        map: Map<String, String>
    )  = protectedApi.getAutoComplete( map)

    override suspend fun getAddresses()  = protectedApi.getAddresses()

    override suspend fun getPhoneOperatorBillInquiry(
        operator: String,
        phoneNumber: String
    )  = protectedApi.getPhoneOperatorBillInquiry( operator, phoneNumber)

    override fun postCarThirdParty(
        data: Map<String, String?>?
    )  =  protectedApi.postCarThirdParty( data)

    override suspend fun postChannels(pageRequest: PageRequest)  = protectedApi.postChannels( pageRequest)

    override suspend fun postAddress(address: Address)  = protectedApi.postAddress( address)

    override suspend fun getGiveawayDetails()  = protectedApi.getGiveawayDetails()

    override fun postPayCredit(
        identifier: String?
    )  =  protectedApi.postPayCredit( identifier)

    override fun patchVerification(
        verifyCode: String?
    )  =  protectedApi.patchVerification( verifyCode)

    override fun postFlightReserve(
        data: HashMap<String?, String?>?
    )  =  protectedApi.postFlightReserve( data)

    override suspend fun getElectricityBill(billId: String) = protectedApi.getElectricityBill( billId)

    override suspend fun getShopBasedOnTagWithCategory(
        tag: String,
        page: Int,
        numberInPage: Int,
        categoryId: String,
        productType: String
    ) = protectedApi.getShopBasedOnTagWithCategory( tag, page, numberInPage, categoryId, productType)

    override suspend fun getShopProducts(data: Map<String, String>) = protectedApi.getShopProducts( data)

    override suspend fun getProductsByTag(
        tag: String,
        page: Int,
        numberInPage: Int,
        productType: String,
        sortKey: String
    ) = protectedApi.getProductsByTag( tag, page, numberInPage, productType, sortKey)

    override fun getMobileInternetPlans(
        provider: String?,
        simType: String?,
        phone: String?
    )  =  protectedApi.getMobileInternetPlans( provider, simType, phone)

    override suspend fun getInvitees()  = protectedApi.getInvitees()

    override suspend fun postLogout(deviceId: String?)  = protectedApi.postLogout( deviceId)

    override suspend fun putChannelMessage(request: PostMessageTitleAndDesRequest)  = protectedApi.putChannelMessage( request)

    override fun postCardToCardBlind()  =  protectedApi.postCardToCardBlind()

    override suspend fun getGiveaway(charityId: String)  = protectedApi.getGiveaway( charityId)

    override fun putCarBody(
        data: Map<String, String?>?
    )  =  protectedApi.putCarBody( data)

    override fun postMobileTopup(
        data: Map<String, String?>?
    )  =  protectedApi.postMobileTopup( data)

    override suspend fun putBillCart(
        request: BillCartRequest
    )  = protectedApi.putBillCart( request)

    override fun postShortcut(
        transactionId: String?
    )  =  protectedApi.postShortcut( transactionId)

    override fun postCarThirdPartyOffers(
        data: Map<String, String?>?
    )  =  protectedApi.postCarThirdPartyOffers( data)

    /**
     * The only call routed through cachedApi. It carries Authorization and the 20-second
     * Cache-Control stamp, and any stored response lands under http_cached rather than
     * http_protected.
     */
    override fun postBimeUploader(
        body: RequestBody?
    )  =  cachedApi.postBimeUploader( body)

    override suspend fun getWalletOveralldaily(
        data: Map<String, String?>
    )  = protectedApi.getWalletOveralldaily( data)

    override fun getMobileTopUp()  =  protectedApi.getMobileTopUp()

    override suspend fun putRecurrentCharity(data: RecurrentCharityRequest) = protectedApi.putRecurrentCharity( data)

    override fun postIrankishValidateV4(
        identifier: String?,
        body: ApiResponse<IranKishValidateV4Body?>?
    )  =  protectedApi.postIrankishValidateV4( identifier, body)

    override fun postLicenseStatusInquiry(
        request: LicenseStatusInquiry?
    )  =  protectedApi.postLicenseStatusInquiry( request)

    override suspend fun postNajiTransactionReports()  = protectedApi.postNajiTransactionReports()

    override suspend fun putShopCart(
        request: ShopCartUpdateRequest
    )  = protectedApi.putShopCart( request)

    override suspend fun getPhoneBillV2Inquiry(phoneNumber: String)  = protectedApi.getPhoneBillV2Inquiry( phoneNumber)

    override fun getPreregisterFriendsCall(
        @retrofit2.http.Query("page") page: Int, @retrofit2.http.Query("numberInPage") numberInPage: Int
    )  =  protectedApi.getPreregisterFriendsCall( page, numberInPage)

    override fun postPreregisterFriendsCall(
        request: PreregisterFriendsRequest
    )  =  protectedApi.postPreregisterFriendsCall( request)

    override fun getMyReferIds()  =  protectedApi.getMyReferIds()

    override suspend fun getShopCategories(
        page: Int,
        pageSize: Int,
        tagId: String,
        productType: String
    ) = protectedApi.getShopCategories( page, pageSize, tagId, productType)

    override suspend fun deleteChannelMessage(
        messageId: String,
        isForOwner: Boolean
    ) = protectedApi.deleteChannelMessage( messageId, isForOwner)

    override suspend fun getLatestInviteesCount(data: Map<String, String>) = protectedApi.getLatestInviteesCount( data)

    override fun getShortcuts()  =  protectedApi.getShortcuts()

    override fun getShopProductsCall(
        data: Map<String, String>
    )  =  protectedApi.getShopProductsCall( data)

    override suspend fun getRecurrentPayments() = protectedApi.getRecurrentPayments()

    /**
     * Arguments go through in declaration order. Swapping two of the same type, such as
     * considerFromTime and reverse, would still compile but send the wrong values.
     */
    override suspend fun getChannel(
        @retrofit2.http.Path("identifier") identifier: String, @retrofit2.http.Query("fromTime") fromTime: Long,
        @retrofit2.http.Query("considerFromTime") considerFromTime: Boolean, @retrofit2.http.Query("count") count: Int,
        @retrofit2.http.Query("reverse") reverse: Boolean
    ) = protectedApi.getChannel(identifier, fromTime, considerFromTime, count, reverse)

    override fun getUserInfoCall()  =  protectedApi.getUserInfoCall()

    override fun getProfile(fields: String)  =  protectedApi.getProfile(fields)

    override suspend fun getAllShopCartTransactions()  = protectedApi.getAllShopCartTransactions()

    override fun getAllBanksWithStatus()  =  protectedApi.getAllBanksWithStatus()

    /**
     * Uses publicApi. A new Authorization value stored after login reaches protected calls only
     * once clearSession has run, or once cachedApi is rebuilt, so the authorized clients are built
     * again.
     */
    override fun postLogin(
        data: Map<String, String>
    )  =  publicApi.postLogin( data)

    override fun postCreditAdd(
        credit: String
    )  =  protectedApi.postCreditAdd( credit)

    override suspend fun getMarkup(key: String)  = protectedApi.getMarkup( key)

    override fun putPasswordChange(
        oldPass: String?,
        newPass: String?
    )  =  protectedApi.putPasswordChange( oldPass, newPass)

    override fun deleteShortcut(
        identifier: String?
    )  =  protectedApi.deleteShortcut( identifier)

    override suspend fun getComponents(
        section: String,
        page: Int,
        numberInPage: Int
    )  = protectedApi.getComponents( section, page, numberInPage)

    override suspend fun uploadChannelsFile(body: RequestBody?)  = protectedApi.uploadChannelsFile( body)

    override fun postMobileInternet(
        data: Map<String, String?>?
    )  =  protectedApi.postMobileInternet( data)

    override fun postCarBodyOffers(
        data: Map<String, String?>?
    )  =  protectedApi.postCarBodyOffers( data)

    override fun getAvailableBanks()  =  protectedApi.getAvailableBanks()

    override fun getFlightTicketDownloadLink(
        id: String?
    )  =  protectedApi.getFlightTicketDownloadLink( id)

    override suspend fun deleteAllRecurrentPayments(id: String) = protectedApi.deleteAllRecurrentPayments( id)

    override fun getDeliveryTimes(
        identifier: String?,
        city: String
    )  =  protectedApi.getDeliveryTimes( identifier, city)

    override fun getMarkupCall(
        key: String
    )  =  protectedApi.getMarkupCall( key)

    override suspend fun getMyInformation()   = protectedApi.getMyInformation()

    override suspend fun getDetailedMyReferIds()   = protectedApi.getDetailedMyReferIds()

    override fun postParsianValidate(
        identifier: String?,
        token: String?
    )  =  protectedApi.postParsianValidate( identifier, token)

    override fun postIrankishInit(
        identifier: String?,
        body: IranKishInitBody?
    )  =  protectedApi.postIrankishInit( identifier, body)

    override fun getWalletOveralldailyCall(
        data: Map<String, String>
    )  =  protectedApi.getWalletOveralldailyCall( data)

    override fun getBimePayment(
        identifier: String
    )  =  protectedApi.getBimePayment( identifier)

    override suspend fun getWaterBill(billId: String) = protectedApi.getWaterBill( billId)

    override fun searchAirportByName(
        match: String?
    )  =  protectedApi.searchAirportByName( match)

    override suspend fun postWishlist(type: String, id: String)  = protectedApi.postWishlist( type, id)

    override fun postParsianInit(
        identifier: String
    )  =  protectedApi.postParsianInit( identifier)

    override fun getVerification()  =  protectedApi.getVerification()

    override fun getMyInsurances()  =  protectedApi.getMyInsurances()

    override fun getTransactions(
        data: Map<String, Boolean?>,
        page: Int
    )  =  protectedApi.getTransactions( data, page)

    override fun getBimeCars()  =  protectedApi.getBimeCars()

    override suspend fun getElementsBySection(
        section: String?,
        data: Map<String, String>?
    )  = protectedApi.getElementsBySection( section, data)

    override fun patchCarComplete(
        data: Map<String, String?>?
    )  =  protectedApi.patchCarComplete( data)

    override fun checkPreRegisterNumber(
        mobileNumber: String?
    )  =  publicApi.checkPreRegisterNumber( mobileNumber)

    override fun deleteMyInformationCall(
        id: String?
    )  =  protectedApi.deleteMyInformationCall( id)

    override fun postFlightBook(
        data: BookingRequest?
    )  =  protectedApi.postFlightBook( data)

    override fun getShopMoreInfoCall(
        type: String,
        id: String
    )  =  protectedApi.getShopMoreInfoCall( type, id)

    override suspend fun patchAddress(address: Address)  = protectedApi.patchAddress( address)

    override fun putReferId(
        id: String?
    )  =  protectedApi.putReferId( id)

    override suspend fun getShopMoreInfo(type: String, id: String)  = protectedApi.getShopMoreInfo( type, id)

    override fun postTransaction(identifier: String) = protectedApi.postTransaction(identifier)


    /**
     * Like every other suspend call except none on publicApi, these two go to protectedApi, so
     * mPreferencesHelper must already be assigned.
     */
    override suspend fun getInviteesState() = protectedApi.getInviteesState()
    override suspend fun getRelatedProducts(productId: String) = protectedApi.getRelatedProducts(productId)
}
