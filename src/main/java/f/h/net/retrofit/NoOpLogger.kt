package f.h.net.retrofit

import okhttp3.logging.HttpLoggingInterceptor

/** Logger that discards every message */
internal object NoOpLogger : HttpLoggingInterceptor.Logger {
    /**
     * Lets the logging interceptor run while writing its output nowhere.
     */
    override fun log(message: String) {}
}
