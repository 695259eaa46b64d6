package app.promo;

import android.content.Context;

import com.z3li.v7ng.ngs4m.R;

public class LoadingDialogs {

    public static LoadingDialog showLoading(Context context, String msg) {
        LoadingDialog dialog = new LoadingDialog(context, R.style.loading_progress); //调用自定义loading样式
        dialog.setMessage(msg); // 设置自定义loading文案
        // This method does not show the dialog, so callers decide when to.
        return dialog;
    }
}
