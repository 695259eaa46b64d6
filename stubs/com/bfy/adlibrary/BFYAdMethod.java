// Stand-in for the ad SDK (an ad service, not rebuilt): it has no ads. A reward request answers "no ad" and a
// banner hides, unless a test's own call sets rewardAdOutcome or bannerAdFill.
package com.bfy.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bfy.adlibrary.impl.BannerAdCallback;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;

public class BFYAdMethod {
    /** null: no ad; true: an ad shows and closes with the reward; false: it closes before the reward. */
    public static Boolean rewardAdOutcome;
    public static boolean bannerAdFill;

    public static void showRewardVideoAd(Activity activity, boolean isVideo, String adServer, String adJson, RewardVideoAdCallBack callBack) {
        if (rewardAdOutcome == null) {
            callBack.onErrorRewardVideo(true, "reward", -1, false);
            return;
        }
        callBack.onShowRewardVideo(false);
        callBack.onCloseRewardVideo(rewardAdOutcome);
    }

    public static void showBannerAd(Activity activity, String adServer, String adJson, ViewGroup container, BannerAdCallback callback) {
        if (!bannerAdFill) {
            callback.onHide();
            return;
        }
        TextView banner = new TextView(activity);
        banner.setText("AD");
        container.addView(banner);
        callback.onShow();
    }
}
