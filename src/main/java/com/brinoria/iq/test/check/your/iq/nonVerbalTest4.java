/*
 * Runs a five-question timed nonverbal test on one Android screen and then shows a scored result.
 * onCreate finds every view, loads a banner and an interstitial ad, and starts a countdown. The
 * countdown runs on a background thread and posts one tick per second through a Handler to the
 * main thread. Each option click goes to select_option, which scores the question against a fixed
 * correct option, adds to right_answers or wrong_answers, and locks that question's four buttons.
 * submit, timeUp and onBackPressed lead through dialogs to showResult, which shows the score, sets
 * test_finished and stops the countdown.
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

public class nonVerbalTest4 extends AppCompatActivity {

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
     * The five question tables in order, so showQ can show question n as qs[n-1] and hide the
     * rest.
     */
    TableLayout[] qs;
    TableLayout q1;
    TableLayout q2;
    TableLayout q3;
    TableLayout q4;
    TableLayout q5;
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
     * All twenty option buttons, four per question in question order, so timeUp can lock them in
     * one loop.
     */
    RadioButton[] options;
    /**
     * Created in onCreate on the main thread, so the Runnables the countdown thread posts run
     * where tv may be changed.
     */
    Handler handler;
    Thread t;
    TextView tv;
    /**
     * sec is the total number of seconds left, shown as minutes and seconds, and mins counts the
     * whole minutes down to time-up. They start at 300 and 4. startTime resets sec to 300 but leaves mins as it is.
     */
    int mins=4;
    int sec=300;
    /**
     * Set by the tick that ends the countdown; onBackPressed then opens testComplete instead of
     * submit.
     */
    boolean isTimeUp=false;
    /**
     * Number of the question on screen, from 1 to 5; the previous and next handlers keep it inside
     * that range.
     */
    int cq=1;
    /**
     * Each answered question adds one to exactly one of these two counters, so their sum is the
     * number of answered questions, at most 5.
     */
    int right_answers=0;
    int wrong_answers=0;
    InterstitialAd inter;
    AdView adv1;
    /**
     * Set only by showResult; once it is true, a back press does nothing.
     */
    boolean test_finished=false;
    String storeLink;
    String fb_share_link;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non_verbal_test4);



        adv1=(AdView)findViewById(R.id.adView5);
        storeLink=getApplicationContext().getResources().getString(R.string.store_link);
        // The store link is appended as the u parameter of the share address; the share button
        // opens the result.
        fb_share_link="https://www.facebook.com/sharer.php?u="+storeLink;
        //set up UI components of page
        btn_next=(Button)findViewById(R.id.btnNext);
        btn_prev=(Button)findViewById(R.id.btnPrev);
        btn_submit=(Button)findViewById(R.id.btnSubmit);
        btn_share=(Button)findViewById(R.id.btn_share);
        btn_finish=(Button)findViewById(R.id.btn_finsih);
        result_bg=(ImageView)findViewById(R.id.imageView6);
        result_title=(TextView)findViewById(R.id.textView4);
        result_table=(TableLayout)findViewById(R.id.restult_table);
        result_raw_text=(TextView)findViewById(R.id.textView14);
        result_iq=(TextView)findViewById(R.id.textView15);
        result_correct=(TextView)findViewById(R.id.textView9);
        result_incorrect=(TextView)findViewById(R.id.textView11);
        q1=(TableLayout)findViewById(R.id.q1);
        q2=(TableLayout)findViewById(R.id.q2);
        q3=(TableLayout)findViewById(R.id.q3);
        q4=(TableLayout)findViewById(R.id.q4);
        q5=(TableLayout)findViewById(R.id.q5);
        // Order matters: qs[i] must be question i+1, because showQ shows the table at index q-1.
        qs=new TableLayout[5];
        qs[0]=q1;
        qs[1]=q2;
        qs[2]=q3;
        qs[3]=q4;
        qs[4]=q5;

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

        // options[k-1] is the button that calls select_option(k), so indexes 0 to 3 belong to
        // question one, 4 to 7 to question two, and so on.
        options=new RadioButton[20];
        options[0]=o1;
        options[1]=o2;
        options[2]=o3;
        options[3]=o4;
        options[4]=o5;
        options[5]=o6;
        options[6]=o7;
        options[7]=o8;
        options[8]=o9;
        options[9]=o10;
        options[10]=o11;
        options[11]=o12;
        options[12]=o13;
        options[13]=o14;
        options[14]=o15;
        options[15]=o16;
        options[16]=o17;
        options[17]=o18;
        options[18]=o19;
        options[19]=o20;

        //time settings
        handler=new Handler();
        // The tick Runnables write the remaining time here, so this must be set before startTime
        // runs.
        tv=(TextView)findViewById(R.id.time);
        //Set up Ad Banners

        inter= new InterstitialAd(this);
        inter.setAdUnitId(getApplicationContext().getResources().getString(R.string.interstitial_id));
        AdRequest adRequest1=new AdRequest.Builder().build();
        inter.loadAd(adRequest1);
        AdRequest adRequest=new AdRequest.Builder().build();
        adv1.loadAd(adRequest);
        // Closing the ad opens the main menu, the same place the finish button goes when no ad is
        // ready.
        inter.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                Intent i= new Intent(getApplicationContext(),main_menu.class);
                startActivity(i);
            }
        });
        //start the timer
        startTime();

        //show previous question
        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous button stays visible on question one; the guard makes a tap there
                // do nothing.
                if(cq>1) {
                    cq = cq - 1;
                    showQ(cq);
                }
            }
        });
        //show next question
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at 5; showQ also hides the next button on the last question.
                if(cq<5) {
                    cq = cq + 1;
                    showQ(cq);
                }
            }
        });

        //submit the test
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        //extract the answered question

        o1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Each button passes its own number from 1 to 20; select_option maps the number to
                // its question by ranges of four.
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

                // Opens the share address with whatever app handles a view intent for it.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(fb_share_link));
                startActivity(i);
            }
        });

        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLoaded is false while the ad is still loading or if it did not load; the user
                // then goes straight to the main menu.
                if(inter.isLoaded()){
                    inter.show();
                }else {
                    Intent i= new Intent(getApplicationContext(),main_menu.class);
                    startActivity(i);
                }
            }
        });

    }


    /**
     * Shows the table for question q, from 1 to 5, and hides the other four; the next button is
     * visible except on question 5. The visibility check for it does not depend on i, so each pass
     * of the loop gives the same result.
     */
    public void showQ(int q)
    {

        for(int i=0;i<qs.length;i++)
        {
            if(q==5)
            {
                btn_next.setVisibility(View.INVISIBLE);
            }else
            {
                btn_next.setVisibility(View.VISIBLE);
            }
            if(i==q-1)
            {
                qs[i].setVisibility(View.VISIBLE);
            }else
            {
                qs[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Starts a thread that counts sec down once a second and posts each value to the main thread,
     * where the tick updates tv or ends the test. t keeps the thread so stopTime can interrupt it.
     */
    public void startTime()
    {
        t=  new Thread()
        {
            public void run(){
                // Resets the count on each start.
                sec=300;
                // Posts 301 ticks, for sec 300 down to 0, and ends once sec becomes -1.
                while(sec>-1){
                    // The Runnable reads sec and mins when it runs on the main thread, not when it
                    // is posted.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // sec is the total number of seconds left, printed as minutes and
                            // seconds: sec 299 prints "4:59". sec - mins*60 is what is left of
                            // the minute; when it reaches zero, mins drops by one. Once mins is 0,
                            // the tick at zero ends the test.
                            if(sec-mins*60>0) {
                                // For example sec 125 prints "2:05".
                                tv.setText(String.format("%d:%02d", sec/60, sec%60));
                            }else if(mins==0)
                            {
                                isTimeUp=true;
                                timeUp();
                            }else
                            {
                                // At sec 240 with mins 4, mins becomes 3 and the text shows
                                // "4:00"; the next whole minute drops it again.
                                mins=mins-1;
                                tv.setText(String.format("%d:%02d", sec/60, sec%60));
                            }
                        }
                    });

                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        // showResult or onDestroy has stopped the countdown.
                        return;
                    }
                    // Counted down only after the sleep, so each posted value stays on screen for
                    // about a second.
                    sec=sec-1;
                }
            }
        };

        t.start();

    }

    /**
     * Called by the final tick. It locks every option and opens a dialog that leads to the result
     * or the store page.
     */
    public void timeUp()
    {
        // Time is over, so every option is locked and no later answer counts.
        for(RadioButton o : options)
        {
            o.setEnabled(false);
        }
        // The dialog can be dismissed without a button; a later back press then opens
        // testComplete, since isTimeUp is already set.
        new AlertDialog.Builder(this)
                .setTitle("Info")
                .setMessage("Time is over!")
                .setPositiveButton("show result", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showResult();
                    }
                }).setNeutralButton("rate 5 stars!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Opens the store page; the result is not shown by this button.
                Intent rateIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(storeLink));
                startActivity(rateIntent);
            }
        }).show();
    }

    /**
     * Ends the test by hand. With all five questions answered it goes to testComplete; otherwise
     * it asks for confirmation first.
     */
    public void submit()
    {
        // The sum reaches 5 only when every question has an answer, because each question locks
        // itself after one answer.
        if(wrong_answers+right_answers==5)
        {
            testComplete();
        }else {
            // Choosing no closes the dialog and the test goes on with the countdown still running.
            new AlertDialog.Builder(this)
                    .setTitle("Info")
                    .setMessage("Do you want to submit test?")
                    .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showResult();
                        }
                    }).setNegativeButton("no", null).setNeutralButton("rate 5 stars!", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink));
                    startActivity(rateIntent);
                }
            }).show();
        }
    }

    /**
     * Offers the result after every question is answered or time is up; the positive button opens
     * showResult.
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
                }).setNeutralButton("Rate this app 5 stars!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent rateIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(storeLink));
                startActivity(rateIntent);
            }
        }).show();
    }

    /**
     * Hides the navigation and submit buttons, fills and shows the result views, and marks the
     * test finished. It may be reached from the submit, time-up or completion dialog.
     */
    public void showResult()
    {
        btn_submit.setVisibility(View.INVISIBLE);
        btn_next.setVisibility(View.INVISIBLE);
        btn_prev.setVisibility(View.INVISIBLE);

        result_correct.setText(Integer.toString(right_answers));
        result_incorrect.setText(Integer.toString(wrong_answers));

        // The displayed score is right_answers times 26: 3 right gives 78, all 5 give 130, none
        // gives 0.
        result_iq.setText(Integer.toString(right_answers*26));

        result_bg.setVisibility(View.VISIBLE);
        result_title.setVisibility(View.VISIBLE);
        result_table.setVisibility(View.VISIBLE);
        result_raw_text.setVisibility(View.VISIBLE);
        result_iq.setVisibility(View.VISIBLE);
        btn_share.setVisibility(View.VISIBLE);
        btn_finish.setVisibility(View.VISIBLE);


        // Checked by onBackPressed, which then ignores the back key.
        test_finished=true;
        // The countdown stops with the result, so time-up cannot open over it.
        stopTime();

    }

    /**
     * Scores a tap on option on, numbered 1 to 20. The range of four that holds on gives the
     * question and its correct option. A match adds to right_answers and anything else to
     * wrong_answers, and then the question's four buttons are disabled. A value outside 1 to 20
     * matches no range and changes nothing.
     */
    public void select_option(int on)
    {
        // Holds the correct option number of the question just answered.
        int r_option=0;

        if(on>0 && on<5)
        {

            // In question one (options 1 to 4) only option 3 counts as right; a tap on 1 adds one
            // wrong answer.
            r_option=3;
            if(on==r_option)
            {
                right_answers=right_answers+1;
            }else {
                wrong_answers=wrong_answers+1;

            }
            // Disabling all four buttons stops a second tap on this question from being counted
            // again.
            o1.setEnabled(false);
            o2.setEnabled(false);
            o3.setEnabled(false);
            o4.setEnabled(false);

        }
        if(on>4 && on<9)
        {

            // In question two (options 5 to 8) option 8 is the right one.
            r_option=8;
            if(on==r_option)
            {
                right_answers=right_answers+1;
            }else {
                wrong_answers=wrong_answers+1;

            }

            o5.setEnabled(false);
            o6.setEnabled(false);
            o7.setEnabled(false);
            o8.setEnabled(false);
        }
        if(on>8 && on<13)
        {

            // In question three (options 9 to 12) option 11 is the right one.
            r_option=11;
            if(on==r_option)
            {
                right_answers=right_answers+1;
            }else {
                wrong_answers=wrong_answers+1;

            }

            o9.setEnabled(false);
            o10.setEnabled(false);
            o11.setEnabled(false);
            o12.setEnabled(false);
        }
        if(on>12 && on<17)
        {

            // In question four (options 13 to 16) option 16 is the right one.
            r_option=16;
            if(on==r_option)
            {
                right_answers=right_answers+1;
            }else {
                wrong_answers=wrong_answers+1;

            }

            o13.setEnabled(false);
            o14.setEnabled(false);
            o15.setEnabled(false);
            o16.setEnabled(false);
        }
        if(on>16 && on<21)
        {

            // In question five (options 17 to 20) option 17, the first of its group, is the right
            // one.
            r_option=17;
            if(on==r_option)
            {
                right_answers=right_answers+1;

            }else {
                wrong_answers=wrong_answers+1;

            }

            o17.setEnabled(false);
            o18.setEnabled(false);
            o19.setEnabled(false);
            o20.setEnabled(false);
        }
    }

    /**
     * super is never called, so the back key never leaves this screen; leaving goes through the
     * finish button. Before the result it opens testComplete after time-up and submit otherwise.
     */
    @Override
    public void onBackPressed() {
        if(!test_finished){
            if(isTimeUp){
                testComplete();
            }else {
                submit();
            }
        }
    }

    /**
     * Stops the countdown thread and drops the ticks it has posted.
     */
    public void stopTime()
    {
        // If the thread is between sleeps, the interrupt flag stays set and its next sleep throws
        // at once, so the loop still ends. After time-up the thread has already ended, and
        // interrupting it has no effect.
        t.interrupt();
        // A null token removes every pending Runnable on this handler, including ticks already
        // queued but not yet run.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy()
    {
        // t is always set here, because onCreate calls startTime before the screen can be
        // destroyed.
        super.onDestroy();
        // A screen that is left or recreated stops its countdown, so no tick reaches it.
        stopTime();
    }
}
