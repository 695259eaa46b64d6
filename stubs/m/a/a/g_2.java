// Stand-in for the dialog layer library (not served): a small working layer over android.app.Dialog
// with only the members the app calls.
package m.a.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class g_2 {
    public final Activity activity;
    public Dialog dialog;
    public View content;
    public int layoutId;
    public boolean cancelable = true;
    public boolean cancelOnTouchOutside = true;
    public int backgroundColor = Color.TRANSPARENT;
    public int gravity = Gravity.CENTER;
    public long animationDuration = 300;
    public i_2.p visibleListener;
    public i_2.m_2 animatorCreator;
    public final List<i_2.n_2> binders = new ArrayList<>();
    public final List<Object[]> clicks = new ArrayList<>();
    public boolean dismissing;

    public g_2(Activity activity) {
        this.activity = activity;
    }

    public static g_2 a(Activity activity) {
        return new g_2(activity);
    }

    public g_2 b(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public g_2 a(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public g_2 b(boolean cancelOnTouchOutside) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        return this;
    }

    public g_2 a(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public g_2 d(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public g_2 a(long animationDuration) {
        this.animationDuration = animationDuration;
        return this;
    }

    public g_2 a(i_2.p listener) {
        this.visibleListener = listener;
        return this;
    }

    public g_2 a(i_2.m_2 creator) {
        this.animatorCreator = creator;
        return this;
    }

    public g_2 a(i_2.n_2 binder) {
        binders.add(binder);
        return this;
    }

    public g_2 a(i_2.o listener, int... ids) {
        for (int id : ids) {
            clicks.add(new Object[]{id, listener, false});
        }
        return this;
    }

    public g_2 a(int id, i_2.o listener) {
        clicks.add(new Object[]{id, listener, false});
        return this;
    }

    /** The view with this id and those with the other ids dismiss the layer on click. */
    public g_2 a(int id, int... ids) {
        clicks.add(new Object[]{id, null, true});
        for (int other : ids) {
            clicks.add(new Object[]{other, null, true});
        }
        return this;
    }

    public g_2 b(int id, i_2.o listener) {
        clicks.add(new Object[]{id, listener, true});
        return this;
    }

    public View c(int id) {
        return content == null ? null : content.findViewById(id);
    }

    /** Shows the layer. */
    public void b() {
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(backgroundColor);
        content = LayoutInflater.from(activity).inflate(layoutId, root, false);
        ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = gravity;
        root.addView(content);
        if (cancelOnTouchOutside) {
            root.setOnClickListener(v -> a());
        }
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        dialog.setOnDismissListener(d -> {
            if (visibleListener != null) {
                visibleListener.b(this);
            }
        });
        for (i_2.n_2 binder : binders) {
            binder.a(this);
        }
        for (Object[] click : clicks) {
            View view = c((Integer) click[0]);
            i_2.o listener = (i_2.o) click[1];
            boolean dismiss = (Boolean) click[2];
            view.setOnClickListener(v -> {
                if (dismiss) {
                    a();
                }
                if (listener != null) {
                    listener.a(this, v);
                }
            });
        }
        dialog.show();
        if (animatorCreator != null) {
            Animator in = animatorCreator.a(content);
            in.setDuration(animationDuration);
            in.start();
        }
    }

    /** Dismisses the layer, after its out-animation when it has one. */
    public void a() {
        if (dialog == null || !dialog.isShowing() || dismissing) {
            return;
        }
        dismissing = true;
        if (visibleListener != null) {
            visibleListener.a(this);
        }
        if (animatorCreator == null) {
            dialog.dismiss();
            return;
        }
        Animator out = animatorCreator.b(content);
        out.setDuration(animationDuration);
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dialog.dismiss();
            }
        });
        out.start();
    }
}
