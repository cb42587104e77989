/*
 * Creates AdServices measurement, custom-audience and topics builders, casts untyped Object values
 * to topics types, and returns the TopicsManager class object. Each method stands alone, with no
 * shared state and no required call order. Every builder method returns a new instance.
 */
package androidx.tracing;

import android.adservices.customaudience.TrustedBiddingData;
import android.adservices.measurement.DeletionRequest;
import android.adservices.measurement.WebSourceParams;
import android.adservices.measurement.WebSourceRegistrationRequest;
import android.adservices.measurement.WebTriggerParams;
import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.GetTopicsResponse;
import android.adservices.topics.Topic;
import android.adservices.topics.TopicsManager;
import android.net.Uri;

import java.util.List;

/**
 * Static helpers that create AdServices builders and cast objects to AdServices types.
 */
public final class AdServicesBuilders {
    public static TrustedBiddingData.Builder newTrustedBiddingDataBuilder() {
        return new TrustedBiddingData.Builder();
    }

    public static DeletionRequest.Builder newDeletionRequestBuilder() {
        return new DeletionRequest.Builder();
    }

    /**
     * The uri goes unchanged to the platform builder, and any check on it happens there.
     */
    public static WebSourceParams.Builder newWebSourceParamsBuilder(Uri uri) {
            return new WebSourceParams.Builder(uri);
    }

    /**
     * Both arguments go unchanged to the platform constructor. The list and uri are neither
     * checked nor copied here.
     */
    public static WebSourceRegistrationRequest.Builder newWebSourceRegistrationRequestBuilder(
                List<WebSourceParams> listParams, Uri uri) {
        return new WebSourceRegistrationRequest.Builder(listParams, uri);
    }

    public static WebTriggerParams.Builder newWebTriggerParamsBuilder(Uri uri) {
        return new WebTriggerParams.Builder(uri);
    }

    public static WebTriggerRegistrationRequest.Builder newWebTriggerRegistrationRequestBuilder(
                List<WebTriggerParams> listParams, Uri uri) {
        return new WebTriggerRegistrationRequest.Builder(listParams, uri);
    }

    public static GetTopicsRequest.Builder newGetTopicsRequestBuilder() {
        return new GetTopicsRequest.Builder();
    }

    /**
     * A plain cast: null comes back as null, and an object of any other type throws
     * ClassCastException here. toTopic and toTopicsManager behave the same way.
     */
    public static GetTopicsResponse toGetTopicsResponse(Object getTopicsResponse) {
        return (GetTopicsResponse) getTopicsResponse;
    }

    public static Topic toTopic(Object topic) {
        return (Topic) topic;
    }

    public static TopicsManager toTopicsManager(Object topicsManager) {
        return (TopicsManager) topicsManager;
    }

    public static void noOpAfterTopicsManagerCast() {}

    /**
     * Returns a raw Class, so callers get the TopicsManager class object without a type parameter.
     */
    public static Class topicsManagerClass() {
        return TopicsManager.class;
    }

    public static void noOpAfterTopicsManagerClass() {}

    public static void noOpTrailing() {}

    public static void noOpFinal() {}
}
