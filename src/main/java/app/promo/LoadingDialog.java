/*
 * A dialog with the given theme that inflates the loading layout at construction, so setMessage
 * can find its text view afterwards.
 */
package app.promo;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.z3li.v7ng.ngs4m.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_loading);
    }

    public void setMessage(String message) {
        ((TextView) findViewById(R.id.tv_loading_message)).setText(message);
    }
}
