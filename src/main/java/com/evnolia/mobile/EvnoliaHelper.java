package com.evnolia.mobile;

import android.content.Context;

import com.brilemex.android.constants.Config;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends events to the Evnolia collector: one GET per event, to the base URL + "track", with the
 * event name as "event" and each attribute as a query parameter of its own name. The base URL is
 * the setting (system property) "evnolia.server", by default the shop server's "evnolia/".
 */
public class EvnoliaHelper {

    private static EvnoliaHelper instance;

    private final String baseUrl = System.getProperty("evnolia.server", Config.BASE_URL + "evnolia/");
    // One thread, so events reach the server in the order they were logged.
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private EvnoliaHelper() {
    }

    public static synchronized EvnoliaHelper getInstance(Context context) {
        if (instance == null) {
            instance = new EvnoliaHelper();
        }
        return instance;
    }

    /**
     * Sends the event off the main thread; a failed send is logged by ConnectionManager.
     */
    public void logEvent(String eventName, AttributeBuilder attributes) {
        final String url = buildUrl(eventName, attributes);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ConnectionManager.getInstance().sendDataToServer(url);
            }
        });
    }

    private String buildUrl(String eventName, AttributeBuilder attributes) {
        StringBuilder url = new StringBuilder(baseUrl).append("track?event=").append(encode(eventName));
        for (Map.Entry<String, String> attribute : attributes.getAttributes().entrySet()) {
            url.append('&').append(encode(attribute.getKey())).append('=').append(encode(attribute.getValue()));
        }
        return url.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
