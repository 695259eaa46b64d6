/*
 * Same pattern as the album card, for the larger home item. It fills the icon, title, optional
 * title icon, description and listener text from XML attributes. A tap maps the title to two codes
 * and sends users without VIP to the start-task dialog with the first code. VIP users open
 * BellDetailListActivity with a normalized title, the second code, and a count parsed from the
 * listener text.
 */
package com.raldator.bell_android.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldator.bell_android.BellDetailListActivity;
import com.raldator.bell_android.app.App;
import com.z3li.v7ng.ngs4m.R;

import app.base.BaseActivity;
import app.promo.PromoDialogs;

/**
 * 功能描述: app首页 item布局
 */
public class HomeItemVIew extends ConstraintLayout {

    public ImageView icon;
    public TextView titleText;
    public ImageView titleIcon;
    public TextView descText;
    public TextView soundText;

    public HomeItemVIew(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_home_item, this);

        icon = findViewById(R.id.iv_item_icon);
        titleText = findViewById(R.id.tv_item_title);
        titleIcon = findViewById(R.id.iv_item_title_icon);
        descText = findViewById(R.id.tv_item_desc);
        soundText = findViewById(R.id.tv_item_sound);

        // Runs after the lookups because it writes into the view fields found above.
        initAttributes(context, attrs);

        setOnClickListener(v -> {
            if (BaseActivity.isFastClick()) return;

            String text = titleText.getText().toString();
            // A title that matches none of the five phrases leaves both codes empty.
            String idName = "";
            String mta = "";
            if (text.contains("个性铃声")) {
                idName = "009";
                mta = "021";
            } else if (text.contains("Mojito")) {
                idName = "010";
                mta = "022";
            } else if (text.contains("童真童趣")) {
                idName = "011";
                mta = "023";
            } else if (text.contains("轻快律动")) {
                idName = "012";
                mta = "024";
            } else if (text.contains("慵懒")) {
                idName = "013";
                mta = "025";
            }

            if (!App.isVip()) {
                // The BaseActivity cast throws ClassCastException for any other context.
                PromoDialogs.showStartTask((BaseActivity) context, idName);
                return;
            }

            // A title that only contains a phrase is replaced by the exact name passed on. For
            // example, any title with 慵懒 becomes 慵懒的午后, and one with Mojito becomes lowercase
            // mojito. Titles with 个性铃声 or 轻快律动 pass unchanged.
            if (text.contains("Mojito")) {
                text = "mojito";
            } else if (text.contains("童真童趣")) {
                text = "童真童趣";
            } else if (text.contains("慵懒")) {
                text = "慵懒的午后";
            }
            Intent intent = new Intent(context, BellDetailListActivity.class);
            intent.putExtra("title", text);
            intent.putExtra("mta", mta);
            // Removes the suffix "W正在试听" and parses what is left, so "35W正在试听" gives 35. Any other
            // text, or empty text, throws NumberFormatException.
            intent.putExtra("num", Integer.parseInt(soundText.getText().toString().replace("W正在试听", "")));
            context.startActivity(intent);
        });
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeItemVIew);
        // Falls back to the default first-item icon when the attribute is missing.
        icon.setImageResource(typedArray.getResourceId(R.styleable.HomeItemVIew_item_icon, R.mipmap.icon_home_item_first));
        titleText.setText(typedArray.getString(R.styleable.HomeItemVIew_item_title));
        // The title icon is replaced only when the attribute is set.
        if (typedArray.getResourceId(R.styleable.HomeItemVIew_item_title_icon, 0) != 0) {
            titleIcon.setImageResource(typedArray.getResourceId(R.styleable.HomeItemVIew_item_title_icon, 0));
        }
        descText.setText(typedArray.getString(R.styleable.HomeItemVIew_item_desc));
        soundText.setText(typedArray.getString(R.styleable.HomeItemVIew_item_sound_text));
        typedArray.recycle();
    }
}
