/*
 * Checks that the shared Moshi-backed parser reads a beacon config with its nested display,
 * messaging and label objects, writes it back, and reads the written text into an equal object.
 * Both the one-shot fromJson path and the JsonCodec from adapter are exercised. A second test
 * covers the focus-mode fallback and the rejection of trailing content.
 */
package app.json.moshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melvinia.beacon.internal.core.model.BeaconConfigApi;
import com.melvinia.beacon.model.FocusMode;
import com.squareup.moshi.JsonEncodingException;

import org.junit.Test;

import app.json.JsonCodec;
import app.json.JsonParser;

public class MoshiJsonParserTest {
    /**
     * The config fills every nested object the assertions read. focusMode uses the hyphenated wire
     * value, which must come back unchanged on writing.
     */
    private static final String CONFIG = "{\"id\":\"beaconId\",\"name\":\"Beacon 1\","
            + "\"display\":{\"style\":\"iconAndText\",\"color\":\"#32a8d9\",\"focusMode\":\"self-service\"},"
            + "\"docsEnabled\":true,\"messagingEnabled\":true,"
            + "\"messaging\":{\"expectedResponseTime\":\"hrs\",\"authType\":\"basic\",\"chatEnabled\":true,"
            + "\"contactForm\":{\"showName\":false,\"showSubject\":true,\"allowAttachments\":true,"
            + "\"customFieldsEnabled\":true,\"showGetInTouch\":true}},"
            + "\"labels\":{\"searchLabel\":\"What can we help you with?\",\"nothingFound\":\"No luck\"}}";

    private final JsonParser parser = MoshiJsonParser.instance;

    @Test
    public void configSurvivesARoundTripThroughTheParser() {
        BeaconConfigApi config = parser.fromJson(BeaconConfigApi.class, CONFIG);
        assertTrue(config.isValid());
        assertEquals("#32a8d9", config.getDisplay().getColor());
        assertSame(FocusMode.SELF_SERVICE, config.getDisplay().getFocusMode());
        assertTrue(config.getMessaging().getChatEnabled());
        // allowAttachments appears only under messaging.contactForm, so this top-level getter has
        // to take its value from there.
        assertTrue(config.getAllowAttachments());
        assertTrue(config.getMessaging().getContactForm().getShowSubject());
        assertEquals("No luck", config.getLabels().getNothingFound());

        JsonCodec<BeaconConfigApi> codec = parser.adapter(BeaconConfigApi.class);
        String written = codec.toJson(config);
        assertTrue(written, written.contains("\"focusMode\":\"self-service\""));
        // Equality after reading the written text shows that no field the parser reads is dropped
        // or renamed on the way out.
        assertEquals(config, codec.fromJson(written));
        // A default-constructed config, with no fields set, is not valid.
        assertFalse(new BeaconConfigApi().isValid());
    }

    @Test
    public void unknownFocusModeReadsAsNeutralAndTrailingContentIsRejected() {
        BeaconConfigApi config = parser.fromJson(BeaconConfigApi.class,
                "{\"id\":\"b\",\"display\":{\"color\":\"#000000\",\"focusMode\":\"ask-later\"}}");
        // An unrecognised focusMode value falls back to NEUTRAL instead of failing the whole
        // parse.
        assertSame(FocusMode.NEUTRAL, config.getDisplay().getFocusMode());

        try {
            // Two JSON objects in one string must be rejected with a JsonEncodingException; the
            // second object is not silently ignored.
            parser.fromJson(BeaconConfigApi.class, "{\"id\":\"b\"} {\"id\":\"c\"}");
            fail("trailing content was accepted");
        } catch (Exception expected) {
            assertTrue(expected.toString(), expected instanceof JsonEncodingException);
        }
    }
}
