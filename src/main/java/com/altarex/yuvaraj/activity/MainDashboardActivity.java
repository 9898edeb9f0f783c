package com.altarex.yuvaraj.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.altarex.yuvaraj.R;
import com.altarex.yuvaraj.fragment.ALaCarteFragment;
import com.altarex.yuvaraj.fragment.PackagesFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The dashboard: the user's packages and a-la-carte channels, and the total of what is ticked.
 * The ticked ids are kept in selectedPackagesId and selectedChannelId.
 */
public class MainDashboardActivity extends AppCompatActivity {
    public static List<String> selectedPackagesId = new ArrayList<>();
    public static List<String> selectedChannelId = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_dashboard);
        // the total starts at 0, so nothing is ticked yet
        selectedPackagesId.clear();
        selectedChannelId.clear();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.packagesContainer, new PackagesFragment())
                    .add(R.id.aLaCarteContainer, new ALaCarteFragment())
                    .commit();
        }
    }
}
