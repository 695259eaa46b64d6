/*
 * Provides an abstract activity base built on BFYBaseActivity. Subclasses supply their layout
 * through getLayoutId, which getBaseLayout hands to the parent, and they build their views in
 * initViews, which initBaseView calls after setting the white bar. VipEvent posts arrive from
 * EventBus and go to the one listener given to setEventListener, and permission results go to an
 * optional listener. A shared 500 ms click debounce and bulk click wiring are also offered.
 */
package app.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.promo.VipEvent;
import toucheffects.TouchEffects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends BFYBaseActivity {

    @Override
    public void onPrepareCreate() {
        TouchEffects.init(this);
    }

    @Override
    public int getBaseLayout() {
        return getLayoutId();
    }

    public abstract @LayoutRes
    int getLayoutId();

    @Override
    public void initAnylayerShow() {
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setBarForWhite();
        initViews(savedInstanceState);
    }

    public abstract void initViews(Bundle savedInstanceState);

    // 监听事件
    public ActivityMessageListener eventListener;

    public void setEventListener(ActivityMessageListener listener) {
        // Registration happens only here, so an activity that never sets a listener never receives
        // VipEvent.
        EventBus.getDefault().register(this);
        eventListener = listener;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration is optional, so this check keeps activities that never called
        // setEventListener from being unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VipEvent event) {
        // eventListener is assigned in the same call that registers, so it is normally present
        // here; if null was passed to setEventListener, this line throws.
        eventListener.onMessage(event);
    }

    public void onTextEvent(String event) {
    }

    /** Receives each permission result of this activity. */
    public PermissionsListener permissionsLinsten;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the last assigned listener is told, and it gets every request code, so it must
        // filter by requestCode itself.
        if (permissionsLinsten != null) {
            permissionsLinsten.onResult(requestCode, permissions, grantResults);
        }
    }

    public interface PermissionsListener {
        void onResult(int requestCode, String[] permissions, int[] grantResults);
    }

    public interface ActivityMessageListener {
        void onMessage(VipEvent message);
    }


    //    ItemView防抖动
    public static long lastClickTime;

    /**
     * The static time is shared by every activity. For example, with lastClickTime at 1000, a tap
     * at 1400 is 400 ms later, below 500, so it returns true and leaves the time unchanged. A tap
     * at 1600 returns false and stores 1600.
     */
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    //    批量设置点击监听
    public void setClickListeners(@IdRes int[] ids, ActivityClickListener listener) {
        // Each id must resolve to a view in the current layout, or setOnClickListener is called on
        // null and throws, so call this once the content view exists, as in initViews.
        for (int it : ids) {
            findViewById(it).setOnClickListener(listener::onClick);
        }
    }

    public interface ActivityClickListener {
        void onClick(View view);
    }
}
