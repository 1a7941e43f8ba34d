/*
 * Stand-in for the Megvii Face++ liveness SDK (not served here; a device SDK is not rebuilt):
 * the liveness licence. The stand-in holds no licence and takes none from any answer, so the
 * licence check never passes.
 */
package com.megvii.livenessdetection;

import android.content.Context;

import com.megvii.license.LicenseItem;

public class LivenessLicenseManager implements LicenseItem {

    public LivenessLicenseManager(Context context) {
    }

    @Override
    public String getKey() {
        return "Liveness";
    }

    @Override
    public String buildRequest(String uuid) {
        // Returns uuid as it is here; the SDK builds its licence request from it.
        return uuid;
    }

    /**
     * No answer grants a licence here.
     */
    @Override
    public long parseResult(String result) {
        return 0L;
    }

    /**
     * When the licence held on the device expires; 0: none is held.
     */
    public long checkCachedLicense() {
        return 0L;
    }
}
