// Stand-in for the maker's SDK methods (the maker's, not fetched): reads the parameters held in BFYConfig; the
// report server is not rebuilt and only logs.
package com.raldator.zh.bafenyilib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.Enum;

public class BFYMethod {

    public interface UpdateTypeCallback {
        void onUpdateType(Enum.ShowUpdateType showUpdateType);
    }

    public static boolean isShowAdState() {
        return Boolean.parseBoolean(BFYConfig.getOtherParamsForKey("showAd", "true"));
    }

    public static boolean isReviewState() {
        return Boolean.parseBoolean(BFYConfig.getOtherParamsForKey("review", "false"));
    }

    public static void reportRewardVideoAd(Activity activity, String text) {
        Log.i("BFYMethod", "reportRewardVideoAd: " + text);
    }

    /** The versions of the maker's two SDK lines among the Gradle lines, space-separated. */
    public static String getRelyVersion(String[] lines) {
        StringBuilder versions = new StringBuilder();
        for (String line : lines) {
            if (line.contains("Android_RaldatorSdk_cn:") || line.contains("Android_RaldatorAd_cn:")) {
                String coordinates = line.substring(line.indexOf('\'') + 1, line.lastIndexOf('\''));
                versions.append(versions.length() == 0 ? "" : " ").append(coordinates.substring(coordinates.lastIndexOf(':') + 1));
            }
        }
        return versions.toString();
    }

    /** Compares the installed version with "latestVersion"; none named gives ShowUpdateTypeNone. */
    public static void getUpdateType(boolean isAuto, boolean showToast, UpdateTypeCallback callback) {
        String[] latest = BFYConfig.getOtherParamsForKey("latestVersion", "").split("\\.");
        String[] installed = AppUtils.getAppVersionName().split("\\.");
        Enum.ShowUpdateType type = Enum.ShowUpdateType.ShowUpdateTypeNone;
        for (int i = 0; !latest[0].isEmpty() && i < latest.length; i++) {
            int have = i < installed.length ? Integer.parseInt(installed[i]) : 0;
            int want = Integer.parseInt(latest[i]);
            if (want != have) {
                type = want > have ? Enum.ShowUpdateType.ShowUpdateTypeUpdate : type;
                break;
            }
        }
        callback.onUpdateType(type);
    }

    public static void updateApk(Activity activity) {
        view(activity, BFYConfig.getOtherParamsForKey("updateUrl", ""));
    }

    public static void openUrl(Activity activity, Enum.UrlType urlType) {
        view(activity, BFYConfig.getOtherParamsForKey(urlType == Enum.UrlType.UrlTypePrivacy ? "privacyUrl" : "userAgreementUrl", ""));
    }

    private static void view(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
