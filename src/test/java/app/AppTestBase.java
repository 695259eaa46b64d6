/*
 * Base class for the Robolectric tests. Each test runs offline against its own MockWebServer, and
 * statics that outlive a test are reset afterwards. launch starts whatever the launcher intent
 * resolves to. tap lets every click pass the app's click guards. idle, idleFor and toast run
 * queued main-looper work first, so that assertions see the effects of posted tasks.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.bfy.adlibrary.BFYAdMethod;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.raldator.bell_android.app.App;
import com.raldator.bell_android.fragment.SettingFragment;
import com.blankj.utilcode.util.SPStaticUtils;
import com.raldator.zh.bafenyilib.config.BFYConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockWebServer;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.bell.core.promo.PlayerManager;
import app.promo.PromoDialogs;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ViewTextToastShadow.class)
public abstract class AppTestBase {

    /**
     * A new server for each test instance; resetStatics shuts it down.
     */
    public MockWebServer server = new MockWebServer();

    @Before
    public void offline() {
        // utilcode caches its preferences across Robolectric's fresh applications
        SPStaticUtils.clear(true);
        // every host the app names is answered by the local server
        App.httpClient = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme("http").host(server.getHostName()).port(server.getPort()).build())
                .build())).build();
        // a phone answers Settings.System's android_id from Secure; Robolectric's settings don't redirect
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // Every media source reports a 30000 ms duration and no preparation delay, so a track
        // shows 00:30 and completes after 30 seconds of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    @After
    public void resetStatics() throws Exception {
        server.shutdown();
        // Config, ad outcome, device-id answer, dialog flag and player statics all outlive a test,
        // so each is put back to the default that tests start from.
        BFYConfig.params.clear();
        BFYAdMethod.rewardAdOutcome = null;
        BFYAdMethod.bannerAdFill = false;
        MdidSdkHelper.answer = 1008612;
        PromoDialogs.permissionShowing = false;
        // Cleared without release, so the next test's play starts with no current track.
        PlayerManager.player = null;
        PlayerManager.currentUrl = null;
    }

    /** Starts the activity that the launcher intent resolves to, as Android does. */
    public static Activity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup runs create, start and resume; idle then runs whatever those posted.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap a second after the last one: the click guards read the real clock, so their times move back. */
    public static void tap(View view) {
        // All three guards are shifted because a tap may land on an activity, a fragment or the
        // settings about row.
        BaseActivity.lastClickTime -= 1000;
        BaseFragment.lastClickTime -= 1000;
        SettingFragment.lastRapidClickTime -= 1000;
        view.performClick();
        idle();
    }

    public static void idleFor(int seconds) {
        // Advances the main looper's clock and runs delayed posts, such as the player's one-second
        // ticker.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    public static String toast() {
        // Runs pending main-looper work first so that a toast posted from there has been shown.
        idle();
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }
}
