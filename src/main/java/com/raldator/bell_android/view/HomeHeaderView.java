/*
 * Home-screen header that switches between a VIP look and a non-VIP look. refreshVipState reads
 * App.isVip() at call time, so it runs once in the constructor and again whenever callers need the
 * header updated. Only the non-VIP look shows the upgrade button, and that button opens the
 * start-task dialog.
 */
package com.raldator.bell_android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldator.bell_android.app.App;
import com.z3li.v7ng.ngs4m.R;

import app.base.BaseActivity;
import app.promo.PromoDialogs;
import com.blankj.utilcode.util.SPUtils;

/**
 * 功能描述: 视化处理首页header布局
 */
public class HomeHeaderView extends LinearLayout {
    public TextView noVipTitle;
    public TextView vipTitle;
    public TextView vipEndTimeText;
    public TextView upVipButton;
    public ImageView vipBackground;

    /**
     * Set by the host. Only the exact value "首页" picks code "001". Anything else, including this
     * empty default, picks "004".
     */
    public String tabName = "";

    public HomeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_home_header, this);

        vipBackground = findViewById(R.id.iv_vip_background);
        noVipTitle = findViewById(R.id.tv_title_no_vip);
        vipTitle = findViewById(R.id.tv_title_vip);
        vipEndTimeText = findViewById(R.id.tv_vip_end_time);
        upVipButton = findViewById(R.id.tv_up_vip);

        refreshVipState();

        upVipButton.setOnClickListener(v -> {
            if (BaseActivity.isFastClick()) return;
            boolean isHomeTab = tabName.equals("首页");
            // Requires a BaseActivity context, because the cast throws ClassCastException for any
            // other context.
            PromoDialogs.showStartTask((BaseActivity) context, isHomeTab ? "001" : "004");
        });
    }

    @SuppressLint("SetTextI18n")
    public void refreshVipState() {
        if (App.isVip()) {
            vipBackground.setBackgroundResource(R.mipmap.icon_home_vip_background_true);
            noVipTitle.setVisibility(GONE);
            vipTitle.setVisibility(VISIBLE);
            vipEndTimeText.setVisibility(VISIBLE);
            upVipButton.setVisibility(GONE);
            // The end date is read from SPUtils under "vipEndTime" and placed between the fixed
            // prefix and suffix with no formatting.
            String vipEndTime = SPUtils.getInstance().getString("vipEndTime");
            vipEndTimeText.setText("有效期至" + vipEndTime + "日");
        } else {
            vipBackground.setBackgroundResource(R.mipmap.icon_home_vip_background);
            noVipTitle.setVisibility(VISIBLE);
            vipTitle.setVisibility(GONE);
            vipEndTimeText.setVisibility(GONE);
            upVipButton.setVisibility(VISIBLE);
        }
    }
}
