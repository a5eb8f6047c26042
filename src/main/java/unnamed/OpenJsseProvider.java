/*
 * Supplies TLS through the OpenJSSE provider: SSL contexts for TLSv1.3 and the provider's default
 * X509 trust manager. Socket configuration is a no-op and no selected protocol is reported.
 * SUPPORTED records whether the OpenJSSE class can be found.
 */
package unnamed;

import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.openjsse.net.ssl.OpenJSSE;

public final class OpenJsseProvider extends TlsProvider {
    public static final boolean SUPPORTED;
    /**
     * Created with each instance, so constructing this class needs the OpenJSSE class that
     * SUPPORTED checks for.
     */
    public final Provider provider = new OpenJSSE();

    static {
        boolean found = false;
        try {
            // Looks the class up without initializing it, through the class loader that loaded
            // Platform.
            Class.forName("org.openjsse.net.ssl.OpenJSSE", false, Platform.class.getClassLoader());
            found = true;
        } catch (ClassNotFoundException ignored) {
        }
        SUPPORTED = found;
    }

    @Override
    public final void configureSocket(SSLSocket socket, String host, List protocols) {
    }

    @Override
    public final String getSelectedProtocol(SSLSocket socket) {
        return null;
    }

    @Override
    public final SSLContext createSslContext() throws NoSuchAlgorithmException {
        return SSLContext.getInstance("TLSv1.3", this.provider);
    }

    @Override
    public final X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm(), this.provider);
            // A null key store makes the factory load its default trust material.
            tmf.init((KeyStore) null);
            TrustManager[] trustManagers = tmf.getTrustManagers();
            // Requires exactly one trust manager, and it must be X509; anything else fails with
            // the managers listed in the message.
            if (trustManagers.length == 1) {
                TrustManager manager = trustManagers[0];
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
            throw new IllegalStateException("Unexpected default trust managers: " + Arrays.toString(trustManagers));
        } catch (Throwable th) {
            // Checked exceptions from the factory are rethrown without being declared.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
