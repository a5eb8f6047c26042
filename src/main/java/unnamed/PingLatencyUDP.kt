package unnamed

import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

/** Round trip of one datagram to the server in ms (at least 1), or -1 when none came back within 2 s. */
fun pingLatencyUDP(server: Server): Long = try {
    DatagramSocket().use { socket ->
        socket.soTimeout = 2000
        val payload = "ping ${server.id}".toByteArray()
        val start = System.nanoTime()
        socket.send(DatagramPacket(payload, payload.size, InetAddress.getByName(server.address), server.port))
        socket.receive(DatagramPacket(ByteArray(512), 512))
        maxOf(1L, (System.nanoTime() - start) / 1_000_000)
    }
} catch (e: IOException) {
    -1L
}
