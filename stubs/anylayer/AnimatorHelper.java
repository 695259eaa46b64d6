// Stand-in for the dialog layer library AnyLayer's animator helper (not served): zoom-and-fade in and out.
package anylayer;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimatorHelper {
    public static Animator createZoomAlphaInAnimator(View view) {
        return zoomAlpha(view, 0.8f, 1f, 0f, 1f);
    }

    public static Animator createZoomAlphaOutAnimator(View view) {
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
