/*
 * Runs the physics test menu, where each of five buttons opens one non-verbal test activity, with
 * an interstitial ad in front when one is ready. A button that finds the ad loaded stores its
 * choice in test_to_load and shows the ad. The ad's close listener reads that field to start the
 * matching test and also requests the next ad. Exit and back open the same quit dialog, which only
 * finishes this activity. The share, rate, more and privacy buttons open string-resource URLs
 * through ACTION_VIEW.
 */
package com.milarel.mdcat_physics_mcqs_test;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.brinoria.iq.test.check.your.iq.nonVerbalTest1;
import com.brinoria.iq.test.check.your.iq.nonVerbalTest2;
import com.brinoria.iq.test.check.your.iq.nonVerbalTest3;
import com.brinoria.iq.test.check.your.iq.nonVerbalTest4;
import com.brinoria.iq.test.check.your.iq.nonVerbalTest5;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class the_main_menu extends AppCompatActivity {

    Button btn_test1, btn_test2, btn_test3, btn_test4, btn_test5, btn_exit, btn_share_fb, btn_rate, btn_more, btn_pp;
    AdView banner2;
    InterstitialAd inter;
    /**
     * test_to_load is the only link between a button click and the ad-close callback. It holds
     * "test1" to "test5", and its default is "test1".
     */
    String test_to_load, app_link, fb_share_link, developer_page_link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_the_main_menu);

        // The SDK is initialised with the app id resource before any banner or interstitial
        // request in this method.
        MobileAds.initialize(this, getApplicationContext().getResources().getString(R.string.app_id));
        banner2 = findViewById(R.id.adView7);

        // The instance is created before the click listeners are attached, because every test
        // button reads it when clicked.
        inter = new InterstitialAd(this);

        btn_test1 = findViewById(R.id.btn_test1);
        btn_test2 = findViewById(R.id.btn_test2);
        btn_test3 = findViewById(R.id.btn_test3);
        btn_test4 = findViewById(R.id.btn_test4);
        btn_test5 = findViewById(R.id.btn_test5);
        btn_exit = findViewById(R.id.btn_exit);
        btn_share_fb = findViewById(R.id.btn_share);
        btn_rate = findViewById(R.id.btn_rate);
        btn_more = findViewById(R.id.btn_more);
        btn_pp = findViewById(R.id.btn_pp);
        //all links are string resources.
        app_link = getApplicationContext().getResources().getString(R.string.app_link);
        fb_share_link = getApplicationContext().getResources().getString(R.string.fb_share_link);
        developer_page_link = getApplicationContext().getResources().getString(R.string.developer_page_link);

        // This default gives onAdClosed a known value even before any button has set one.
        test_to_load = "test1";

        banner2.loadAd(new AdRequest.Builder().build());

        // The ad unit id is set before loadAd, because the interstitial cannot load without it.
        inter.setAdUnitId(getApplicationContext().getResources().getString(R.string.interstitial_id));
        inter.loadAd(new AdRequest.Builder().build());
        // once the interstitial is closed, open the test that was chosen
        inter.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A shown ad is used up, so the next one is requested for the next test button.
                inter.loadAd(new AdRequest.Builder().build());
                // Example: btn_test3 is tapped while an ad is loaded, so test_to_load becomes
                // "test3" and the ad shows. When the user closes it, a new ad is requested and the
                // third branch starts nonVerbalTest3. A value that matches no branch starts
                // nothing, and the user stays on the menu.
                if (test_to_load.equals("test1")) {
                    Intent i = new Intent(getApplicationContext(), nonVerbalTest1.class);
                    startActivity(i);
                } else if (test_to_load.equals("test2")) {
                    Intent i = new Intent(getApplicationContext(), nonVerbalTest2.class);
                    startActivity(i);
                } else if (test_to_load.equals("test3")) {
                    Intent i = new Intent(getApplicationContext(), nonVerbalTest3.class);
                    startActivity(i);
                } else if (test_to_load.equals("test4")) {
                    Intent i = new Intent(getApplicationContext(), nonVerbalTest4.class);
                    startActivity(i);
                } else if (test_to_load.equals("test5")) {
                    Intent i = new Intent(getApplicationContext(), nonVerbalTest5.class);
                    startActivity(i);
                }
            }
        });

        btn_test1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no ad is ready (still loading, failed, or already shown and not yet
                // replaced), the test opens directly so the button never stalls. test_to_load is
                // set only on the ad path, because only onAdClosed reads it.
                if (inter.isLoaded()) {
                    test_to_load = "test1";
                    inter.show();
                } else {
                    Intent i = new Intent(getApplicationContext(), nonVerbalTest1.class);
                    startActivity(i);
                }
            }
        });
        // Same gate as test1, with "test2" and nonVerbalTest2.
        btn_test2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inter.isLoaded()) {
                    test_to_load = "test2";
                    inter.show();
                } else {
                    Intent i = new Intent(getApplicationContext(), nonVerbalTest2.class);
                    startActivity(i);
                }
            }
        });
        // Same gate as test1, with "test3" and nonVerbalTest3.
        btn_test3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inter.isLoaded()) {
                    test_to_load = "test3";
                    inter.show();
                } else {
                    Intent i = new Intent(getApplicationContext(), nonVerbalTest3.class);
                    startActivity(i);
                }
            }
        });
        // Same gate as test1, with "test4" and nonVerbalTest4.
        btn_test4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inter.isLoaded()) {
                    test_to_load = "test4";
                    inter.show();
                } else {
                    Intent i = new Intent(getApplicationContext(), nonVerbalTest4.class);
                    startActivity(i);
                }
            }
        });
        // Same gate as test1, with "test5" and nonVerbalTest5.
        btn_test5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inter.isLoaded()) {
                    test_to_load = "test5";
                    inter.show();
                } else {
                    Intent i = new Intent(getApplicationContext(), nonVerbalTest5.class);
                    startActivity(i);
                }
            }
        });
        // The exit button and the back key share one confirmation dialog, so both quit paths
        // behave alike.
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close_dialogue();
            }
        });
        btn_share_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(fb_share_link));
                startActivity(in);
            }
        });
        btn_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(app_link));
                startActivity(in);
            }
        });
        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(developer_page_link));
                startActivity(in);
            }
        });
        btn_pp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other links, the privacy policy URL is read from resources on each
                // click rather than stored in a field.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getApplicationContext().getResources().getString(R.string.privacy_policy)));
                startActivity(i);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Overriding without calling super keeps the activity open until the user confirms in the
        // dialog.
        close_dialogue();
    }

    /**
     * The dialog has three buttons. "yes" calls close_app, "no" has a null listener and so only
     * dismisses the dialog, and "rate 5 stars!" opens app_link just as btn_rate does. No ad is
     * shown on the way out.
     */
    public void close_dialogue() {
        new AlertDialog.Builder(this)
                .setTitle("Quit App")
                .setMessage("are you sure to quit?")
                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        close_app();
                    }
                })
                .setNegativeButton("no", null)
                .setNeutralButton("rate 5 stars!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(app_link));
                        startActivity(in);
                    }
                })
                .show();
    }

    /**
     * Only this activity is finished. Any activities below it in the task stay, and the user
     * returns to them.
     */
    public void close_app() {
        finish();
    }
}
