// Stand-in for the dialog layer library's listener types (not served): the four interfaces the app calls.
package m.a.a;

import android.animation.Animator;
import android.view.View;

public class i_2 {
    /** Gives the animator that shows the content (a) and the one that hides it (b). */
    public interface m_2 {
        Animator a(View content);

        Animator b(View content);
    }

    /** Binds the content once it exists. */
    public interface n_2 {
        void a(g_2 layer);
    }

    /** A click on a view of the content. */
    public interface o {
        void a(g_2 layer, View view);
    }

    /** a when dismissing starts, b once dismissed. */
    public interface p {
        void a(g_2 layer);

        void b(g_2 layer);
    }
}
