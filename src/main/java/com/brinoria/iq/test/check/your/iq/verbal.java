/*
 * Shows four verbal test buttons with a banner ad and an interstitial ad, and opens one of four
 * test screens. Each tap stores the chosen test key in testToLoad. If an interstitial is ready,
 * the tap shows it; otherwise it starts that test's screen at once. When the interstitial closes,
 * its listener reads testToLoad to start the matching screen. testToLoad is the only state the
 * click handlers and the ad listener share.
 */
package com.brinoria.iq.test.check.your.iq;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class verbal extends AppCompatActivity {

    Button test1;
    Button test2;
    Button test3;
    Button test4;
    String interstitialAdId;
    AdView ad3;
    InterstitialAd interAd;
    /**
     * Holds the key of the last tapped button. It starts as "test1", so the close handler always
     * has a value.
     */
    String testToLoad = "test1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verbal);
        test1 = (Button) findViewById(R.id.test1);
        test2 = (Button) findViewById(R.id.test2);
        test3 = (Button) findViewById(R.id.test3);
        test4 = (Button) findViewById(R.id.test4);
        interstitialAdId = this.
                getApplicationContext().getResources().getString(R.string.interstitial_id);
        ad3 = (AdView) findViewById(R.id.adView3);
        interAd= new InterstitialAd(this);
        interAd.setAdUnitId(interstitialAdId);
        // One request is made here and another after each shown ad closes. Until one finishes
        // loading, taps take the direct path.
        interAd.loadAd(new AdRequest.Builder().build());
        interAd.setAdListener(new AdListener()
        {
            // Once the interstitial is dismissed, open the test the user picked
            @Override
            public void onAdClosed() {
                // Without this request, isLoaded would stay false after the first ad, and every
                // later tap would skip the interstitial.
                interAd.loadAd(new AdRequest.Builder().build());
                // Plain string match on the stored key. A value outside the four keys starts no
                // screen.
                if (testToLoad.equals("test1")) {
                    Intent i = new Intent(getApplicationContext(), verbalTest1.class);
                    startActivity(i);
                    } else if (testToLoad.equals("test2")) {
                    Intent i = new Intent(getApplicationContext(), verbalTest2.class);
                    startActivity(i);
                    } else if (testToLoad.equals("test3")) {
                    Intent i = new Intent(getApplicationContext(), verbalTest3.class);
                    startActivity(i);
                    } else if (testToLoad.equals("test4")) {
                    Intent i = new Intent(getApplicationContext(), verbalTest4.class);
                    startActivity(i);
                    }
            }
        });
        // The banner loads on its own and plays no part in which test opens.
        AdRequest adRequest3 = new AdRequest.Builder().build();
        ad3.loadAd(adRequest3);
        test1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before show(), because onAdClosed reads it later. For example, a tap
                // sets "test1", the ad shows, and closing it starts verbalTest1.
                testToLoad = "test1";
                if (interAd.isLoaded()) {
                    interAd.show();
                } else {
                    Intent i = new Intent(getApplicationContext(), verbalTest1.class);
                    startActivity(i);
                }
            }
        });
        test2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testToLoad = "test2";
                if (interAd.isLoaded()) {
                    interAd.show();
                } else {
                    Intent i = new Intent(getApplicationContext(), verbalTest2.class);
                    startActivity(i);
                }
            }
        });
        test3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testToLoad = "test3";
                if (interAd.isLoaded())
                {interAd.show();
                }else {
                    Intent i = new Intent(getApplicationContext(), verbalTest3.class);
                    startActivity(i);
                }
            }
        });
        // Same pattern as the other buttons. The key set here must match the branch in onAdClosed,
        // or closing the ad opens a different test than the direct path does.
        test4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testToLoad = "test4";
                if (interAd.isLoaded())
                {interAd.show();
                }else {
                    Intent i = new Intent(getApplicationContext(), verbalTest4.class);
                    startActivity(i);
                }
            }
        });
}

}
