/*
 * Robolectric tests that drive the app through its real views. They cover the launcher tabs and
 * VIP header, the home items, the settings rows, the update check, the contact screens, the device
 * id and the monitor report. Results are checked in views, started intents, stored preferences,
 * toasts or the local server's recorded requests. The helpers all and clickItem find items by type
 * and text under the home tab, and grantVip makes the user VIP by storing an end day.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.raldator.bell_android.AttentionActivity;
import com.raldator.bell_android.AttentionActivity_ViewBinding;
import com.raldator.bell_android.BellDetailListActivity;
import com.raldator.bell_android.ContactUsActivity;
import com.raldator.bell_android.app.App;
import com.raldator.bell_android.fragment.SettingFragment;
import com.raldator.bell_android.view.AlbumItemView;
import com.raldator.bell_android.view.HomeHeaderView;
import com.raldator.bell_android.view.HomeItemVIew;
import com.raldator.bell_android.view.HomePlayView;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.z3li.v7ng.ngs4m.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.promo.DateFormatter;
import app.promo.DeviceIdHelper;
import app.promo.MonitorUtils;
import app.promo.VipEvent;

public class AppJobsTest extends AppTestBase {

    /**
     * Depth-first walk that collects views of the given type. A matching view is not searched
     * further, so matches nested inside a match are skipped. The list passed in is filled and
     * returned, so callers pass a new one.
     */
    static <T extends View> List<T> all(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all(((ViewGroup) root).getChildAt(i), type, found);
            }
        }
        return found;
    }

    /**
     * Stores only the day. App.isVip counts VIP until the end of that day, so one day ahead is VIP
     * and two days back is expired.
     */
    static void grantVip(long endTime) {
        SPUtils.getInstance().put("vipEndTime", DateFormatter.format(endTime));
    }

    @Test
    public void launcherStartsHomeTabAndVipEventRefreshesHeader() throws Exception {
        Activity activity = launch();
        View home = activity.findViewById(R.id.home_tab);
        // The home tab's fixed layout: five category items, four albums and one player.
        assertEquals(5, all(home, HomeItemVIew.class, new ArrayList<>()).size());
        assertEquals(4, all(home, AlbumItemView.class, new ArrayList<>()).size());
        assertEquals(1, all(home, HomePlayView.class, new ArrayList<>()).size());
        HomeHeaderView header = activity.findViewById(R.id.home_header);
        assertEquals("首页", header.tabName);
        assertEquals(View.VISIBLE, header.noVipTitle.getVisibility());

        grantVip(System.currentTimeMillis() + 86_400_000L);
        // Storing the day alone leaves the header unchanged; the event reaches MainActivity's
        // listener, which calls refreshVipState, with no idle needed when posted from the main
        // thread.
        EventBus.getDefault().post(new VipEvent(0));
        assertEquals(View.VISIBLE, header.vipTitle.getVisibility());

        tap(activity.findViewById(R.id.tab_setting));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.setting_tab).getVisibility());
        assertEquals(View.GONE, home.getVisibility());
        // The settings tab holds the fragment added on first start.
        assertTrue(((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.setting_tab) instanceof SettingFragment);
    }

    @Test
    public void vipHeaderShowsEndDayAndExpiredOneShowsUpgrade() throws Exception {
        Activity activity = launch();
        HomeHeaderView header = activity.findViewById(R.id.home_header);
        // Without VIP, the upgrade button opens the dialog that holds the get-pro button.
        tap(header.upVipButton);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_get_pro));

        long end = System.currentTimeMillis() + 5 * 86_400_000L;
        grantVip(end);
        header.refreshVipState();
        // The expected text is built with the same formatter, so it matches whatever day end falls
        // on.
        assertEquals("有效期至" + DateFormatter.format(end) + "日", header.vipEndTimeText.getText().toString());
        assertEquals(View.GONE, header.upVipButton.getVisibility());

        // Two days back is past the end of that stored day, so the user is no longer VIP and the
        // upgrade button returns.
        grantVip(System.currentTimeMillis() - 2 * 86_400_000L);
        header.refreshVipState();
        assertEquals(View.VISIBLE, header.upVipButton.getVisibility());
        // ads off or review state count as VIP
        BFYConfig.params.put("review", "true");
        // isVip returns true before it reads vipEndTime, even though the stored day has expired.
        assertTrue(App.isVip());
    }

    /**
     * Taps each item of the type whose text views include the title, then returns the next started
     * intent, which is null when a dialog opened instead of an activity.
     */
    static Intent clickItem(Activity activity, Class<? extends View> type, String title) {
        for (View item : all(activity.findViewById(R.id.home_tab), type, new ArrayList<>())) {
            if (all(item, TextView.class, new ArrayList<>()).stream().anyMatch(t -> t.getText().toString().equals(title))) {
                tap(item);
            }
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void categoryAndAlbumItemsOpenMappedListsForVipAndTasksOtherwise() throws Exception {
        Activity activity = launch();
        // Without VIP, no list opens; the upgrade dialog appears instead.
        assertNull(clickItem(activity, HomeItemVIew.class, "Mojito"));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_get_pro));

        grantVip(System.currentTimeMillis() + 86_400_000L);
        Intent intent = clickItem(activity, HomeItemVIew.class, "Mojito");
        // Each home item carries its own title, count and mta extras to the detail list.
        assertEquals(BellDetailListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("mojito", intent.getStringExtra("title"));
        assertEquals(4, intent.getIntExtra("num", 0));
        assertEquals("022", intent.getStringExtra("mta"));

        // An album's shown name and the list title it opens may differ, as here; the next album
        // keeps its own name.
        intent = clickItem(activity, AlbumItemView.class, "夏天的风");
        assertEquals("暑假", intent.getStringExtra("title"));
        assertEquals(12, intent.getIntExtra("num", 0));
        assertEquals("026", intent.getStringExtra("mta"));
        intent = clickItem(activity, AlbumItemView.class, "古风古韵");
        assertEquals("古风古韵", intent.getStringExtra("title"));
    }

    @Test
    public void settingsShowNameVersionAfterSevenQuickTapsAndPrivacyDot() throws Exception {
        // The params are set before launch so that the settings screen reads them while it is
        // being created.
        BFYConfig.params.put("PrivacyPolicy", "3");
        BFYConfig.params.put("privacyUrl", "https://privacy.example/");
        Activity activity = launch();
        TextView version = activity.findViewById(R.id.tvVersionCode);
        assertEquals("铃声", ((TextView) activity.findViewById(R.id.text_view_app_name)).getText().toString());
        assertEquals("版本 1.0.0 / 2.9.1 v3.0.13", version.getText().toString());
        // Hidden while hasNewVersion is false, as App leaves it when the update check finds
        // nothing.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_new_update).getVisibility());

        View about = activity.findViewById(R.id.cl_about);
        // Each tap moves the rapid-click time back, so these six clicks count as slow; the direct
        // performClick calls that follow are quick.
        for (int i = 0; i < 6; i++) {
            tap(about);
        }
        for (int i = 0; i < 5; i++) {
            about.performClick();
        }
        assertEquals("slow taps reset the streak", View.GONE, version.getVisibility());
        // After the last slow tap, five quick clicks leave the version hidden; the sixth quick
        // click shows it.
        about.performClick();
        assertEquals(View.VISIBLE, version.getVisibility());

        View point = activity.findViewById(R.id.iv_point);
        assertEquals(View.VISIBLE, point.getVisibility());
        // Opening the privacy page stores the PrivacyPolicy value under HomeFragment_point and
        // hides the dot.
        tap(activity.findViewById(R.id.push_privacy));
        assertEquals(View.GONE, point.getVisibility());
        assertEquals("3", SPUtils.getInstance().getString("HomeFragment_point"));
        assertEquals("https://privacy.example/", shadowOf(activity).getNextStartedActivity().getDataString());

        // Set after launch yet still used, so the terms url is read at tap time.
        BFYConfig.params.put("userAgreementUrl", "https://terms.example/");
        tap(activity.findViewById(R.id.push_termsofuse));
        assertEquals("https://terms.example/", shadowOf(activity).getNextStartedActivity().getDataString());
        tap(activity.findViewById(R.id.push_contact));
        assertEquals(ContactUsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(activity.findViewById(R.id.push_attention));
        assertEquals(AttentionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateCheckToastsLatestOrOpensUpdateAndSetsBadge() throws Exception {
        Activity activity = launch();
        tap(activity.findViewById(R.id.push_update));
        assertEquals("已是最新版本", toast());

        BFYConfig.params.put("latestVersion", "1.0.10");
        BFYConfig.params.put("updateUrl", "https://update.example/");
        // Running App.onCreate again repeats the update check with the new params; its callback
        // sets hasNewVersion.
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(App.hasNewVersion);
        tap(activity.findViewById(R.id.push_update));
        assertEquals("https://update.example/", shadowOf(activity).getNextStartedActivity().getDataString());
        // Reset by hand, because this static outlives the test and resetStatics does not clear it.
        App.hasNewVersion = false;
    }

    @Test
    public void contactAndAttentionScreensShowFieldsAndCloseOnPopIcon() {
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        assertNotNull(contact.tv_email2);
        tap(contact.findViewById(R.id.pop_icon));
        assertTrue(contact.isFinishing());

        AttentionActivity attention = Robolectric.buildActivity(AttentionActivity.class).setup().get();
        assertNotNull(attention.tv_email);
        tap(attention.findViewById(R.id.pop_icon));
        assertTrue(attention.isFinishing());

        // A second binding on the same activity: unbind clears the bound fields, and a second
        // unbind must throw IllegalStateException. The AssertionError is not caught by that catch,
        // so the test fails if the call passes.
        AttentionActivity_ViewBinding binding = new AttentionActivity_ViewBinding(attention, attention.getWindow().getDecorView());
        binding.unbind();
        assertNull(attention.tv_company);
        try {
            binding.unbind();
            throw new AssertionError("second unbind passed");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void oaidFromDeviceServiceIsStoredAndErrorCodesReported() throws Exception {
        // App started the helper; the service answers later through its listener
        MdidSdkHelper.listener.OnSupport(true, new IdSupplier() {
            public String getOAID() {
                return "oaid-1";
            }

            public String getVAID() {
                return "";
            }

            public String getAAID() {
                return "";
            }
        });
        // App's own success callback stores the oaid under the aoid_ key.
        assertEquals("oaid-1", SPUtils.getInstance().getString("aoid_"));

        List<String> errors = new ArrayList<>();
        DeviceIdHelper helper = new DeviceIdHelper(new DeviceIdHelper.DeviceIdCallback() {
            public void onSuccess(String oaid) {
                errors.add("success " + oaid);
            }

            public void onError(String message) {
                errors.add(message);
            }
        });
        // 1008614: the result comes later through OnSupport, so no error now
        for (int code : new int[]{1008612, 1008613, 1008611, 1008614, 1008615, 0}) {
            // Each pass makes MdidSdkHelper answer with the next code.
            MdidSdkHelper.answer = code;
            helper.fetchDeviceIds(RuntimeEnvironment.getApplication());
        }
        helper.OnSupport(false, null);
        // Five messages come from six codes plus one OnSupport call; 1008614 adds none, and no
        // call reports success.
        assertEquals(List.of("不支持的设备", "加载配置文件出错", "不支持的设备厂商", "反射调用出错", "不支持的设备"), errors);
    }

    @Test
    public void vipEventReachesListenerUntilActivityIsDestroyed() throws Exception {
        ActivityController<ContactUsActivity> controller = Robolectric.buildActivity(ContactUsActivity.class).setup();
        ContactUsActivity activity = controller.get();
        List<Integer> got = new ArrayList<>();
        activity.setEventListener(message -> got.add(message.type));
        // Posted from another thread, so delivery waits for the main looper.
        Thread poster = new Thread(() -> EventBus.getDefault().post(new VipEvent(2)));
        poster.start();
        poster.join();
        assertTrue("delivered on the main thread only", got.isEmpty());
        // Running the main looper delivers the event with its type intact.
        idle();
        assertEquals(List.of(2), got);
        // Destroying the activity unregisters it from the bus.
        controller.destroy();
        assertFalse(EventBus.getDefault().isRegistered(activity));
        // an activity that never registered is destroyed without error
        Robolectric.buildActivity(AttentionActivity.class).setup().destroy();
    }

    @Test
    public void deviceReportPostsEventOnlyForCode1000WithData() throws Exception {
        // Stored beforehand so the report carries it as the oaid parameter.
        SPStaticUtils.put("aoid_", "oa1");
        // Two responses: the monitor info answer, whose data url is where the event goes, and an
        // empty reply to the event post.
        server.enqueue(new MockResponse().setBody("{\"code\":1000,\"data\":{\"url\":\"https://monitor.example/e?id=7\"}}"));
        server.enqueue(new MockResponse());
        MonitorUtils.reportDevice(RuntimeEnvironment.getApplication(), 2);
        // deviceId and IMEI both come from the android_id that AppTestBase sets, and appId is the
        // package name.
        assertEquals("/app/comm/monitor/info?deviceId=a1b2c3&appId=com.z3li.v7ng.ngs4m&IMEI=a1b2c3&MacId=&oaid=oa1",
                server.takeRequest(5, TimeUnit.SECONDS).getPath());
        RecordedRequest event = server.takeRequest(5, TimeUnit.SECONDS);
        // The event goes to the url returned in data, with the event type appended as a parameter.
        assertEquals("/e?id=7&event_type=2", event.getPath());
        assertEquals("application/json", event.getHeader("content-type"));

        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Catches exceptions thrown on OkHttp's threads, which would otherwise go unnoticed by the
        // test.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // A wrong code, a missing data field, an empty body and a body that is not JSON must each
        // end after the first request.
        for (String body : new String[]{"{\"code\":1001,\"data\":{\"url\":\"https://monitor.example/e?id=8\"}}", "{\"code\":1000}", "", "<html>busy</html>"}) {
            server.enqueue(new MockResponse().setBody(body));
            MonitorUtils.reportDevice(RuntimeEnvironment.getApplication(), 3);
            assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        }
        // No event post follows any of the four answers.
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));
        // Restored so later tests keep the normal handler.
        Thread.setDefaultUncaughtExceptionHandler(handler);
        assertEquals("a body that is not JSON stops quietly", List.of(), crashes);
    }
}
