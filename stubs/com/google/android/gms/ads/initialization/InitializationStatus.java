// Stand-in for Google Mobile Ads, which no registry serves: it loads no ad.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
