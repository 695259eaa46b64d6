/*
 * Draws one album card on the home screen from its XML attributes and handles taps on it. A tap
 * maps the title to two codes. Users without VIP get the start-task dialog with the first code and
 * go no further. VIP users open BellDetailListActivity with a possibly renamed title, a count
 * parsed from the hot text, and the second code.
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
public class AlbumItemView extends ConstraintLayout {

    public ImageView soundIcon;
    public ImageView icon;
    public TextView soundText;
    public TextView hotsText;
    public TextView titleText;

    public AlbumItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_album_item, this);

        icon = findViewById(R.id.iv_album_item_icon);
        hotsText = findViewById(R.id.tv_ablum_item_hots);
        titleText = findViewById(R.id.tv_ablum_item_title);
        soundText = findViewById(R.id.tv_ablum_item_sound);
        soundIcon = findViewById(R.id.iv_ablum_item_sound);

        // Must come after the findViewById calls, because initAttributes writes into those fields.
        initAttributes(context, attrs);

        setOnClickListener(v -> {
            if (BaseActivity.isFastClick()) return;

            String text = titleText.getText().toString();
            // A title that matches none of the four phrases leaves both codes empty, and the empty
            // codes are still passed on.
            String idName = "";
            String mta = "";
            if (text.contains("夏天的风")) {
                idName = "014";
                mta = "026";
            } else if (text.contains("直播神曲")) {
                idName = "015";
                mta = "027";
            } else if (text.contains("在路上")) {
                idName = "016";
                mta = "028";
            } else if (text.contains("古风古韵")) {
                idName = "017";
                mta = "029";
            }

            if (!App.isVip()) {
                // The cast requires the view to be inflated with a BaseActivity context. Any other
                // context throws ClassCastException here.
                PromoDialogs.showStartTask((BaseActivity) context, idName);
                return;
            }

            // Three titles are replaced by the names that BellDetailListActivity receives. A title
            // containing 古风古韵 is passed unchanged.
            if (text.contains("夏天的风")) {
                text = "暑假";
            } else if (text.contains("直播神曲")) {
                text = "抖音收藏";
            } else if (text.contains("在路上")) {
                text = "旅行BGM";
            }

            Intent intent = new Intent(context, BellDetailListActivity.class);
            intent.putExtra("title", text);
            // Strips "万+" and parses what is left, so "12万+" gives 12. Empty text, or text with
            // any other characters, throws NumberFormatException.
            intent.putExtra("num", Integer.parseInt(hotsText.getText().toString().replace("万+", "")));
            intent.putExtra("mta", mta);
            context.startActivity(intent);
        });
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AlbumItemView);
        // Falls back to the default first-item icon when the attribute is missing.
        icon.setImageResource(typedArray.getResourceId(R.styleable.AlbumItemView_album_icon, R.mipmap.icon_home_item_first));
        titleText.setText(typedArray.getString(R.styleable.AlbumItemView_album_title));
        // The sound icon is replaced only when the attribute is set. Otherwise the layout's own
        // image stays.
        if (typedArray.getResourceId(R.styleable.AlbumItemView_album_sound_icon, 0) != 0) {
            soundIcon.setImageResource(typedArray.getResourceId(R.styleable.AlbumItemView_album_sound_icon, 0));
        }
        soundText.setText(typedArray.getString(R.styleable.AlbumItemView_album_sound_text));
        hotsText.setText(typedArray.getString(R.styleable.AlbumItemView_album_hots));
        // Recycled after the last read, so the array must not be used past this point.
        typedArray.recycle();
    }
}
