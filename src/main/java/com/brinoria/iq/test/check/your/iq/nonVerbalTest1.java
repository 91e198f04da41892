/*
 * Runs a timed five-question multiple-choice test on one screen and then shows its score on the
 * same screen. onCreate binds the five question tables, twenty options in groups of four, the
 * navigation and result views, loads a banner and an interstitial ad, and starts a background
 * countdown that posts a tick to the main thread once a second. Tapping an option scores it at
 * once through select_option and locks that question's four options, so right_answers plus
 * wrong_answers is the number of questions answered. Submit, back, or the countdown reaching zero
 * lead through a dialog to showResult, which reveals the result views, marks the test finished and
 * stops the countdown. Finish then leaves for main_menu, after the interstitial when one has
 * loaded.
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

public class nonVerbalTest1 extends AppCompatActivity {

    Button btn_next,btn_prev,btn_submit;
    AdView adv1;
    /**
     * Options come in groups of four per question: o1 to o4 belong to the first question, o5 to o8
     * to the second, and so on up to o17 to o20. The number in each field name is the option
     * number passed to select_option.
     */
    RadioButton o1,o2,o3,o4,o5,o6,o7,o8,o9,o10,o11,o12,o13,o14,o15,o16,o17,o18,o19,o20;
    /**
     * Holds the same twenty options in the same order, so timeUp can lock every option in one
     * loop.
     */
    RadioButton[] buttons;
    TableLayout q1,q2,q3,q4,q5,q6,q7,q8,q9,q10;
    /**
     * Holds the five bound question tables in display order, so question number cq is at index
     * cq-1.
     */
    TableLayout[] qs;
    /**
     * Minutes not yet taken off by the tick. With sec at 300 the first tick shows 5:00, at sec 240
     * the remainder is 0 so mins drops to 3, and at sec 60 it reaches 0, leaving sec 0 as the
     * moment the time is up.
     */
    int mins = 4;
    /**
     * Seconds left, counted down by the countdown thread and read by each tick on the main thread
     * when that tick runs.
     */
    int sec = 300;
    TextView tv;
    Handler handler;
    Thread t;
    /**
     * Set by the last tick, so that a later back press opens the completed dialog instead of the
     * submit question.
     */
    boolean isTimeUp = false;
    InterstitialAd inter;
    /**
     * One-based number of the question on screen, kept between 1 and 5 by the prev and next
     * buttons.
     */
    int cq = 1;
    String storeLink;
    //result
    Button btn_share;
    Button btn_finish;
    ImageView result_bg;
    TextView result_title;
    TableLayout result_table;
    TextView result_raw_text;
    TextView result_iq;
    TextView result_correct;
    TextView result_incorrect;
    String fb_share_link;
    /**
     * Each answered question adds one to exactly one of these two counters, because its options
     * are locked after the first tap.
     */
    int right_answers = 0;
    int wrong_answers = 0;
    int total_iq = 0;
    /**
     * Set by showResult; once true, a back press does nothing.
     */
    boolean test_finished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non_verbal_test1);
        adv1 = (AdView)findViewById(R.id.adView5);

        // Used by every rate button and appended to the share address below.
        storeLink = getApplicationContext().getResources().getString(R.string.store_link);

        fb_share_link = "https://www.facebook.com/sharer.php?u="+storeLink;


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
        // showQ walks this array by index, so the order here sets which table each question number
        // shows.
        qs = new TableLayout[5];
        qs[0] = q1;
        qs[1] = q2;
        qs[2] = q3;
        qs[3] = q4;
        qs[4] = q5;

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

        // The order must match the numbers passed to select_option, since timeUp and the scoring
        // both assume the same grouping by four.
        buttons = new RadioButton[]{o1,o2,o3,o4,o5,o6,o7,o8,o9,o10,o11,o12,o13,o14,o15,o16,o17,o18,o19,o20};
        // Created on the main thread, so the ticks posted from the countdown thread run on the
        // main thread, where the views may be changed.
        handler = new Handler();
        tv = (TextView)findViewById(R.id.time);
        // The interstitial starts loading now so that it has the whole test to become ready before
        // finish is tapped.
        inter = new InterstitialAd(this);
        inter.setAdUnitId(getApplicationContext().getResources().getString(R.string.interstitial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        inter.loadAd(adRequest);

        AdRequest adRequest2 = new AdRequest.Builder().build();
        adv1.loadAd(adRequest2);

        // Closing the interstitial leads to the main menu, the same place finish goes when no ad
        // has loaded.
        inter.setAdListener(new AdListener(){
            @Override
            public void onAdClosed(){
                Intent i = new Intent(getApplicationContext(), main_menu.class);
                startActivity(i);
            }
        });

        // The countdown begins as soon as the screen is created, before any question is answered.
        startTime();

        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at question 1; the prev button itself is never hidden.
                if(cq>1){
                    cq--;
                    showQ(cq);
                }



            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at question 5; showQ also hides next when question 5 is shown.
                if(cq<5){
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
        // Each option passes its own position from 1 to 20, which select_option turns back into a
        // question and a right or wrong answer.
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
                // Opens the share address in whatever app handles a view intent for it.
                Intent ii = new Intent(Intent.ACTION_VIEW, Uri.parse(fb_share_link));
                startActivity(ii);
            }
        });

        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the ad is not ready the main menu is opened directly; when it is, the ad
                // listener opens it after the ad closes.
                if(inter.isLoaded()){
                    inter.show();
                }else{
                    Intent iii = new Intent(getApplicationContext(), main_menu.class);
                    startActivity(iii);
                }

            }
        });

    }//on create end here


    /**
     * Takes a one-based question number and shows only that table, for example showQ(2) shows
     * qs[1] and hides the other four. The next button's visibility is set on every pass with the
     * same result, visible for 1 to 4 and invisible for 5.
     */
    public void showQ(int i){
        for(int ii=0; ii<qs.length; ii++){
            if(i==5){
                btn_next.setVisibility(View.INVISIBLE);
            }else{
                btn_next.setVisibility(View.VISIBLE);
            }
            if(ii==i-1){
                qs[ii].setVisibility(View.VISIBLE);
            }else{
                qs[ii].setVisibility(View.INVISIBLE);
            }

        }
    }//show question end here

    public void startTime(){
        // The thread never touches views itself; it only lowers sec and posts a tick, leaving the
        // display and the time-up check to the main thread.
        t = new Thread(){
          public void run(){
              // Restarts from five minutes whenever the thread starts, whatever sec held before.
              sec = 300;
              // Runs for sec 300 down to 0, which is 301 ticks, and ends once sec has fallen to
              // -1.
              while(sec>-1){
                  // The tick reads sec and mins when it runs, not when it is posted, so it shows
                  // the current value.
                  handler.post(new Runnable() {
                      @Override
                      public void run() {
                          // The clock shows sec as minutes and two-digit seconds, for example
                          // sec=245 gives "4:05". When the remainder after mins whole minutes
                          // reaches 0 a minute is taken off, and at mins 0 the time is up.
                          if(sec-(mins*60)>0) {
                              tv.setText(String.format("%d:%02d", sec/60, sec%60));
                          }else{
                              if(mins == 0){
                                  // Set before timeUp so that the back press handler already sees
                                  // the time as over while the dialog is open.
                                  isTimeUp = true;
                                  timeUp();
                              }else{
                                  mins--;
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

                  // Lowered after the sleep, so the first tick shows the full 300 seconds.
                  sec--;




              }

          }
        };
        t.start();

    }//startTime end here

    /**
     * Called by the final tick only. It does not show the result itself; choosing rate closes the
     * dialog without a result, and a later back press then reaches testComplete because isTimeUp
     * is set.
     */
    public void timeUp(){
        // Time is over, so every option is locked and no later answer counts.
        for(RadioButton o : buttons){
            o.setEnabled(false);
        }
        new AlertDialog.Builder(this).setTitle("Info").setMessage("Time is over!").
                setPositiveButton("show result", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showResult();
                    }
                }).setNeutralButton("rate 5 stars!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink));
                startActivity(in);
            }
        }).show();
    }//time up

    public void submit(){
        // All five answered goes straight to the completed dialog. With, for example, three
        // answered, the user is asked first, and a yes shows a result in which the two unanswered
        // questions count as neither right nor wrong.
        if(wrong_answers+right_answers==5){
            testComplete();
        }else {

            new AlertDialog.Builder(this).setTitle("Info").setMessage("Do you want to submit test?").setPositiveButton("yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showResult();
                }
            }).setNegativeButton("no", null).setNeutralButton("rate 5 stars!", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink));
                    startActivity(in);
                }
            }).show();

        }

    }//submit test

    /**
     * Shown when every question is answered or the time is up; the result appears only after the
     * positive button.
     */
    public void testComplete(){
        new AlertDialog.Builder(this).setTitle("Test completed").setMessage("The test has been completed successfully. Tap to show result...").setPositiveButton("Yes, show my IQ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showResult();
            }
        }).setNeutralButton("Rate this app 5 stars!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink));
                startActivity(i);
            }
        }).show();
    }//test complete

    public void showResult(){


        // Hiding the navigation keeps the user from returning to the questions once the result is
        // on screen.
        btn_submit.setVisibility(View.INVISIBLE);
        btn_next.setVisibility(View.INVISIBLE);
        btn_prev.setVisibility(View.INVISIBLE);

        result_correct.setText(Integer.toString(right_answers));
        result_incorrect.setText(Integer.toString(wrong_answers));
        // The score is the right answers times 26, so 5 right gives 130, 4 right gives 104 and
        // none gives 0.
        result_iq.setText(Integer.toString(right_answers*26));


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
    }//show result

    /**
     * Maps an option number to its question by range of four and compares it with that question's
     * right option: 3, 8, 9, 14 and 18. For example, option 10 falls in 9 to 12, where 9 is right,
     * so wrong_answers rises and o9 to o12 are locked. A number outside 1 to 20 changes nothing.
     */
    public void select_option(int option){
        int r_option = 3;
        if(option>0 && option<5){
            if(option==r_option){
                right_answers++;
            }else{
                wrong_answers++;
            }


            // Locking the four options of the answered question keeps it from being counted a
            // second time.
            o1.setEnabled(false);
            o2.setEnabled(false);
            o3.setEnabled(false);
            o4.setEnabled(false);
        }


        if(option>4 && option<9){
            r_option = 8;
            if(option==r_option){
                right_answers++;
            }else{
                wrong_answers++;
            }


            o5.setEnabled(false);
            o6.setEnabled(false);
            o7.setEnabled(false);
            o8.setEnabled(false);
        }


        if(option>8 && option<13){
            r_option = 9;
            if(option==r_option){
                right_answers++;
            }else{
                wrong_answers++;
            }


            o9.setEnabled(false);
            o10.setEnabled(false);
            o11.setEnabled(false);
            o12.setEnabled(false);
        }


        if(option>12 && option<17){
            r_option = 14;
            if(option==r_option){
                right_answers++;
            }else{
                wrong_answers++;
            }


            o13.setEnabled(false);
            o14.setEnabled(false);
            o15.setEnabled(false);
            o16.setEnabled(false);
        }


        if(option>16 && option<21){
            r_option = 18;
            if(option==r_option){
                right_answers++;
            }else{
                wrong_answers++;
            }


            o17.setEnabled(false);
            o18.setEnabled(false);
            o19.setEnabled(false);
            o20.setEnabled(false);
        }
    }//select option

    @Override
    public void onBackPressed() {
        // The default back action is never called, so back never closes this screen; during the
        // test it opens one of the dialogs, and after the result it is ignored.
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
        // If the interrupt arrives between sleeps, the flag stays set and the next sleep throws at
        // once, so the loop still ends within one pass.
        t.interrupt();
        // A null token removes every callback and message queued on this handler, including ticks
        // already posted but not yet run.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen that is left or recreated stops its countdown, so no tick reaches it.
        stopTime();
    }
}
