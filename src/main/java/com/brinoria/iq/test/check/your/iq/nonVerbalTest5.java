/*
 * Runs a five-question timed picture test on one screen. It combines a background countdown, a
 * pager over five question tables, and twenty radio options that are scored on the first tap.
 * Option taps go through select_option, which adds to right_answers or wrong_answers and locks
 * that question's group. Submitting, running out of time or pressing back opens a dialog whose
 * main button calls showResult; that reveals the result widgets, sets test_finished and stops the
 * countdown through stopTime. startTime must run before stopTime, since t is only assigned there.
 */
package com.brinoria.iq.test.check.your.iq;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class nonVerbalTest5 extends AppCompatActivity {

    //ads
    AdView adv1;
    /**
     * Interstitial shown by the finish button. Its close listener opens main_menu, so both finish
     * paths end on the menu.
     */
    InterstitialAd inter;
    //sharing
    String storeLink;
    /**
     * Share address, built in onCreate by appending storeLink to the sharer endpoint and opened by
     * the share button.
     */
    String fb_share_link;
    //views script
    TextView tv;
    Handler handler;
    /**
     * Countdown thread. Only startTime assigns it, and stopTime interrupts it.
     */
    Thread t;
    /**
     * Minute count of the countdown, for the time-up check. Only the runnables posted to the UI
     * thread lower it, going from 4 down to 0.
     */
    int  mins = 4;
    /**
     * Seconds left, written by the countdown thread and read by the runnables it posts to the UI
     * thread; it starts at 300, five minutes.
     */
    int sec = 300;
    /**
     * Set only when the clock reaches zero with no minutes left; it makes back open the completion
     * dialog instead of the submit prompt.
     */
    boolean isTimeUp = false;
    /**
     * Current question number, kept between 1 and 5 by the prev and next buttons and passed to
     * showQ.
     */
    int cq = 1;
    /**
     * Correct and wrong answer counts. Each question is counted once because its options are then
     * disabled, so right_answers + wrong_answers is the number of answered questions, 0 to 5.
     */
    int right_answers = 0;
    int wrong_answers = 0;
    /**
     * Set once the result is shown; from then on back does nothing.
     */
    boolean test_finished = false;
    //widget
    ImageView result_bg;
    TextView result_title;
    TableLayout result_table;
    TextView result_correct;
    TextView result_incorrect;
    TextView result_raw_text;
    TextView result_iq;
    Button btn_next;
    Button btn_prev;
    Button btn_submit;
    Button btn_share;
    Button btn_finish;
    TableLayout q1;
    TableLayout q2;
    TableLayout q3;
    TableLayout q4;
    TableLayout q5;
    /**
     * Question tables in order, so index i holds question i + 1, which is how showQ maps q to a
     * table.
     */
    TableLayout[] qs;
    RadioButton o1;
    RadioButton o2;
    RadioButton o3;
    RadioButton o4;
    RadioButton o5;
    RadioButton o6;
    RadioButton o7;
    RadioButton o8;
    RadioButton o9;
    RadioButton o10;
    RadioButton o11;
    RadioButton o12;
    RadioButton o13;
    RadioButton o14;
    RadioButton o15;
    RadioButton o16;
    RadioButton o17;
    RadioButton o18;
    RadioButton o19;
    RadioButton o20;
    /**
     * All twenty options, four per question in question order; timeUp walks this array to lock
     * every one.
     */
    RadioButton[] options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_non_verbal_test5);

        //ads
        adv1 = (AdView)findViewById(R.id.adView5);
        storeLink = getApplicationContext().getResources().getString(R.string.store_link);
        // Built once here; the share button hands it to any app that handles a view intent.
        fb_share_link = "https://www.facebook.com/sharer.php?u="+storeLink;
        //widget
        btn_next = (Button)findViewById(R.id.btnNext);
        btn_prev = (Button)findViewById(R.id.btnPrev);
        btn_submit = (Button)findViewById(R.id.btnSubmit);
        btn_share = (Button)findViewById(R.id.btn_share);
        btn_finish = (Button)findViewById(R.id.btn_finsih);
        result_bg = (ImageView)findViewById(R.id.imageView6);
        result_title = (TextView)findViewById(R.id.textView4);
        result_table = (TableLayout)findViewById(R.id.restult_table);
        result_raw_text = (TextView)findViewById(R.id.textView14);
        result_iq = (TextView)findViewById(R.id.textView15);
        result_correct = (TextView)findViewById(R.id.textView9);
        result_incorrect = (TextView)findViewById(R.id.textView11);
        q1 = (TableLayout)findViewById(R.id.q1);
        q2 = (TableLayout)findViewById(R.id.q2);
        q3 = (TableLayout)findViewById(R.id.q3);
        q4 = (TableLayout)findViewById(R.id.q4);
        q5 = (TableLayout)findViewById(R.id.q5);
        qs = new TableLayout[]{q1,q2,q3,q4,q5};
        o1 = (RadioButton)findViewById(R.id.oop1);
        o2 = (RadioButton)findViewById(R.id.oop2);
        o3 = (RadioButton)findViewById(R.id.oop3);
        o4 = (RadioButton)findViewById(R.id.oop4);
        o5 = (RadioButton)findViewById(R.id.twop1);
        o6 = (RadioButton)findViewById(R.id.twop2);
        o7 = (RadioButton)findViewById(R.id.twop3);
        o8 = (RadioButton)findViewById(R.id.twop4);
        o9 = (RadioButton)findViewById(R.id.thop1);
        o10 = (RadioButton)findViewById(R.id.thop2);
        o11 = (RadioButton)findViewById(R.id.thop3);
        o12 = (RadioButton)findViewById(R.id.thop4);
        o13 = (RadioButton)findViewById(R.id.foop1);
        o14 = (RadioButton)findViewById(R.id.foop2);
        o15 = (RadioButton)findViewById(R.id.foop3);
        o16 = (RadioButton)findViewById(R.id.foop4);
        o17 = (RadioButton)findViewById(R.id.fop1);
        o18 = (RadioButton)findViewById(R.id.fop2);
        o19 = (RadioButton)findViewById(R.id.fop3);
        o20 = (RadioButton)findViewById(R.id.fop4);
        options = new RadioButton[]{o1,o2,o3,o4,o5,o6,o7,o8,o9,o10,o11,o12,o13,o14,o15,o16,o17,o18,o19,o20};

        //views script
        handler = new Handler();
        tv = (TextView)findViewById(R.id.time);

        //inters script
        inter = new InterstitialAd(this);
        inter.setAdUnitId(getApplicationContext().getResources().getString(R.string.interstitial_id));
        // The interstitial is requested now so it may be ready when the finish button is tapped,
        // where isLoaded decides which path runs.
        inter.loadAd(new AdRequest.Builder().build());

        //ads
        AdRequest adRequest = new AdRequest.Builder().build();
        adv1.loadAd(adRequest);

        // Closing the ad is the only way the ad path leaves this screen, so it opens main_menu
        // just as the no-ad path does.
        inter.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                Intent in = new Intent(getApplicationContext(),main_menu.class);
                startActivity(in);
            }
        });



        // The clock starts with the screen. This call also assigns t, which stopTime in onDestroy
        // relies on.
        startTime();

        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going below 1 is refused, so cq stays within 1..5 and showQ always gets a valid
                // number.
                if (cq>1) {
                    cq--;
                    showQ(cq);
                }
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going past 5 is refused; showQ also hides this button on question 5.
                if (cq<5) {
                    cq++;
                    showQ(cq);
                }
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // Each option passes its position 1..20 in options. select_option maps ranges of four to
        // questions, for example 5..8 to question 2.
        o1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               select_option(1);
            }
        });
        o2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               select_option(2);
            }
        });
        o3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               select_option(3);
            }
        });
        o4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               select_option(4);
            }
        });
        o5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               select_option(5);
            }
        });
        o6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               select_option(6);
            }
        });
        o7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               select_option(7);
            }
        });
        o8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               select_option(8);
            }
        });
        o9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               select_option(9);
            }
        });
        o10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               select_option(10);
            }
        });
        o11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               select_option(11);
            }
        });
        o12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               select_option(12);
            }
        });
        o13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               select_option(13);
            }
        });
        o14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               select_option(14);
            }
        });
        o15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               select_option(15);
            }
        });
        o16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               select_option(16);
            }
        });
        o17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               select_option(17);
            }
        });
        o18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               select_option(18);
            }
        });
        o19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               select_option(19);
            }
        });
        o20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               select_option(20);
            }
        });

        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ii = new Intent(Intent.ACTION_VIEW, Uri.parse(fb_share_link));
                startActivity(ii);
            }
        });

        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no interstitial ready the menu opens at once; otherwise the ad's close
                // listener opens it after the ad is dismissed.
                if (inter.isLoaded()) {
                    inter.show();
                }
                else {
                    Intent iii = new Intent(getApplicationContext(),main_menu.class);
                    startActivity(iii);
                }
            }
        });
    }

    /**
     * Makes only table q - 1 visible and hides the rest, and hides the next button on question 5.
     * Example: showQ(2) shows qs[1] and keeps next visible. The previous button is never hidden
     * here; the bound check in its listener keeps cq at 1 or more.
     */
    public void showQ(int q){

        for (int i=0;i<qs.length;i++){
            if(q==5){
                btn_next.setVisibility(View.INVISIBLE);
            }
            else {
                btn_next.setVisibility(View.VISIBLE);
            }
            if (i==q-1){
                qs[i].setVisibility(View.VISIBLE);
            }
            else {
                qs[i].setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Counts down on a background thread, one step per second. Every display change is handed to
     * the UI thread through handler, because views may only be touched there.
     */
    public void startTime(){
        t = new Thread(){
            @Override
            public void run() {
                sec = 300;
                // Runs once for each value of sec from 300 down to 0, posting one tick per pass,
                // and exits after sec becomes -1. Each posted runnable reads sec when it runs on
                // the UI thread, not when it was posted.
                while (sec > -1) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            // The clock shows sec as minutes and seconds. Example: sec = 299 gives
                            // "4:59".
                            if((sec-(mins*60)) > 0) {

                                tv.setText(String.format("%d:%02d", sec/60, sec%60));
                            }
                            else {
                                // Reaching zero with no minutes left ends the test. isTimeUp is
                                // set before timeUp so that back then leads to the completion
                                // dialog.
                                if (mins == 0) {
                                    isTimeUp = true;
                                    timeUp();
                                }
                                else {
                                    // The remainder reached 0, so one minute is taken off. Example:
                                    // sec = 240 drops mins to 3 and shows "4:00".
                                    mins--;
                                    tv.setText(String.format("%d:%02d", sec/60, sec%60));
                                }
                            }
                        }
                    });

                    try {
                        // One-second pause between ticks. An interrupt from stopTime wakes it
                        // early and ends the loop through the catch.
                        sleep(1000);
                    } catch (InterruptedException e) {
                        // showResult or onDestroy has stopped the countdown.
                        return;
                    }
                    // Decremented only after the pause, so the loop covers 301 values, 300 down to
                    // 0.
                    sec--;

                }
            }
        };

        t.start();
    }

    /**
     * Called from a tick on the UI thread once sec and mins both reach zero. The dialog has no
     * dismiss button; its main button shows the result, and the neutral one opens storeLink.
     */
    public void timeUp(){
        // Time is over, so every option is locked and no later answer counts.
        for(RadioButton o : options){
            o.setEnabled(false);
        }

        new AlertDialog.Builder(this)
                .setTitle("Info")
                .setMessage("Time is over!")
                .setPositiveButton("show result", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showResult();
                    }
                })
                .setNeutralButton("rate 5 stars!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink));
                        startActivity(in);
                    }
                })
                .show();

    }

    /**
     * Entered from the submit button or from back. With all five questions answered it goes
     * straight to the completion dialog; otherwise it asks for confirmation, and "no" leaves the
     * test and the clock running. Example: three answered gives 3, not 5, so the confirmation is
     * shown.
     */
    public void submit(){
        if (wrong_answers + right_answers == 5) {
            testComplete();
        }
        else {
            new AlertDialog.Builder(this)
                    .setTitle("Info")
                    .setMessage("Do you want to submit test?")
                    .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showResult();
                        }
                    })
                    .setNegativeButton("no",null)
                    .setNeutralButton("rate 5 stars!", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink));
                            startActivity(in);
                        }
                    })
                    .show();
        }
    }

    /**
     * Completion dialog used after all five answers or, through back, after time-up. Its main
     * button leads to showResult; dismissing it leaves the screen as it was.
     */
    public void testComplete(){

        new AlertDialog.Builder(this)
                .setTitle("Test completed")
                .setMessage("The test has been completed successfully. Tap to show result...")
                .setPositiveButton("Yes, show my IQ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showResult();
                    }
                })
                .setNeutralButton("Rate this app 5 stars!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink));
                        startActivity(i);
                    }
                })
                .show();

    }

    /**
     * Swaps the navigation buttons for the result widgets. The score shown is right_answers * 26,
     * so four correct gives 104 and five give 130. Unanswered questions add to neither count.
     */
    public void showResult(){

        btn_submit.setVisibility(View.INVISIBLE);
        btn_next.setVisibility(View.INVISIBLE);
        btn_prev.setVisibility(View.INVISIBLE);
        result_correct.setText(Integer.toString(right_answers));
        result_incorrect.setText(Integer.toString(wrong_answers));
        result_iq.setText(Integer.toString(right_answers * 26));
        result_bg.setVisibility(View.VISIBLE);
        result_title.setVisibility(View.VISIBLE);
        result_table.setVisibility(View.VISIBLE);
        result_raw_text.setVisibility(View.VISIBLE);
        result_iq.setVisibility(View.VISIBLE);
        btn_share.setVisibility(View.VISIBLE);
        btn_finish.setVisibility(View.VISIBLE);
        test_finished = true;
        // The countdown stops with the result, so time-up cannot open over it.
        stopTime();

    }

    /**
     * Scores one tap by range: 1..4 is question 1 with 3 correct, 5..8 has 7 correct, 9..12 has 9,
     * 13..16 has 14 and 17..20 has 20. Example: option 6 falls in 5..8, differs from 7, and adds
     * one to wrong_answers. A value outside 1..20 matches no range and changes nothing.
     */
    public void select_option(int on){

        int r_option = 0;

        if (on>0 && on < 5) {
            r_option = 3;
            if(on==r_option){
                right_answers++;
            }
            else {
                wrong_answers++;
            }
            // Disabling the whole group makes the first pick final, so each question adds exactly
            // one to right_answers + wrong_answers.
            o1.setEnabled(false);
            o2.setEnabled(false);
            o3.setEnabled(false);
            o4.setEnabled(false);
        }
        if (on>4 && on < 9) {
            r_option = 7;
            if(on==r_option){
                right_answers++;
            }
            else {
                wrong_answers++;
            }
            o5.setEnabled(false);
            o6.setEnabled(false);
            o7.setEnabled(false);
            o8.setEnabled(false);
        }
        if (on>8 && on < 13) {
            r_option = 9;
            if(on==r_option){
                right_answers++;
            }
            else {
                wrong_answers++;
            }
            o9.setEnabled(false);
            o10.setEnabled(false);
            o11.setEnabled(false);
            o12.setEnabled(false);
        }
        if (on>12 && on < 17) {
            r_option = 14;
            if(on==r_option){
                right_answers++;
            }
            else {
                wrong_answers++;
            }
            o13.setEnabled(false);
            o14.setEnabled(false);
            o15.setEnabled(false);
            o16.setEnabled(false);
        }
        if (on>16 && on < 21) {
            r_option = 20;
            if(on==r_option){
                right_answers++;
            }
            else {
                wrong_answers++;
            }
            o17.setEnabled(false);
            o18.setEnabled(false);
            o19.setEnabled(false);
            o20.setEnabled(false);
        }


    }
    @Override
    public void onBackPressed() {

        // After the result, back is consumed with no action. Because super.onBackPressed is never
        // called, the screen does not close from back.
        if(test_finished){

        }
        else {
            // Before the result, back never leaves the screen. After time-up it reopens the
            // completion dialog; otherwise it runs submit.
            if (isTimeUp) {
                testComplete();
            } else {
                submit();
            }
        }

    }

    /**
     * Stops the countdown thread and drops the ticks it has posted.
     */
    public void stopTime() {
        // Interrupting wakes the thread from its sleep, and run then returns. Clearing handler
        // drops runnables posted but not yet run, so a late tick cannot call timeUp after the
        // result or after the screen is gone.
        t.interrupt();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen that is left or recreated stops its countdown, so no tick reaches it.
        stopTime();
    }
}
