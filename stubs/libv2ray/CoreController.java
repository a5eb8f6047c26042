// Stand-in for the native VPN core library's controller (libv2ray.CoreController): talks UDP to the
// outbound server, sending keepalives every 200 ms and counting the bytes really sent and received.
package libv2ray;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;
import org.json.JSONObject;

public final class CoreController {
    private final CoreCallbackHandler handler;
    private final AtomicLong up = new AtomicLong(), down = new AtomicLong();
    private volatile boolean running;
    private volatile InetSocketAddress server;
    private DatagramSocket socket;
    private Thread loop;

    CoreController(CoreCallbackHandler handler) { this.handler = handler; }

    /**
     * The native core starts a proxy from the whole config. This stub instead reads only the first
     * outbound's address and port and runs a UDP keepalive loop to it.
     */
    public synchronized void startLoop(String configJson) throws Exception {
        if (running) throw new IllegalStateException("already running");
        JSONObject s = new JSONObject(configJson).getJSONArray("outbounds").getJSONObject(0).getJSONObject("settings");
        server = new InetSocketAddress(s.getString("address"), s.getInt("port"));
        DatagramSocket d = new DatagramSocket();
        d.connect(server);
        d.setSoTimeout(200);
        socket = d;
        running = true;
        handler.startup();
        handler.onEmitStatus(0, "started");
        loop = new Thread(() -> {
            byte[] buf = new byte[2048];
            for (long seq = 0; running; seq++) {
                long t0 = System.currentTimeMillis();
                try {
                    byte[] ka = ("keepalive " + seq).getBytes(StandardCharsets.UTF_8);
                    d.send(new DatagramPacket(ka, ka.length));
                    up.addAndGet(ka.length);
                    DatagramPacket p = new DatagramPacket(buf, buf.length);
                    d.receive(p);
                    down.addAndGet(p.getLength());
                } catch (SocketTimeoutException e) {
                    // no echo this round
                } catch (Exception e) {
                    if (d.isClosed()) return;
                }
                try { Thread.sleep(Math.max(0, 200 - (System.currentTimeMillis() - t0))); } catch (InterruptedException e) { return; }
            }
        }, "core-keepalive");
        loop.setDaemon(true);
        loop.start();
    }

    public synchronized void stopLoop() throws Exception {
        if (!running) return;
        running = false;
        socket.close();
        loop.interrupt();
        loop.join(1000);
        handler.shutdown();
    }

    public boolean getIsRunning() { return running; }

    /**
     * The native library times an HTTP request to the URL through the running core. This stub
     * instead sends the URL's bytes as one UDP datagram to the outbound server and times the echo.
     */
    public long measureDelay(String url) throws Exception {
        InetSocketAddress to = server;
        if (!running || to == null) throw new IllegalStateException("not running");
        byte[] b = url.getBytes(StandardCharsets.UTF_8);
        try (DatagramSocket d = new DatagramSocket()) {
            d.setSoTimeout(3000); // unconnected, so a closed port gives a timeout rather than an ICMP error
            long t0 = System.nanoTime();
            d.send(new DatagramPacket(b, b.length, to));
            up.addAndGet(b.length);
            DatagramPacket p = new DatagramPacket(new byte[b.length + 64], b.length + 64);
            d.receive(p);
            down.addAndGet(p.getLength());
            return Math.max(1, (System.nanoTime() - t0) / 1_000_000);
        }
    }

    public long queryStats(String tag, String direct) {
        if (!"proxy".equals(tag)) return 0;
        if ("uplink".equals(direct)) return up.getAndSet(0);
        if ("downlink".equals(direct)) return down.getAndSet(0);
        return 0;
    }
}
