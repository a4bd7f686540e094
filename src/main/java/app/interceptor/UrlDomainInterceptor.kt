/*
 * Rewrites each request's URL before it is sent: the path becomes a prefix followed by the
 * original path minus the base URL's leading non-empty segments, and the host may be replaced. A
 * request may carry a UrlDomain header naming a path prefix (/...), an absolute URL, or a router-
 * prefixed absolute URL. intercept strips that header and picks the target host, then rewritePath
 * builds the segments and caches them. basePath lives in the companion, so one setBasePath call
 * affects every instance.
 */
package app.interceptor

import android.util.LruCache
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

class UrlDomainInterceptor(private val baseUrl: String) : Interceptor {

    companion object {
        private var basePath = ""

        fun setBasePath(path: String) {
            basePath = path
        }
    }

    /**
     * Keyed on both encoded paths, basePath and the header, so changing basePath never returns
     * stale segments; baseUrl is not in the key because it is fixed per instance.
     */
    private val segmentCache = LruCache<String, ArrayList<String>>(100)

    private fun rewritePath(fromUrl: HttpUrl, originalUrl: HttpUrl, urlDomain: String, builder: HttpUrl.Builder) {
        // Empties the builder's path by removing segment 0 once per original segment.
        for (i in 0 until originalUrl.pathSize) {
            builder.removePathSegment(0)
        }
        val newSegments = ArrayList<String>()
        val cacheKey = fromUrl.encodedPath + originalUrl.encodedPath + basePath + urlDomain
        val cachedSegments = segmentCache.get(cacheKey)
        if (cachedSegments == null) {
            val parsedBaseUrl = baseUrl.toHttpUrlOrNull()
            // Non-empty base url segments are skipped when copying the original path
            val baseUrlSegmentsSize = parsedBaseUrl?.pathSegments?.filter { it.isNotEmpty() }?.size ?: 0
            if (urlDomain.startsWith("/")) {
                newSegments.addAll(parsedBaseUrl!!.pathSegments)
                newSegments.add(basePath)
                newSegments.addAll(urlDomain.split("/"))
            } else if (urlDomain.startsWith("http://") || urlDomain.startsWith("https://")) {
                // An absolute header keeps its own path and adds no basePath.
                newSegments.addAll(fromUrl.pathSegments)
            } else if (urlDomain.startsWith("router-https://") || urlDomain.startsWith("router-http://")) {
                newSegments.addAll(fromUrl.pathSegments)
                newSegments.add(basePath)
            } else {
                newSegments.addAll(parsedBaseUrl!!.pathSegments)
                newSegments.add(basePath)
            }
            for (i in baseUrlSegmentsSize until originalUrl.pathSegments.size) {
                newSegments.add(originalUrl.pathSegments[i])
            }
            segmentCache.put(cacheKey, newSegments)
        } else {
            newSegments.addAll(cachedSegments)
        }
        for (segment in newSegments) {
            // Empty entries, such as the leading one from splitting /mock or an empty basePath,
            // are dropped here.
            if (segment.isNotEmpty()) builder.addEncodedPathSegment(segment)
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val urlDomainHeaders = request.headers("UrlDomain")

        val originalUrl = request.url
        var currentUrl = originalUrl
        val newRequestBuilder = request.newBuilder()
        val newUrlBuilder = originalUrl.newBuilder()

        if (urlDomainHeaders?.isNotEmpty() == true) {
            newRequestBuilder.removeHeader("UrlDomain")
            val urlDomain = urlDomainHeaders[0]

            when {
                urlDomain.startsWith("/") -> {
                    rewritePath(currentUrl, originalUrl, urlDomain, newUrlBuilder)
                }
                urlDomain.startsWith("https://") || urlDomain.startsWith("http://") -> {
                    // A header that does not parse as an HttpUrl makes this throw.
                    currentUrl = urlDomain.toHttpUrlOrNull()!!
                    rewritePath(currentUrl, originalUrl, urlDomain, newUrlBuilder)
                }
                urlDomain.startsWith("router-https://") || urlDomain.startsWith("router-http://") -> {
                    val realUrl = urlDomain.substring(7)
                    currentUrl = realUrl.toHttpUrlOrNull()!!
                    rewritePath(currentUrl, originalUrl, urlDomain, newUrlBuilder)
                }
                else -> throw IllegalArgumentException("UrlDomain is wrong，it must start with \"/\" or \"https://\" or \"http://\"")
            }
        } else {
            // Without the header the original host is kept and only the path is rebuilt.
            rewritePath(currentUrl, originalUrl, "", newUrlBuilder)
        }

        // Scheme, host and port come from the header URL when it was absolute, otherwise from the
        // original request.
        val baseHttpUrl = newUrlBuilder
            .scheme(currentUrl.scheme)
            .host(currentUrl.host)
            .port(currentUrl.port)
            .build()

        val newRequest = newRequestBuilder.url(baseHttpUrl).build()
        return chain.proceed(newRequest)
    }
}
