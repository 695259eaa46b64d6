// Stand-in for the dialog layer library's animator helper (not served): zoom-and-fade in and out.
package m.a.a;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class f_2 {
    public static Animator b(View view) {
        return zoomAlpha(view, 0.8f, 1f, 0f, 1f);
    }

    public static Animator a(View view) {
        return zoomAlpha(view, 1f, 0.8f, 1f, 0f);
    }

    private static Animator zoomAlpha(View view, float scaleFrom, float scaleTo, float alphaFrom, float alphaTo) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, scaleFrom, scaleTo),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, scaleFrom, scaleTo),
                ObjectAnimator.ofFloat(view, View.ALPHA, alphaFrom, alphaTo));
        return set;
    }
}
