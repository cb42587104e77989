// Stand-in for Google Mobile Ads (an ad service, not rebuilt): the error of a failed ad load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    public ResponseInfo getResponseInfo() {
        // Always null in this stub.
        return null;
    }
}
