/*
 * Application class that sets up process-wide services at startup and holds app-wide state that
 * activities read. onCreate initializes crash reporting, Firebase, attribution and analytics SDKs.
 * It loads the user profile through RxJava, starts a coroutine fetch of general profits, and
 * registers itself for activity lifecycle callbacks. Those callbacks track the started activity,
 * so the profile can be handed to MainActivity's presenter whichever arrives last, and they
 * restyle text on the image picker and crop screens. Push tokens flow from fetchNotificationToken
 * to registerNotificationId, and a countdown timer guarded by timerIdle reports progress through
 * three optional callbacks.
 */
package ir.mimelin.android

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import coil.memory.MemoryCache
import com.github.dhaval2404.imagepicker.ImagePickerActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.yalantis.ucrop.UCropActivity
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import dagger.hilt.android.HiltAndroidApp
import io.adtrace.sdk.AdTrace
import io.adtrace.sdk.AdTraceConfig
import io.adtrace.sdk.LogLevel
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions
import ir.mimelin.android.data.model.api.element.Element
import ir.mimelin.android.ui.main.view.MainActivity
import javax.inject.Inject
import app.datamanager.DataManager
import markup.MarkupResponse.Markup as MarkupItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.Pair
import okhttp3.ResponseBody
import app.analytics.FontUtils
import app.analytics.Logger
import app.analytics.SchedulerProvider
import tc.ProfileResponse
import app.network.ObserverWrapper
import app.network.ApiResult
import app.network.safeApiCall
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.wrapContent
import androidx.core.view.allViews
import app.util.layout.UrlOpener
import qa.ResponseObserver

@HiltAndroidApp
class Base : Hilt_Base(), Application.ActivityLifecycleCallbacks, coil.ImageLoaderFactory {
    /**
     * Holds the static instance and helpers that change private state of a Base passed in, so
     * listener lambdas and anonymous timer or observer objects can reach that state.
     */
    companion object {
        /**
         * Assigned in the init block, so get() works once the Application object is constructed;
         * before that, get() throws from the !! on null.
         */
        private var instance: Base? = null
        var emptyText: String = ""
        var fallbackText: String = ""

        /**
         * Volatile so the write in onCreate is seen by any thread calling getHandler(); it stays
         * null until onCreate runs.
         */
        @Volatile
        private var mainHandler: Handler? = null

        fun get(): Context = instance!!.applicationContext

        fun getHandler(): Handler? = mainHandler

        /**
         * Saves the token first, then posts it to the server; reached only when no notification id
         * was saved yet.
         */
        private fun onTokenReceived(base: Base, token: String) {
            base.dataManager.setNotificationId(token)
            base.registerNotificationId(token)
        }

        /**
         * Hands an AdTrace deferred deeplink to UrlOpener and always reports true back to the
         * listener.
         */
        private fun onDeeplink(base: Base, deeplink: Uri): Boolean {
            UrlOpener.open(deeplink.toString(), base)
            return true
        }

        private fun setTimerIdle(base: Base, idle: Boolean) {
            base.timerIdle = idle
        }

        /**
         * Builds a CountDownTimer from timeoutMillis and intervalMillis, which default to 120000
         * ms and 1000 ms. That gives about one tick per second for two minutes. It overwrites
         * countDownTimer, so one timer at a time depends on scheduleCountdown's timerIdle guard.
         */
        private fun startCountdown(base: Base) {
            base.countDownTimer = object : CountDownTimer(
                base.timeoutMillis, base.intervalMillis
            ) {
                // The init block runs while the object is constructed, before start() is called,
                // so onStartCallback fires before the first onTick.
                init {
                    base.onStartCallback?.invoke()
                }

                override fun onTick(millisUntilFinished: Long) {
                    // Integer division truncates: 95400 ms left gives totalSeconds 95, so minutes
                    // 1 and seconds 35, formatted through R.string.elapsed_time.
                    val totalSeconds = (millisUntilFinished / 1000).toInt()
                    val seconds = totalSeconds % 60
                    val minutes = totalSeconds / 60
                    base.onTickCallback?.invoke(
                        base.getString(R.string.elapsed_time, minutes, seconds)
                    )
                }

                // timerIdle is reset before onFinishCallback runs, so the callback may call
                // scheduleCountdown again and start a new timer.
                override fun onFinish() {
                    setTimerIdle(base, true)
                    base.onFinishCallback?.invoke()
                }
            }.start()
        }

        private fun setProfileResponse(base: Base, profileResponse: ProfileResponse?) {
            base.profileResponse = profileResponse
        }

        private fun setProfitsLoading(base: Base, loading: Boolean) {
            base.profitsLoading = loading
        }
    }

    /**
     * Runs during construction, before onCreate, so static get() is usable as soon as Hilt
     * injection begins.
     */
    init {
        instance = this
    }

    private var countDownTimer: CountDownTimer? = null

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var compositeDisposable: io.reactivex.disposables.CompositeDisposable

    @Inject
    lateinit var schedulerProvider: SchedulerProvider
    /**
     * Set only from a successful profile load whose account carries a token; it stays null until
     * then.
     */
    var uniqueToken: String? = null
    val pendingIdsList: List<String> get() = pendingIds
    val currentActivityValue: Activity? get() = currentActivity
    val timerIdleValue: Boolean get() = timerIdle

    /**
     * Requests the profile on the io scheduler and handles it on the ui scheduler, and the
     * subscription is kept in compositeDisposable. On success it stores the result even when null.
     * If the started activity is MainActivity, it also passes the profile to that activity's
     * presenter. onActivityStarted does the same hand-off, so MainActivity gets the profile
     * whether the response or the activity start comes later.
     */
    fun loadProfile() {
        compositeDisposable.add(
            dataManager.getProfile(ProfileResponse.requestFields())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ObserverWrapper<ProfileResponse>(null) {
                    override fun onSuccess(result: ProfileResponse?) {
                        setProfileResponse(this@Base, result)

                        // The token is copied only when every link is non-null, so an earlier
                        // token is kept rather than cleared.
                        result?.data?.profile?.account?.uniqueToken?.let { token ->
                            uniqueToken = token
                        }

                        try {
                            val current = currentActivity

                            if (current is MainActivity) {
                                current.presenter.setProfile(profileResponse)
                            }
                        } catch (e: Exception) {
                        }
                    }
                })
        )
    }

    /**
     * Does nothing unless the data manager is in server mode. retry(3L) resubscribes up to three
     * times on error, so one registration makes at most four requests.
     */
    fun registerNotificationId(str: String) {
        if (dataManager.isServerMode()) {
            val uniqueId: String = dataManager.getUniqueId()
            val args = HashMap<String, String>()
            args["notificationId"] = str
            args["provider"] = "firebase"
            args["bundleId"] = "ir.mimelin.android"
            args["uniqueId"] = uniqueId
            args["distributionChannel"] = get().getString(R.string.distribution_channel)
            compositeDisposable.add(
                dataManager.postNotificationId(args)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .retry(3L)
                    .subscribeWith(object : ResponseObserver<retrofit2.Response<ResponseBody>>() {
                        // Stores the fresh token and re-enters registerNotificationId with it,
                        // repeating the same request path.
                        fun onToken(token: String) {
                            dataManager.setNotificationId(token)
                            registerNotificationId(token)
                        }

                        override fun onSuccess(response: retrofit2.Response<ResponseBody>) {
                            // On 400 it asks Firebase for its current token and re-registers only
                            // if that token differs from the one just sent, so the same rejected
                            // token is not resent. A 400 also reaches the failure log below, since
                            // it is not 200.
                            if (response.code() == 400) {
                                FirebaseMessaging.getInstance().token.addOnSuccessListener {
                                    if (it != str) onToken(it)
                                }
                            }
                            // The sent flag is set only for an exact 200, and
                            // fetchNotificationToken checks it and returns early on later calls.
                            if (response.isSuccessful && response.code() == 200) {
                                dataManager.setFcmTokenSent(true)
                                Logger.debug("BasePresenter notification id register")
                            } else {
                                Logger.error("BasePresenter notification register failed")
                            }
                        }

                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                        }

                        override fun onComplete() {
                            Logger.debug("BasePresenter notification id register complete")
                        }
                    }))
        }
    }

    /**
     * Returns at once after a recorded 200 registration. Otherwise it resends the saved id, or
     * asks Firebase for a token and routes it through onTokenReceived to save and register it.
     */
    fun fetchNotificationToken() {
        if (dataManager.isFcmTokenSent()) return
        try {
            val savedId = dataManager.getNotificationId()

            if (savedId != null) {
                registerNotificationId(savedId)
            } else {
                FirebaseMessaging.getInstance().token.addOnSuccessListener {
                    onTokenReceived(this, it)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * timerIdle is set to false before the post, so a second call made before the posted start
     * runs also returns early. Posting to the main looper puts the timer's construction and
     * callbacks on the main thread.
     */
    fun scheduleCountdown() {
        if (!timerIdle) return

        timerIdle = false

        Handler(Looper.getMainLooper()).post { startCountdown(this) }
    }

    /**
     * Countdown length and tick spacing read by startCountdown: 120 seconds total, one tick each
     * second.
     */
    private var timeoutMillis: Long = 120 * 1000
    private var intervalMillis: Long = 1000
    override fun onCreate() {
        super.onCreate()

        // Sentry init and a profile load run in a GlobalScope coroutine, off the main thread's
        // startup path.
        GlobalScope.launch {
            SentryAndroid.init(this@Base) { options: SentryAndroidOptions ->
                options.environment = "release"
            }

            loadProfile()
        }

        // Forces the light theme whatever the system night setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        com.google.firebase.FirebaseApp.initializeApp(this)

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        Logger.init()

        // Main-looper handler shared through the static getHandler().
        mainHandler = Handler(applicationContext.mainLooper)

        val density = getString(R.string.density)

        Logger.debug("Base: current density is $density")

        loadProfile()

        // The release build type maps to the production environment; every other build type uses
        // sandbox.
        val adTraceAppEnvironment: String =
            if (BuildConfig.BUILD_TYPE == "release") "production"
            else "sandbox"

        val adTraceConfig = AdTraceConfig(
            this, "YOUR_ADTRACE_APP_TOKEN", adTraceAppEnvironment, true
        )

        adTraceConfig.setLogLevel(LogLevel.VERBOSE)
        adTraceConfig.setSendInBackground(true)
        // Deferred deeplinks from AdTrace are routed to onDeeplink, which opens them with
        // UrlOpener.
        adTraceConfig.setOnDeeplinkResponseListener {
            onDeeplink(this, it)
        }

        // Each store flavor passes its own secret id and values to setAppSecret; any other flavor
        // sets no secret.
        if (BuildConfig.FLAVOR == "bazaar") {
            adTraceConfig.setAppSecret(
                2, 1917559216, 7669485575L, 6445826450L, 544030980
            )
        } else if (BuildConfig.FLAVOR == "play") {
            adTraceConfig.setAppSecret(
                3, 5361924280L, 632583616, 5529213450L, 166651083
            )
        } else if (BuildConfig.FLAVOR == "myket") {
            adTraceConfig.setAppSecret(
                4, 610236483, 1268472986, 7427099320L, 5457598214L
            )
        } else if (BuildConfig.FLAVOR == "charkhoneh") {
            adTraceConfig.setAppSecret(
                5, 332643730, 667115794, 6437829086L, 9367880361L
            )
        }

        // Starts AdTrace; session resume and pause are then reported from onActivityResumed and
        // onActivityPaused.
        AdTrace.onCreate(adTraceConfig)

        registerActivityLifecycleCallbacks(this)

        fetchNotificationToken()

        val bundle = Bundle()

        bundle.putString(
            "appMarket", "play"
        )
        bundle.putString(
            "appVersion", "6.0.0"
        )

        // Gives DataManager a hook that re-runs getGeneralProfits, then fetches once right away.
        dataManager.completionCallback = { getGeneralProfits() }
        getGeneralProfits()

        val config = YandexMetricaConfig
            .newConfigBuilder(getString(R.string.appmetrica_api_key))
            .build()

        YandexMetrica.activate(applicationContext, config)
        YandexMetrica.enableActivityAutoTracking(this)
        YandexMetrica.setLocationTracking(true)
        YandexMetrica.setStatisticsSending(this, true)

        // If a user is stored, Sentry events carry its phone number, id and full name, and
        // AppMetrica gets the id only when it is non-null.
        dataManager.getUser()?.let {
            val user = io.sentry.protocol.User()

            user.username = it.phoneNumber
            user.id = it.id
            user.name = it.firstName + " " + it.lastName

            io.sentry.Sentry.setUser(user)

            it.id?.let { id -> YandexMetrica.setUserProfileID(id) }
        }
    }

    /**
     * Set in onActivityStarted and cleared only when that same activity is destroyed, so it can
     * still point at a stopped activity.
     */
    private var currentActivity: Activity? = null
    /**
     * Removes the first pair with this key, if any, and appends the new pair. Keys added only
     * through here appear once, and a replaced key moves to the end of the list.
     */
    fun replaceMarkup(
        markupKey: String, markupItems: ArrayList<MarkupItem>
    ) {
        markupList.remove(markupList.firstOrNull { it.first == markupKey })
        markupList.add(Pair(markupKey, markupItems))
    }

    /**
     * The profitsLoading flag blocks overlapping requests, and non-server mode skips the fetch.
     * The request runs on Dispatchers.IO, stores profits only on ApiResult.Success with non-null
     * profits, then clears the flag once safeApiCall returns.
     */
    fun getGeneralProfits() {
        if (profitsLoading) return
        if (!dataManager.isServerMode()) return
        profitsLoading = true

        generalProfitsJob?.cancel()
        generalProfitsJob = GlobalScope.launch(Dispatchers.IO) {
            safeApiCall(block = { dataManager.getGeneralProfits() }).let {
                if (it is ApiResult.Success) {
                    it.data?.content?.profits?.let { field ->
                        Logger.debug("base profits ==> $field")
                        dataManager.setGeneralProfits(field)
                    }
                }
                setProfitsLoading(this@Base, false)
            }
        }
    }

    override fun onTerminate() {
        generalProfitsJob?.cancel()
        super.onTerminate()
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Logger.debug("Lifecycle: ${activity.javaClass.simpleName} Created ")
    }

    /**
     * Records the started activity, then on the image picker and crop screens walks every view
     * under the content root. Each TextView gets the regular font; the one whose text equals the
     * crop title also becomes full width, centered and right-to-left, using Toolbar layout params.
     */
    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity

        try {
            if (activity is ImagePickerActivity || activity is UCropActivity) {
                activity.findViewById<View?>(android.R.id.content)
                    .let { it as? ViewGroup }?.getChildAt(0)?.let { root ->
                        root.allViews.forEach { view ->
                            if (view is TextView && view.text == applicationContext.getString(
                                    R.string.crop_image_activity_title_text
                                )
                            ) {
                                view.typeface = FontUtils.regular(applicationContext)
                                view.layoutParams = Toolbar.LayoutParams(
                                    matchParent, wrapContent
                                )
                                view.gravity = Gravity.CENTER
                                view.layoutDirection = View.LAYOUT_DIRECTION_RTL
                                view.textAlignment = View.TEXT_ALIGNMENT_CENTER
                            }

                            if (view is TextView) {
                                view.typeface = FontUtils.regular(applicationContext)
                            }
                        }
                    }
            }
        } catch (e: Exception) {
        }

        Logger.debug("Lifecycle: ${activity.javaClass.simpleName} Started ")

        try {
            // Hands over the stored profile, which is still null if loadProfile has not finished
            // yet.
            if (activity is MainActivity) {
                activity.presenter.setProfile(profileResponse)
            }
        } catch (e: Exception) {
        }
    }

    override fun onActivityResumed(activity: Activity) {
        AdTrace.onResume()
        Logger.debug("Lifecycle: ${activity.javaClass.simpleName} Resumed ")
    }

    override fun onActivityPaused(activity: Activity) {
        AdTrace.onPause()
        Logger.debug("Lifecycle: ${activity.javaClass.simpleName} Paused ")
    }

    override fun onActivityStopped(activity: Activity) {
        Logger.debug("Lifecycle: ${activity.javaClass.simpleName} Stopped ")
    }

    override fun onActivitySaveInstanceState(
        activity: Activity, outState: Bundle
    ) {
        Logger.debug("Lifecycle: ${activity.javaClass.simpleName} SaveInstanceState ")
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Identity check, so destroying some other activity leaves the current reference in place.
        if (currentActivity === activity) currentActivity = null
        Logger.debug("Lifecycle: ${activity.javaClass.simpleName} Destroyed ")
    }

    private var generalProfitsJob: Job? = null
    private var profitsLoading: Boolean = false
    private var profileResponse: ProfileResponse? = null
    /**
     * True means no countdown is running; the initial true lets the first scheduleCountdown go
     * ahead.
     */
    private var timerIdle: Boolean = true
    var dialogShown: Boolean = false
    /**
     * Lists of key and value pairs used as small ordered maps; lookups scan the whole list.
     */
    private var markupList: MutableList<Pair<String, ArrayList<MarkupItem>>> = arrayListOf()
    private var elementGroups: MutableList<Pair<String, ArrayList<Element>>> = arrayListOf()
    private var pendingIds: MutableList<String> = arrayListOf()

    /**
     * Set by UI code, and run from the timer's init block on the main thread once
     * scheduleCountdown posts.
     */
    var onStartCallback: (() -> Unit)? = null

    var onTickCallback: ((timeLeft: String) -> Unit)? = null

    var onFinishCallback: (() -> Unit)? = null

    /**
     * Returns the first list stored under the key, or null. The stored ArrayList itself is
     * returned, so changes made by the caller show up in later lookups.
     */
    fun getMarkup(markupKey: String): ArrayList<MarkupItem>? {
        var elementList: ArrayList<MarkupItem>? = null

        for (pair in markupList) {
            if (pair.first == markupKey) {
                elementList = pair.second
                break
            }
        }

        return elementList
    }

    /**
     * Coil builds its image loader from this factory, with a memory cache of a quarter of
     * available app memory. Its disk cache lives in cacheDir/image_cache and is capped at 2
     * percent of disk space.
     */
    override fun newImageLoader(): coil.ImageLoader = coil.ImageLoader.Builder(this).memoryCache {
        MemoryCache.Builder(this).maxSizePercent(0.25)
            .build()
    }.diskCache {
        coil.disk.DiskCache.Builder().directory(cacheDir.resolve("image_cache"))
            .maxSizePercent(0.02)
            .build()
    }.build()
}
