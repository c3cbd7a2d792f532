package r0;

import okhttp3.Headers;

/**
 * An HTTP request: its headers c, and e, its Cache-Control directives once parsed.
 */
public final class x_2 {
    public Headers c = Headers.of();
    /**
     * Starts null; nothing here derives it from c, so callers fill it.
     */
    public h_2 e;
}
