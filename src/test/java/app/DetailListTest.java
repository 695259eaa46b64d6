/*
 * Tests of the detail list screen, opened with the extras a home item sends. They cover the count,
 * icon and banner, the handling of bad extras, and row playback through PlayerManager. They also
 * cover the download path: the permission dialog, request code 132, the gate that needs a reward
 * outcome, and the file saved from the local server. row idles before it looks up a view holder so
 * that the list has been laid out.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;

import com.bfy.adlibrary.BFYAdMethod;
import com.raldator.bell_android.BellDetailListActivity;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.z3li.v7ng.ngs4m.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import app.bell.core.promo.PlayerManager;
import app.music.MusicListAdapter;

import okhttp3.mockwebserver.MockResponse;

public class DetailListTest extends AppTestBase {

    /**
     * title is left out when null and num when not positive, to test the missing-extra cases; mta
     * is always sent.
     */
    static BellDetailListActivity open(String title, int num) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BellDetailListActivity.class).putExtra("mta", "021");
        if (title != null) {
            intent.putExtra("title", title);
        }
        if (num > 0) {
            intent.putExtra("num", num);
        }
        BellDetailListActivity activity = Robolectric.buildActivity(BellDetailListActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Robolectric records the resource a drawable was created from, so icons can be compared by
     * id.
     */
    static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    static MusicListAdapter.ItemViewHolder row(BellDetailListActivity activity, int position) {
        idle();
        return (MusicListAdapter.ItemViewHolder) activity.rl_list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listShowsCountIconAndBannerThatCloseRemembers() {
        BellDetailListActivity activity = open("个性铃声", 5);
        // num 5 is shown as 5万+, and this title has twelve rows.
        assertEquals("5万+", activity.tv_sound_num.getText().toString());
        assertEquals(12, activity.adapter.getItemCount());
        assertEquals(R.mipmap.icon_home_detail_first, resId(activity.iv_bottom_icon.getBackground()));
        assertEquals("可爱的味道", row(activity, 0).tvTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.cl_ad_bottom.getVisibility());
        assertEquals("the ad stand-in has no banner", View.GONE, activity.iv_banner_ad.getVisibility());

        // With a filled banner, the close button can be tested; closing stores detail_ad_show
        // false, so PromoHelper skips the banner on the next screen.
        BFYAdMethod.bannerAdFill = true;
        activity = open("mojito", 4);
        assertEquals(View.VISIBLE, activity.iv_banner_ad.getVisibility());
        tap(activity.iv_ad_close);
        assertEquals(View.GONE, activity.iv_banner_ad.getVisibility());
        assertFalse(PreferenceUtil.getBoolean("detail_ad_show", true));
        assertEquals(View.GONE, open("mojito", 4).iv_banner_ad.getVisibility());

        // The back button on the first of these screens finishes it.
        tap(activity.findViewById(R.id.iv_back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void badExtrasToastDataErrorAndAdsOffHideTheAdArea() {
        // A num of zero is not sent, which gives the error toast and an empty count.
        BellDetailListActivity activity = open("个性铃声", 0);
        assertEquals("数据出错", toast());
        assertEquals("", activity.tv_sound_num.getText().toString());
        // Cleared so the next toast() cannot return the previous toast.
        ShadowToast.reset();
        // A missing title still gives the error toast, but the count still shows.
        activity = open(null, 7);
        assertEquals("数据出错", toast());
        assertEquals("7万+", activity.tv_sound_num.getText().toString());
        ShadowToast.reset();
        // An unknown title leaves the list without sounds.
        activity = open("未知", 7);
        assertEquals("数据出错", toast());
        assertNull(activity.currentSounds);

        // Ads turned off and review state each hide the whole ad area.
        BFYConfig.params.put("showAd", "false");
        assertEquals(View.GONE, open("暑假", 3).cl_ad_bottom.getVisibility());
        BFYConfig.params.put("showAd", "true");
        BFYConfig.params.put("review", "true");
        assertEquals(View.GONE, open("暑假", 3).cl_ad_bottom.getVisibility());
    }

    @Test
    public void rowPlayHighlightsPausesSwitchesAndClearsWhenTrackEnds() {
        BellDetailListActivity activity = open("个性铃声", 5);
        // Looper time of one second past the start moves the ticker from 00:00 to 00:01, out of
        // the 30-second duration AppTestBase gives every track.
        tap(row(activity, 0).ivPlayStart);
        idleFor(1);
        MusicListAdapter.ItemViewHolder first = row(activity, 0);
        assertEquals(View.VISIBLE, first.ivPlayTip.getVisibility());
        assertEquals(activity.getColor(R.color.color_0aff8d_100), first.tvTitle.getCurrentTextColor());
        assertEquals(R.mipmap.icon_detail_list_pause, resId(first.ivPlayStart.getDrawable()));
        assertEquals("00:01/00:30", first.tvTime.getText().toString());

        // A second tap on the playing row pauses it through PlayerManager.play with the same url.
        tap(first.ivPlayStart);
        assertFalse(PlayerManager.player.isPlaying());
        // Three icons mark the row states: pause while playing, start while paused, play when
        // another row holds the track.
        assertEquals(R.mipmap.icon_detail_list_start, resId(row(activity, 0).ivPlayStart.getDrawable()));

        // Tapping another row switches tracks: the first row loses its highlight and the second
        // gains it.
        tap(row(activity, 1).ivPlayStart);
        assertEquals(View.GONE, row(activity, 0).ivPlayTip.getVisibility());
        assertEquals(R.mipmap.icon_detail_list_play, resId(row(activity, 0).ivPlayStart.getDrawable()));
        assertTrue(PlayerManager.currentUrl.endsWith("/个性铃声/空境蝉语.mp3"));
        assertEquals(View.VISIBLE, row(activity, 1).ivPlayTip.getVisibility());
        assertEquals(R.mipmap.icon_detail_list_pause, resId(row(activity, 1).ivPlayStart.getDrawable()));

        // Running past the 30-second track completes it, and the completion clears the selection
        // to -1.
        idleFor(31);
        assertEquals(-1, activity.adapter.selectedPosition);
        assertEquals(View.GONE, row(activity, 1).ivPlayTip.getVisibility());
    }

    @Test
    public void rowDownloadStopsPlaybackAsksPermissionGoesThroughGateAndSavesFile() throws Exception {
        BellDetailListActivity activity = open("个性铃声", 5);
        tap(row(activity, 0).ivPlayStart);
        tap(row(activity, 1).ivDownload);
        // A download tap stops playback first, so the player is released.
        assertNull(PlayerManager.player);
        // Confirming the rationale dialog reaches StoragePermissionCallback, which requests with
        // code 132.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvKnow));
        assertEquals(132, shadowOf(activity).getLastRequestedPermission().requestCode);

        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The results are fed to the activity directly; a denial shows the permission toast.
        activity.onRequestPermissionsResult(132, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("当前功能需要获取权限", toast());
        // A grant still needs the reward outcome: with none set, the gate shows a failure toast
        // and nothing is fetched.
        activity.onRequestPermissionsResult(132, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idleFor(4);
        assertEquals("the gate holds without an ad", "加载失败，请重试", toast());
        assertEquals(0, server.getRequestCount());

        // With a reward outcome, firstVideo2 stored and the permission now really granted, the
        // next tap goes straight to the download.
        BFYAdMethod.rewardAdOutcome = true;
        PreferenceUtil.put("firstVideo2", true);
        server.enqueue(new MockResponse().setBody("ring"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        tap(row(activity, 1).ivDownload);
        assertEquals("铃声流行歌曲大全/个性铃声/空境蝉语.mp3",
                String.join("/", server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().pathSegments()));
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES), "空境蝉语.mp3");
        // fetch writes on an OkHttp thread, so the test polls for the file for up to five seconds.
        for (int i = 0; i < 50 && !file.exists(); i++) {
            Thread.sleep(100);
        }
        // The file exists as soon as its stream opens, before the body is copied and done is
        // posted, so the test waits a little longer.
        Thread.sleep(200);
        // Runs the posted done callback, which shows the success toast.
        idle();
        assertEquals("ring", new String(Files.readAllBytes(file.toPath())));
        assertTrue(toast().startsWith("下载成功"));
    }
}
