package test.photo.recovery;

import app.filebrowser.AdInitListener;
import app.filebrowser.InterstitialCallback;
import app.filebrowser.BrowserApp;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.File;

/**
 * Sets up a horizontal list, a banner ad and an interstitial ad. The interstitial is loaded with
 * instance.galleryInterstitialId as its ad unit id.
 */
public class Activity_VideoGallery extends Activity {

    public RecyclerView videoList;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492894);
        TextView titleText = (TextView) findViewById(2131296396);
        videoList = (RecyclerView) findViewById(2131296468);
        videoList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        videoList.setLayoutManager(layoutManager);
        AdView adView = (AdView) findViewById(2131296335);
        adView.loadAd(new AdRequest.Builder().build());
        BrowserApp instance = BrowserApp.getInstance();
        MobileAds.initialize(instance.activity, new AdInitListener());
        AdRequest adRequest = new AdRequest.Builder().build();
        BrowserApp.getInstance().getClass();
        BrowserApp.getInstance().getClass();
        // galleryInterstitialId is set here only under useAltStrings. Otherwise the interstitial
        // uses whatever value galleryInterstitialId already holds.
        if (BrowserApp.getInstance().useAltStrings) {
            BrowserApp.getInstance().galleryInterstitialId =
                    (String)
                            BrowserApp.getInstance()
                                    .resources
                                    .getText(2131623992);
        } else {
            BrowserApp.getInstance().getClass();
            BrowserApp.getInstance().getClass();
            BrowserApp.getInstance().getClass();
            BrowserApp.getInstance().getClass();
            BrowserApp.getInstance().getClass();
        }
        InterstitialAd.load(
                instance.activity,
                instance.galleryInterstitialId,
                adRequest,
                new InterstitialCallback(instance, 3));
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            BrowserApp.getInstance().getClass();
            BrowserApp.getInstance().getClass();
            // Lists the folder the scan copies videos into; the adapter keeps the videos and
            // shows a frame of each, and a missing or empty folder gives an empty list.
            File[] files = new File(BrowserApp.getInstance().audioFolderPath).listFiles();
            new MediaMetadataRetriever();
            BrowserApp.getInstance().getClass();
            BrowserApp.getInstance().getClass();
            BrowserApp.getInstance().getClass();
            BrowserApp.getInstance().getClass();
            BrowserApp.getInstance().getClass();
            videoList.setAdapter(new VideoListAdapter(files));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
