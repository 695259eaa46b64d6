/*
 * Shows the banner ad in the given container and keeps that container so release can empty it and
 * drop the reference. Once the flag is stored as false, nothing is shown or kept.
 */
package app.bell.core.promo;

import android.app.Activity;
import android.view.ViewGroup;

import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.BannerAdCallback;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

/**
 * The detail list's banner ad, unless its close button stored "detail_ad_show" false.
 */
public class PromoHelper {
    public static ViewGroup banner;

    public static void showBanner(Activity activity, ViewGroup container, BannerAdCallback callback) {
        if (!PreferenceUtil.getBoolean("detail_ad_show", true)) {
            return;
        }
        banner = container;
        BFYAdMethod.showBannerAd(activity, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), container, callback);
    }

    /**
     * Safe to call when no banner was shown, because banner is then null.
     */
    public static void release() {
        if (banner != null) {
            banner.removeAllViews();
            banner = null;
        }
    }
}
