package com.raldator.bell_android.app;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.util.Enum;

import app.promo.DateFormatter;
import app.promo.DeviceIdHelper;

import okhttp3.OkHttpClient;

public class App extends Application {
    /** The id that MonitorUtils sends: the app's package name. */
    public static String appId;
    /** True when a newer version exists; SettingFragment shows its new-update badge then. */
    public static boolean hasNewVersion;
    /** One client for MonitorUtils and PlayerManager. */
    public static OkHttpClient httpClient = new OkHttpClient();

    @Override
    public void onCreate() {
        super.onCreate();
        appId = getPackageName();
        Utils.init(this);
        new DeviceIdHelper(new DeviceIdHelper.DeviceIdCallback() {
            @Override
            public void onSuccess(@NonNull String oaid) {
                SPStaticUtils.put("aoid_", oaid);
            }

            @Override
            public void onError(@NonNull String message) {
                Log.e("App", "fetchDeviceIds: " + message);
            }
        }).fetchDeviceIds(this);
        BFYMethod.getUpdateType(false, false, type -> hasNewVersion = type != Enum.ShowUpdateType.ShowUpdateTypeNone);
    }

    /**
     * The VIP test: true when ads are off or in review, or while the stored vipEndTime has not passed.
     */
    public static boolean isVip() {
        if (!BFYMethod.isShowAdState() || BFYMethod.isReviewState()) {
            return true;
        }
        String vipEndTime = SPUtils.getInstance().getString("vipEndTime");
        return !vipEndTime.isEmpty() && System.currentTimeMillis() < DateFormatter.parseDayEnd(vipEndTime);
    }
}
