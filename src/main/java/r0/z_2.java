package r0;

import okhttp3.Headers;

/**
 * An HTTP response: status code f, c(name) a header's value (null when absent) and a() the
 * Cache-Control directives.
 */
public final class z_2 {
    public int f;
    public Headers headers = Headers.of();

    public String c(String name) {
        return headers.get(name);
    }

    public h_2 a() {
        // Parsed anew from headers on each call; the result is never cached.
        return h_2.a(headers);
    }
}
