/*
 * Builds backend requests and sends each one as an HTTP POST on a new thread, then hands the
 * outcome back on the main thread. A request is only a URL and a body until async is called. The
 * listener gets errors as text in ApiResult, not as exceptions.
 */
package com.zendelix.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/**
 * Entry point of the SDK's backend calls. The backend's address is the oax__backend_url setting.
 */
class OAX(private val context: Context) {

    fun pushNotification() = PushNotificationApi()

    inner class PushNotificationApi {

        // The path resolves against the base URL: a base ending in /api/ gives /api/push/token,
        // while one ending in /api gives /push/token. The token is the whole request body.
        fun sendFirebaseToken(token: String) =
            Request(URL(URL(context.getString(R.string.oax__backend_url)), "push/token"), token)
    }

    /**
     * A POST of [body] to [url], sent by [async] off the main thread.
     */
    class Request(private val url: URL, private val body: String) {

        /**
         * Hands the listener, on the main thread, a result whose error is null on success.
         */
        fun async(listener: ResultListener<ApiResult>) {
            thread {
                val error = try {
                    val connection = url.openConnection() as HttpURLConnection
                    connection.requestMethod = "POST"
                    connection.doOutput = true
                    connection.outputStream.use { it.write(body.toByteArray()) }
                    val code = connection.responseCode
                    // A 404 with no error body yields "HTTP 404: null".
                    val failure = if (code in 200..299) null else "HTTP $code: " + connection.errorStream?.bufferedReader()?.readText()
                    connection.disconnect()
                    failure
                } catch (e: IOException) {
                    // Only IOException is caught here; its toString becomes the error text.
                    e.toString()
                }
                Handler(Looper.getMainLooper()).post { listener.onResult(ApiResult(error)) }
            }
        }
    }

    class ApiResult(private val error: String?) {

        fun getError() = error
    }
}
