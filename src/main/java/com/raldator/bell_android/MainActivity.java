/*
 * Builds the launcher screen. It labels the header with the home tab name, refreshes the header on
 * each posted event, puts the settings fragment in its own container, and lets the two tab buttons
 * show one container and hide the other.
 */
package com.raldator.bell_android;

import android.os.Bundle;
import android.view.View;

import com.raldator.bell_android.fragment.SettingFragment;
import com.raldator.bell_android.view.HomeHeaderView;
import com.z3li.v7ng.ngs4m.R;

import app.base.BaseActivity;

/**
 * The launcher: a home tab and a settings tab, switched by the two tab buttons.
 */
public class MainActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        HomeHeaderView header = findViewById(R.id.home_header);
        header.tabName = "首页";
        setEventListener(message -> header.refreshVipState());
        // Added only on a fresh start: after recreation the fragment manager restores the settings
        // fragment itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.setting_tab, new SettingFragment()).commit();
        }
        View homeTab = findViewById(R.id.home_tab);
        View settingTab = findViewById(R.id.setting_tab);
        setClickListeners(new int[]{R.id.tab_home, R.id.tab_setting}, view -> {
            homeTab.setVisibility(view.getId() == R.id.tab_home ? View.VISIBLE : View.GONE);
            settingTab.setVisibility(view.getId() == R.id.tab_setting ? View.VISIBLE : View.GONE);
        });
    }
}
