// Stand-in for the maker's SDK base activity (the maker's, not fetched): builds the screen in the order the app's
// BaseActivity expects.
package com.raldator.zh.bafenyilib.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

public abstract class BFYBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onPrepareCreate();
        super.onCreate(savedInstanceState);
        setContentView(getBaseLayout());
        ButterKnife.bind(this);
        initAnylayerShow();
        initBaseView(savedInstanceState);
    }

    public abstract void onPrepareCreate();

    public abstract int getBaseLayout();

    public abstract void initAnylayerShow();

    public abstract void initBaseView(Bundle savedInstanceState);

    /** White status bar with dark icons. */
    public void setBarForWhite() {
        getWindow().setStatusBarColor(Color.WHITE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
