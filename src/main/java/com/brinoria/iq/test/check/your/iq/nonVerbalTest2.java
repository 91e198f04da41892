/*
 * Runs a timed five-question picture test on one screen, shows the score, then returns to the main
 * menu, through an interstitial ad when one has loaded. onCreate binds the views, starts a
 * five-minute countdown on a background thread and routes each of twenty option buttons to
 * select_option, which scores the first pick for each question and locks that question's group of
 * four. The countdown thread posts one task per second to a main-thread Handler that draws the
 * clock and calls timeUp at zero. Submit, Back and time-up each lead through a dialog to
 * showResult, which fills the result views, sets test_finished and stops the countdown.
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

/**
 * State lives in fields shared by the click handlers, the dialogs and the timer task; the
 * background thread writes sec while the timer task on the main thread reads it.
 */
public class nonVerbalTest2 extends AppCompatActivity {

    Button btn_next, btn_prev, btn_submit, btn_share, btn_finish;
    TextView result_title,result_correct,result_incorrect, tv, result_raw_text,result_iq;
    TableLayout result_table;
    ImageView result_bg;
    InterstitialAd inter;
    AdView adv1;
    /**
     * Created on the main thread in onCreate, so tasks the countdown thread posts to it run on the
     * main thread and may touch views.
     */
    Handler handler;
    /**
     * Countdown thread made by startTime; stopTime interrupts it.
     */
    Thread t;
    /**
     * sec is the total seconds left, shown in tv as minutes and seconds, and mins counts the whole
     * minutes down to time-up. startTime resets sec, and the timer task lowers mins.
     */
    int mins = 4;
    int sec = 5*60;
    /**
     * Set by the timer task just before timeUp, so that onBackPressed then opens testComplete
     * instead of submit.
     */
    boolean isTimeUp = false;
    /**
     * Number of the question on screen, 1 to 5; prev and next keep it in that range and showQ maps
     * it to index cq-1 of qs.
     */
    int cq = 1;
    /**
     * Each question adds exactly one to one of these two counters, because select_option disables
     * its group after the first pick, so their sum is the number of questions answered.
     */
    int right_answers = 0;
    int wrong_answers=0;
    String storeLink,fb_share_link;

    /**
     * Set by showResult; once true, Back does nothing.
     */
    boolean test_finished=false;

    TableLayout q1, q2,q3,q4,q5;
    TableLayout[] qs;

    RadioButton o1,o2,o3,o4, o5,o6,o7,o8, o9,o10,o11,o12, o13,o14,o15,o16, o17,o18,o19,o20;
    RadioButton[] options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non_verbal_test2);
        // Ad views.
        adv1 = (AdView) findViewById(R.id.adView5);
        storeLink = getApplicationContext().getResources().getString(R.string.store_link);
        // Sharer URL with the store link as its u parameter; btn_share opens it.
        fb_share_link="https://www.facebook.com/sharer.php?u="+storeLink;

        btn_next = (Button) findViewById(R.id.btnNext);
        btn_prev = (Button) findViewById(R.id.btnPrev);
        btn_submit = (Button) findViewById(R.id.btnSubmit);
        btn_share = (Button) findViewById(R.id.btn_share);
        btn_finish = (Button) findViewById(R.id.btn_finsih);
        result_bg = (ImageView) findViewById(R.id.imageView6);
        result_title = (TextView) findViewById(R.id.textView4);
        result_table = (TableLayout) findViewById(R.id.restult_table);
        result_raw_text = (TextView) findViewById(R.id.textView14);
        result_iq = (TextView) findViewById(R.id.textView15);
        result_correct =(TextView) findViewById(R.id.textView9);
        result_incorrect =(TextView) findViewById(R.id.textView11);

        q1 = (TableLayout)findViewById(R.id.q1);
        q2=(TableLayout)findViewById(R.id.q2);
        q3=(TableLayout)findViewById(R.id.q3);
        q4=(TableLayout)findViewById(R.id.q4);
        q5=(TableLayout)findViewById(R.id.q5);

        // Question tables in order, so index i holds question i+1 for showQ.
        qs = new TableLayout[]{q1,q2,q3,q4,q5};
        o1=(RadioButton)findViewById(R.id.oop1);
        o2=(RadioButton)findViewById(R.id.oop2);
        o3=(RadioButton)findViewById(R.id.oop3);
        o4=(RadioButton)findViewById(R.id.oop4);
        o5=(RadioButton)findViewById(R.id.twop1);
        o6=(RadioButton)findViewById(R.id.twop2);
        o7=(RadioButton)findViewById(R.id.twop3);
        o8=(RadioButton)findViewById(R.id.twop4);
        o9=(RadioButton)findViewById(R.id.thop1);
        o10=(RadioButton)findViewById(R.id.thop2);
        o11=(RadioButton)findViewById(R.id.thop3);
        o12=(RadioButton)findViewById(R.id.thop4);
        o13=(RadioButton)findViewById(R.id.foop1);
        o14=(RadioButton)findViewById(R.id.foop2);
        o15=(RadioButton)findViewById(R.id.foop3);
        o16=(RadioButton)findViewById(R.id.foop4);
        o17=(RadioButton)findViewById(R.id.fop1);
        o18=(RadioButton)findViewById(R.id.fop2);
        o19=(RadioButton)findViewById(R.id.fop3);
        o20=(RadioButton)findViewById(R.id.fop4);

        // Options in select_option's numbering, four per question; timeUp walks this array to
        // disable all of them.
        options = new RadioButton[]{o1,o2,o3,o4,o5,o6,o7,o8,o9,o10,o11,o12,o13,o14,o15,o16,o17,o18,o19,o20};

        handler = new Handler();
        tv = (TextView)findViewById(R.id.time);

        // The interstitial starts loading here so it may be ready by the time the finish button
        // checks isLoaded.
        inter = new InterstitialAd(this);
        inter.setAdUnitId(getApplicationContext().getResources().getString(R.string.interstitial_id));
        inter.loadAd(new AdRequest.Builder().build());
        adv1.loadAd(new AdRequest.Builder().build());
        // Whether the ad is shown or skipped, the player ends on main_menu: this listener covers
        // the shown case, the finish button's else branch the other.
        inter.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                // Return to the main menu.
                Intent intent = new Intent(getApplicationContext(), main_menu.class);
                startActivity(intent);


            }
        });
        // The countdown starts only after handler and tv are set, since every tick posts through
        // handler and writes to tv.
        startTime();

        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Question 1 is the floor, so cq never goes below 1.
                if (cq>1){
                    cq--;
                    showQ(cq);
                }
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Question 5 is the last entry of qs, so cq never goes above 5.
                if (cq<5){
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


//options click handlers
        o1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select_option(1);
            }
        });
        o2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select_option(2);
            }
        });
        o3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select_option(3);
            }
        });
        o4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select_option(4);
            }
        });
        o5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select_option(5);
            }
        });
        o6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select_option(6);
            }
        });
        o7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select_option(7);
            }
        });
        o8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select_option(8);
            }
        });
        o9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select_option(9);
            }
        });
        o10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select_option(10);
            }
        });
        o11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select_option(11);
            }
        });
        o12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select_option(12);
            }
        });
        o13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select_option(13);
            }
        });
        o14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select_option(14);
            }
        });
        o15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select_option(15);
            }
        });
        o16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select_option(16);
            }
        });
        o17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select_option(17);
            }
        });
        o18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select_option(18);
            }
        });
        o19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select_option(19);
            }
        });
        o20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select_option(20);
            }
        });
//==========end of options click handlers

        // share the store link on Facebook
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW hands the sharer URL to whatever app handles web links on the
                // device.
                Intent shareIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(fb_share_link));
                startActivity(shareIntent);
            }
        });

        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ad is shown only if loading finished; otherwise main_menu opens at once.
                if (inter.isLoaded()) {
                    inter.show();
                }
                else {
                    Intent mainIntent = new Intent(getApplicationContext(), main_menu.class);
                    startActivity(mainIntent);
                }
            }
        });
    }


    /**
     * Shows table q-1 and hides the others with INVISIBLE, which keeps their space in the layout;
     * for example q = 3 shows only qs[2]. The next button is hidden on question 5 because there is
     * no sixth.
     */
    public void showQ(int q){
        for (int i=0; i<qs.length;i++){
            if(q==5){
                btn_next.setVisibility(View.INVISIBLE);
            }else{
                btn_next.setVisibility(View.VISIBLE);
            }
            if (i==q-1) {
                qs[i].setVisibility(View.VISIBLE);
            }else{
                qs[i].setVisibility(View.INVISIBLE);
            }
        }
    }


    public void startTime(){
        t = new Thread(){
            @Override
            public void run() {
                sec = 5*60;
                // One tick is posted per second for sec from 300 down to 0, then sec becomes -1
                // and the thread ends.
                while(sec>-1){
                    handler.post(new Runnable(){

                        @Override
                        public void run() {
                            // The task reads sec when it runs on the main thread and shows it as
                            // minutes and seconds, so sec = 250 shows "4:10". mins drops by one
                            // each time sec minus mins whole minutes reaches zero.
                            if (sec-mins*60>0){
                                tv.setText(String.format("%d:%02d", sec/60, sec%60));
                            }else{
                                // At sec = 240 with mins = 4 the difference is zero, so mins
                                // becomes 3 and 4:00 shows; the same happens at 180, 120 and 60
                                // until mins is 0, and the tick at sec = 0 then calls timeUp.
                                if (mins==0){
                                    isTimeUp = true;
                                    timeUp();
                                }else {
                                    mins--;
                                    tv.setText(String.format("%d:%02d", sec/60, sec%60));
                                }
                            }
                        }
                    });
                    try {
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
     * Runs on the main thread from the timer task. Questions left unanswered stay out of both
     * counters, so right plus wrong can be below five in the result; the dialog's positive button
     * leads to showResult.
     */
    public void timeUp(){
        // Time is over, so every option is locked and no later answer counts.
        for(RadioButton o : options){
            o.setEnabled(false);
        }
        AlertDialog.Builder d = new AlertDialog.Builder(this).setTitle("Info").setMessage("Time is over!")
                .setPositiveButton("show result", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showResult();
                    }
                })
                .setNeutralButton("rate 5 stars!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The rate button opens the store link with ACTION_VIEW.
                        Intent rateIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(storeLink));
                        startActivity(rateIntent);
                    }
                });

        d.show();
    }

    public void submit(){
        // The sum reaches 5 only when every question has a pick, since each adds one exactly once;
        // for example 3 right and 2 wrong gives 5, and the finished dialog shows instead of a
        // confirmation.
        if (wrong_answers+right_answers==5){
            testComplete();
        }else{
            AlertDialog.Builder d = new AlertDialog.Builder(this).setTitle("Info").setMessage("Do you want to submit test?")
                    .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            showResult();
                        }
                    })
                    .setNegativeButton("no",null)
                    .setNeutralButton("rate 5 stars!", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent rateIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(storeLink));
                            startActivity(rateIntent);
                        }
                    });
            d.show();
        }

    }

    /**
     * Reached when all five are answered, or from Back after time-up; it changes no state itself
     * and only offers the result or a rating.
     */
    public void testComplete(){
        AlertDialog.Builder d = new AlertDialog.Builder(this).setTitle("Test completed").setMessage("The test has been completed successfully. Tap to show result...")
                .setPositiveButton("Yes, show my IQ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showResult();
                    }
                })
                .setNeutralButton("Rate this app 5 stars!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent rateIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(storeLink));
                        startActivity(rateIntent);
                    }
                });
        d.show();
    }

    public void showResult(){
        // Submit, next and prev are hidden so the test cannot be paged or submitted again.
        btn_submit.setVisibility(View.INVISIBLE);
        btn_next.setVisibility(View.INVISIBLE);
        btn_prev.setVisibility(View.INVISIBLE);

        result_correct.setText(Integer.toString(right_answers));
        result_incorrect.setText(Integer.toString(wrong_answers));
        // The IQ shown is 26 per right answer: 0 right gives 0, 3 right gives 78 and 5 right gives
        // 130.
        result_iq.setText(Integer.toString(right_answers*26));

        result_bg.setVisibility(View.VISIBLE);
        result_title.setVisibility(View.VISIBLE);
        result_table.setVisibility(View.VISIBLE);
        result_raw_text.setVisibility(View.VISIBLE);
        result_iq.setVisibility(View.VISIBLE);

        btn_share.setVisibility(View.VISIBLE);
        btn_finish.setVisibility(View.VISIBLE);

        // Marks the end for onBackPressed.
        test_finished = true;
        // The countdown stops with the result, so time-up cannot open over it.
        stopTime();
    }

    /**
     * on is the option's number, 1 to 20; each block of four is one question and r_option is the
     * right number in that block. For example on = 7 falls in 5 to 8 and equals 7, so
     * right_answers rises and o5 to o8 are disabled; on = 6 would raise wrong_answers instead. A
     * value outside 1 to 20 changes nothing.
     */
    public void select_option(int on){
        if (on>0&&on<5){
            int r_option=1;
            if(on==r_option)
                right_answers++;
            else
                wrong_answers++;
            // Disabling the whole group makes this question count only once.
            o1.setEnabled(false);o2.setEnabled(false);
            o3.setEnabled(false);o4.setEnabled(false);
        }

        if (on>4&&on<9){
            int r_option=7;
            if(on==r_option)
                right_answers++;
            else
                wrong_answers++;
            o5.setEnabled(false);o6.setEnabled(false);
            o7.setEnabled(false);o8.setEnabled(false);
        }

        if (on>8&&on<13){
            int r_option=9;
            if(on==r_option)
                right_answers++;
            else
                wrong_answers++;
            o9.setEnabled(false);o10.setEnabled(false);
            o11.setEnabled(false);o12.setEnabled(false);
        }

        if (on>12&&on<17){
            int r_option=15;
            if(on==r_option)
                right_answers++;
            else
                wrong_answers++;
            o13.setEnabled(false);o14.setEnabled(false);
            o15.setEnabled(false);o16.setEnabled(false);
        }

        if (on>16&&on<21){
            int r_option=17;
            if(on==r_option)
                right_answers++;
            else
                wrong_answers++;
            o17.setEnabled(false);o18.setEnabled(false);
            o19.setEnabled(false);o20.setEnabled(false);
        }



    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back never leaves the screen; before the result
        // it opens a dialog, afterwards it does nothing and the finish button is the way out.
        if (!test_finished) {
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
        // Interrupting wakes the thread from sleep, and its catch returns; if it is between
        // sleeps, the interrupt flag makes its next sleep throw at once. Passing null then removes
        // every pending callback, dropping ticks that were already queued.
        t.interrupt();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        // t is already set here, because onCreate called startTime.
        super.onDestroy();
        // A screen that is left or recreated stops its countdown, so no tick reaches it.
        stopTime();
    }
}
