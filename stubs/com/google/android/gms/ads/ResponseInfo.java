// Stand-in for Google Mobile Ads (an ad service, not rebuilt): what the ad network answered a load with.
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.List;

public class ResponseInfo {
    public List<AdapterResponseInfo> getAdapterResponses() {
        return Collections.singletonList(new AdapterResponseInfo());
    }
}
