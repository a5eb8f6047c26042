package unnamed;

import java.nio.charset.StandardCharsets;

import libv2ray.CoreController;

/** Shared markers and state: the uninitialized marker, the running core and its traffic counters. */
public final class StateConstants {
    public static final StateConstants UNINITIALIZED = new StateConstants();

    /** The core the VPN service started; null while disconnected. */
    public static volatile CoreController coreController;

    public static ByteStringCodec encode(String text) {
        return new ByteStringCodec(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Reading the core's counters resets them, so each call gives the bytes since the last one. */
    public static TrafficTotals trafficTotals() {
        CoreController controller = coreController;
        if (controller == null) {
            return new TrafficTotals(0L, 0L);
        }
        return new TrafficTotals(controller.queryStats("proxy", "uplink"), controller.queryStats("proxy", "downlink"));
    }
}
