// Stand-in for Google Mobile Ads (an ad service, not rebuilt): one adapter's part of a response.
package com.google.android.gms.ads;

public class AdapterResponseInfo {
    @Override
    public String toString() {
        return "AdapterResponseInfo: stand-in adapter";
    }
}
