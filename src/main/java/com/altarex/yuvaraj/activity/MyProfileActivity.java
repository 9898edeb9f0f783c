/*
 * Reads the username and id that a sign-in stored in the private MyPref preferences and shows each
 * after its label string. A key that was never written shows as an empty value after the label.
 */
package com.altarex.yuvaraj.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.altarex.yuvaraj.R;

/**
 * Shows the signed-in user saved in MyPref.
 */
public class MyProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        ((TextView) findViewById(R.id.txtUsername)).setText(getString(R.string.username) + ": " + pref.getString("username", ""));
        ((TextView) findViewById(R.id.txtUserId)).setText(getString(R.string.user_id) + ": " + pref.getString("id", ""));
    }
}
