/*
 * Package-private holder for the callbacks that verify the peer chain, answer client-certificate
 * requests and report handshake completion.
 */
package com.wx.thirdsdk.com.android.org.conscrypt;

final class NativeCrypto {
    public interface SSLHandshakeCallbacks {
        public void verifyCertificateChain(byte[][] chain, String authMethod);
        public void clientCertificateRequested(byte[] keyTypes, byte[][] asn1DerEncodedPrincipals);
        public void handshakeCompleted();
    }
}
