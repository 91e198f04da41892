package com.brinoria.iq.test.check.your.iq;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Launcher. Opens the main menu and stays beneath it, so that main_menu.close_app() can come back
 * here with "CloseApp" and close the app.
 */
public class first_activity_ad extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("CloseApp", false)) {
            finish();
            return;
        }
        Intent i = new Intent(getApplicationContext(), main_menu.class);
        startActivity(i);
    }
}
