// Stand-in for Google Mobile Ads (an ad service, not rebuilt): hears the end of initialisation.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
