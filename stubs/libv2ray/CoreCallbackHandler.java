// Stand-in for the native VPN core library's callback interface (libv2ray.CoreCallbackHandler).
package libv2ray;

public interface CoreCallbackHandler {
    long startup();

    long shutdown();

    long onEmitStatus(long code, String message);
}
