package r0;

import okhttp3.CacheControl;
import okhttp3.Headers;

/**
 * Cache-Control directives: b no-store, c max-age in seconds (-1 when absent), e private, f public.
 */
public final class h_2 {
    public boolean b;
    public int c;
    public boolean e;
    public boolean f;

    /** Parses the Cache-Control and Pragma headers. */
    public static h_2 a(Headers headers) {
        // Only four directives are copied; others, such as no-cache and s-maxage, are dropped.
        CacheControl parsed = CacheControl.parse(headers);
        h_2 directives = new h_2();
        directives.b = parsed.noStore();
        directives.c = parsed.maxAgeSeconds();
        directives.e = parsed.isPrivate();
        directives.f = parsed.isPublic();
        return directives;
    }
}
