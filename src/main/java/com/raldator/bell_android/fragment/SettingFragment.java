/*
 * Drives the settings screen: ButterKnife fills the annotated view fields, then initViews shows
 * the app name and a version line, marks the privacy row with a dot when the stored privacy value
 * differs from the remote config value, and wires the menu rows. One shared click handler sends
 * each row either to an action handled in place (update check, agreement page, privacy page) or to
 * an activity start. Opening the privacy page saves the current config value, which keeps the dot
 * hidden on later visits, and posts VipEvent(2). Seven quick taps on the about area make the
 * version text visible.
 */
package com.raldator.bell_android.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.raldator.bell_android.AttentionActivity;
import com.raldator.bell_android.ContactUsActivity;
import com.raldator.bell_android.app.App;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.z3li.v7ng.ngs4m.R;

import app.config.GradleDependencies;
import app.base.BaseFragment;
import app.promo.VipEvent;
import com.blankj.utilcode.util.AppUtils;

import org.greenrobot.eventbus.EventBus;

public class SettingFragment extends BaseFragment {

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.text_view_app_name)
    public TextView text_view_app_name;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tvVersionCode)
    public TextView tvVersionCode;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.iv_point)
    public ImageView iv_point;
    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;
    @BindView(R.id.cl_about)
    public LinearLayout cl_about;
    /**
     * Static, so the tap count and its timing are shared by every instance of this fragment and
     * survive its recreation.
     */
    public static long lastRapidClickTime;
    public static int clickCount;

    /**
     * 连续快速点击时返回 true
     */
    public static boolean isRapidClick() {
        // Counts taps spaced under 400 ms apart, and a slower tap resets the count to 0, so the
        // first tap of a burst counts as 0 and the seventh quick tap reaches 6, returns true and
        // starts over. Example: taps at 0, 300, 600, 900, 1200, 1500 and 1800 ms give counts 0
        // through 6, and only the last tap returns true. Math.abs makes a backward clock jump of
        // more than 400 ms reset the count instead of counting as a quick tap.
        long currentTime = System.currentTimeMillis();

        long diff = Math.abs(currentTime - lastRapidClickTime);
        if (diff < 400) {
            clickCount++;
        }else {
            clickCount = 0;
        }
        lastRapidClickTime = currentTime;
        if (clickCount >= 6) {
            clickCount = 0;
            return true;
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Both sides default to "0", so with no stored value and no config value the dot stays
        // hidden. Any mismatch shows it, for example stored "0" against config "5".
        if (!PreferenceUtil.getString("HomeFragment_point", "0").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0"))) {
            iv_point.setVisibility(View.VISIBLE);
        }

        text_view_app_name.setText(AppUtils.getAppName());
        // Builds "<version label> <app version> / <dependency version>", with the last part read
        // from GradleDependencies.dependencyLines.
        tvVersionCode.setText(String.format("%s %s", getString(R.string.version), AppUtils.getAppVersionName() + " / " + BFYMethod.getRelyVersion(GradleDependencies.dependencyLines)));
        setPushItemListeners();
        updateNewUpdateVisibility();
        // Only makes the version text visible. Nothing in this class hides it again.
        cl_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRapidClick()){
                    tvVersionCode.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    public final void setPushItemListeners() {
        setClickListeners(
                new int[]{R.id.push_update, R.id.push_contact, R.id.push_termsofuse, R.id.push_privacy, R.id.push_attention}, view -> {
                    // isFastClick drops repeated taps before any row action runs.
                    if (isFastClick()) {
                        return;
                    }
                    // Rows that start an activity set intent and break to the shared startActivity
                    // call below. Every other path ends with return, so a null intent never
                    // reaches that call.
                    Intent intent = null;
                    switch (view.getId()){
                        case R.id.push_update:
                            // The update flow runs only when the check reports an update.
                            // Otherwise a toast says the app is already current.
                            BFYMethod.getUpdateType(false, true, showUpdateType -> {
                                if (showUpdateType == com.raldator.zh.bafenyilib.util.Enum.ShowUpdateType.ShowUpdateTypeNone) {
                                    ToastUtils.showShort(getResources().getString(R.string.toast_latest_version));
                                } else {
                                    BFYMethod.updateApk(requireActivity());
                                }
                            });
                            return;
                        case R.id.push_contact:
                            intent=new Intent(requireActivity(), ContactUsActivity.class);
                            break;
                        case R.id.push_termsofuse:
                            BFYMethod.openUrl((BFYBaseActivity) requireActivity(), com.raldator.zh.bafenyilib.util.Enum.UrlType.UrlTypeUserAgreement);
                            return;
                        case R.id.push_privacy:
                            // The value is saved only when the config holds something other than
                            // "0", which makes the comparison in initViews equal the next time.
                            // The dot is hidden for this view either way.
                            if (!BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0").equals("0")) {
                                PreferenceUtil.put("HomeFragment_point", BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0"));
                            }
                            iv_point.setVisibility(View.GONE);
                            EventBus.getDefault().post(new VipEvent(2));
                            BFYMethod.openUrl((BFYBaseActivity) requireActivity(), com.raldator.zh.bafenyilib.util.Enum.UrlType.UrlTypePrivacy);
                            return;
                        case R.id.push_attention:
                            intent=new Intent(requireActivity(), AttentionActivity.class);
                            break;
                        default:
                            return;
                    }
                    startActivity(intent);
                });
    }

    public final void updateNewUpdateVisibility() {
        // INVISIBLE rather than GONE keeps the badge's space, so the row does not shift when the
        // badge appears. App.hasNewVersion is read at call time, so callers call this again to
        // refresh the badge.
        iv_new_update.setVisibility(App.hasNewVersion? View.VISIBLE : View.INVISIBLE);
    }
}
