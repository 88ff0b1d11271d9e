package in.calbelio.isplcustomercare.Global;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends the web API's GET requests. Used from the API tasks' background threads.
 */
public class HttpHandler {

    /**
     * Makes a GET request to url.
     *
     * @return the response body, or null when the call fails
     */
    public String makeServiceCall(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            Log.e("HttpHandler", "makeServiceCall: " + e);
            return null;
        }
    }
}
