/*
 * Sends a request to a URL over HTTP and reports whether the server answered with status 200. One
 * lazily created instance is handed out by getInstance. sendDataToServer opens the connection,
 * reads the body through readStream (logging it only on error), and disconnects in a finally
 * block.
 */
package com.evnolia.mobile;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectionManager {

    private static ConnectionManager instance;

    private ConnectionManager() {

    }

    /**
     * Synchronized so two threads calling at once cannot each create an instance.
     */
    public synchronized static ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }

        return instance;
    }

    public boolean sendDataToServer(String url) {
        if (TextUtils.isEmpty(url)) {
            VizLog.debug("sendDataToServer. empty url passed");
            return false;
        }
        VizLog.debug("sending data with url " + url);
        boolean dataSent = false;
        InputStream inputStream = null;
        HttpURLConnection urlConnection = null;
        // Only 200 counts as success; any other code, even 204, makes the method return false.
        int expectedResponse = HttpURLConnection.HTTP_OK;
        try {
            URL evnoliaURL = new URL(url);
            urlConnection = (HttpURLConnection) evnoliaURL.openConnection();
            // Asking for the response code issues the request with the default GET method, so any
            // data travels in the URL itself.
            int responseCode = urlConnection.getResponseCode();
            VizLog.debug("Response code of the data sent " + responseCode);
            if (responseCode != expectedResponse) {
                // The error stream can be null when there is no error body; the resulting
                // exception falls to the generic catch and the result stays false.
                inputStream = urlConnection.getErrorStream();
                String response = readStream(inputStream);
                VizLog.error("Error response body " + response);
                dataSent = false;
            } else {
                dataSent = true;
                inputStream = urlConnection.getInputStream();
                // The success body is read to the end and discarded.
                readStream(inputStream);
            }
        } catch (IOException e) {
            VizLog.error("IOExcetion while sending the data to server " + e);
            dataSent = false;
        } catch (Exception e) {
            VizLog.error("Exception while sending the data to server " + e);
            dataSent = false;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return dataSent;
    }

    /**
     * Lines are joined with '\n', so a non-empty result ends with a newline; the stream is closed
     * even if reading throws.
     */
    private String readStream(InputStream is) throws IOException {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
            return sb.toString();
        } finally {
            if (is != null) {
                is.close();
            }

        }
    }

}
