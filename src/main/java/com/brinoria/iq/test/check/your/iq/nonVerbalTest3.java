/*
 * Runs a timed test of five picture questions, each with four radio options, and then shows a
 * result panel. onCreate binds the views, loads a banner and an interstitial ad, starts the
 * countdown thread and wires every button. The thread posts one tick per second through the
 * Handler to the main thread, which updates the clock and calls timeUp when the time runs out.
 * Picking an option scores that question at once in select_option, and the running right and wrong
 * counts decide whether submit asks for confirmation. The time-up, submit and back paths all open
 * dialogs that end in showResult, which stops the countdown. Finish returns to main_menu, after
 * the interstitial when one has loaded.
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

public class nonVerbalTest3 extends AppCompatActivity {
    Button btn_next,btn_prev,btn_submit,btn_share,btn_finish;
    TextView result_title,result_raw_text,result_iq,result_correct,result_incorrect;
    AdView adv1;
    Handler handler;
    Thread t;
    InterstitialAd inter;
    String storeLink;
    ImageView result_bg;
    String fb_share_link;
    TableLayout result_table;
    RadioButton o1,o2,o3,o4,o5,o6,o7,o8,o9,o10,o11,o12,o13,o14,o15,o16,o17,o18,o19,o20;
    /**
     * Holds the twenty options in the same order as the numbers passed to select_option, so option
     * n is buttons[n-1]; timeUp walks it to lock every option.
     */
    RadioButton[] buttons;
    TableLayout q1,q2,q3,q4,q5;
    /**
     * Index i holds the table for question i+1, and showQ makes exactly one of them visible.
     */
    TableLayout[] qs;
    /* time control vars*/
    int mins = 4;
    TextView tv;
    /**
     * The countdown runs on two fields. sec counts down from 300 and is shown as minutes and
     * seconds. mins starts at 4 and drops at each whole minute, for the time-up check.
     */
    int sec = 60*5;
    /**
     * Set just before timeUp runs; onBackPressed reads it to open the completion dialog instead of
     * the submit prompt.
     */
    boolean isTimeUp = false;
    /**
     * Current question number, kept between 1 and 5 by the prev and next guards; showQ is only
     * called from those buttons, so at start the layout decides what is visible.
     */
    int cq=1;
    /**
     * Together with wrong_answers this counts answered questions, because each question adds
     * exactly one to one of the two counters.
     */
    int right_answers=0;
    int wrong_answers=0;
    /**
     * Set by showResult; once true the back key does nothing, since onBackPressed never calls the
     * superclass.
     */
    boolean test_finished=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non_verbal_test3);
        adv1 = (AdView) findViewById(R.id.adView5);
        // The store link feeds the share URL, the rate buttons and nothing else in this screen.
        storeLink = this.getApplicationContext().getResources().getString(R.string.store_link);
        fb_share_link = "https://www.facebook.com/sharer.php?u="+storeLink;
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
        result_correct = (TextView) findViewById(R.id.textView9);
        result_incorrect = (TextView) findViewById(R.id.textView11);
        q1 = (TableLayout) findViewById(R.id.q1);
        q2 = (TableLayout) findViewById(R.id.q2);
        q3 = (TableLayout) findViewById(R.id.q3);
        q4 = (TableLayout) findViewById(R.id.q4);
        q5 = (TableLayout) findViewById(R.id.q5);
        qs = new TableLayout[5];
        qs[0]=q1;
        qs[1]=q2;
        qs[2]=q3;
        qs[3]=q4;
        qs[4]=q5;
        o1 = (RadioButton) findViewById(R.id.oop1);
        o2 = (RadioButton) findViewById(R.id.oop2);
        o3 = (RadioButton) findViewById(R.id.oop3);
        o4 = (RadioButton) findViewById(R.id.oop4);
        o5 = (RadioButton) findViewById(R.id.twop1);
        o6 = (RadioButton) findViewById(R.id.twop2);
        o7 = (RadioButton) findViewById(R.id.twop3);
        o8 = (RadioButton) findViewById(R.id.twop4);
        o9 = (RadioButton) findViewById(R.id.thop1);
        o10 = (RadioButton) findViewById(R.id.thop2);
        o11 = (RadioButton) findViewById(R.id.thop3);
        o12 = (RadioButton) findViewById(R.id.thop4);
        o13 = (RadioButton) findViewById(R.id.foop1);
        o14 = (RadioButton) findViewById(R.id.foop2);
        o15 = (RadioButton) findViewById(R.id.foop3);
        o16 = (RadioButton) findViewById(R.id.foop4);
        o17 = (RadioButton) findViewById(R.id.fop1);
        o18 = (RadioButton) findViewById(R.id.fop2);
        o19 = (RadioButton) findViewById(R.id.fop3);
        o20 = (RadioButton) findViewById(R.id.fop4);
        // The order here must match the numbers the option listeners pass, because select_option
        // decides the question and the right answer from that number alone.
        buttons = new RadioButton[]{o1,o2,o3,o4,o5,o6,o7,o8,o9,o10,o11,o12,o13,o14,o15,o16,o17,o18,o19,o20};
        handler = new Handler();
        tv = (TextView) findViewById(R.id.time);
        // The interstitial is requested at start so it may be ready when Finish is pressed; if it
        // has not loaded by then, Finish skips it.
        inter  =  new InterstitialAd(this);
        inter.setAdUnitId(this.getApplicationContext().getResources().getString(R.string.interstitial_id));
        inter.loadAd(new AdRequest.Builder().build());
        adv1.loadAd(new AdRequest.Builder().build());
        // Closing the ad opens main_menu, so Finish reaches the menu whether or not the ad is
        // shown.
        inter.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Intent i = new Intent(getApplicationContext(),main_menu.class);
                startActivity(i);
            }
        });
        // The countdown starts before any listener is wired and runs no matter which question is
        // shown.
        startTime();
        // Prev stops at question 1 and next stops at question 5, so cq never leaves 1..5 and showQ
        // always gets a valid number.
        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cq>1){
                    cq=cq-1;
                    showQ(cq);
                }
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cq<5){
                    cq=cq+1;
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
        // Each option passes its 1-based position among all twenty; the groups 1-4, 5-8, 9-12,
        // 13-16 and 17-20 belong to questions one to five.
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
                // Opens the share URL built in onCreate in whatever app handles web links.
                Intent ii = new Intent(Intent.ACTION_VIEW, Uri.parse(fb_share_link));
                startActivity(ii);
            }
        });
        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLoaded is false until the ad request started in onCreate has finished.
                if(inter.isLoaded()){
                    inter.show();
                }else{
                    Intent iii = new Intent(getApplicationContext(),main_menu.class);
                    startActivity(iii);
                }
            }
        });
    }
    /**
     * For example, q=3 makes qs[2] visible, hides the other four tables and keeps Next visible;
     * only q=5 hides Next. Prev is never hidden here.
     */
    public void showQ(int q){
        for(int i=0;i<qs.length;i++){
            if(q==5){
                btn_next.setVisibility(View.INVISIBLE);
            }else{
                btn_next.setVisibility(View.VISIBLE);
            }
            if(i==q-1){
                qs[i].setVisibility(View.VISIBLE);
            }else{
                qs[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Builds a new thread for each call and keeps it in t, so stopTime interrupts only the most
     * recent one.
     */
    public void startTime(){
        t = new Thread(){
            @Override
            public void run() {
                // Each run restarts the count at 300 seconds, whatever value sec had before.
                sec = 60*5;
                // The loop posts one tick for each of 300 down to 0, one second apart, so 301
                // ticks in all, and then the thread ends on its own.
                while (sec>-1){
                    // The Handler was made in onCreate on the main thread, so these runnables run
                    // there and may touch the views. Each one reads sec when it runs, not when it
                    // was posted.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Example: sec=299 and mins=4 give 299-240=59, and the clock shows
                            // "4:59". At sec=240 the difference is 0, so the else branch drops
                            // mins to 3 and the clock shows "4:00".
                            if(sec-(mins*60)>0){
                                tv.setText(String.format("%d:%02d", sec/60, sec%60));
                            }else{
                                // mins reaches 0 after four minute drops, so when the difference
                                // is no longer positive, which first happens at sec=0, the time-up
                                // path runs.
                                if(mins==0){
                                    isTimeUp = true;
                                    timeUp();
                                }else{
                                    mins=mins-1;
                                    tv.setText(String.format("%d:%02d", sec/60, sec%60));
                                }
                            }
                        }
                    });
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        // showResult or onDestroy has stopped the countdown.
                        return;
                    }
                    // Decrementing after the sleep means the first tick shows the full 300 seconds
                    // before any time is counted.
                    sec--;
                }
            }
        };
        t.start();
    }
    /**
     * Runs on the main thread from a posted tick. The dialog has no negative button, so the user
     * can only show the result or open the store link.
     */
    public void timeUp(){
        // Time is over, so every option is locked and no later answer counts.
        for(RadioButton o : buttons){
            o.setEnabled(false);
        }
        // Unanswered questions stay out of both counters, so the result may show fewer than five
        // answers in total.
        new AlertDialog.Builder(this)
                .setTitle("Info")
                .setMessage("Time is over!")
                .setPositiveButton("show result", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showResult();
                    }
                }).setNeutralButton("rate 5 stars!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink));
                startActivity(in);
            }
        }).show();
    }

    public void submit(){
        // The sum is 5 only when every question has been answered. For example, 3 right and 2
        // wrong gives 5 and goes straight to the completion dialog, while 3 and 1 gives 4 and asks
        // for confirmation.
        if(wrong_answers+right_answers==5){
         testComplete();
        }else{
            //show msg
            new AlertDialog.Builder(this)
                    .setTitle("Info")
                    .setMessage("Do you want to submit test?")
                    .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            showResult();
                        }
                    }).setNegativeButton("no",null)
                    .setNeutralButton("rate 5 stars!", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink));
                            startActivity(in);
                        }
                    })
                    .show();
        }
    }
    /**
     * Reached from submit when every question is answered, or from the back key after the time is
     * over; its only way to the result is the positive button.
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
                }).setNeutralButton("Rate this app 5 stars!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink));
                startActivity(i2);
            }
        }).show();
    }
    /**
     * Hides navigation, reveals the result panel and stops the timer thread.
     */
    public void showResult(){
        btn_submit.setVisibility(View.INVISIBLE);
        btn_next.setVisibility(View.INVISIBLE);
        btn_prev.setVisibility(View.INVISIBLE);
        // The counters are written as they stand, so with no answers both show 0.
        result_correct.setText(Integer.toString(right_answers));
        result_incorrect.setText(Integer.toString(wrong_answers));
        // The shown score is 26 points per right answer: for example, 3 right gives 78, and all 5
        // gives 130.
        result_iq.setText(Integer.toString(right_answers*26));
        result_bg.setVisibility(View.VISIBLE);
        result_title.setVisibility(View.VISIBLE);
        result_table.setVisibility(View.VISIBLE);
        result_raw_text.setVisibility(View.VISIBLE);
        result_iq.setVisibility(View.VISIBLE);
        btn_share.setVisibility(View.VISIBLE);
        btn_finish.setVisibility(View.VISIBLE);
        // Set before stopping the timer, so a back press from now on is ignored.
        test_finished = true;
        // The countdown stops with the result, so time-up cannot open over it.
        stopTime();
    }
    /**
     * Scores one pick, where on is a 1-based option number, and locks that question's four options
     * so it counts only once. Numbers outside 1..20 match no block and change nothing.
     */
    public void select_option(int on){
        // The right options are 4, 6, 11, 14 and 18. For example, on=6 falls in 5..8, equals 6 and
        // adds a right answer; on=7 adds a wrong one; both lock options 5 to 8.
        if(on>0&&on<5){
            int r_option=4;
            if(on == r_option){
                right_answers++;
            }else{
                wrong_answers++;
            }
            o1.setEnabled(false);
            o2.setEnabled(false);
            o3.setEnabled(false);
            o4.setEnabled(false);
        }
        if(on>4&&on<9){
            int r_option=6;
            if(on == r_option){
                right_answers++;
            }else{
                wrong_answers++;
            }
            o5.setEnabled(false);
            o6.setEnabled(false);
            o7.setEnabled(false);
            o8.setEnabled(false);
        }
        if(on>8&&on<13){
            int r_option=11;
            if(on == r_option){
                right_answers++;
            }else{
                wrong_answers++;
            }
            o9.setEnabled(false);
            o10.setEnabled(false);
            o11.setEnabled(false);
            o12.setEnabled(false);
        }
        if(on>12&&on<17){
            int r_option=14;
            if(on == r_option){
                right_answers++;
            }else{
                wrong_answers++;
            }
            o13.setEnabled(false);
            o14.setEnabled(false);
            o15.setEnabled(false);
            o16.setEnabled(false);
        }
        if(on>16&&on<21){
            int r_option=18;
            if(on == r_option){
                right_answers++;
            }else{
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
        // Interrupting wakes the thread from its sleep, and it returns; removeCallbacksAndMessages
        // with a null token clears every tick that is already queued but has not run yet.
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
