/*
 * Load callback for one of BrowserApp's ad fields, chosen by variant: 0 is interstitialAd, 1 is
 * secondAd and 2 is bannerAd. On load it stores the ad and attaches a FullScreenAdCallback with
 * the same variant, so a later dismissal or show failure clears that same field. On load failure
 * it clears the field directly. Any other variant keeps no reference and attaches variant 3, which
 * only logs.
 */
package app.filebrowser;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialCallback extends InterstitialAdLoadCallback {
    /**
     * Selects both the BrowserApp field used and the variant passed to FullScreenAdCallback.
     */
    public final int variant;
    public final BrowserApp owner;

    public InterstitialCallback(BrowserApp owner, int variant) {
        super();
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {

        // Clears the ad slot of this variant when loading fails.

        switch (this.variant) {
            case 0:
                owner.interstitialAd = null;
                return;
            case 1:
                owner.secondAd = null;
                return;
            case 2:
                owner.bannerAd = null;
                return;
            // Other variants never store an ad, so there is nothing to clear.
            default:
                return;
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd loadedAd) {
        InterstitialAd interstitialAd0;
        InterstitialAd interstitialAd1;
        InterstitialAd interstitialAd2;
        switch (this.variant) {
            case 0:

                // It ensures that Interstitial ad are loaded as a call_back event.
                interstitialAd1 = (InterstitialAd) loadedAd;
                // The field is set before the callback is attached, so the ad is stored even if
                // the callback is never called.
                owner.interstitialAd = interstitialAd1;
                interstitialAd1.setFullScreenContentCallback(
                        new FullScreenAdCallback(this, 0));
                return;
            case 1:
                interstitialAd2 = (InterstitialAd) loadedAd;
                owner.secondAd = interstitialAd2;
                interstitialAd2.setFullScreenContentCallback(
                        new FullScreenAdCallback(this, 1));
                return;
            case 2:
                interstitialAd0 = (InterstitialAd) loadedAd;
                owner.bannerAd = interstitialAd0;
                interstitialAd0.setFullScreenContentCallback(
                        new FullScreenAdCallback(this, 2));
                return;
            // The loaded ad is not stored; it only gets a callback that logs its events.
            default:
                ((InterstitialAd) loadedAd)
                        .setFullScreenContentCallback(
                                new FullScreenAdCallback(this, 3));
                return;
        }
    }
}
