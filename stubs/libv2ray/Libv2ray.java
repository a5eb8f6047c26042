// Stand-in for the native VPN core library's entry class (libv2ray.Libv2ray); no registry serves it.
package libv2ray;

public final class Libv2ray {
    static volatile String envDir;

    private Libv2ray() {}

    public static void initCoreEnv(String assetDir, String key) { envDir = assetDir; }

    public static CoreController newCoreController(CoreCallbackHandler handler) { return new CoreController(handler); }
}
