/*
 * Opens HttpURLConnections only for https URIs, with a 15 s connect timeout, a 10 s read timeout
 * and redirects off. It is reached through the shared INSTANCE as a ConnectionBuilder.
 */
package net;

import android.net.Uri;

import app.util3.AppUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

/**
 * Opens HTTPS-only connections with fixed timeouts and redirects disabled.
 */
public final class SecureHttpConnectionFactory implements ConnectionBuilder {
    public static final SecureHttpConnectionFactory INSTANCE = new SecureHttpConnectionFactory();

    /**
     * 15 seconds in milliseconds is 15000, and the read timeout below is 10000.
     */
    public static final int CONNECT_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(15);

    public static final int READ_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(10);

    @Override
    public final HttpURLConnection openConnection(Uri uri) throws IOException {
        AppUtils.checkNotNull(uri, "url must not be null");
        // The scheme is compared with equals, which is case-sensitive. A null scheme, "http" or
        // "HTTPS" all fail the check.
        AppUtils.checkArgument("only https connections are permitted", "https".equals(uri.getScheme()));

        URL url = new URL(uri.toString());
        // The connection is configured but not opened. The caller connects when it starts the
        // request.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
        connection.setReadTimeout(READ_TIMEOUT_MS);
        // A 3xx reply is returned to the caller instead of being followed, so no request reaches a
        // URL that has not passed the scheme check.
        connection.setInstanceFollowRedirects(false);
        return connection;
    }
}
