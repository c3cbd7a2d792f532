/*
 * Full-screen ad callback whose variant, given by InterstitialCallback.onAdLoaded, picks which
 * BrowserApp ad field to clear. Variants 0, 1 and 2 clear interstitialAd, secondAd and bannerAd
 * when the ad is dismissed or fails to show, and any other variant only logs. Click, impression
 * and show events log the same line for every variant. The clearing branches cast the owner to
 * InterstitialCallback to reach its BrowserApp, so variants 0 to 2 need an owner of that class.
 */
package app.filebrowser;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class FullScreenAdCallback extends FullScreenContentCallback {
    public final int variant;
    /**
     * Only branches 0 to 2 of the dismiss and failure handlers read this, and they cast it.
     */
    public final InterstitialAdLoadCallback owner;

    public FullScreenAdCallback(
            InterstitialAdLoadCallback interstitialAdLoadCallback,
            int variant) {
        super();
        this.variant = variant;
        this.owner = interstitialAdLoadCallback;
    }

    @Override
    public final void onAdClicked() {
        // Every branch logs the same message, so the variant makes no difference here.
        switch (this.variant) {
            case 0:
                Log.d("Util", "Ad was clicked.");
                return;
            case 1:
                Log.d("Util", "Ad was clicked.");
                return;
            case 2:
                Log.d("Util", "Ad was clicked.");
                return;
            default:
                Log.d("Util", "Ad was clicked.");
                return;
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {

        // Clears the owner's slot for this ad once it is dismissed.

        switch (this.variant) {
            // Clearing the field means the dismissed ad object is not kept on BrowserApp.
            case 0:
                Log.d("Util", "Ad dismissed fullscreen content.");
                ((InterstitialCallback) this.owner).owner.interstitialAd =
                        null;
                return;
            case 1:
                Log.d("Util", "Ad dismissed fullscreen content.");
                ((InterstitialCallback) this.owner).owner.secondAd =
                        null;
                return;
            case 2:
                Log.d("Util", "Ad dismissed fullscreen content.");
                ((InterstitialCallback) this.owner).owner.bannerAd =
                        null;
                return;
            // Variant 3, which onAdLoaded's default branch passes, lands here and clears nothing.
            default:
                Log.d("Util", "Ad dismissed fullscreen content.");
                return;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {

        // Clears the owner's slot for this ad when it could not be shown.

        switch (this.variant) {
            // Failure clears the same field as dismissal for the same variant.
            case 0:
                Log.e("Util", "Ad failed to show fullscreen content.");
                ((InterstitialCallback) this.owner).owner.interstitialAd =
                        null;
                return;
            case 1:
                Log.e("Util", "Ad failed to show fullscreen content.");
                ((InterstitialCallback) this.owner).owner.secondAd =
                        null;
                return;
            case 2:
                Log.e("Util", "Ad failed to show fullscreen content.");
                ((InterstitialCallback) this.owner).owner.bannerAd =
                        null;
                return;
            // Nothing is cleared here because the default branch never stored the ad.
            default:
                Log.e("Util", "Ad failed to show fullscreen content.");
                return;
        }
    }

    @Override
    public final void onAdImpression() {
        // Logging only; the variant does not change the outcome.
        switch (this.variant) {
            case 0:
                Log.d("Util", "Ad recorded an impression.");
                return;
            case 1:
                Log.d("Util", "Ad recorded an impression.");
                return;
            case 2:
                Log.d("Util", "Ad recorded an impression.");
                return;
            default:
                Log.d("Util", "Ad recorded an impression.");
                return;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Logging only; showing the ad does not clear the stored field.
        switch (this.variant) {
            case 0:
                Log.d("Util", "Ad showed fullscreen content.");
                return;
            case 1:
                Log.d("Util", "Ad showed fullscreen content.");
                return;
            case 2:
                Log.d("Util", "Ad showed fullscreen content.");
                return;
            default:
                Log.d("Util", "Ad showed fullscreen content.");
                return;
        }
    }
}
