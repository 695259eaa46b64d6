package app;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * utilcode's ToastUtils shows a Toast with a custom view and never calls setText, so this shadow copies the
 * message view's text into the shadow when the toast is shown.
 */
@Implements(Toast.class)
public class ViewTextToastShadow extends ShadowToast {
    @Implementation
    @Override
    protected void show() {
        View view = getView();
        View message = view == null ? null : view.findViewById(android.R.id.message);
        if (message instanceof TextView) {
            setText(((TextView) message).getText());
        }
        super.show();
    }
}
