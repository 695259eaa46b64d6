// Stand-in for an outside touch-effect helper that no registry serves: the app runs without the effect.
package f.i.a.g;

import android.app.Activity;

public class a {
    public static void a(Activity activity) {
    }
}
