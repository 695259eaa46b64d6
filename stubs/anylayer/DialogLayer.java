// Stand-in for the dialog layer library AnyLayer (not served): a small working layer over android.app.Dialog
// with only the members the app calls.
package anylayer;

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

public class DialogLayer {
    public final Activity activity;
    public Dialog dialog;
    public View content;
    public int layoutId;
    public boolean cancelable = true;
    public boolean cancelOnTouchOutside = true;
    public int backgroundColor = Color.TRANSPARENT;
    public int gravity = Gravity.CENTER;
    public long animationDuration = 300;
    public Layer.OnVisibleChangeListener visibleListener;
    public Layer.AnimatorCreator animatorCreator;
    public final List<Layer.DataBinder> binders = new ArrayList<>();
    public final List<Object[]> clicks = new ArrayList<>();
    public boolean dismissing;

    public DialogLayer(Activity activity) {
        this.activity = activity;
    }

    public static DialogLayer with(Activity activity) {
        return new DialogLayer(activity);
    }

    public DialogLayer contentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public DialogLayer cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogLayer cancelableOnTouchOutside(boolean cancelOnTouchOutside) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        return this;
    }

    public DialogLayer backgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public DialogLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public DialogLayer animationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
        return this;
    }

    public DialogLayer onVisibleChangeListener(Layer.OnVisibleChangeListener listener) {
        this.visibleListener = listener;
        return this;
    }

    public DialogLayer contentAnimator(Layer.AnimatorCreator creator) {
        this.animatorCreator = creator;
        return this;
    }

    public DialogLayer bindData(Layer.DataBinder binder) {
        binders.add(binder);
        return this;
    }

    public DialogLayer onClick(Layer.OnClickListener listener, int... ids) {
        for (int id : ids) {
            clicks.add(new Object[]{id, listener, false});
        }
        return this;
    }

    public DialogLayer onClick(int id, Layer.OnClickListener listener) {
        clicks.add(new Object[]{id, listener, false});
        return this;
    }

    /** The view with this id and those with the other ids dismiss the layer on click. */
    public DialogLayer onClickToDismiss(int id, int... ids) {
        clicks.add(new Object[]{id, null, true});
        for (int other : ids) {
            clicks.add(new Object[]{other, null, true});
        }
        return this;
    }

    public DialogLayer onClickToDismiss(int id, Layer.OnClickListener listener) {
        clicks.add(new Object[]{id, listener, true});
        return this;
    }

    public View getView(int id) {
        return content == null ? null : content.findViewById(id);
    }

    /** Shows the layer. */
    public void show() {
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(backgroundColor);
        content = LayoutInflater.from(activity).inflate(layoutId, root, false);
        ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = gravity;
        root.addView(content);
        if (cancelOnTouchOutside) {
            root.setOnClickListener(v -> dismiss());
        }
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        dialog.setOnDismissListener(d -> {
            if (visibleListener != null) {
                visibleListener.onDismissed(this);
            }
        });
        for (Layer.DataBinder binder : binders) {
            binder.bindData(this);
        }
        for (Object[] click : clicks) {
            View view = getView((Integer) click[0]);
            Layer.OnClickListener listener = (Layer.OnClickListener) click[1];
            boolean dismiss = (Boolean) click[2];
            view.setOnClickListener(v -> {
                if (dismiss) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onClick(this, v);
                }
            });
        }
        dialog.show();
        if (animatorCreator != null) {
            Animator in = animatorCreator.createInAnimator(content);
            in.setDuration(animationDuration);
            in.start();
        }
    }

    /** Dismisses the layer, after its out-animation when it has one. */
    public void dismiss() {
        if (dialog == null || !dialog.isShowing() || dismissing) {
            return;
        }
        dismissing = true;
        if (visibleListener != null) {
            visibleListener.onDismissStart(this);
        }
        if (animatorCreator == null) {
            dialog.dismiss();
            return;
        }
        Animator out = animatorCreator.createOutAnimator(content);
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
