/*
 * Binds a folder's track file names to RecyclerView rows, each with a number, a title, status
 * text, and play and download buttons. Tapping play moves the selection or toggles playState, then
 * hands the row's URL to PlayerManager.play. PlayerManager reports status text and stops back
 * through static listeners set in the constructor. Tapping download stops playback and sets a
 * permission listener on the activity. It then downloads after a reward video, which VIP users
 * skip, or shows a permission dialog whose PermissionRequester asks with code 132.
 */
package app.music;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.bell.core.promo.PlayerManager;
import app.promo.PromoDialogs;
import app.promo.RewardCallback;

import com.raldator.bell_android.app.App;
import com.blankj.utilcode.util.ToastUtils;
import com.z3li.v7ng.ngs4m.R;

public class MusicListAdapter extends RecyclerView.Adapter {

    public BaseActivity activity;
    public String[] titles;
    public String folderName;
    public int playState;
    /**
     * Static, so every adapter instance shares one status string; the constructor resets it to
     * empty.
     */
    public static String statusText;
    /**
     * -1 means no row is selected, so no position equals it and every row binds in its plain form.
     */
    public int selectedPosition = -1;

    public MusicListAdapter(BaseActivity baseActivity, RecyclerView rvMusicList, String folderName, String[] fileNames) {
        this.activity = baseActivity;
        this.titles = fileNames;
        this.folderName = folderName;
        statusText = "";

        // PlayerManager's listener fields are static, so these replace any listeners a previous
        // adapter set, and only the newest adapter is told.
        PlayerManager.statusListener = (tag, status) -> {
            MusicListAdapter.statusText = status;
            // Only the selected row is rebound, because onBindViewHolder shows statusText on that
            // row alone.
            notifyItemChanged(selectedPosition);
        };

        PlayerManager.stopListener = obj -> {
            selectedPosition = -1;
            // Clears the selection and rebinds every row, so each returns to the plain play icon.
            notifyDataSetChanged();
        };
    }

    /**
     * When App.isVip() is true, the callback runs at once. Otherwise it runs only through
     * the reward video callback of type 4.
     */
    public final void showRewardAd(final RewardCallback callback) {
        Log.e("12311", "333");
        if (App.isVip()) {
            callback.onRewardSuccessShow();
        } else {
            Log.e("12311", "111");
            PromoDialogs.showRewardVideoForType(activity, 4, () -> {
                callback.onRewardSuccessShow();
            });
        }
    }

    @Override
    public int getItemCount() {
        // Bad list extras leave titles null; the list then stays empty below the data-error toast.
        return titles == null ? 0 : titles.length;
    }

    @SuppressLint({"SimpleDateFormat", "SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        // Rows are numbered from 1, so position 0 shows "1".
        viewHolder.tvSort.setText(String.format("%d", position + 1));
        // replace strips every ".mp3", so "Song.mp3" shows as "Song", and names without it show
        // unchanged.
        viewHolder.tvTitle.setText(titles[position].replace(".mp3", ""));

        if (position == selectedPosition) { // 是播放中的曲目，需要变色
            viewHolder.ivPlayTip.setVisibility(View.VISIBLE);
            viewHolder.tvSort.setTextColor(activity.getResources().getColor(R.color.color_0aff8d_100));
            viewHolder.tvTitle.setTextColor(activity.getResources().getColor(R.color.color_0aff8d_100));
            viewHolder.tvTime.setTextColor(activity.getResources().getColor(R.color.color_0aff8d_100));
            // An empty status hides the time line, which is the state right after a new selection
            // because the click handler clears statusText.
            if (!statusText.isEmpty()) {
                viewHolder.tvTime.setVisibility(View.VISIBLE);
                viewHolder.tvTime.setText(statusText);
            } else {
                viewHolder.tvTime.setVisibility(View.GONE);
            }

            //   暂停的时候，需要的是一个播放按钮
            if (playState == 0) {
                viewHolder.ivPlayStart.setImageResource(R.mipmap.icon_detail_list_pause);
            } else {
                viewHolder.ivPlayStart.setImageResource(R.mipmap.icon_detail_list_start);
            }
        } else { //普通条目
            // Colors, icon and visibility are reset here because a recycled holder may still carry
            // the selected row's look.
            viewHolder.tvSort.setTextColor(activity.getResources().getColor(R.color.color_9fa0a0_100));
            viewHolder.tvTitle.setTextColor(activity.getResources().getColor(com.bfy.adlibrary.R.color.white));
            viewHolder.tvTime.setVisibility(View.GONE);
            viewHolder.ivPlayStart.setImageResource(R.mipmap.icon_detail_list_play);
            viewHolder.ivPlayTip.setVisibility(View.GONE);
        }

        viewHolder.ivPlayStart.setOnClickListener(v -> {

            // Both branches still call PlayerManager.play with this row's URL, including the tap
            // that pauses.
            if (this.selectedPosition == position) { //选中项的播放状态切换（暂停，播放）
                // Tapping the selected row flips between 0 and 1: playing (0) becomes paused (1),
                // and a second tap makes it playing again.
                this.playState = this.playState == 0 ? 1 : 0;
            } else { //切换为新的选中项，默认为播放中
                this.playState = 0;
                statusText = "";
                selectedPosition = position;
            }

            // Rebinds every row, not just the tapped one, so the previous selection loses its
            // highlight while the new one gains it.
            this.notifyDataSetChanged();

            // The raw file name, with .mp3 kept, is appended under folderName.
            String url = "https://media.example/铃声流行歌曲大全/" + this.folderName + "/" + titles[position];
            PlayerManager.play(url);

        });

        viewHolder.ivDownload.setOnClickListener(v -> {
            Log.e("12311", "222");
            // Stops playback and sets playState to 1, so a row that stays selected shows the start
            // icon.
            PlayerManager.stop();
            playState = 1;
            notifyDataSetChanged();
            // BaseActivity's own onTextEvent does nothing, so only a subclass override acts on
            // "030".
            activity.onTextEvent("030");
            // Set before any request, so the result for code 132 that PermissionRequester triggers
            // comes back here. It replaces whatever listener the activity held and is installed
            // even when permission is already granted.
            activity.permissionsLinsten = (requestCode, permissions, grantResults) -> {
                if (requestCode == 132) {
                    // An empty grantResults counts as denied and leads to the toast.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        showRewardAd(() -> {
                            PlayerManager.download(activity, "https://media.example/铃声流行歌曲大全/" + folderName + "/" + titles[position], titles[position]);
                        });
                    } else {
                        ToastUtils.showShort("当前功能需要获取权限");
                    }
                }
            };
            // With permission already held, the download goes straight to the reward step.
            // Otherwise the dialog's PermissionRequester asks for it, and the listener above
            // finishes the download.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                showRewardAd(() -> {
                    PlayerManager.download(activity, "https://media.example/铃声流行歌曲大全/" + folderName + "/" + titles[position], titles[position]);
                });

            } else {
                PromoDialogs.showPermissionRequest(
                        activity,
                        1,
                        new PermissionRequester(this));
            }

        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false uses the parent's layout params and lets RecyclerView
        // attach the row itself.
        return new ItemViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_detail_list, parent, false));
    }

    /**
     * Looks up the six row views by id once per created holder, so binding never searches the view
     * tree again.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView tvSort, tvTitle, tvTime;
        public ImageView ivDownload, ivPlayStart, ivPlayTip;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSort = itemView.findViewById(R.id.tv_sort);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            ivDownload = itemView.findViewById(R.id.iv_download);
            ivPlayStart = itemView.findViewById(R.id.iv_play_start);
            ivPlayTip = itemView.findViewById(R.id.iv_play_tip);
        }
    }
}
