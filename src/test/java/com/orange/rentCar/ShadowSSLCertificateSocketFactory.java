package com.orange.rentCar;

import android.net.SSLCertificateSocketFactory;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Under Robolectric the framework's factory casts the JVM's TLS sockets to Android's own OpenSSL
 * socket class and fails; as on a phone, it hands back the platform's default TLS sockets, which
 * check certificates and host names against the trust store as before.
 */
@Implements(SSLCertificateSocketFactory.class)
public class ShadowSSLCertificateSocketFactory {
    @Implementation
    protected static SocketFactory getDefault(int handshakeTimeoutMillis) {
        // The handshake timeout is ignored. Sockets come from the JVM's default TLS factory.
        return SSLSocketFactory.getDefault();
    }
}
