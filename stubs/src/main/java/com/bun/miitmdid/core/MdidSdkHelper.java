// Stand-in written for this project for the outside package com.bun.miitmdid (MSA device identifiers); not the real library.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Answers at once: calls the listener with support and a supplier, and returns 0. The OAID is a UUID derived from the
 * device's ANDROID_ID, or, where that is not set, a random UUID kept for the life of the process.
 */
public class MdidSdkHelper {

    private static final String PROCESS_ID = UUID.randomUUID().toString();

    /**
     * Always reports support and returns 0, where the real SDK may not.
     */
    public static int InitSdk(Context cxt, boolean isGetOAID, IIdentifierListener listener) {
        String androidId = cxt == null ? null
                : Settings.Secure.getString(cxt.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String oaid = TextUtils.isEmpty(androidId) ? PROCESS_ID
                : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
        if (listener != null) {
            listener.OnSupport(true, new IdSupplier() {
                @Override
                public String getOAID() {
                    return oaid;
                }
            });
        }
        return 0;
    }
}
