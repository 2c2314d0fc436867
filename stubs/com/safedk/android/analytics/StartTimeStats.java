// Stand-in for SafeDK's StartTimeStats (outside code that no registry serves): only the members this
// library calls. It times a method from startMeasure to stopMeasure and logs the time through Logger.
package com.safedk.android.analytics;

import com.safedk.android.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class StartTimeStats {

    private static final StartTimeStats INSTANCE = new StartTimeStats();

    /** Start times in nanoseconds of the open measurements, by method signature. */
    private final Map<String, Long> mStarts = new HashMap<>();

    public static StartTimeStats getInstance() {
        return INSTANCE;
    }

    public synchronized void startMeasure(String sdkPackage, String methodSignature) {
        mStarts.put(methodSignature, System.nanoTime());
    }

    /** Ends the method's open measurement and logs its time; with none open it does nothing. */
    public synchronized void stopMeasure(String methodSignature) {
        Long start = mStarts.remove(methodSignature);
        if (start != null) {
            Logger.d("Timing> " + methodSignature + " took " + (System.nanoTime() - start) / 1000 + " us");
        }
    }
}
