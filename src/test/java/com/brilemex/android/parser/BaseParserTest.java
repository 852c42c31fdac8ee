/*
 * Pins down how BaseParser turns an event type and a raw body into a ServiceResponse. A success
 * body becomes its model with error code 6, a failed body gives 4 for validate messages or 5 for
 * error messages, and a body that cannot be read as the expected envelope gives 1. Event type 72
 * is read as a PHP-serialized array rather than JSON. The last test checks that
 * VolleyGenericRequest hands a failure to the listener that took the request over.
 */
package com.brilemex.android.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brilemex.android.model.request.VolleyGenericRequest;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.error.JVolleyError;
import com.brilemex.android.model.response.offers.Offers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

/** The envelope rules every screen rests on: success, validate, error and transport failures. */
@RunWith(RobolectricTestRunner.class)
public class BaseParserTest {

    private final BaseParser parser = new BaseParser();

    @Test
    public void successBodyBecomesItsModelWithCodeSix() {
        // With event type 77 the body is read into an Offers model, and the event type is copied
        // onto the response.
        ServiceResponse response = parser.parseData(77,
                "{\"success\":true,\"offers\":[{\"title\":\"10% off\"},{\"title\":\"Free mug\"}]}");
        assertEquals(6, response.getErrorCode());
        assertEquals(77, response.getEventType());
        Offers offers = (Offers) response.getResponseObject();
        assertEquals(2, offers.getOffers().size());
        assertEquals("10% off", offers.getOffers().get(0).getTitle());
    }

    @Test
    public void failedBodiesGiveCodeFourOrFiveWithTheirMessages() {
        // A validate map keyed by field gives code 4.
        assertEquals(4, parser.parseData(37,
                "{\"success\":false,\"messages\":{\"validate\":{\"phone\":[\"Bad phone\"]}}}").getErrorCode());

        ServiceResponse login = parser.parseData(4,
                "{\"success\":false,\"messages\":{\"error\":[\"Wrong password\",\"Try again\"]}}");
        assertEquals(5, login.getErrorCode());
        assertEquals(Arrays.asList("Wrong password", "Try again"), login.getErrorMessages());
        // getErrorText returns the first of the messages.
        assertEquals("Wrong password", login.getErrorText());

        ServiceResponse keyed = parser.parseData(63,
                "{\"success\":false,\"messages\":{\"error\":{\"name\":[\"Name is required\",\"x\"],\"pin\":\"Bad pincode\"}}}");
        assertEquals(5, keyed.getErrorCode());
        // When errors are keyed by field, each field contributes its first message (so x is
        // dropped), and a plain string counts as one message, in key order.
        assertEquals(Arrays.asList("Name is required", "Bad pincode"), keyed.getErrorMessages());
    }

    @Test
    public void bodiesWithoutASuccessFlagFailAsTransportErrors() {
        // Non-JSON text, JSON with no success flag, and a success body whose offers is not a list
        // all give code 1.
        assertEquals(1, parser.parseData(77, "<html>502</html>").getErrorCode());
        assertEquals(1, parser.parseData(77, "{\"offers\":[]}").getErrorCode());
        assertEquals(1, parser.parseData(77, "{\"success\":true,\"offers\":{\"not\":\"a list\"}}").getErrorCode());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void phpSerializedPaymentFormIsReadIntoAMap() {
        ServiceResponse ok = parser.parseData(72,
                "a:3:{s:6:\"status\";i:1;s:3:\"txn\";s:8:\"PV-\u00e9123\";s:4:\"form\";a:2:{i:0;s:1:\"a\";s:3:\"amt\";d:12.5;}}");
        assertEquals(6, ok.getErrorCode());
        assertTrue(ok.getJabongBaseModel().isSuccess());
        Map<String, Object> map = (Map<String, Object>) ok.getResponseObject();
        assertEquals("PV-\u00e9123", map.get("txn"));
        Map<String, Object> form = (Map<String, Object>) map.get("form");
        // Integer keys are read as strings, so index 0 is found under "0", and d: values come back
        // as Double.
        assertEquals("a", form.get("0"));
        assertEquals(12.5, (Double) form.get("amt"), 0.0);

        ServiceResponse refused = parser.parseData(72, "a:1:{s:6:\"status\";i:0;}");
        assertFalse(refused.getJabongBaseModel().isSuccess());
        // status i:0 reads as not successful, so the code is something other than 6.
        assertNotEquals(6, refused.getErrorCode());
        // A body cut off before its closing brace gives code 1.
        assertEquals(1, parser.parseData(72, "a:1:{s:6:\"status\";i:1").getErrorCode());
    }

    /** A screen that takes a request over from its destroyed instance gets its failure too. */
    @Test
    public void aRequestsErrorGoesToTheScreenThatTookItOver() {
        Screen destroyed = new Screen();
        Screen recreated = new Screen();
        VolleyGenericRequest request = new VolleyGenericRequest("http://localhost/m/offers.json",
                destroyed, destroyed, RuntimeEnvironment.getApplication());
        request.setEventType(77);
        // updateListeners returns true once the swap is made, and the later error must reach only
        // the new screen.
        assertTrue(request.updateListeners(recreated));
        request.deliverError(new VolleyError("timeout"));
        assertNull(destroyed.error);
        // The error reaches the listener as a JVolleyError carrying the request's event type, 77.
        assertEquals(77, recreated.error.getEventType());
    }

    /**
     * Records the last error so a test can see which listener received it; the cast expects the
     * request to deliver a JVolleyError.
     */
    private static class Screen implements Response.Listener<String>, Response.ErrorListener {
        JVolleyError error;

        @Override
        public void onResponse(String response) {
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            this.error = (JVolleyError) error;
        }
    }
}
