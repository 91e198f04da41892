/*
 * Runs a ten-question, five-minute multiple-choice test screen that grades each answer as soon as
 * an option is tapped and ends on a result panel with a score. onCreate binds ten question layouts
 * and forty option buttons into qs and buttons, loads the ads, starts a background countdown and
 * wires the listeners. The prev and next buttons move cq, and showQ reveals only that question.
 * select_option counts each question once into right_answers or wrong_answers and locks its four
 * options. The submit button, the back button or the countdown reaching zero lead through dialogs
 * to showResult, which shows the scores and stops the countdown; the finish button then leaves for
 * main_menu, through an interstitial when one is loaded.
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

public class verbalTest4 extends AppCompatActivity {

    Button btn_next;
    Button btn_prev;
    Button btn_submit;
    Button btn_share;
    Button btn_finish;
    ImageView result_bg;
    TextView result_title;
    TableLayout result_table;
    TextView result_raw_text;
    TextView result_iq;
    TextView result_correct;
    TextView result_incorrect;
    TextView tv;
    /**
     * Created in onCreate on the main thread, so ticks posted from the countdown thread run on the
     * UI thread, where tv and the dialogs may be touched.
     */
    Handler handler;
    /**
     * The countdown thread is started once by startTime from onCreate and ended by stopTime,
     * either through its interrupted sleep or by running out of seconds.
     */
    Thread t;
    /**
     * Minute count of the countdown. It starts at 4 because sec - mins*60 runs from 60 down to 1
     * within each minute, and time is up when mins is 0 and that part reaches 0.
     */
    int mins = 4;
    /**
     * Seconds left, starting at 300 (five minutes). Only the countdown thread decrements it; the
     * posted ticks read it on the main thread when they run.
     */
    int sec = 60 * 5;
    /**
     * Set only by the tick that finds no time left, and read by onBackPressed to choose between
     * testComplete and submit.
     */
    boolean isTimeUp = false;
    /**
     * 1-based number of the question on screen. The prev and next listeners keep it within 1..10,
     * so showQ's qs[cq-1] stays in range.
     */
    int cq = 1;
    /**
     * Each question adds to exactly one of these two counters, and only once, because
     * select_option disables its four options after the first tap. Their sum therefore reaches 10
     * only when every question is answered, which is what submit checks.
     */
    int right_answers = 0;
    int wrong_answers = 0;
    TableLayout q1;
    TableLayout q2;
    TableLayout q3;
    TableLayout q4;
    TableLayout q5;
    TableLayout q6;
    TableLayout q7;
    TableLayout q8;
    TableLayout q9;
    TableLayout q10;
    InterstitialAd inter;
    RadioButton o1;
    RadioButton o2;
    RadioButton o3;
    RadioButton o4;
    /**
     * Set by showResult. Once true, onBackPressed ignores the back key entirely.
     */
    boolean test_finished = false;
    AdView adv1;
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
    RadioButton o21;
    RadioButton o22;
    RadioButton o23;
    RadioButton o24;
    RadioButton o25;
    RadioButton o26;
    RadioButton o27;
    RadioButton o28;
    RadioButton o29;
    RadioButton o30;
    RadioButton o31;
    RadioButton o32;
    RadioButton o33;
    RadioButton o34;
    RadioButton o35;
    RadioButton o36;
    RadioButton o37;
    RadioButton o38;
    RadioButton o39;
    RadioButton o40;
    /**
     * Option k sits at index k-1, so question n owns indexes 4(n-1) to 4n-1. timeUp walks the
     * whole array to lock every option at once.
     */
    RadioButton[] buttons;
    /**
     * Question n sits at index n-1. showQ relies on this order to show exactly one layout.
     */
    TableLayout[] qs;
    /**
     * Read from a string resource. It is opened by the rate buttons in every dialog and appended
     * to the share link.
     */
    String storeLink;
    String fb_share_link;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verbal_test4);
        adv1 = (AdView) findViewById(R.id.adView4);
        storeLink = getApplicationContext().getResources().getString(R.string.store_link);
        // The share button opens this address. Its target is the store link passed as the u query
        // parameter.
        fb_share_link = "https://www.facebook.com/sharer.php?u=" +storeLink;

        // buttons
        btn_next = (Button)findViewById(R.id.btnNext);
        btn_prev = (Button)findViewById(R.id.btnPrev);
        btn_submit = (Button)findViewById(R.id.btnSubmit);
        btn_share = (Button) findViewById(R.id.btn_share);
        btn_finish = (Button) findViewById(R.id.btn_finsih);

        // result UI
        result_bg = (ImageView)findViewById(R.id.imageView6);
        result_title = (TextView)findViewById(R.id.textView4);
        result_table = (TableLayout)findViewById(R.id.restult_table);
        result_raw_text = (TextView)findViewById(R.id.textView14);
        result_iq = (TextView)findViewById(R.id.textView15);
        result_correct = (TextView)findViewById(R.id.textView9);
        result_incorrect = (TextView)findViewById(R.id.textView11);

        // question layout objects
        q1 = (TableLayout)findViewById(R.id.q1);
        q2 = (TableLayout)findViewById(R.id.q2);
        q3 = (TableLayout)findViewById(R.id.q3);
        q4 = (TableLayout)findViewById(R.id.q4);
        q5 = (TableLayout)findViewById(R.id.q5);
        q6 = (TableLayout)findViewById(R.id.q6);
        q7 = (TableLayout)findViewById(R.id.q7);
        q8 = (TableLayout)findViewById(R.id.q8);
        q9 = (TableLayout)findViewById(R.id.q9);
        q10 = (TableLayout)findViewById(R.id.q10);

        // add to array
        qs = new TableLayout[10];
        qs[0] = q1;
        qs[1] = q2;
        qs[2] = q3;
        qs[3] = q4;
        qs[4] = q5;
        qs[5] = q6;
        qs[6] = q7;
        qs[7] = q8;
        qs[8] = q9;
        qs[9] = q10;

        // answer options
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
        o21 = (RadioButton)findViewById(R.id.ssop1);
        o22 = (RadioButton)findViewById(R.id.ssop2);
        o23 = (RadioButton)findViewById(R.id.ssop3);
        o24 = (RadioButton)findViewById(R.id.ssop4);
        o25 = (RadioButton)findViewById(R.id.sop1);
        o26 = (RadioButton)findViewById(R.id.sop2);
        o27 = (RadioButton)findViewById(R.id.sop3);
        o28 = (RadioButton)findViewById(R.id.sop4);
        o29 = (RadioButton)findViewById(R.id.eop1);
        o30 = (RadioButton)findViewById(R.id.eop2);
        o31 = (RadioButton)findViewById(R.id.eop3);
        o32 = (RadioButton)findViewById(R.id.eop4);
        o33 = (RadioButton)findViewById(R.id.nop1);
        o34 = (RadioButton)findViewById(R.id.nop2);
        o35 = (RadioButton)findViewById(R.id.nop3);
        o36 = (RadioButton)findViewById(R.id.nop4);
        o37 = (RadioButton)findViewById(R.id.top1);
        o38 = (RadioButton)findViewById(R.id.top2);
        o39 = (RadioButton)findViewById(R.id.top3);
        o40 = (RadioButton)findViewById(R.id.top4);
        // array with all answer radio buttons
        buttons = new RadioButton[]{
                o1, o2,  o3,  o4,  o5,  o6,  o7,  o8,  o9,  o10,
                o11, o12, o13, o14, o15, o16, o17, o18, o19, o20,
                o21, o22, o23, o24, o25, o26, o27, o28, o29, o30,
                o31, o32, o33, o34, o35, o36, o37, o38, o39, o40
        };

        // The no-argument constructor binds to the looper of the current thread, which here is the
        // main thread running onCreate.
        handler = new Handler();
        // tv must be set before startTime, since the first tick posted by the thread writes "5:00"
        // into it.
        tv = (TextView)findViewById(R.id.time);
        // Interstitial
        inter = new InterstitialAd(verbalTest4.this);
        inter.setAdUnitId(getApplicationContext().getResources().
                getString(R.string.interstitial_id));
        // Load request
        AdRequest ad_request =new AdRequest.Builder().build();
        inter.loadAd(ad_request);
        // Load banner ad
        AdRequest request =new AdRequest.Builder().build();
        adv1.loadAd(request);

        // This listener completes the ad path of the finish button: show() is only called there,
        // and closing the ad lands on the same main_menu screen as the no-ad path.
        inter.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // back to the main menu once the interstitial is closed
                Intent i=new Intent(getApplicationContext(),main_menu.class);
                startActivity(i);
            }
        });

        // global time start
        startTime();

        // previous question button listener
        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on question 1 do nothing, even though the prev button stays visible there.
                if(cq>1){
                    cq =cq-1;
                    showQ(cq);
                }
            }
        });
        // next question button listener
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at 10. showQ also hides the next button on the last question, so this
                // guard matters only for taps that arrive before it is hidden.
                if(cq<10){
                    cq=cq+1;
                    showQ(cq);
                }
            }
        });
        // submit button listener
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // submit decides between the completion dialog and the early-submit confirmation
                // from the answer counters.
                submit();
            }
        });
        // answer option listeners
        o1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener passes its button's 1-based number, o1 through o40. select_option
                // works out the question and the correct answer from that number alone.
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
        o21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_option(21);
            }
        });
        o22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_option(22);
            }
        });
        o23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_option(23);
            }
        });
        o24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_option(24);
            }
        });
        o25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_option(25);
            }
        });
        o26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_option(26);
            }
        });
        o27.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_option(27);
            }
        });
        o28.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_option(28);
            }
        });
        o29.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_option(29);
            }
        });
        o30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_option(30);
            }
        });
        o31.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_option(31);
            }
        });
        o32.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_option(32);
            }
        });
        o33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_option(33);
            }
        });
        o34.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_option(34);
            }
        });
        o35.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_option(35);
            }
        });
        o36.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_option(36);
            }
        });
        o37.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_option(37);
            }
        });
        o38.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_option(38);
            }
        });
        o39.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_option(39);
            }
        });
        o40.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_option(40);
            }
        });
        // share button
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW hands the share address to whatever app handles web links, usually a
                // browser.
                Intent ii = new Intent(Intent.ACTION_VIEW, Uri.parse(fb_share_link));
                startActivity(ii);
            }
        });
        // finish button
        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the interstitial has not loaded, or failed to load, the user still reaches
                // main_menu through the else branch, with no ad.
                if (inter.isLoaded()) {
                    inter.show();
                } else {
                    Intent iii = new Intent(getApplicationContext(),main_menu.class);
                    startActivity(iii);
                }
            }
        });
    }
    /**
     * Shows question q (1..10) and hides the other nine with INVISIBLE, which keeps their layout
     * space. For example, showQ(3) makes qs[2] visible and qs[0], qs[1] and qs[3]..qs[9]
     * invisible.
     */
    public void showQ(int q){
        for(int i = 0; i<qs.length; i++){
            // The check does not depend on i, so each pass sets the same next-button visibility:
            // hidden on question 10, visible otherwise.
            if(q==10){
                btn_next.setVisibility(View.INVISIBLE);
            } else {
                btn_next.setVisibility(View.VISIBLE);
            }
            if(i==q-1) {
                qs[i].setVisibility(View.VISIBLE);
            }
            else {
                qs[i].setVisibility(View.INVISIBLE);
            }
        }
    }
    /**
     * Starts one background thread that drives the countdown. The thread only changes sec and
     * posts a tick each second; all label, mins and dialog work happens in those ticks on the main
     * thread.
     */
    public void startTime(){
        t = new Thread(){
            @Override
            public void run() {
                // Resets to 300 each time the thread starts, whatever value the field held before.
                sec =60*5;
                // Runs for sec = 300 down to 0, posting 301 ticks about one second apart. After
                // the tick for 0, sec drops to -1 and the loop exits, so no tick ever sees a
                // negative value.
                while (sec > -1) {
                    // The tick reads sec and mins as they are when it runs on the main thread, not
                    // as they were when it was posted.
                    handler.post(new Runnable() {

                        public void run() {
                            // The label shows sec as minutes and seconds: "5:00" at sec=300 and
                            // "4:01" at sec=241.
                            if ((sec-mins*60)>0){
                                tv.setText(String.format("%d:%02d", sec/60, sec%60));
                            }
                            else if(mins==0){
                                // Only the tick for sec = 0 gets here: mins has already fallen to
                                // 0 at sec = 60, and 0 - 0*60 is not above 0. As that is the last
                                // tick posted, timeUp runs just once.
                                isTimeUp = true;
                                timeUp();
                            }
                            else{
                                // Triggered when the seconds part hits 0 with minutes left. For
                                // example, sec=240 turns mins 4 into 3 and shows "4:00".
                                mins = mins-1;
                                tv.setText(String.format("%d:%02d", sec/60, sec%60));
                            }
                        }
                    });
                    try {
                        // If the interrupt arrives while the thread is not sleeping, the
                        // interrupted status stays set, so the next sleep throws at once and the
                        // loop still ends within one pass.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // showResult or onDestroy has stopped the countdown.
                        return;
                    }
                    sec--;
                }
            }
        };
        t.start();
    }
    /**
     * Runs from the final tick on the main thread. Locking the options freezes right_answers and
     * wrong_answers before the result is shown.
     */
    public void timeUp(){
        // Time is over, so every option is locked and no later answer counts.
        for(RadioButton o : buttons){
            o.setEnabled(false);
        }
        // The dialog has no cancel choice. Tapping rate dismisses it without a result, and the
        // back key then reopens a path to it through testComplete, because isTimeUp is true.
        new AlertDialog.Builder(this)
                .setTitle("Info")
                .setMessage("Time is over!")
                .setPositiveButton("show result", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showResult();
                    }
                })
                .setNeutralButton("rate 5 stars!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink));
                        startActivity(in);
                    }
                })
                .show();
    }
    /**
     * Called by the submit button and, while time remains, by the back key. Which dialog opens
     * depends only on how many questions have been answered.
     */
    public void submit(){
        // The counters add up to 10 only when all ten questions have been answered, since each
        // question counts once.
        if ((wrong_answers+right_answers==10)){
            testComplete();
        }
        else{
            // Early submission: yes shows the result with the current counts, no just closes the
            // dialog and leaves the test and countdown running.
            new AlertDialog.Builder(this)
                    .setTitle("Info")
                    .setMessage("Do you want to submit test?")
                    .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            showResult();
                        }
                    })
                    .setNegativeButton("no", null)
                    .setNeutralButton("rate 5 stars!", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink));
                                startActivity(in);
                            }
                        }
                    )
                    .show();
        }
    }
    /**
     * Entered when every question is answered, or from the back key after time is up. Only its
     * positive button moves on to showResult.
     */
    public void testComplete(){
        new AlertDialog.Builder(this)
                .setTitle("Test completed")
                .setMessage("The test has been completed successfully. Tap to show result...")
                .setPositiveButton("Yes, show my IQ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showResult();
                    }
                })
                .setNeutralButton("Rate this app 5 stars!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent i2 = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(storeLink));
                        startActivity(i2);
                    }
                })
                .show();
    }
    /**
     * Swaps the navigation for the result panel and fills in the scores. The IQ shown is
     * right_answers times 13, so 7 correct answers show 91 and a full 10 show 130. Several dialogs
     * can lead here.
     */
    public void showResult(){
        // hide navigation buttons
        btn_submit.setVisibility(View.INVISIBLE);
        btn_next.setVisibility(View.INVISIBLE);
        btn_prev.setVisibility(View.INVISIBLE);
        // place correct and incorrect answers numbers
        result_correct.setText(Integer.toString(right_answers));
        result_incorrect.setText(Integer.toString(wrong_answers));
        // each correct answer is worth 13 iq
        result_iq.setText(Integer.toString(right_answers*13));
        // visibility
        result_bg.setVisibility(View.VISIBLE);
        result_title.setVisibility(View.VISIBLE);
        result_table.setVisibility(View.VISIBLE);
        result_raw_text.setVisibility(View.VISIBLE);
        result_iq.setVisibility(View.VISIBLE);

        btn_share.setVisibility(View.VISIBLE);
        btn_finish.setVisibility(View.VISIBLE);
        // Set before the countdown is stopped, so from here on the back key does nothing.
        test_finished = true;
        // The countdown stops with the result, so time-up cannot open over it.
        stopTime();
    }
    /**
     * Grades the option numbered on (1..40). Question n owns numbers 4n-3 to 4n, so exactly one of
     * the ten range checks below matches and adds to a counter. r_option holds the absolute number
     * of the correct option. For example, on = 23 falls in 21..24 (question 6), whose correct
     * option is 22, so wrong_answers grows by one.
     */
    public void select_option(int on){
        // each question has four options; r_option is the correct one
        int r_option = 0;
        // After grading, all four options of the question are disabled, so the question cannot be
        // answered again or counted twice.
        if(on>0&&on<5){
            r_option =1;
            if(on == r_option){
                right_answers++;
            }
            else{
                wrong_answers++;
            }
            o1.setEnabled(false);o2.setEnabled(false);o3.setEnabled(false);o4.setEnabled(false);
        }
        if(on>4&&on<9){
            r_option =5;
            if(on == r_option){
                right_answers++;
            }
            else{
                wrong_answers++;
            }
            o5.setEnabled(false);o6.setEnabled(false);o7.setEnabled(false);o8.setEnabled(false);
        }
        if(on>8&&on<13){
            r_option =9;
            if(on == r_option){
                right_answers++;
            }
            else{
                wrong_answers++;
            }
            o9.setEnabled(false);o10.setEnabled(false);o11.setEnabled(false);o12.setEnabled(false);
        }
        if(on>12&&on<17){
            r_option =13;
            if(on == r_option){
                right_answers++;
            }
            else{
                wrong_answers++;
            }
            o13.setEnabled(false);o14.setEnabled(false);o15.setEnabled(false);o16.setEnabled(false);
        }
        if(on>16&&on<21){
            r_option =17;
            if(on == r_option){
                right_answers++;
            }
            else{
                wrong_answers++;
            }
            o17.setEnabled(false);o18.setEnabled(false);o19.setEnabled(false);o20.setEnabled(false);
        }
        if(on>20&&on<25){
            // Question 6 is correct on its second option, o22. Questions 8 and 10 (31 and 39) are
            // correct on their third option, question 9 (34) on its second, and the rest on their
            // first.
            r_option =22;
            if(on == r_option){
                right_answers++;
            }
            else{
                wrong_answers++;
            }
            o21.setEnabled(false);o22.setEnabled(false);o23.setEnabled(false);o24.setEnabled(false);
        }
        if(on>24&&on<29){
            r_option =25;
            if(on == r_option){
                right_answers++;
            }
            else{
                wrong_answers++;
            }
            o25.setEnabled(false);o26.setEnabled(false);o27.setEnabled(false);o28.setEnabled(false);
        }
        if(on>28&&on<33){
            r_option =31;
            if(on == r_option){
                right_answers++;
            }
            else{
                wrong_answers++;
            }
            o29.setEnabled(false);o30.setEnabled(false);o31.setEnabled(false);o32.setEnabled(false);
        }
        if(on>32&&on<37){
            r_option =34;
            if(on == r_option){
                right_answers++;
            }
            else{
                wrong_answers++;
            }
            o33.setEnabled(false);o34.setEnabled(false);o35.setEnabled(false);o36.setEnabled(false);
        }
        if(on>36&&on<41){
            r_option =39;
            if(on == r_option){
                right_answers++;
            }
            else{
                wrong_answers++;
            }
            o37.setEnabled(false);o38.setEnabled(false);o39.setEnabled(false);o40.setEnabled(false);
        }
    }
    /**
     * super is never called, so the back key never closes this screen. Before the result is shown,
     * it routes to testComplete once time is up and to submit otherwise.
     */
    @Override
    public void onBackPressed(){
        if (!test_finished){
            if (isTimeUp){
                testComplete();
            }else{
                submit();
            }
        }
    }

    /**
     * Stops the countdown thread and drops the ticks it has posted.
     */
    public void stopTime() {
        // Wakes the countdown out of its sleep, after which its run method returns. On a thread
        // that has already finished, interrupt has no effect, so calling this a second time from
        // onDestroy after showResult is harmless.
        t.interrupt();
        // A null token removes every pending callback and message on this handler, so ticks
        // already queued never run.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        // t is always set here, because startTime runs during onCreate.
        super.onDestroy();
        // A screen that is left or recreated stops its countdown, so no tick reaches it.
        stopTime();
    }
}
