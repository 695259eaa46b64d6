package app.bell.core;

import com.z3li.v7ng.ngs4m.R;

/**
 * Attribute arrays in the index order that the views read; attrs.xml declares them in this order, so the ids
 * ascend as obtainStyledAttributes needs.
 */
public final class Styleable {
    public static final int[] AlbumItemView = {R.attr.album_icon, R.attr.album_hots, R.attr.album_sound_text, R.attr.album_sound_icon, R.attr.album_title};
    public static final int[] HomeItemVIew = {R.attr.item_desc, R.attr.item_icon, R.attr.item_sound_text, R.attr.item_title, R.attr.item_title_icon};
}
