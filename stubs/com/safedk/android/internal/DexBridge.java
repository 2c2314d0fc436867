// Stand-in for SafeDK's DexBridge (outside code that no registry serves): only the members this library
// calls. An SDK is switched off by naming its package in the system property safedk.disabledSdks
// (a comma-separated list).
package com.safedk.android.internal;

import com.safedk.android.analytics.StartTimeStats;

public class DexBridge {

    public static final String DISABLED_SDKS_PROPERTY = "safedk.disabledSdks";

    public static boolean isSDKEnabled(String sdkPackage) {
        for (String disabled : System.getProperty(DISABLED_SDKS_PROPERTY, "").split(",")) {
            if (disabled.trim().equals(sdkPackage)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Takes "sdkPackage|methodSignature". While that SDK is enabled, starts a measurement of the method
     * and answers true; else starts nothing and answers false.
     */
    public static boolean startMeasureIfSDKEnabled(String sdkAndMethod) {
        int bar = sdkAndMethod.indexOf('|');
        String sdkPackage = sdkAndMethod.substring(0, bar);
        if (!isSDKEnabled(sdkPackage)) {
            return false;
        }
        StartTimeStats.getInstance().startMeasure(sdkPackage, sdkAndMethod.substring(bar + 1));
        return true;
    }
}
