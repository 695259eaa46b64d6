/*
 * Shows a mostly static contact screen whose only wired action is a back icon that closes it, with
 * its three text views bound by ContactUsActivity_ViewBinding.
 */
package com.raldator.bell_android;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.z3li.v7ng.ngs4m.R;

import app.base.BaseActivity;

public class ContactUsActivity extends BaseActivity {
    @BindView(R.id.tv_company)
    public TextView tv_company;
    @BindView(R.id.tv_email1)
    public TextView tv_email1;
    @BindView(R.id.tv_email2)
    public TextView tv_email2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_us;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initPopIconClick();
    }


    /**
     * Only pop_icon gets the listener, and its click calls finish(); the switch ignores any other
     * view id.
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
