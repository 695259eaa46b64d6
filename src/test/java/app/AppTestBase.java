package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.bfy.adlibrary.BFYAdMethod;
import com.blankj.utilcode.util.SPStaticUtils;
import com.raldator.zh.bafenyilib.config.BFYConfig;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.bell.core.promo.PlayerManager;
import app.promo.PromoDialogs;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ViewTextToastShadow.class)
public abstract class AppTestBase {

    @Before
    public void resetStatics() {
        // utilcode caches its preferences across Robolectric's fresh applications
        SPStaticUtils.clear(true);
        BFYConfig.params.clear();
        BFYAdMethod.rewardAdOutcome = null;
        BFYAdMethod.bannerAdFill = false;
        PromoDialogs.permissionShowing = false;
        PlayerManager.player = null;
        PlayerManager.currentUrl = null;
    }

    /** Starts the activity that the launcher intent resolves to, as Android does. */
    public static Activity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap past the 500 ms fast-click window. */
    public static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        idle();
    }

    public static String toast() {
        idle();
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }
}
