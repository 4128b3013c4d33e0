// Stand-in for gRPC's shared-resource holder and thread-factory helper.
package rpc

import java.util.Locale
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

interface SharedResource {
    fun create(): Any

    fun close(o: Any)
}

object RpcUtil {
    @JvmStatic
    fun threadFactory(nameFormat: String): ThreadFactory {
        val count = AtomicInteger()
        // Always daemon; gRPC's GrpcUtil.getThreadFactory takes a daemon flag.
        return ThreadFactory { r ->
            Thread(r, String.format(Locale.ROOT, nameFormat, count.getAndIncrement())).apply { isDaemon = true }
        }
    }
}
