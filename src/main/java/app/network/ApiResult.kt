package app.network

import model.ErrorResponse

/**
 * Outcome of a call made through safeApiCall: the parsed body, or the kind of failure.
 */
sealed class ApiResult<out T> {

    data class Success<out T>(val value: T) : ApiResult<T>() {
        val data: T get() = value
    }

    /**
     * A failure with the server's error body, when there was one, and a message to show.
     */
    open class Error(
        open val error: ErrorResponse? = null,
        val message: String? = error?.description
    ) : ApiResult<Nothing>()

    /**
     * The server answered with a non-2xx status.
     */
    sealed class HttpError(val code: Int, override val error: ErrorResponse?) : Error(error) {
        class Unauthorized(code: Int, error: ErrorResponse?) : HttpError(code, error)
        class NotFound(code: Int, error: ErrorResponse?) : HttpError(code, error)
        class ServerError(code: Int, error: ErrorResponse?) : HttpError(code, error)
        class BadGateway(code: Int, error: ErrorResponse?) : HttpError(code, error)
        class Unknown(code: Int, error: ErrorResponse?) : HttpError(code, error)
    }

    /**
     * The request did not reach the server.
     */
    class NetworkError(message: String? = null) : Error(null, message)

    /**
     * Any other throwable, with its message.
     */
    class Exception(message: String? = null) : Error(null, message)

    /**
     * An I/O failure that shows nothing to the user.
     */
    object Empty : ApiResult<Nothing>()
}
