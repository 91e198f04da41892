/*
 * Runs a timed ten-question multiple-choice test screen with banner and interstitial ads. onCreate
 * binds ten question panels and forty radio options (four per question), starts a background
 * countdown, and wires the navigation, option, share and finish buttons. Each option click goes to
 * select_option, which scores the pick against a fixed right option for its question and locks
 * that question's four options, so right_answers plus wrong_answers is the number of questions
 * answered. The test ends through the submit, timeUp or testComplete dialogs, which lead to
 * showResult; it shows the score panel and stops the countdown through stopTime. The countdown
 * thread only lowers sec, while each display update and the time-up check run on the main thread
 * through handler posts.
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

public class verbalTest2 extends AppCompatActivity {

    AdView adv1,adv2;
    TextView result_title,result_raw_text,result_iq,result_correct;
    TextView result_incorrect;
    ImageView result_bg;
    Button btn_next,btn_prev,btn_submit,btn_share,btn_finish;
    TableLayout result_table;
    /**
     * Options are grouped in fours by question: o(4k-3) to o(4k) belong to question k, so o13 to
     * o16 are the four options of question 4.
     */
    RadioButton o1,o2,o3,o4,o5,o6,o7,o8,o9,o10,o11,o12,o13,o14,o15,o16,o17,o18,o19,o20,o21,o22,o23,o24,o25,o26,o27,o28,o29,o30,o31,o32,o33,o34,o35,o36,o37,o38,o39,o40;
    /**
     * Holds the same forty options, used by timeUp to lock every option in one loop.
     */
    RadioButton[] buttons;
    /**
     * sec is the total seconds left; the countdown thread lowers it and the posted runnables read
     * it. mins is the whole-minute mark used to spot when the seconds part reaches zero.
     */
    int mins,sec;
    Handler handler;
    /**
     * The countdown thread; stopTime interrupts it, which ends its sleep and its loop.
     */
    Thread t;
    /**
     * Set only by the countdown runnable when time runs out; onBackPressed uses it to choose
     * testComplete over submit.
     */
    boolean isTimeUp;
    TableLayout q1,q2,q3,q4,q5,q6,q7,q8,q9,q10;
    /**
     * The 1-based number of the shown question, kept within 1..10 by the prev and next handlers.
     */
    int cq;
    TextView tv;
    /**
     * Each question adds to exactly one of these at most once, because a pick locks its options.
     * Their sum is therefore the number answered, at most 10.
     */
    int right_answers,wrong_answers;
    /**
     * qs[i] holds the panel of question i+1, so showQ(q) shows qs[q-1].
     */
    TableLayout[] qs;
    /**
     * Set by showResult; once true, back presses do nothing.
     */
    boolean test_finished;
    /**
     * storeLink comes from resources and is opened by the rate buttons; fb_share_link passes it as
     * the u parameter of the Facebook sharer URL.
     */
    String storeLink,fb_share_link;
    /**
     * Shown by the finish button; closing it opens the main menu.
     */
    InterstitialAd inter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verbal_test2);

        adv1 = (AdView)findViewById(R.id.adView4);
        adv2 = (AdView)findViewById(R.id.adView5);

        // The same link feeds the share URL below and the three rate dialogs.
        storeLink = getApplicationContext().getResources().getString(R.string.store_link);
        fb_share_link = "https://www.facebook.com/sharer.php?u="+storeLink;
        // mins and sec must be set together. The timer lowers mins each time sec - mins*60 reaches
        // 0, so mins has to be the minutes left in sec, as with sec=250 and mins=4.
        mins = 4;
        // The countdown thread sets sec to 300 again when it starts, so that value is the one that
        // counts; keep both and mins in step.
        sec = 300;
        isTimeUp = false;
        // cq starts at question one. showQ is not called here, so the layout decides which panels
        // are visible at first.
        cq= 1;
        right_answers = 0;
        wrong_answers = 0;
        // Stays false until showResult runs; onBackPressed reads it.
        test_finished = false;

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

        q1 = (TableLayout) findViewById(R.id.q1);
        q2 = (TableLayout) findViewById(R.id.q2);
        q3 = (TableLayout) findViewById(R.id.q3);
        q4 = (TableLayout) findViewById(R.id.q4);
        q5 = (TableLayout) findViewById(R.id.q5);
        q6 = (TableLayout) findViewById(R.id.q6);
        q7 = (TableLayout) findViewById(R.id.q7);
        q8 = (TableLayout) findViewById(R.id.q8);
        q9 = (TableLayout) findViewById(R.id.q9);
        q10 = (TableLayout) findViewById(R.id.q10);

        // Order matters: showQ turns a question number into an index by subtracting one.
        qs = new TableLayout[10];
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



        // Option number n in select_option belongs to question (n-1)/4+1, matching the groups of
        // four bound below.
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

        // Only timeUp uses this array; select_option works on the fields directly.
        buttons = new RadioButton[]{o1,o2,o3,o4,
                o5,o6,o7,o8,
                o9,o10,o11,o12,
                o13,o14,o15,o16,
                o17,o18,o19,o20,
                o21,o22,o23,o24,
                o25,o26,o27,o28,
                o29,o30,o31,o32,
                o33,o34,o35,o36,
                o37,o38,o39,o40};




        // The Handler is created on the main thread here, so runnables posted to it by the
        // countdown thread run where views may be changed.
        handler = new Handler();
        tv = (TextView)findViewById(R.id.time);

        // Loading starts now so the ad may be ready by the time finish is tapped; if it is not
        // loaded then, finish opens the main menu directly.
        inter = new InterstitialAd(this);
        inter.setAdUnitId(getApplicationContext().getResources().getString(R.string.interstitial_id));
        inter.loadAd(new AdRequest.Builder().build());

        adv1.loadAd(new AdRequest.Builder().build());
        adv2.loadAd(new AdRequest.Builder().build());

        // Closing the ad leads to the same main menu as the no-ad path in the finish handler.
        inter.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                Intent i = new Intent(getApplicationContext(),main_menu.class);
                startActivity(i);
            }
        });

        // Must come after handler and tv are set, because the first tick is posted at once and
        // uses both.
        startTime();

        //*** NAVIGATION BUTTONS ***//
        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at question 1. The prev button is never hidden, so taps there simply do
                // nothing.
                if(cq > 1){
                    cq--;
                    showQ(cq);
                }
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at question 10, the last index of qs; showQ also hides next at that point.
                if(cq < 10){
                    cq++;
                    showQ(cq);
                }
            }
        });

        // Submit either reports a complete test or asks for confirmation, depending on how many
        // questions are answered.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        //********************************************************************//

        //******** OPTIONS ******************//

        //Q1//
        o1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option passes its own number 1..40; select_option finds the question from
                // the range the number falls in.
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

        //Q2//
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

        //Q3//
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

        //Q4//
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

        //Q5//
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

        //Q6//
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

        //Q7//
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

        //Q8//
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

        //Q9//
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

        //Q10//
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
                // Opens the sharer URL with whatever app handles ACTION_VIEW for it.
                Intent ii = new Intent(Intent.ACTION_VIEW, Uri.parse(fb_share_link));
                startActivity(ii);
            }
        });

        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the ad is loaded, showing it defers the move to the main menu to onAdClosed;
                // otherwise the main menu opens now.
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
     * Shows only the panel for question q (1..10) and hides the rest. For q outside that range
     * every panel is hidden.
     */
    public void showQ(int q){
        for(int i=0; i<qs.length; i++){
            // Hides next on the last question so cq cannot be pushed past 10 from the screen.
            if(q == 10){
                btn_next.setVisibility(View.INVISIBLE);
            }else{
                btn_next.setVisibility(View.VISIBLE);
            }
            // Turns the 1-based question into an index: for q=3, only qs[2] becomes visible.
            if(i == q-1){
                qs[i].setVisibility(View.VISIBLE);
            }else{
                qs[i].setVisibility(View.INVISIBLE);
            }
        }
    }
    /**
     * Starts a thread that counts sec down from 300 once per second and posts one display runnable
     * per tick to the main thread.
     */
    public void startTime(){
        t = new Thread(){
            @Override
            public void run() {
                // Resets the countdown start, overriding the value set in onCreate.
                sec=300;
                // The loop also runs for sec == 0. That last pass is the only one where the
                // runnable can reach the mins == 0 branch and call timeUp(). With > 0, the final
                // pass would be sec == 1, which shows 0:01, and time-up would never fire.
                while(sec> -1){ // dont set it to 0
                    // The runnable reads sec and mins when the main thread runs it, not when it is
                    // posted.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Trace from the start: sec=300 and mins=4 give 60 > 0 and show 5:00.
                            // At 241 the text is 4:01, and at 240 the difference is 0, so the else
                            // branch runs.
                            if(sec - (mins*60) > 0){ // if seconds are more than 60, (1:70) -> mins = 1, sec = (70 - 1*60 = 10) - 1:10
                                tv.setText(String.format("%d:%02d", sec/60, sec%60));
                            }else{
                                // With sec never below 0, this branch is reached only at sec == 0
                                // with every minute used up. timeUp runs from this main-thread
                                // runnable, so it can show a dialog.
                                if(mins == 0){ // time is up
                                    isTimeUp = true;
                                    timeUp();
                                }else{
                                    // When the seconds part reaches 0, mins drops by one. For
                                    // example, at sec=60 with mins=1, mins becomes 0 and the text
                                    // is 1:00, then sec 59..1 shows 0:59..0:01.
                                    mins--;
                                    tv.setText(String.format("%d:%02d", sec/60, sec%60));
                                }
                            }
                        }
                    });
                    try {
                        // One tick per second. An interrupt during the sleep ends the thread
                        // through the catch.
                        sleep(1000);
                    } catch (InterruptedException e) {
                        // showResult or onDestroy has stopped the countdown.
                        return;
                    }
                    // The decrement comes after the sleep, so the first tick shows 5:00 and the
                    // next one, a second later, 4:59.
                    sec--;
                }
            }
        };
        t.start();
    }



    /**
     * Locks every option, then asks whether to show the result. Questions left unanswered count as
     * neither right nor wrong.
     */
    public void timeUp(){
        // Time is over, so every option is locked and no later answer counts.
        for(RadioButton o : buttons){
            o.setEnabled(false);
        }
        // Built with this activity as context, so it appears over the test screen.
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setTitle("Info");
        ab.setMessage("Time is over!");
        ab.setPositiveButton("show result", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showResult();
            }
        });
        // This button closes the dialog without showing the result. A later back press then goes
        // to testComplete, because isTimeUp is true.
        ab.setNeutralButton("rate 5 stars!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink));
                startActivity(in);
            }
        });
        ab.show();
    }

    /**
     * Ends the test at once when all ten questions are answered; otherwise the user must confirm
     * ending early.
     */
    public void submit(){
        // The sum reaches 10 only when each question has its one scored pick, since select_option
        // locks a question after its first pick.
        if((wrong_answers + right_answers) == 10){
            testComplete();
        }else{
            AlertDialog.Builder ab2 = new AlertDialog.Builder(this);
            ab2.setTitle("Info");
            ab2.setMessage("Do you want to submit test?");
            ab2.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showResult();
                }
            });
            // A null listener just closes the dialog; the test and the countdown go on.
            ab2.setNegativeButton("no",null);
            ab2.setNeutralButton("rate 5 stars!", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink));
                    startActivity(in);
                }
            });
            ab2.show();
        }

    }

    /**
     * Offers only show result or rate; there is no way back to the test. onBackPressed uses it
     * after time-up as well as submit for a full test.
     */
    public void testComplete(){
        AlertDialog.Builder ab3 = new AlertDialog.Builder(this);
        ab3.setTitle("Test completed");
        ab3.setMessage("The test has been completed successfully. Tap to show result...");
        ab3.setPositiveButton("Yes, show my IQ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showResult();
            }
        });
        ab3.setNeutralButton("Rate this app 5 stars!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink));
                startActivity(i);
            }
        });
        ab3.show();
    }

    public void showResult(){
        // Hiding the navigation leaves the result panel as the only thing to act on.
        btn_submit.setVisibility(View.INVISIBLE);
        btn_next.setVisibility(View.INVISIBLE);
        btn_prev.setVisibility(View.INVISIBLE);

        result_correct.setText(Integer.toString(right_answers));
        result_incorrect.setText(Integer.toString(wrong_answers));

        // The IQ figure is right answers times 13: 7 right gives 91, all 10 give 130, none gives
        // 0.
        result_iq.setText(Integer.toString(right_answers*13));

        result_bg.setVisibility(View.VISIBLE);
        result_title.setVisibility(View.VISIBLE);
        result_table.setVisibility(View.VISIBLE);
        result_raw_text.setVisibility(View.VISIBLE);
        result_iq.setVisibility(View.VISIBLE);
        btn_share.setVisibility(View.VISIBLE);
        btn_finish.setVisibility(View.VISIBLE);

        // From here on onBackPressed ignores back presses.
        test_finished = true;
        // The countdown stops with the result, so time-up cannot open over it.
        stopTime();
    }



    // Q, on -> option selected, r_option -> right option
    public void select_option(int on){
        // Each block covers one question's four option numbers, and r_option is that question's
        // right number. For on=15, only the 13..16 block matches with r_option 15, so
        // right_answers rises. Numbers outside 1..40 change nothing.
        if(on>0 && on<5){
            int r_option = 1;
            if(on == r_option){right_answers++;}else{wrong_answers++;}
            // Locking all four options stops further clicks on this question, so it is scored only
            // once.
            o1.setEnabled(false);
            o2.setEnabled(false);
            o3.setEnabled(false);
            o4.setEnabled(false);
        }
        if(on>4 && on<9){
            // Question 2's right answer is its second option, number 6.
            int r_option = 6;
            if(on == r_option){right_answers++;}else{wrong_answers++;}
            o5.setEnabled(false);
            o6.setEnabled(false);
            o7.setEnabled(false);
            o8.setEnabled(false);
        }
        if(on>8 && on<13){
            int r_option = 9;
            if(on == r_option){right_answers++;}else{wrong_answers++;}
            o9.setEnabled(false);
            o10.setEnabled(false);
            o11.setEnabled(false);
            o12.setEnabled(false);
        }
        if(on>12 && on<17){
            // Question 4's right answer is its third option, number 15.
            int r_option = 15;
            if(on == r_option){right_answers++;}else{wrong_answers++;}
            o13.setEnabled(false);
            o14.setEnabled(false);
            o15.setEnabled(false);
            o16.setEnabled(false);
        }
        if(on>16 && on<21){
            int r_option = 19;
            if(on == r_option){right_answers++;}else{wrong_answers++;}
            o17.setEnabled(false);
            o18.setEnabled(false);
            o19.setEnabled(false);
            o20.setEnabled(false);
        }
        if(on>20 && on<25){
            int r_option = 22;
            if(on == r_option){right_answers++;}else{wrong_answers++;}
            o21.setEnabled(false);
            o22.setEnabled(false);
            o23.setEnabled(false);
            o24.setEnabled(false);
        }
        if(on>24 && on<29){
            int r_option = 25;
            if(on == r_option){right_answers++;}else{wrong_answers++;}
            o25.setEnabled(false);
            o26.setEnabled(false);
            o27.setEnabled(false);
            o28.setEnabled(false);
        }
        if(on>28 && on<33){
            // Question 8's right answer is its fourth option, number 32.
            int r_option = 32;
            if(on == r_option){right_answers++;}else{wrong_answers++;}
            o29.setEnabled(false);
            o30.setEnabled(false);
            o31.setEnabled(false);
            o32.setEnabled(false);
        }
        if(on>32 && on<37) {
            int r_option = 36;
            if (on == r_option) {
                right_answers++;
            } else {
                wrong_answers++;
            }
            o33.setEnabled(false);
            o34.setEnabled(false);
            o35.setEnabled(false);
            o36.setEnabled(false);
        }
        if(on>36 && on<41) {
            // Question 10's right answer is its second option, number 38.
            int r_option = 38;
            if (on == r_option) {
                right_answers++;
            } else {
                wrong_answers++;
            }
            o37.setEnabled(false);
            o38.setEnabled(false);
            o39.setEnabled(false);
            o40.setEnabled(false);
        }

    }

    @Override
    public void onBackPressed() {

        // super is never called, so back never closes this screen through the default path. Before
        // the result it opens the matching end dialog; after the result it does nothing.
        if(!test_finished) {
            if (isTimeUp) {
                testComplete();
            } else {
                submit();
            }
        }
    }
    //*** GLOBAL CLASS ENDING ***//

    /**
     * Stops the countdown thread and drops the ticks it has posted.
     */
    public void stopTime() {
        // Interrupting the thread ends its current or next sleep, and the catch returns, ending
        // the countdown loop.
        t.interrupt();
        // A null token removes every pending callback and message on this handler, including ticks
        // already queued but not yet run.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        // Stopping here keeps the thread from posting to a screen that is gone.
        super.onDestroy();
        // A screen that is left or recreated stops its countdown, so no tick reaches it.
        stopTime();
    }
}
