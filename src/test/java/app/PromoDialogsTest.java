/*
 * Exercises PromoDialogs on a ContactUsActivity, or on the launched home screen: the
 * storage-permission rationale, the reward-video flow driven by the ad stub's rewardAdOutcome, and
 * the three-step VIP task chain in manual and auto modes. Both the PermissionCallback and the
 * reward lambdas append to calls, so each test can check which callbacks ran and in what order.
 * latest and text read the most recent dialog through ShadowDialog.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.bfy.adlibrary.BFYAdMethod;
import com.blankj.utilcode.util.SPUtils;
import com.raldator.bell_android.ContactUsActivity;
import com.raldator.bell_android.app.App;
import com.raldator.bell_android.view.HomeHeaderView;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.z3li.v7ng.ngs4m.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.base.BaseActivity;
import app.promo.DateFormatter;
import app.promo.LoadingDialog;
import app.promo.PermissionCallback;
import app.promo.PromoDialogs;

public class PromoDialogsTest extends AppTestBase {
    /**
     * Holds one word per callback run, for example "request" then "cancel", and is compared as a
     * whole list.
     */
    final List<String> calls = new ArrayList<>();

    static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the text of a view in the latest dialog; the id must belong to a TextView there.
     */
    static String text(int id) {
        return ((TextView) latest().findViewById(id)).getText().toString();
    }

    final PermissionCallback callback = new PermissionCallback() {
        public void requestStoragePermission() {
            calls.add("request");
        }

        public void onPermissionCancelled() {
            calls.add("cancel");
        }
    };

    @Test
    public void permissionRationaleConfirmsOnceRemembersKeyedTypesAndShowsOneAtATime() {
        BaseActivity activity = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        PromoDialogs.showPermissionRequest(activity, 1, callback);
        Dialog dialog = latest();
        assertEquals("存储权限：用于存储下载的资源文件！", text(R.id.tvContent));
        // A second rationale requested while one is showing leaves the first dialog as the latest,
        // even for another type.
        PromoDialogs.showPermissionRequest(activity, 3, callback);
        assertSame(dialog, latest());

        // Two clicks on confirm still leave a single "request" in calls, so the callback runs once
        // and the dialog closes.
        tap(dialog.findViewById(R.id.tvKnow));
        dialog.findViewById(R.id.tvKnow).performClick();
        idleFor(1);
        assertFalse(dialog.isShowing());
        assertEquals(List.of("request"), calls);

        // A confirmed type 1 is remembered: asking again gives the settings toast and opens no
        // dialog.
        PromoDialogs.showPermissionRequest(activity, 1, callback);
        assertEquals("请到系统设置中开启相关权限！", toast());
        assertSame(dialog, latest());

        // type 3 has no key: its rationale comes back after a cancel
        PromoDialogs.showPermissionRequest(activity, 3, callback);
        Dialog unkeyed = latest();
        assertEquals("存储权限：用于扫描本地文件，以便于清理和进行下一步操作！", text(R.id.tvContent));
        // Declining runs onPermissionCancelled, and because type 3 keeps nothing, the next request
        // opens a new dialog.
        tap(unkeyed.findViewById(R.id.tvNotKnow));
        idleFor(1);
        assertEquals(List.of("request", "cancel"), calls);
        PromoDialogs.showPermissionRequest(activity, 3, callback);
        assertNotSame(unkeyed, latest());
    }

    @Test
    public void rewardAdFailsAfterFourSecondsPaysOnlyWhenWatchedAndReportsFirstShow() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        // With rewardAdOutcome null the ad stub reports an error. The loading dialog is still
        // showing right after the call, and after four seconds it is gone and the retry toast
        // shows.
        PromoDialogs.showRewardVideoForType(activity, 4, () -> calls.add("reward"));
        Dialog loading = latest();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        idleFor(4);
        assertFalse(loading.isShowing());
        assertEquals("加载失败，请重试", toast());

        // An ad closed before the reward gives the not-finished toast and no "reward". The true
        // argument makes the flow store firstVideo2 and send the monitor request to the mock
        // server.
        BFYAdMethod.rewardAdOutcome = false;
        PromoDialogs.showRewardVideo(activity, true, () -> calls.add("reward"));
        assertEquals("未看完，不能获得奖励！", toast());
        assertTrue(PreferenceUtil.getBoolean("firstVideo2", false));
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getPath().startsWith("/app/comm/monitor/info?"));

        // A rewarded ad adds exactly one "reward". Five idle seconds later the toast is still the
        // earlier one, because the four-second failure never fired.
        BFYAdMethod.rewardAdOutcome = true;
        PromoDialogs.showRewardVideoForType(activity, 4, () -> calls.add("reward"));
        idleFor(5);
        assertEquals("the shown ad cancelled the timeout", "未看完，不能获得奖励！", toast());
        assertEquals(List.of("reward"), calls);
    }

    @Test
    public void manualTaskChainGrantsNinetyDayTrialAndClosingReopensCountdown() throws Exception {
        BFYAdMethod.rewardAdOutcome = true;
        HomeHeaderView header = launch().findViewById(R.id.home_header);
        // Starts the chain with "001". Each btn_get_pro tap opens the next step, while the
        // rtl_adv_one row leaves step two unchanged.
        PromoDialogs.showStartTask((BaseActivity) header.getContext(), "001");
        tap(latest().findViewById(R.id.btn_get_pro));
        Dialog two = latest();
        assertEquals("完成任务领取VIP", text(R.id.tv_open));
        tap(two.findViewById(R.id.rtl_adv_one));
        assertSame("the row does nothing in manual mode", two, latest());
        tap(two.findViewById(R.id.btn_get_pro));
        Dialog three = latest();
        assertNotSame(two, three);
        // Closing step three opens the last-task dialog with a visible close button, and no VIP
        // end time is stored yet.
        tap(three.findViewById(R.id.iv_data_error_close));
        assertEquals("完成最后一个任务", text(R.id.tv_sure_title));
        assertEquals(View.VISIBLE, latest().findViewById(R.id.iv_close).getVisibility());
        assertEquals("", SPUtils.getInstance().getString("vipEndTime"));

        tap(latest().findViewById(R.id.btn_get_pro));
        // The trial is 90 × 24 × 60 × 60 × 1000 = 7,776,000,000 ms from now. 90L keeps that
        // product in long, since it exceeds the int maximum of about 2.1 billion.
        assertEquals(DateFormatter.format(System.currentTimeMillis() + 90L * 24 * 60 * 60 * 1000), SPUtils.getInstance().getString("vipEndTime"));
        // The home header picks up the new VIP state and shows its VIP title.
        assertEquals(View.VISIBLE, header.vipTitle.getVisibility());
    }

    @Test
    public void autoModeCountsDownAndClaimsEachStepByItself() throws Exception {
        BFYAdMethod.rewardAdOutcome = true;
        BaseActivity activity = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        // The false argument starts auto mode: the close button is gone, and each step counts down
        // one-digit seconds before claiming itself.
        PromoDialogs.showTaskDialog(activity, 1, false);
        assertEquals(View.GONE, latest().findViewById(R.id.iv_close).getVisibility());
        idleFor(2);
        assertTrue(text(R.id.tv_sure_title).matches("[1-4]s后自动领取"));
        // Two, then five, then six idle seconds carry the chain through step one's countdown and
        // step three's countdown to VIP, 13 seconds in all.
        idleFor(5);
        assertTrue("task three in auto mode", text(R.id.tv_open).matches("[1-5]s后自动领取"));
        idleFor(6);
        assertTrue(App.isVip());
    }
}
