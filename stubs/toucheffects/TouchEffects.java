// Stand-in for the touch-effect library TouchEffects (not served): the app runs without the effect.
package toucheffects;

import android.app.Activity;

public class TouchEffects {
    public static void init(Activity activity) {
    }
}
