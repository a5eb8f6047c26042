/*
 * Abstract TLS hooks: configure a socket for a host and protocol list, read the negotiated
 * protocol, build an SSLContext and supply the platform trust manager.
 */
package unnamed;

import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

public abstract class TlsProvider {
    public abstract void configureSocket(SSLSocket socket, String host, List protocols);

    public abstract String getSelectedProtocol(SSLSocket socket);

    public abstract SSLContext createSslContext() throws NoSuchAlgorithmException;

    public abstract X509TrustManager platformTrustManager();
}
