/*
 * Drives the home tab's player view under Robolectric, finding it through AppJobsTest.all and
 * reading its state through public fields. The first test checks the start button's icon through
 * play, pause, previous and next, through a track played elsewhere, through a track's end, and
 * through the VIP gate at the end of the list. The second test follows the set-bell path: storage
 * rationale, permission result, reward gate, download from the mock server, and finally the
 * default ringtone and the success toast.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;

import com.bfy.adlibrary.BFYAdMethod;
import com.raldator.bell_android.view.HomePlayView;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.z3li.v7ng.ngs4m.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.bell.core.promo.PlayerManager;

import okhttp3.mockwebserver.MockResponse;

public class HomePlayTest extends AppTestBase {

    /**
     * Turns the start button's drawable back into its resource id, so play and pause states can be
     * compared with mipmap ids.
     */
    static int icon(HomePlayView view) {
        return DetailListTest.resId(view.startButton.getDrawable());
    }

    @Test
    public void startTogglesPlayPausePrevNextAndIconResets() throws Exception {
        Activity activity = launch();
        // AppJobsTest.all collects every HomePlayView under the home tab into the list, and the
        // test takes the first one.
        HomePlayView view = AppJobsTest.all(activity.findViewById(R.id.home_tab), HomePlayView.class, new ArrayList<>()).get(0);
        assertEquals("八音盒之恋", view.titleView.getText().toString());
        tap(view.startButton);
        assertEquals(R.mipmap.icon_home_play_pause, icon(view));
        idleFor(2);
        // After two idle seconds the elapsed time may read one or two seconds, so the pattern
        // accepts 00:01 and 00:02 of the 30-second track.
        assertTrue(view.timeText.getText().toString().matches("00:0[12]/00:30"));
        tap(view.startButton);
        assertEquals(R.mipmap.icon_home_play_start, icon(view));
        tap(view.startButton);
        assertEquals(R.mipmap.icon_home_play_pause, icon(view));

        // At index 0, previous only shows a toast and keeps the track, while next moves to the
        // second track and keeps playing.
        tap(view.lastButton);
        assertEquals("当前已经是第一首了！", toast());
        tap(view.nextButton);
        assertEquals("咖啡馆", view.titleView.getText().toString());
        assertEquals(R.mipmap.icon_home_play_pause, icon(view));
        // A URL from another list played through PlayerManager switches this view back to the
        // start icon.
        PlayerManager.play("https://media.example/铃声流行歌曲大全/暑假/雪.mp3");
        assertEquals("another list plays", R.mipmap.icon_home_play_start, icon(view));

        tap(view.startButton);
        // Thirty-one seconds passes the 00:30 length, so playback ends by itself.
        idleFor(31);
        assertEquals("the track ended", R.mipmap.icon_home_play_start, icon(view));

        // On the last index without VIP, next keeps the index and opens the dialog holding
        // btn_get_pro. Once VIP runs one day (86,400,000 ms) past now, next wraps to the first
        // track.
        view.currentIndex = HomePlayView.playlist.length - 1;
        tap(view.nextButton);
        assertEquals(HomePlayView.playlist.length - 1, view.currentIndex);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_get_pro));
        AppJobsTest.grantVip(System.currentTimeMillis() + 86_400_000L);
        tap(view.nextButton);
        assertEquals("八音盒之恋", view.titleView.getText().toString());
    }

    @Test
    public void setBellAsksPermissionPassesGateDownloadsAndSetsDefaultRingtone() throws Exception {
        Activity activity = launch();
        HomePlayView view = AppJobsTest.all(activity.findViewById(R.id.home_tab), HomePlayView.class, new ArrayList<>()).get(0);
        tap(view.setBellView);
        assertEquals("存储权限：用于存储下载的资源文件！", PromoDialogsTest.text(R.id.tvContent));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvKnow));
        // Confirming the rationale asks for storage permission with request code 132.
        assertEquals(132, shadowOf(activity).getLastRequestedPermission().requestCode);

        // rewardAdOutcome true makes the ad stub close with the reward. The firstVideo2 flag is
        // set in advance, and a "bell" body is queued before the permission result is delivered by
        // hand.
        BFYAdMethod.rewardAdOutcome = true;
        PreferenceUtil.put("firstVideo2", true);
        server.enqueue(new MockResponse().setBody("bell"));
        activity.onRequestPermissionsResult(132, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The download URL's path names the first track's file.
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().pathSegments().contains("八音盒之恋.mp3"));
        Uri ringtone = null;
        // The ringtone appears later, so the loop polls up to 50 times, 100 ms apart (about five
        // seconds), running the main looper between reads until a default ringtone URI exists.
        for (int i = 0; i < 50 && ringtone == null; i++) {
            Thread.sleep(100);
            idle();
            ringtone = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
        }
        // The default ringtone holds exactly the mocked body, so it is the downloaded file.
        try (InputStream in = activity.getContentResolver().openInputStream(ringtone)) {
            assertEquals("bell", new String(in.readAllBytes()));
        }
        assertEquals("设置铃声成功", toast());
    }
}
