// Stand-in for the backend that the SDK uploads push tokens to: a small HTTP server (the JDK's own)
// on this machine that keeps the tokens it receives, refuses an empty one, and says what it received.
package backend

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

class PushBackend(port: Int) {
    val tokens: MutableList<String> = CopyOnWriteArrayList()

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
        createContext("/push/token") { exchange ->
            val token = exchange.requestBody.readBytes().toString(Charsets.UTF_8).trim()
            val (status, reply) = if (token.isEmpty()) 400 to "refused: empty token" else 200 to "received $token"
            if (status == 200) tokens += token
            println("PushBackend: $reply")
            val body = reply.toByteArray()
            exchange.sendResponseHeaders(status, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    companion object {
        /** The port of the address in the app's oax__backend_url setting. */
        const val PORT = 8089
    }
}
