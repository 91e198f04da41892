/*
 * Runs a timed ten-question multiple-choice test on one screen: ten tables hold the questions and
 * forty radio buttons hold four answers each, with only one table visible at a time as the
 * previous and next buttons move cq between 1 and 10. Each answer click goes to select_option,
 * which scores that question against its fixed correct button and disables the question's four
 * buttons so it is scored once. A background thread counts sec down from 300 and posts a tick to
 * the UI thread each second; at zero, timeUp locks every option and offers the result. Submit,
 * time-up and back presses open dialogs that lead to showResult, which shows the counts and an IQ
 * figure and stops the timer. After that, the finish button returns to main_menu, showing an
 * interstitial ad first when one has loaded.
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

public class verbalTest1 extends AppCompatActivity {
    /**
     * Question tables in order: index i holds question i+1, which is why showQ shows the table at
     * q-1.
     */
    TableLayout[] qs;
    TableLayout q1,q2,q3,q4,q5,q6,q7,q8,q9,q10;
    TableLayout result_table;
    /**
     * o1 to o40 are the answer buttons, four per question in order: o1 to o4 answer question 1, o5
     * to o8 question 2, and so on, matching the number each one passes to select_option.
     */
    RadioButton o1,o2,o3,o4,o5,o6,o7,o8,o9,o10;
    RadioButton o11,o12,o13,o14,o15,o16,o17,o18,o19,o20;
    RadioButton o21,o22,o23,o24,o25,o26,o27,o28,o29,o30;
    RadioButton o31,o32,o33,o34,o35,o36,o37,o38,o39,o40;
    /**
     * The same forty buttons in one array, used by timeUp to disable all of them at once.
     */
    RadioButton[] options;
    TextView result_title,result_raw_text,result_iq,result_correct,result_incorrect;
    ImageView result_bg;
    AdView adv1,adv2; InterstitialAd inter;
    TextView tv;
    /**
     * Whole minutes left, used only for the time-up check; the label text is computed from sec. It
     * drops by one each time sec reaches a multiple of 60, so it reaches 0 when sec is 60.
     */
    int mins=4;
    /**
     * Seconds left. The timer thread resets and decrements it, and the ticks it posts read it on
     * the UI thread.
     */
    int sec=300;
    /**
     * isTimeUp is set on the last tick just before timeUp, so that onBackPressed can skip the
     * submit question once answering is locked.
     */
    Handler handler; boolean isTimeUp=false;
    Thread t;
    /**
     * Current question number, 1 to 10; the previous and next buttons keep it in that range.
     */
    int cq=1;
    /**
     * Each valid call to select_option adds one to exactly one of these two counts. Their sum is
     * therefore the number of questions answered, and submit treats a sum of 10 as complete.
     */
    int right_answers=0;
    int wrong_answers=0;
    Button btn_next ,btn_prev ,btn_submit,btn_share,btn_finish;
    /**
     * Set by showResult; once true, onBackPressed does nothing.
     */
    boolean test_finished=false;
    String storeLink,fb_share_link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verbal_test1);

        adv1=(AdView)findViewById(R.id.adView4);
        adv2=(AdView)findViewById(R.id.adView5);

        storeLink=getApplicationContext().getResources().getString(R.string.store_link);
        // The store link is appended as the u parameter of the share URL. The share button opens
        // this URL with a view intent.
        fb_share_link = "https://www.facebook.com/sharer.php?u="+storeLink;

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
        q6=(TableLayout)findViewById(R.id.q6);
        q7=(TableLayout)findViewById(R.id.q7);
        q8=(TableLayout)findViewById(R.id.q8);
        q9=(TableLayout)findViewById(R.id.q9);
        q10=(TableLayout)findViewById(R.id.q10);
        qs=new TableLayout[]{q1,q2,q3,q4,q5,q6,q7,q8,q9,q10};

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

        o21=(RadioButton)findViewById(R.id.ssop1);
        o22=(RadioButton)findViewById(R.id.ssop2);
        o23=(RadioButton)findViewById(R.id.ssop3);
        o24=(RadioButton)findViewById(R.id.ssop4);

        o25=(RadioButton)findViewById(R.id.sop1);
        o26=(RadioButton)findViewById(R.id.sop2);
        o27=(RadioButton)findViewById(R.id.sop3);
        o28=(RadioButton)findViewById(R.id.sop4);

        o29=(RadioButton)findViewById(R.id.eop1);
        o30=(RadioButton)findViewById(R.id.eop2);
        o31=(RadioButton)findViewById(R.id.eop3);
        o32=(RadioButton)findViewById(R.id.eop4);

        o33=(RadioButton)findViewById(R.id.nop1);
        o34=(RadioButton)findViewById(R.id.nop2);
        o35=(RadioButton)findViewById(R.id.nop3);
        o36=(RadioButton)findViewById(R.id.nop4);

        o37=(RadioButton)findViewById(R.id.top1);
        o38=(RadioButton)findViewById(R.id.top2);
        o39=(RadioButton)findViewById(R.id.top3);
        o40=(RadioButton)findViewById(R.id.top4);

        options=new RadioButton[]{
                o1,o2,o3,o4,o5,o6,o7,o8,o9,o10,
                o11,o12,o13,o14,o15,o16,o17,o18,o19,o20,
                o21,o22,o23,o24,o25,o26,o27,o28,o29,o30,
                o31,o32,o33,o34,o35,o36,o37,o38,o39,o40,
        };

        // The handler is created here on the UI thread, so runnables the timer thread posts to it
        // run on the UI thread. It and tv must exist before startTime below, whose first tick is
        // posted at once.
        handler=new Handler();
        tv=(TextView)findViewById(R.id.time);

        inter=new InterstitialAd(this);
        inter.setAdUnitId(getApplicationContext().getResources().getString(R.string.interstitial_id));



        // All three ads are requested now, so the interstitial has time to load before the finish
        // button checks isLoaded.
        inter.loadAd(new AdRequest.Builder().build());
        adv1.loadAd(new AdRequest.Builder().build());
        adv2.loadAd(new AdRequest.Builder().build());

        // Closing the interstitial is how the ad branch of the finish button reaches main_menu.
        inter.setAdListener(new AdListener(){

            @Override
            public void onAdClosed(){

                Intent i = new Intent(getApplicationContext(),main_menu.class);
                startActivity(i);
            }
        });



        // The countdown starts as soon as the screen is built, before any answer is given.
        startTime();


        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previous stops at question 1, since there is no question before it.
                if(cq >1){
                    cq=cq-1;
                    showQ(cq);
                }
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next stops at question 10, and showQ also hides the next button there.
                if(cq<10){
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


        // Each answer button passes its own number, 1 to 40, to select_option. That method finds
        // the question from the block of four the number falls in. A button wired with the wrong
        // number would score and lock the wrong question.
        o1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { select_option(1); }
        });
        o2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { select_option(2); }
        });
        o3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { select_option(3); }
        });
        o4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { select_option(4); }
        });

        o5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { select_option(5); }
        });
        o6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { select_option(6); }
        });
        o7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { select_option(7); }
        });
        o8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { select_option(8); }
        });

        o9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { select_option(9); }
        });
        o10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { select_option(10); }
        });
        o11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { select_option(11); }
        });
        o12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { select_option(12); }
        });

        o13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { select_option(13); }
        });
        o14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { select_option(14); }
        });
        o15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { select_option(15); }
        });
        o16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { select_option(16); }
        });

        o17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { select_option(17); }
        });
        o18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { select_option(18); }
        });
        o19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { select_option(19); }
        });
        o20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { select_option(20); }
        });

        o21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { select_option(21); }
        });
        o22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { select_option(22); }
        });
        o23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { select_option(23); }
        });
        o24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { select_option(24); }
        });

        o25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { select_option(25); }
        });
        o26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { select_option(26); }
        });
        o27.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { select_option(27); }
        });
        o28.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { select_option(28); }
        });

        o29.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { select_option(29); }
        });
        o30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { select_option(30); }
        });
        o31.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { select_option(31); }
        });
        o32.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { select_option(32); }
        });

        o33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { select_option(33); }
        });
        o34.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { select_option(34); }
        });
        o35.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { select_option(35); }
        });
        o36.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { select_option(36); }
        });

        o37.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { select_option(37); }
        });
        o38.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { select_option(38); }
        });
        o39.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { select_option(39); }
        });
        o40.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { select_option(40); }
        });


        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the share URL built in onCreate with whatever app handles a view intent
                // for it.
                Intent ii=new Intent(Intent.ACTION_VIEW, Uri.parse(fb_share_link));
                startActivity(ii);
            }
        });

        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both branches end on main_menu: when the ad is shown, its onAdClosed listener
                // starts main_menu instead.
                if(inter.isLoaded()){
                    inter.show();
                }else{
                    Intent iii = new Intent(getApplicationContext(), main_menu.class);
                    startActivity(iii);
                }
            }
        });









    }



    /**
     * Shows only the table at index q-1 and hides the other nine with INVISIBLE, which keeps their
     * layout space; for q=3, qs[2] is shown. The next button is hidden on question 10 and shown
     * otherwise. That check repeats on each pass of the loop but gives the same result each time.
     */
    public void showQ(int q ){
        for(int i=0; i< qs.length; i++){
            if(q==10) btn_next.setVisibility(View.INVISIBLE);
            else  btn_next.setVisibility(View.VISIBLE);

            if(i==q-1){
                qs[i].setVisibility(View.VISIBLE);
            }else{
                qs[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Counts down on a new thread that never touches views itself; instead it posts one label
     * update per second to the UI thread through handler. The thread is kept in t so stopTime can
     * interrupt it.
     */
    public  void startTime(){

        t=new Thread() {
            public void run() {
                // Each run starts from the full 300 seconds, shown as 5:00.
                sec=300;
                // The loop ends when sec drops below 0, after about 301 ticks one second apart, or
                // when showResult or onDestroy interrupts it.
                while(sec>-1){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // This runs on the UI thread and reads sec when it executes, not when
                            // it was posted. secInMinute is the seconds left within the current
                            // minute. For example, with sec=299 and mins=4, secInMinute is 59 and
                            // the label shows 4:59. When sec reaches 240, secInMinute is 0, so mins
                            // drops to 3 and the label shows 4:00.
                            int secInMinute=sec-mins*60;
                            // A positive value means time remains in the current minute, and the
                            // label is sec/60 and sec%60 with %02d padding. For example, sec=125
                            // with mins=2 gives secInMinute 5 and the label 2:05.
                            if(secInMinute>0){
                                tv.setText(String.format("%d:%02d", sec/60, sec%60));
                            }else{
                                // Only when mins is already 0 and secInMinute is not positive
                                // (sec at 0 or below) is time up. This happens on the last tick,
                                // so timeUp fires once per countdown.
                                if(mins==0){
                                    isTimeUp=true;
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
                    // Decremented after the sleep, so the first tick shows all 300 seconds and the
                    // last pass posts sec=0 before the loop test fails at -1.
                    sec--;
                }
            }
        };
        t.start();

    }

    /**
     * Called from the final tick on the UI thread. The dialog either shows the result or opens the
     * store link. If it is closed without a choice, a later back press still opens testComplete,
     * because isTimeUp is already true.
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
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        showResult();
                    }
                })
                .setNeutralButton("rate 5 stars!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent in=new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink));
                        startActivity(in);
                    }
                })
                .show();
    }

    public void submit(){
        // The sum reaches 10 only when every question has a recorded answer, because select_option
        // locks each question after its first click.
        if( (wrong_answers + right_answers) == 10 ) {
            testComplete();
        }
        else{
            // With fewer than ten answers the user is asked to confirm. Choosing no leaves the
            // test and the timer running. For example, with 6 right and 3 wrong the sum is 9, so
            // this dialog appears.
            new AlertDialog.Builder(this)
                    .setTitle("Info")
                    .setMessage("Do you want to submit test?")
                    .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i)
                        {
                            showResult();
                        }
                    })
                    .setNegativeButton("no",null)
                    .setNeutralButton("rate 5 stars!", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent in=new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink));
                            startActivity(in);
                        }
                    })
                    .show();
        }

    }

    /**
     * Shown when all ten questions are answered or time is up. Its only buttons show the result or
     * open the store link; none returns to answering.
     */
    public void testComplete(){
        new AlertDialog.Builder(this)
                .setTitle("Test completed")
                .setMessage("The test has been completed successfully. Tap to show result...")
                .setPositiveButton("Yes, show my IQ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        showResult();
                    }
                })
                .setNeutralButton("Rate this app 5 stars!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink));
                        startActivity(i2);
                    }
                })
                .show();
    }

    /**
     * This changes visibility and text and stops the countdown thread. It does not disable
     * unanswered options.
     */
    public void showResult(){
        btn_submit.setVisibility(View.INVISIBLE);
        btn_next.setVisibility(View.INVISIBLE);
        btn_prev.setVisibility(View.INVISIBLE);

        result_correct.setText(Integer.toString(right_answers));
        result_incorrect.setText(Integer.toString(wrong_answers));
        // The IQ figure is right_answers times 13, so it ranges from 0 to 130; for example, 7
        // right answers give 91.
        result_iq.setText(Integer.toString(right_answers*13));

        result_bg.setVisibility(View.VISIBLE);
        result_title.setVisibility(View.VISIBLE);
        result_table.setVisibility(View.VISIBLE);
        result_raw_text.setVisibility(View.VISIBLE);
        result_iq.setVisibility(View.VISIBLE);
        btn_share.setVisibility(View.VISIBLE);
        btn_finish.setVisibility(View.VISIBLE);

        // From here on, onBackPressed ignores back presses, and the finish button is the way out.
        test_finished=true;
        // The countdown stops with the result, so time-up cannot open over it.
        stopTime();

    }

    /**
     * Scores one answer from its global option number. Question n owns numbers 4n-3 to 4n, and
     * these ranges do not overlap, so at most one block below runs. In each block, r_option holds
     * that question's correct number. For on=7, the 5-to-8 block runs; 7 differs from 6, so
     * wrong_answers rises and o5 to o8 are disabled. A number outside 1 to 40 changes nothing.
     */
    public void select_option(int on){
        int r_option;
        if(on>0 && on <5){
            r_option=2;
            if(on == r_option){
                right_answers++;
            }
            else{
                wrong_answers++;
            }

            // Disabling all four buttons stops further clicks on this question, so it cannot be
            // counted twice.
            o1.setEnabled(false);
            o2.setEnabled(false);
            o3.setEnabled(false);
            o4.setEnabled(false);

        }

        if(on>4 && on <9){
            r_option=6;
            if(on == r_option){
                right_answers++;
            }
            else{
                wrong_answers++;
            }

            o5.setEnabled(false);
            o6.setEnabled(false);
            o7.setEnabled(false);
            o8.setEnabled(false);

        }

        if(on>8 && on <13){
            r_option=11;
            if(on == r_option){
                right_answers++;
            }
            else{
                wrong_answers++;
            }

            o9.setEnabled(false);
            o10.setEnabled(false);
            o11.setEnabled(false);
            o12.setEnabled(false);

        }

        if(on>12 && on <17){
            r_option=13;
            if(on == r_option){
                right_answers++;
            }
            else{
                wrong_answers++;
            }

            o13.setEnabled(false);
            o14.setEnabled(false);
            o15.setEnabled(false);
            o16.setEnabled(false);

        }

        if(on>16 && on <21){
            r_option=17;
            if(on == r_option){
                right_answers++;
            }
            else{
                wrong_answers++;
            }

            o17.setEnabled(false);
            o18.setEnabled(false);
            o19.setEnabled(false);
            o20.setEnabled(false);

        }

        if(on>20 && on <25){
            r_option=21;
            if(on == r_option){
                right_answers++;
            }
            else{
                wrong_answers++;
            }

            o21.setEnabled(false);
            o22.setEnabled(false);
            o23.setEnabled(false);
            o24.setEnabled(false);

        }

        if(on>24 && on <29){
            // In this block the fourth button, o28, is correct; the other blocks use their first,
            // second or third button.
            r_option=28;
            if(on == r_option){
                right_answers++;
            }
            else{
                wrong_answers++;
            }

            o25.setEnabled(false);
            o26.setEnabled(false);
            o27.setEnabled(false);
            o28.setEnabled(false);

        }

        if(on>28 && on <33){
            r_option=29;
            if(on == r_option){
                right_answers++;
            }
            else{
                wrong_answers++;
            }

            o29.setEnabled(false);
            o30.setEnabled(false);
            o31.setEnabled(false);
            o32.setEnabled(false);

        }

        if(on>32 && on <37){
            r_option=33;
            if(on == r_option){
                right_answers++;
            }
            else{
                wrong_answers++;
            }

            o33.setEnabled(false);
            o34.setEnabled(false);
            o35.setEnabled(false);
            o36.setEnabled(false);

        }

        if(on>36 && on <41){
            r_option=38;
            if(on == r_option){
                right_answers++;
            }
            else{
                wrong_answers++;
            }

            o37.setEnabled(false);
            o38.setEnabled(false);
            o39.setEnabled(false);
            o40.setEnabled(false);

        }



    }

    /**
     * Replaces the default back action without calling super, so back never leaves this screen
     * directly. Before the result, it opens testComplete when time is up, since the options are
     * locked and nothing is left to confirm; otherwise it opens submit. After the result it does
     * nothing.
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
        // Interrupting wakes the thread from sleep so it returns. If the interrupt arrives between
        // sleeps, the flag stays set and the next sleep throws at once.
        t.interrupt();
        // A null token removes every pending tick, including one posted just before the interrupt,
        // so timeUp cannot still run after the result is shown.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen that is left or recreated stops its countdown, so no tick reaches it.
        stopTime();
    }
}
