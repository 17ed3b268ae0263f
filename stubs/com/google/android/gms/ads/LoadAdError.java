// Stand-in for the ad SDK (no ad service is reached here): the error of an ad load that failed.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
