package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsParameters
import com.sun.net.httpserver.HttpsServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import javax.net.ssl.SSLContext
import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in for the app's backend (not the real service): a small HTTPS server on 127.0.0.1 that
 * serves the endpoints the app's jobs call, keeps its state in memory and answers from what it is
 * sent. It speaks TLS 1.2 with a certificate made at start, which [clientCertificates] lets a client
 * trust; the app's own TLS rules stay as they are.
 */
class StandInServer(port: Int = 0) {
    class Request(val method: String, val path: String, val query: Map<String, String>,
                  val headers: Map<String, String>, val body: String) {
        /** Form fields (application/x-www-form-urlencoded) or, for a JSON body, its top-level values. */
        val fields: Map<String, String> by lazy {
            if (body.trimStart().startsWith("{")) {
                JsonParser.parseString(body).asJsonObject.entrySet()
                    .associate { (k, v) -> k to (if (v.isJsonPrimitive) v.asString else v.toString()) }
            } else parseForm(body)
        }
        val json: JsonObject get() = JsonParser.parseString(body).asJsonObject
        var params: List<String> = emptyList()
        val token: String? get() = headers["authorization"]?.substringAfterLast(' ')
    }

    class Reply(val status: Int, val body: Any?)

    /** [type] is the kind of purchase in the app's words (`transactionType`), [info] what was bought (`info` under that type). */
    data class Payment(val id: String, val amount: Long, val what: String, val user: String?, var paid: Boolean = false,
                       val at: Long = System.nanoTime(), val type: String = what.substringBefore(' '), val info: Map<String, Any?> = emptyMap())

    /**
     * A published element (banner, slider item) of a section; [markupId] keys the help rows (`markups`) that a tap on it
     * shows. A tap opens [link], or else runs [action] with [params] (e.g. "charity" with id and idType).
     */
    data class Element(val id: String, val type: String, val title: String, val image: String? = null,
                       val link: String? = null, val buttonText: String? = null, val productGroup: String? = null,
                       val markupId: String? = null, val action: String? = null, val params: Map<String, String> = emptyMap()) {
        fun json() = mapOf("id" to id, "title" to title, "buttonText" to buttonText, "markupId" to markupId,
            "image" to image?.let { mapOf("url" to it) },
            "action" to (link?.let { "link" to mapOf("url" to it) } ?: action?.let { it to params })
                ?.let { (type, ps) -> mapOf("type" to type, "params" to ps.map { (k, v) -> mapOf("key" to k, "value" to v) }) })
    }

    data class User(val phone: String, val id: String, var password: String? = null,
                    var firstName: String = "", var lastName: String = "",
                    var verification: String = "none", var verificationCode: String? = null,
                    var notificationId: String? = null, var role: String? = null, var credit: Long = 0,
                    var joined: Long = System.currentTimeMillis()) {
        /** The user's own invite ids (`user/info` lists them). */
        val referIds: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()
    }

    private val certificate = HeldCertificate.Builder()
        .addSubjectAlternativeName("127.0.0.1")
        .addSubjectAlternativeName("localhost")
        .build()
    val clientCertificates: HandshakeCertificates =
        HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate).build()

    private val gson = Gson()
    private val routes = mutableListOf<Triple<String, Regex, (Request) -> Reply?>>()
    val users = ConcurrentHashMap<String, User>()
    val otpCodes = ConcurrentHashMap<String, String>()
    /** Wrong sign-in codes and passwords given for each phone number (three block it). */
    val failures = ConcurrentHashMap<String, Int>()
    val sessions = ConcurrentHashMap<String, String>()
    /** Payments opened at the gateway, by tracking id; the gateway never marks one paid (only a test may). */
    val payments = ConcurrentHashMap<String, Payment>()
    /** The numbers each user pre-registered (invited), each with the invite id it was sent with. */
    val invited = ConcurrentHashMap<String, MutableMap<String, String>>()
    /** What a payment's transaction carries that is known only later (an inquiry's result), by tracking id. */
    val transactionDetails = ConcurrentHashMap<String, () -> Map<String, Any?>>()
    /** Elements published in each section (banners, sliders, in-app messages), in order. */
    val elements = ConcurrentHashMap<String, MutableList<Element>>()
    /** A showcase's banner row and slider row: the elements of those types published in [section]; none for neither. */
    fun elementRows(section: String) = listOf("banner", "slider").mapNotNull { type ->
        elements[section].orEmpty().filter { it.type == type }.takeIf { it.isNotEmpty() }
            ?.let { mapOf("type" to type, "elements" to it.map(Element::json)) }
    }
    /** A utility bill's amount in rial, by bill id, where a test sets one; other bills get theirs from their id (BillEndpoints). */
    val billAmounts = ConcurrentHashMap<String, Long>()
    /** Help rows (title to description) published under each markup key. */
    val markups = ConcurrentHashMap<String, List<Pair<String, String>>>()
    /** The channels and their posts ([ChannelStore]). */
    val channelStore = ChannelStore()
    /** What other areas add to a user's `user/info` answer (invite ids, invitee count...). */
    val userInfo = java.util.concurrent.CopyOnWriteArrayList<(User) -> Map<String, Any?>>()
    /** "METHOD path status" of each request answered, in order. */
    val answered = java.util.concurrent.CopyOnWriteArrayList<String>()
    private val server: HttpsServer = HttpsServer.create(InetSocketAddress("127.0.0.1", port), 0)

    val url: String get() = "https://127.0.0.1:${server.address.port}/api/"

    init {
        val serverCerts = HandshakeCertificates.Builder().heldCertificate(certificate).build()
        // The JDK's own TLS (SunJSSE): the host may put another provider first, and the app's client
        // accepts TLS 1.2 with the suites that this one serves.
        val context = SSLContext.getInstance("TLSv1.2", "SunJSSE").apply {
            init(arrayOf(serverCerts.keyManager), arrayOf(serverCerts.trustManager), null)
        }
        server.httpsConfigurator = object : HttpsConfigurator(context) {
            override fun configure(params: HttpsParameters) {
                params.setSSLParameters(sslContext.defaultSSLParameters.apply { protocols = arrayOf("TLSv1.2") })
            }
        }
        server.createContext("/api/") { handle(it) }
        Endpoints.install(this)
    }

    /** Adds a route; a handler that answers null passes the request on to the next route of the same path. */
    fun route(method: String, pattern: String, handler: (Request) -> Reply?) {
        routes += Triple(method, Regex(pattern.replace(Regex("\\{[^}]+}"), "([^/]+)")), handler)
    }

    /**
     * Opens a payment of [amount] for [what] and answers as the app's pay requests expect
     * (`PaymentUrlResponse`): the gateway's URL for it and its tracking id.
     */
    fun payment(request: Request, amount: Long, what: String, type: String = what.substringBefore(' '), info: Map<String, Any?> = emptyMap()): Reply {
        val id = UUID.randomUUID().toString().take(8)
        payments[id] = Payment(id, amount, what, userOf(request)?.phone, type = type, info = info)
        return ok(mapOf("success" to true, "info" to what,
            "data" to mapOf("url" to "${url}gateway/$id", "amount" to amount.toString(), "isWallet" to false),
            "paymentInfo" to mapOf("trackingId" to id, "isInApp" to false)))
    }

    fun start(): StandInServer = apply { server.start() }

    fun stop() = server.stop(0)

    fun ok(body: Any?) = Reply(200, body)

    fun error(status: Int, message: String) = Reply(status, mapOf("message" to message, "description" to message))

    /** The signed-in user of a request, from its bearer token. */
    fun userOf(request: Request): User? = request.token?.let { sessions[it] }?.let { users[it] }

    /** The user's wallet credit in rial: the credit top-ups paid at the gateway. */
    fun creditOf(user: User): Long = user.credit + payments.values.filter { it.user == user.phone && it.what == "credit" && it.paid }.sumOf { it.amount }

    fun userFor(phone: String): User = users.getOrPut(phone) { User(phone, (users.size + 1).toString()) }

    fun signIn(phone: String): Pair<User, String> {
        val user = userFor(phone)
        val token = UUID.randomUUID().toString()
        sessions[token] = phone
        return user to token
    }

    /** A new code for [phone], printed as an SMS would carry it. */
    fun sendCode(phone: String, purpose: String): String =
        (10000..99999).random().toString().also { println("stand-in backend: $purpose code for $phone is $it") }

    /** Whether [code] is the sign-in code last sent to [phone]; a matching code is used up. */
    fun takeCode(phone: String, code: String?): Boolean =
        (otpCodes[phone] != null && otpCodes[phone] == code).also { if (it) otpCodes.remove(phone) }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath.removePrefix("/api/")
        val request = Request(
            exchange.requestMethod, path,
            parseForm(exchange.requestURI.rawQuery ?: ""),
            exchange.requestHeaders.entries.associate { (k, v) -> k.lowercase() to v.first() },
            exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        )
        val reply = try {
            routes.firstNotNullOfOrNull { (method, regex, handler) ->
                regex.matchEntire(path)?.takeIf { method == request.method }?.let {
                    request.params = it.groupValues.drop(1).map { p -> URLDecoder.decode(p, "UTF-8") }
                    handler(request)
                }
            } ?: error(404, "no such endpoint: ${request.method} $path")
        } catch (e: Exception) {
            error(400, e.message ?: e.toString())
        }
        val bytes = (if (reply.body is String) reply.body else gson.toJson(reply.body)).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
        answered += "${request.method} $path ${reply.status}"
    }

    companion object {
        fun parseForm(text: String): Map<String, String> = text.split('&').filter { it.isNotEmpty() }
            .associate {
                val (k, v) = (it.split('=', limit = 2) + "").take(2)
                URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
            }
    }
}
