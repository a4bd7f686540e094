/*
 * Maps exceptions from network calls to fixed error categories, each with a string code and a
 * user-facing message. fromThrowable checks the throwable's type and sends Retrofit's
 * HttpException to fromHttpException for a status-specific message. Anything else falls back on a
 * check for a marker in the message. isNetworkError then tells from a code alone whether a
 * category is connectivity-related. Because errorMessage is a var on enum constants, the message
 * stored on HTTP_ERROR is shared by every holder of that constant.
 */
package f.h.net.error

import com.google.gson.JsonSyntaxException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException

/**
 * errorCode is fixed per constant, while errorMessage can be reassigned and is one value per
 * constant for the whole process.
 */
enum class ApiErrorType(val errorCode: String, var errorMessage: String) {
    UNKNOWN_ERROR("-100000", "未知异常"),
    HTTP_ERROR("-100001", "网络访问异常"),
    SERVER_ERROR("-100002", "服务器返回错误代码"),
    CONNECTION_TIMEOUT_ERROR("-100003", "你的网速比较慢"),
    INTERNET_DISCONNECT_ERROR("-100004", "你的网络不可用"),
    JSON_PARSE_ERROR("-100005", "数据解析失败"),
    SSL_ERROR("-100006", "SSL握手失败"),

    /**
     * 异常消息包含CUSTOM_REPEAT_REQ_PROTOCOL时使用
     */
    CUSTOMER_ERROR("-10000000000000000000", "");

    companion object {
        /**
         * A null throwable reaches the else branch and yields UNKNOWN_ERROR.
         */
        fun fromThrowable(e: Throwable?): ApiErrorType {
            "----${e?.javaClass?.name}-----${e?.message}"
            // The first matching branch wins; ConnectException is a subclass of SocketException,
            // but both map to INTERNET_DISCONNECT_ERROR, so their order does not change the
            // result.
            return when (e) {
                is JsonSyntaxException -> {
                    JSON_PARSE_ERROR
                }

                is SocketTimeoutException -> {
                    CONNECTION_TIMEOUT_ERROR
                }

                is SSLHandshakeException -> {
                    SSL_ERROR
                }

                is ConnectException -> {
                    INTERNET_DISCONNECT_ERROR
                }

                is SocketException -> {
                    INTERNET_DISCONNECT_ERROR
                }

                is UnknownHostException -> {
                    INTERNET_DISCONNECT_ERROR
                }

                is HttpException -> {
                    fromHttpException(e)
                }

                else -> {
                    // The marker may appear anywhere in the message; a null message gives
                    // UNKNOWN_ERROR.
                    if (e?.message != null && e.message!!.contains("CUSTOM_REPEAT_REQ_PROTOCOL")) {
                        CUSTOMER_ERROR
                    } else {
                        UNKNOWN_ERROR
                    }
                }
            }
        }

        private fun fromHttpException(e: HttpException): ApiErrorType {
            // Returns the shared HTTP_ERROR constant after overwriting its message, so the code
            // stays "-100001" whatever the status, and the last status handled sets the message
            // every reader sees.
            val errorType: ApiErrorType = HTTP_ERROR
            // A status with no branch, e.g. 418, yields the message "418，未知错误".
            errorType.errorMessage = when (e.code()) {
                HttpURLConnection.HTTP_BAD_REQUEST -> "请求错误"
                HttpURLConnection.HTTP_UNAUTHORIZED -> "未授权，请登录"
                HttpURLConnection.HTTP_FORBIDDEN -> "拒绝访问"
                HttpURLConnection.HTTP_NOT_FOUND -> "未找到"
                HttpURLConnection.HTTP_CLIENT_TIMEOUT -> "请求超时"
                HttpURLConnection.HTTP_INTERNAL_ERROR -> "服务器内部错误"
                HttpURLConnection.HTTP_NOT_IMPLEMENTED -> "服务未实现"
                HttpURLConnection.HTTP_BAD_GATEWAY -> "网关错误"
                HttpURLConnection.HTTP_UNAVAILABLE -> "服务不可用"
                HttpURLConnection.HTTP_GATEWAY_TIMEOUT -> "网关超时"
                HttpURLConnection.HTTP_VERSION -> "HTTP版本不受支持"
                else -> "${e.code()}，未知错误"
            }
            return errorType
        }

        /**
         * Timeout, SSL and disconnect codes match; parse failures do not count as network errors.
         */
        fun isNetworkError(code: String?): Boolean {
            // Compares code strings only; a null code or any other code returns false.
            return code == CONNECTION_TIMEOUT_ERROR.errorCode ||
                    code == SSL_ERROR.errorCode ||
                    code == INTERNET_DISCONNECT_ERROR.errorCode
        }
    }
}
