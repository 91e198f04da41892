/*
 * Runs a timed ten-question multiple-choice test on one screen and shows a score when it ends.
 * onCreate binds the question tables, forty option buttons, result views and ads, starts a
 * five-minute countdown thread, and wires navigation, option, submit, share and finish clicks.
 * Each option click goes to select_option, which scores that question at once and locks its four
 * options, so the running right and wrong counts are the only record of answers. Submit, back
 * press and time-up each lead through a dialog to showResult, which reveals the result views and
 * stops the countdown. The countdown thread posts label updates to a main-thread Handler and ends
 * when interrupted.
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

public class verbalTest3 extends AppCompatActivity {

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

    /**
     * Read from string resources in onCreate; every rate button opens it, and it is embedded in
     * the share link.
     */
    String storeLink;
    /**
     * Built once in onCreate by appending storeLink to a share page address; btn_share opens it.
     */
    String fb_share_link;

    TableLayout q1,q2,q3,q4,q5,q6,q7,q8,q9,q10;
    /**
     * The ten question tables in question order, so question number q lives at qs[q-1]; showQ
     * relies on this order.
     */
    TableLayout[] qs;

    RadioButton o1,o2,o3,o4,o5,o6,o7,o8,o9,o10,o11,o12,o13,o14,o15,o16,o17,o18,o19,o20;
    RadioButton o21,o22,o23,o24,o25,o26,o27,o28,o29,o30,o31,o32,o33,o34,o35,o36,o37,o38,o39,o40;
    /**
     * All forty options in order o1 to o40; only timeUp walks it, to lock every option at once.
     */
    RadioButton[] buttons;

    AdView adv1;
    AdView adv2;
    /**
     * Shown by btn_finish if it has loaded; closing it leads to the main menu.
     */
    InterstitialAd inter;

    /**
     * Created on the main thread in onCreate, so posted ticks run on the UI thread, where views
     * may be changed and dialogs shown.
     */
    Handler handler;

    /**
     * Countdown worker set by startTime. stopTime interrupts it, so it must already be set
     * whenever stopTime runs, which onCreate ensures by starting the timer before any click can
     * lead to showResult.
     */
    Thread t;
    /**
     * Clock label that each tick rewrites.
     */
    TextView tv;
    /**
     * mins and sec together drive the countdown. sec counts seconds left from 300 and is shown as
     * "minutes:seconds", and mins counts the minutes down to time-up. Starting mins at 4 keeps
     * sec - mins*60 within the current minute.
     */
    int mins = 4;
    int sec = 300;
    /**
     * Set on the UI thread just before timeUp; onBackPressed reads it to offer the completion
     * dialog instead of the submit prompt.
     */
    boolean isTimeUp=false;

    /**
     * Current question number, 1-based; the prev and next buttons keep it within 1 to 10.
     */
    int cq=1;

    /**
     * Each answered question adds one to exactly one of these in select_option, so their sum
     * reaches 10 only when every question has been answered, which submit checks.
     */
    int right_answers=0;
    int wrong_answers=0;
    /**
     * Set by showResult; after that, back presses are ignored.
     */
    boolean test_finished = false;



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, or each lookup returns null.
        setContentView(R.layout.activity_verbal_test3);
        adv1 = (AdView) findViewById(R.id.adView4);
        adv2 = (AdView) findViewById(R.id.adView5);
        storeLink=getApplicationContext().getResources().getString(R.string.store_link);

        fb_share_link="https://www.facebook.com/sharer.php?u="+storeLink;

        btn_next = (Button)findViewById(R.id.btnNext);
        btn_prev = (Button)findViewById(R.id.btnPrev);
        btn_submit =(Button) findViewById(R.id.btnSubmit);
        btn_share=(Button)findViewById(R.id.btn_share);
        btn_finish=(Button)findViewById(R.id.btn_finsih);
        result_bg=(ImageView) findViewById(R.id.imageView6);
        result_title =(TextView) findViewById(R.id.textView4);
        result_table=(TableLayout) findViewById(R.id.restult_table);
        result_raw_text=(TextView)findViewById(R.id.textView14);
        result_iq=(TextView)findViewById(R.id.textView15);
        result_correct=(TextView)findViewById(R.id.textView9);
        result_incorrect=(TextView)findViewById(R.id.textView11);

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


        qs=new TableLayout[10];
        qs[0]=q1;
        qs[1]=q2;
        qs[2]=q3;
        qs[3]=q4;
        qs[4]=q5;
        qs[5]=q6;
        qs[6]=q7;
        qs[7]=q8;
        qs[8]=q9;
        qs[9]=q10;

        // Options are looked up four per question, in question order, so o(4k-3) to o(4k) belong
        // to question k; the ranges in select_option depend on this grouping.
        o1=(RadioButton) findViewById(R.id.oop1);
        o2=(RadioButton) findViewById(R.id.oop2);
        o3=(RadioButton) findViewById(R.id.oop3);
        o4=(RadioButton) findViewById(R.id.oop4);

        o5=(RadioButton) findViewById(R.id.twop1);
        o6=(RadioButton) findViewById(R.id.twop2);
        o7=(RadioButton) findViewById(R.id.twop3);
        o8=(RadioButton) findViewById(R.id.twop4);

        o9=(RadioButton) findViewById(R.id.thop1);
        o10=(RadioButton) findViewById(R.id.thop2);
        o11=(RadioButton) findViewById(R.id.thop3);
        o12=(RadioButton) findViewById(R.id.thop4);

        o13=(RadioButton) findViewById(R.id.foop1);
        o14=(RadioButton) findViewById(R.id.foop2);
        o15=(RadioButton) findViewById(R.id.foop3);
        o16=(RadioButton) findViewById(R.id.foop4);

        o17=(RadioButton) findViewById(R.id.fop1);
        o18=(RadioButton) findViewById(R.id.fop2);
        o19=(RadioButton) findViewById(R.id.fop3);
        o20=(RadioButton) findViewById(R.id.fop4);

        o21=(RadioButton) findViewById(R.id.ssop1);
        o22=(RadioButton) findViewById(R.id.ssop2);
        o23=(RadioButton) findViewById(R.id.ssop3);
        o24=(RadioButton) findViewById(R.id.ssop4);

        o25=(RadioButton) findViewById(R.id.sop1);
        o26=(RadioButton) findViewById(R.id.sop2);
        o27=(RadioButton) findViewById(R.id.sop3);
        o28=(RadioButton) findViewById(R.id.sop4);

        o29=(RadioButton) findViewById(R.id.eop1);
        o30=(RadioButton) findViewById(R.id.eop2);
        o31=(RadioButton) findViewById(R.id.eop3);
        o32=(RadioButton) findViewById(R.id.eop4);

        o33=(RadioButton) findViewById(R.id.nop1);
        o34=(RadioButton) findViewById(R.id.nop2);
        o35=(RadioButton) findViewById(R.id.nop3);
        o36=(RadioButton) findViewById(R.id.nop4);

        o37=(RadioButton) findViewById(R.id.top1);
        o38=(RadioButton) findViewById(R.id.top2);
        o39=(RadioButton) findViewById(R.id.top3);
        o40=(RadioButton) findViewById(R.id.top4);

        buttons = new RadioButton[]{o1,o2,o3,o4,o5,o6,o7,o8,o9,o10,o11,o12,o13,o14,o15,o16,o17,o18,o19,o20,o21,o22,o23,o24
                ,o25,o26,o27,o28,o29,o30,o31,o32,o33,o34,o35,o36,o37,o38,o39,o40};

        // Must exist before startTime, since the worker posts to it straight away.
        handler=new Handler();
        tv=(TextView) findViewById(R.id.time);
        // Loaded now so it has time to be ready when the test is finished; if it has not loaded by
        // then, the finish button skips it.
        inter = new InterstitialAd(this);
        inter.setAdUnitId(getApplicationContext().getResources().getString(R.string.interstitial_id));
        inter.loadAd(new AdRequest.Builder().build());
        adv1.loadAd(new AdRequest.Builder().build());
        adv2.loadAd(new AdRequest.Builder().build());
        // Closing the interstitial leads to the main menu, the same place btn_finish goes when no
        // ad is ready.
        inter.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Intent menuIntent = new Intent(getApplicationContext(),main_menu.class);
                startActivity(menuIntent);
            }
        });

        // The countdown starts as soon as the screen is created. It runs until the result is
        // shown.
        startTime();

        // Stops at question 1; a click there does nothing.
        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cq>1){
                    cq--;
                    showQ(cq);
                }
            }
        });

        // Stops at question 10, where showQ also hides this button.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cq<10){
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

        // Each option passes its 1-based position in buttons; select_option maps that number to
        // its question by ranges of four.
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

        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the share link with ACTION_VIEW and lets the system pick the app that
                // handles it.
                Intent shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fb_share_link));
                startActivity(shareIntent);
            }
        });

        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the interstitial when ready, and its close listener then opens the main
                // menu; otherwise the menu opens directly.
                if (inter.isLoaded()) {
                    inter.show();
                } else {
                    Intent menuIntent = new Intent(getApplicationContext(),main_menu.class);
                    startActivity(menuIntent);
                }
            }
        });
    }

    /**
     * Shows the table for question q (1 to 10) and hides the other nine, so a q outside that range
     * hides all ten. Next is hidden on question 10 and shown on any other. Example: q=3 makes
     * qs[2] visible and every other entry invisible.
     */
    public void showQ(int q){
        for(int i=0;i<qs.length;i++){
            if(q==10){
                btn_next.setVisibility(View.INVISIBLE);
            }else{
                btn_next.setVisibility(View.VISIBLE);
            }

            if(i==q-1){
                qs[i].setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE rather than GONE, so hidden tables keep their layout space.
                qs[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Starts a worker that posts one tick per second to handler, 301 ticks for sec from 300 down
     * to 0. The worker changes no views itself; all view work happens in the posted runnable.
     */
    public void startTime(){
        t=new Thread(){

            public void run() {
                // Reset on each start, while mins keeps its field value.
                sec = 300;
                // The decrement comes after the sleep, so the last tick is the one posted at
                // sec=0; the loop then ends at -1.
                while (sec > -1) {

                    // Posted rather than run here because the label change and the dialog in
                    // timeUp must happen on the UI thread.
                    handler.post(new Runnable() {
                        public void run() {
                            // Both values are read when the runnable runs, not when it was posted.
                            // Worked example: at sec=245 the label shows "4:05", and the first
                            // tick shows "5:00".
                            if(sec-mins*60>0) {
                                // %02d pads seconds to two digits, so 65 seconds shows as 1:05.
                                tv.setText(String.format("%d:%02d", sec/60, sec%60));
                            }else {
                                // The remaining seconds in this minute reached zero. If no minute
                                // is left (sec=0 with mins=0), the time is over. Otherwise the
                                // label rolls to the next minute: at sec=240 mins drops to 3 and
                                // the label shows "4:00".
                                if(mins==0){
                                    isTimeUp=true;
                                    // Runs on the UI thread from the posted tick, as building a
                                    // dialog requires.
                                    timeUp();
                                }else{
                                    mins--;
                                    tv.setText(String.format("%d:%02d", sec/60, sec%60));
                                }
                            }
                        }
                    });
                    try {
                        // Sets the one-second pace; an interrupt from stopTime during the sleep
                        // ends the thread through the catch below.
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
     * Locks every option and asks the user to view the result or rate the app. The counts stay as
     * they were, so unanswered questions count as neither right nor wrong: 6 right, 2 wrong and 2
     * unanswered later show 6, 2 and a score of 78.
     */
    public void timeUp(){
        // Time is over, so every option is locked and no later answer counts.
        for(RadioButton o : buttons){
            o.setEnabled(false);
        }
        new AlertDialog.Builder(this)
                .setTitle("Info")
                .setMessage("Time is over!")
                .setPositiveButton("show result", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        showResult();

                    }
                })

                .setNeutralButton("rate 5 stars!", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink));
                        startActivity(rateIntent);
                    }
                })
                .show();
    }

    /**
     * Goes to testComplete without asking when all ten questions are scored, since right plus
     * wrong reaches 10 only then; otherwise asks for confirmation first.
     */
    public void submit() {
        if(wrong_answers+right_answers==10){
            testComplete();
        }else {
            new AlertDialog.Builder(this)
                    .setTitle("Info")
                    .setMessage("Do you want to submit test?")
                    .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            showResult();

                        }
                    })
                    .setNegativeButton("no", null)
                    .setNeutralButton("rate 5 stars!", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink));
                            startActivity(rateIntent);
                        }
                    })
                    .show();
        }
    }

    /**
     * Offers the result and a rating link. Reached from submit when all ten questions are
     * answered, and from back presses after time-up.
     */
    public void testComplete(){
        new AlertDialog.Builder(this)
                .setTitle("Test completed")
                .setMessage("The test has been completed successfully. Tap to show result...")
                .setPositiveButton("Yes, show my IQ", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        showResult();

                    }
                })
                .setNeutralButton("Rate this app 5 stars!", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink));
                        startActivity(rateIntent);
                    }
                })
                .show();
    }

    /**
     * Hides navigation and submit, fills in the counts and score, and reveals the result views
     * with the share and finish buttons. It reads the counts as they stand, so unanswered
     * questions appear in neither count.
     */
    public void showResult(){
        btn_submit.setVisibility(View.INVISIBLE);
        btn_next.setVisibility(View.INVISIBLE);
        btn_prev.setVisibility(View.INVISIBLE);

        result_correct.setText(Integer.toString(right_answers));
        result_incorrect.setText(Integer.toString(wrong_answers));
        // Score is right_answers times 13: 7 right gives 91, all 10 give 130, none gives 0.
        result_iq.setText(Integer.toString(right_answers*13));

        result_bg.setVisibility(View.VISIBLE);
        result_title.setVisibility(View.VISIBLE);
        result_table.setVisibility(View.VISIBLE);
        result_raw_text.setVisibility(View.VISIBLE);
        result_iq.setVisibility(View.VISIBLE);

        btn_share.setVisibility(View.VISIBLE);
        btn_finish.setVisibility(View.VISIBLE);

        // From here on onBackPressed does nothing.
        test_finished=true;
        // The countdown stops with the result, so time-up cannot open over it.
        stopTime();

    }

    /**
     * Scores option number on (1 to 40) against the fixed right option of its question and locks
     * that question's four options, so the question cannot be scored twice. Options 4k-3 to 4k
     * belong to question k, and exactly one of the ten range checks matches any on from 1 to 40;
     * other values change nothing. Example: on=6 falls in 5 to 8, where the right option is 5, so
     * wrong_answers rises by one and o5 to o8 are disabled.
     */
    public void select_option(int on){
       if(on>0 && on<5){
           // Right option for question 1 is its fourth; each block below repeats the pattern with
           // its own right option number.
           int r_option=4;
           if(on==r_option){
               right_answers++;
           }else {
               wrong_answers++;
           }
            // Disabling the whole group keeps the counts at one per question.
            o1.setEnabled(false); o2.setEnabled(false); o3.setEnabled(false); o4.setEnabled(false);
       }
       if(on>4 && on<9){
           int r_option=5;
           if(on==r_option){right_answers++;}else {wrong_answers++;}
            o5.setEnabled(false); o6.setEnabled(false); o7.setEnabled(false); o8.setEnabled(false);
        }
       if(on>8 && on<13){
           int r_option=12;
           if(on==r_option){right_answers++;}else {wrong_answers++;}
            o9.setEnabled(false); o10.setEnabled(false); o11.setEnabled(false); o12.setEnabled(false);
        }
       if(on>12 && on<17){
           int r_option=16;
           if(on==r_option){right_answers++;}else {wrong_answers++;}
            o13.setEnabled(false); o14.setEnabled(false); o15.setEnabled(false); o16.setEnabled(false);
        }
       if(on>16 && on<21){
           int r_option=18;
           if(on==r_option){right_answers++;}else {wrong_answers++;}
            o17.setEnabled(false); o18.setEnabled(false); o19.setEnabled(false); o20.setEnabled(false);
        }
       if(on>20 && on<25){
           int r_option=24;
           if(on==r_option){right_answers++;}else {wrong_answers++;}
            o21.setEnabled(false); o22.setEnabled(false); o23.setEnabled(false); o24.setEnabled(false);
        }
       if(on>24 && on<29){
           int r_option=26;
           if(on==r_option){right_answers++;}else {wrong_answers++;}
            o25.setEnabled(false); o26.setEnabled(false); o27.setEnabled(false); o28.setEnabled(false);
        }
       if(on>28 && on<33){
           int r_option=32;
           if(on==r_option){right_answers++;}else {wrong_answers++;}
            o29.setEnabled(false); o30.setEnabled(false); o31.setEnabled(false); o32.setEnabled(false);
        }
        if(on>32 && on<37){
            int r_option=33;
            if(on==r_option){right_answers++;}else {wrong_answers++;}
            o33.setEnabled(false); o34.setEnabled(false); o35.setEnabled(false); o36.setEnabled(false);
        }
        if(on>36 && on<41){
            int r_option=38;
            if(on==r_option){right_answers++;}else {wrong_answers++;}
            o37.setEnabled(false); o38.setEnabled(false); o39.setEnabled(false); o40.setEnabled(false);
        }
    }

    /**
     * Does not call super, so back never closes this screen directly. Before the result, it opens
     * the completion dialog after time-up and the submit prompt otherwise; after the result it
     * does nothing, and the finish button is the way out.
     */
    @Override
    public void onBackPressed() {
        if(!test_finished){
            if(isTimeUp){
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
        // If the worker is sleeping, this makes sleep throw at once; if it is between sleeps, the
        // interrupt flag makes its next sleep throw.
        t.interrupt();
        // A null token removes every queued callback of this handler, so a pending time-up tick
        // cannot open its dialog once the result is showing.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen that is left or recreated stops its countdown, so no tick reaches it.
        stopTime();
    }
}
