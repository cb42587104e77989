/*
 * Robolectric tests of AdServicesBuilders. Its factory methods must give builders whose requests
 * carry the params list and the origin or destination they were given. Its cast helpers must
 * return the same object for their own type and null for null, and throw for any other type.
 */
package androidx.tracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.adservices.measurement.WebSourceParams;
import android.adservices.measurement.WebSourceRegistrationRequest;
import android.adservices.measurement.WebTriggerParams;
import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.adservices.topics.GetTopicsResponse;
import android.adservices.topics.Topic;
import android.adservices.topics.TopicsManager;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdServicesBuildersTest {
    /**
     * AD is the registration URI for every params builder, while GAME is the top origin for source
     * requests and the destination for trigger requests.
     */
    private static final Uri AD = Uri.parse("https://ads.example.com/register");
    private static final Uri GAME = Uri.parse("https://game.example.com");

    @Test
    public void buildersBuildRealRequests() {
        List<WebSourceParams> sources = List.of(AdServicesBuilders.newWebSourceParamsBuilder(AD).build());
        WebSourceRegistrationRequest source =
                AdServicesBuilders.newWebSourceRegistrationRequestBuilder(sources, GAME).build();
        // List equality compares the lists element by element, so the request must hold the same
        // params in the same order.
        assertEquals(sources, source.getSourceParams());
        assertEquals(GAME, source.getTopOriginUri());

        List<WebTriggerParams> triggers = List.of(AdServicesBuilders.newWebTriggerParamsBuilder(AD).build());
        WebTriggerRegistrationRequest trigger =
                AdServicesBuilders.newWebTriggerRegistrationRequestBuilder(triggers, GAME).build();
        assertEquals(triggers, trigger.getTriggerParams());
        assertEquals(GAME, trigger.getDestination());
    }

    @Test
    public void castsPassTheirTypeAndNullAndRefuseOthers() {
        Topic topic = new Topic(1L, 2L, 10);
        GetTopicsResponse response = new GetTopicsResponse.Builder(List.of(topic)).build();
        assertSame(topic, AdServicesBuilders.toTopic(topic));
        assertSame(response, AdServicesBuilders.toGetTopicsResponse(response));
        // Null passes through every cast helper, including toTopicsManager, whose non-null case is
        // not built here.
        assertNull(AdServicesBuilders.toTopic(null));
        assertNull(AdServicesBuilders.toGetTopicsResponse(null));
        assertNull(AdServicesBuilders.toTopicsManager(null));
        // A wrong type throws ClassCastException rather than giving null, so a caller can't tell a
        // wrong type from an absent one by the return value.
        assertThrows(ClassCastException.class, () -> AdServicesBuilders.toTopic(response));
        assertThrows(ClassCastException.class, () -> AdServicesBuilders.toGetTopicsResponse(topic));
        assertThrows(ClassCastException.class, () -> AdServicesBuilders.toTopicsManager(topic));
        // This gives the TopicsManager class object itself, not an instance of it.
        assertEquals(TopicsManager.class, AdServicesBuilders.topicsManagerClass());
    }
}
