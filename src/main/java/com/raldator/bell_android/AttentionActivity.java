/*
 * Shows a mostly static screen whose only wired action closes it from the back icon;
 * BaseActivity's layout and setup hooks supply the layout and register that listener.
 */
package com.raldator.bell_android;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.z3li.v7ng.ngs4m.R;

import app.base.BaseActivity;

public class AttentionActivity extends BaseActivity {

    @BindView(R.id.tv_company)
    public TextView tv_company;

    @BindView(R.id.tv_email)
    public TextView tv_email;

    @Override
    public int getLayoutId() {
        return R.layout.activity_attention;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initPopIconClick();
    }


    /**
     * Registers a listener for the single id pop_icon; the switch matches that id and calls
     * finish(), so a click on any other view does nothing here.
     */
    public void initPopIconClick(){
        setClickListeners(new int[]{R.id.pop_icon}, view -> {
            switch (view.getId()) {
                case R.id.pop_icon:
                    finish();
                    break;
            }
        });
    }

}
