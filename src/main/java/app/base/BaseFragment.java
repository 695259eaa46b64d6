/*
 * Mirrors the activity base for fragments on top of BFYBaseFragment. getLayoutId feeds
 * getBaseLayoutId, initBaseView passes straight to initViews, and VipEvent posts reach the
 * listener set by setEventListener. It also offers its own 500 ms click debounce and bulk click
 * wiring.
 */
package app.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.raldator.zh.bafenyilib.base.BFYBaseFragment;

import app.promo.VipEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends BFYBaseFragment {
    public abstract @LayoutRes
    int getLayoutId();

    @Override
    public int getBaseLayoutId() {
        return getLayoutId();
    }

    public abstract void initViews(Bundle savedInstanceState);

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        initViews(savedInstanceState);
    }

    // 监听事件
    public FragmentMessageListener eventListener;

    public void setEventListener(FragmentMessageListener listener) {
        // Only fragments that set a listener are registered, so the others never receive VipEvent.
        EventBus.getDefault().register(this);
        eventListener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering when the view is destroyed stops events once the view is gone. A fragment
        // whose view is created again must call setEventListener again to receive events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VipEvent event) {
        eventListener.onMessage(event);
    }

    public interface FragmentMessageListener {
        void onMessage(VipEvent message);
    }

    //    ItemView防抖动
    public static long lastClickTime;

    /**
     * Keeps a lastClickTime separate from the activity's, so a tap in an activity never debounces
     * a fragment tap.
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
    public void setClickListeners(@IdRes int[] ids, FragmentClickListener listener) {
        for (int id : ids) {
            // Ids are looked up in the host activity's view tree, not in the fragment's own view,
            // so each must already be attached there; a missing id throws.
            requireActivity().findViewById(id).setOnClickListener(listener::onClick);
        }
    }

    public interface FragmentClickListener {
        void onClick(View view);
    }
}
