// Stand-in for Google Mobile Ads, which no registry serves: it loads no ad.
package com.google.android.gms.ads;

/**
 * BANNER carries no width or height here, unlike the library's 320 by 50.
 */
public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
