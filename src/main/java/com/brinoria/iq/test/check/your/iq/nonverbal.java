/*
 * Lists five picture tests and opens the chosen one, first showing an interstitial when one has
 * loaded. Each button stores its key in testToLoad before showing the ad, because the close
 * listener reads that field to choose which test activity to start. When no ad is ready, the
 * button starts its test directly. After each close the listener requests a fresh ad, so later
 * taps can show one again.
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

public class nonverbal extends AppCompatActivity {

    Button ntest1;
    Button ntest2;
    Button ntest3;
    Button ntest4;
    Button ntest5;
    AdView ad4;
    String interstitialAdId;
    InterstitialAd interAd;
    /**
     * Key of the last tapped button, one of ntest1..ntest5. The close listener reads it, and every
     * button sets it before any ad can show, so the starting value only matters if no button has
     * been tapped.
     */
    String testToLoad = "ntest1";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nonverbal);

        ntest1 = (Button)findViewById(R.id.ntest1);
        ntest2 = (Button)findViewById(R.id.ntest2);
        ntest3 = (Button)findViewById(R.id.ntest3);
        ntest4 = (Button)findViewById(R.id.ntest4);
        ntest5 = (Button)findViewById(R.id.ntest5);
        // The interstitial unit id is read from resources, the same string the test screens use
        // for their own interstitials.
        interstitialAdId = getApplicationContext().getResources().getString(R.string.interstitial_id);
        ad4 = (AdView)findViewById(R.id.adView3);
        interAd = new InterstitialAd(this);
        interAd.setAdUnitId(interstitialAdId);
        interAd.loadAd(new AdRequest.Builder().build());

        // Only this listener opens a test on the ad path. A key matching none of the five keys
        // opens nothing.
        interAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                // A shown ad is used up, so the next one is requested for the next test button.
                interAd.loadAd(new AdRequest.Builder().build());
                // Exact string comparison picks the activity; because the five keys differ, the
                // order of these checks does not change the result.
                if(testToLoad.equals("ntest1")){
                    Intent i = new Intent(getApplicationContext(),nonVerbalTest1.class);
                    startActivity(i);
                }
                else if(testToLoad.equals("ntest2")){
                    Intent i = new Intent(getApplicationContext(),nonVerbalTest2.class);
                    startActivity(i);
                }
                else if(testToLoad.equals("ntest3")){
                    Intent i = new Intent(getApplicationContext(),nonVerbalTest3.class);
                    startActivity(i);
                }
                else if(testToLoad.equals("ntest4")){
                    Intent i = new Intent(getApplicationContext(),nonVerbalTest4.class);
                    startActivity(i);
                }
                else if(testToLoad.equals("ntest5")){
                    Intent i = new Intent(getApplicationContext(),nonVerbalTest5.class);
                    startActivity(i);
                }
            }
        });

        //ads
        AdRequest adRequest3 = new AdRequest.Builder().build();
        ad4.loadAd(adRequest3);

        ntest1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testToLoad = "ntest1";
                // isLoaded is false while a new ad is still loading. A tap soon after an ad was
                // closed therefore opens the test directly.
                if (interAd.isLoaded()) {
                    interAd.show();
                }
                else {
                    Intent i = new Intent(getApplicationContext(),nonVerbalTest1.class);
                    startActivity(i);
                }
            }
        });
        ntest2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testToLoad = "ntest2";
                if (interAd.isLoaded()) {
                    interAd.show();
                }
                else {
                    Intent i = new Intent(getApplicationContext(),nonVerbalTest2.class);
                    startActivity(i);
                }
            }
        });
        ntest3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testToLoad = "ntest3";
                if (interAd.isLoaded()) {
                    interAd.show();
                }
                else {
                    Intent i = new Intent(getApplicationContext(),nonVerbalTest3.class);
                    startActivity(i);
                }
            }
        });
        ntest4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testToLoad = "ntest4";
                if (interAd.isLoaded()) {
                    interAd.show();
                }
                else {
                    Intent i = new Intent(getApplicationContext(),nonVerbalTest4.class);
                    startActivity(i);
                }
            }
        });
        ntest5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testToLoad = "ntest5";
                if (interAd.isLoaded()) {
                    interAd.show();
                }
                else {
                    Intent i = new Intent(getApplicationContext(),nonVerbalTest5.class);
                    startActivity(i);
                }
            }
        });

    }
}
