/*
 * Placeholder type whose getDefault always throws, so only its signatures are usable.
 */
package com.wx.thirdsdk.com.android.org.conscrypt;

public final class SSLParametersImpl {
    SSLParametersImpl() {
    }

    public static SSLParametersImpl getDefault() {
        throw new RuntimeException("Stub!");
    }
}
