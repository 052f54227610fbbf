package net;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Opens the HTTP connection for a URI (SecureHttpConnectionFactory is the HTTPS-only one).
 */
public interface ConnectionBuilder {
    HttpURLConnection openConnection(Uri uri) throws IOException;
}
