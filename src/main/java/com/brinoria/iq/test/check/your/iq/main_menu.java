/*
 * Runs the IQ test main menu: it loads two banner ads and one interstitial ad, and its buttons
 * open the verbal or non-verbal screens or the store page through ACTION_VIEW. The back key does
 * not leave at once but asks for confirmation in a dialog. On "yes", the interstitial is shown if
 * it has finished loading, and its close listener then calls close_app; if it has not loaded,
 * close_app runs straight away. In both cases the exit goes through first_activity_ad. The
 * interstitial is requested once, in onCreate, and this class never requests it again.
 */
package com.brinoria.iq.test.check.your.iq;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class main_menu extends AppCompatActivity {

    Button btnVerbal, btnNonVerbal, btnRate;
    AdView banner1, banner2;
    /**
     * Requested once in onCreate and kept only for the quit path, so this class shows it at most
     * once per activity instance.
     */
    InterstitialAd inter;
    /**
     * Read once from resources, then shared by the rate button and the dialog's neutral button, so
     * changing the resource changes both targets.
     */
    String storeLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
        banner1 = findViewById(R.id.adView);
        banner2 = findViewById(R.id.adView2);

        btnVerbal = findViewById(R.id.button);
        btnNonVerbal = findViewById(R.id.button2);
        btnRate = findViewById(R.id.button3);

        storeLink = getApplicationContext().getResources().getString(R.string.store_link);


        // Each AdView gets its own request built from the same empty builder, so the two banners
        // load independently.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        banner1.loadAd(adRequest);
        AdRequest adRequest2 = new AdRequest.Builder()
                .build();
        banner2.loadAd(adRequest2);

        inter = new InterstitialAd(this);
        inter.setAdUnitId(getApplicationContext().getResources().getString(R.string.interstitial_id));
        inter.loadAd(new AdRequest.Builder()
                .build());
        // the interstitial is shown on quitting, so closing it closes the app
        inter.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                close_app();
            }
        });

        btnVerbal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), verbal.class);
                startActivity(i);
            }
        });
        btnNonVerbal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), nonverbal.class);
                startActivity(i);
            }
        });
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink));
                startActivity(in);

            }
        });
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle("Quit App")
                .setMessage("are you sure to quit?")
                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // isLoaded is false while the ad is still loading or after a failed load.
                        // In that case the app closes at once instead of waiting for an ad that
                        // may never arrive.
                        if (inter.isLoaded()) {
                            inter.show();
                        } else {
                            close_app();
                        }
                    }
                })
                .setNegativeButton("no", null)
                .setNeutralButton("rate 5 stars!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink));
                        startActivity(in);
                    }
                })
                .show();
    }

    // returns to first_activity_ad on top of a cleared stack and asks it to close
    public void close_app() {
        // If first_activity_ad is already in the task, CLEAR_TOP finishes every activity above it,
        // this menu included, so the exit path leaves nothing of the menu behind.
        Intent CloseInt = new Intent(getApplicationContext(), first_activity_ad.class);
        CloseInt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        CloseInt.putExtra("CloseApp", true);
        startActivity(CloseInt);
    }
}
