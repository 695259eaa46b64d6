// Stand-in for the dialog layer library AnyLayer's listener types (not served): the four interfaces the app calls.
package anylayer;

import android.animation.Animator;
import android.view.View;

public class Layer {
    /** Gives the animators that show and hide the content. */
    public interface AnimatorCreator {
        Animator createInAnimator(View content);

        Animator createOutAnimator(View content);
    }

    /** Binds the content once it exists. */
    public interface DataBinder {
        void bindData(DialogLayer layer);
    }

    /** A click on a view of the content. */
    public interface OnClickListener {
        void onClick(DialogLayer layer, View view);
    }

    public interface OnVisibleChangeListener {
        void onDismissStart(DialogLayer layer);

        void onDismissed(DialogLayer layer);
    }
}
