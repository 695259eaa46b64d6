/*
 * Shows one themed list of ringtone files, picked by the "title" string extra from twelve fixed
 * file-name arrays, with a count label and a bottom icon for that theme. initViews first logs the
 * "mta" extra, then shows or hides a banner ad, then resolves title and currentSounds, and only
 * after that builds the RecyclerView adapter from them. The banner's visibility is driven by
 * bannerAdCallback and by the close button, and PromoHelper is released in onDestroy.
 */
package com.raldator.bell_android;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.impl.BannerAdCallback;
import com.blankj.utilcode.util.ToastUtils;
import com.z3li.v7ng.ngs4m.R;

import app.music.MusicListAdapter;
import app.base.BaseActivity;
import app.bell.core.promo.PromoHelper;

public class BellDetailListActivity extends BaseActivity {
    /**
     * Each static array is one theme's playlist of asset-style file names; the same name may
     * appear in several arrays (for example in the first and second "today" lists).
     */
    public static final String[] todayFirstSounds = {"飞翔.mp3", "风.mp3", "海岸线.mp3", "轻快钢琴.mp3", "轻松一夏.mp3", "甜美.mp3", "甜美温柔.mp3", "童年音乐盒.mp3", "夏天的节奏.mp3"};
    public static final String[] todaySecondSounds = {"八音盒之恋.mp3", "穿越星空.mp3", "放飞自我.mp3", "快乐的口哨.mp3", "浪漫小夜曲.mp3", "旅行出发.mp3", "惬意午后.mp3", "轻松一夏.mp3", "温暖吉他.mp3", "Moonlight.mp3"};
    public static final String[] todayThirdSounds = {"复古浪潮.mp3", "可爱女生.mp3", "清新节奏.mp3", "完美婚纱.mp3", "小花园.mp3", "小雨天.mp3", "尤克里里.mp3", "躁动的心.mp3", "Memories.mp3"};

    /**
     * Points at one of the static arrays, not a copy, so changing its elements would change the
     * shared static list as well.
     */
    public String[] currentSounds;

    @BindView(R.id.rl_list)
    public RecyclerView rl_list;

    /**
     * Read from the intent in loadSoundList and passed to the adapter with currentSounds; it also
     * selects the playlist in the switch.
     */
    public String title;

    @BindView(R.id.iv_bottom_icon)
    public ImageView iv_bottom_icon;

    @BindView(R.id.tv_sound_num)
    public TextView tv_sound_num;

    @BindView(R.id.cl_ad_bottom)
    public ConstraintLayout cl_ad_bottom;
    @BindView(R.id.iv_banner_ad)
    public FrameLayout iv_banner_ad;
    @BindView(R.id.iv_ad_close)
    public ImageView iv_ad_close;
    /**
     * Built once in setupRecyclerView from the title and currentSounds values present at that
     * moment.
     */
    public MusicListAdapter adapter;
    public static final String[] detailFirstSounds = {"可爱的味道.mp3", "空境蝉语.mp3", "迷幻陷阱.mp3", "俏皮鬼.mp3", "清新节奏.mp3", "甜美温柔.mp3", "小花园.mp3", "尤克里里.mp3", "Dance With Me.mp3", "Memories.mp3", "Moonlight.mp3", "Shadow Thief.mp3"};
    public static final String[] detailSecondSounds = {"放飞自我.mp3", "快乐的口哨.mp3", "旅行出发.mp3", "惬意午后.mp3", "轻快吉他.mp3", "轻柔夏风.mp3", "清新可爱.mp3", "夏日旅行计划.mp3", "小甜蜜.mp3", "阳光与海滩.mp3"};
    public static final String[] detailThirdSounds = {"呆萌.mp3", "二货日常.mp3", "可爱的味道.mp3", "你是我的小可爱.mp3", "俏皮鬼.mp3", "小滑稽.mp3", "小熊躲猫猫.mp3", "尤克里里.mp3", "幼稚园的小可爱.mp3", "Kawaii卡哇伊.mp3",};
    public static final String[] detailFourSounds = {"节奏快闪.mp3", "咖啡馆.mp3", "快乐日常.mp3", "旅行出发.mp3", "轻快民乐.mp3", "少年.mp3", "夏日节奏.mp3", "星云海岸.mp3", "Dancer.mp3"};
    public static final String[] detailFiveSounds = {"肥宅猫.mp3", "咖啡馆.mp3", "懒洋洋的风.mp3", "轻快国风.mp3", "轻松一夏.mp3", "甜甜的日子.mp3", "午后发呆.mp3", "下午茶.mp3", "夏日迷情.mp3", "一个人的惬意.mp3"};
    public static final String[] albumFirstSounds = {"可爱女生.mp3", "旅行出发.mp3", "清新节奏.mp3", "温暖吉他.mp3", "夏日幻影.mp3", "小花园.mp3", "尤克里里.mp3", "躁动的心.mp3", "light.mp3",};
    public static final String[] albumSecondSounds = {"肥宅猫.mp3", "空城遗梦.mp3", "温暖吉他.mp3", "我的女生.mp3", "小清新.mp3", "小雨天.mp3", "雪.mp3", "Dance With Me.mp3", "Memories.mp3",};
    public static final String[] albumThirdSounds = {"海岸线.mp3", "吉他节奏.mp3", "快乐的口哨.mp3", "懒洋洋的风.mp3", "惬意午后.mp3", "热风.mp3", "夏.mp3", "小可爱.mp3", "小心心.mp3", "性感.mp3", "一个人的惬意.mp3", "自由.mp3",};
    public static final String[] albumFourSounds = {"古风少年.mp3", "宏伟大气.mp3", "江湖客栈.mp3", "空城遗梦.mp3", "空境蝉语.mp3", "轻快民乐.mp3", "烟雨江南.mp3", "中国风.mp3", "醉雨楼.mp3"};


    @Override
    public int getLayoutId() {
        return R.layout.activity_bell_detail_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The "mta" extra goes to onTextEvent before any view setup; it may be null if the caller
        // did not supply it.
        String mta = getIntent().getStringExtra("mta");
        onTextEvent(mta);
        // The whole ad area is removed when ads are switched off or the app is in review state;
        // otherwise the banner is requested and its visibility is left to bannerAdCallback.
        if (!BFYMethod.isShowAdState() || BFYMethod.isReviewState()) {
            cl_ad_bottom.setVisibility(View.GONE);
        } else {
            PromoHelper.showBanner(this, iv_banner_ad, bannerAdCallback);
        }
        // Must run before setupRecyclerView, because the adapter is constructed from title and
        // currentSounds, which this call assigns.
        loadSoundList();

        setupRecyclerView();

        setupClickListeners();
    }

    @SuppressLint("NonConstantResourceId")
    public final void setupClickListeners() {
        setClickListeners(new int[]{ R.id.iv_back, R.id.iv_ad_close}, view -> {
            // Clicks for which BaseActivity.isFastClick() returns true are dropped, so rapid taps
            // do not finish the screen or toggle the ad twice.
            if (!BaseActivity.isFastClick()) {
                switch (view.getId()) {
                    case R.id.iv_back:
                        finish();
                        break;
                    case R.id.iv_ad_close:
                        // Stores false under "detail_ad_show", then hides both the banner and its
                        // close icon right away.
                        PreferenceUtil.put("detail_ad_show", false);
                        iv_banner_ad.setVisibility(View.GONE);
                        iv_ad_close.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    /**
     * The adapter also receives rl_list itself; a vertical LinearLayoutManager is attached before
     * the adapter.
     */
    public final void setupRecyclerView() {
        adapter = new MusicListAdapter(this, rl_list, title, currentSounds);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rl_list.setLayoutManager(layoutManager);
        rl_list.setAdapter(adapter);
    }

    @SuppressLint("DefaultLocale")
    public final void loadSoundList() {
        title = getIntent().getStringExtra("title");
        // A missing "num" extra yields the default 0, which is treated the same as a stored 0.
        int soundNum = getIntent().getIntExtra("num", 0);
        if (soundNum == 0) {//错误数据
            ToastUtils.showLong("数据出错");
            return;
        }
        // The count is shown in units of 万 with a plus sign: num 12 becomes "12万+". This runs
        // before the title check, so a bad title still leaves the count shown.
        tv_sound_num.setText(String.format("%d万+", soundNum));
        if (title == null) {
            ToastUtils.showLong("数据出错");
            return;
        }
        // Each case sets the matching bottom icon and playlist; for example "mojito" selects
        // icon_home_detail_second and detailSecondSounds (10 files).
        switch (title) {
            case "清凉夏日":
                iv_bottom_icon.setBackgroundResource(R.mipmap.icon_home_today_detail_first);
                currentSounds = todayFirstSounds;
                break;
            case "热门经典铃声":
                iv_bottom_icon.setBackgroundResource(R.mipmap.icon_home_today_detail_second);
                currentSounds = todaySecondSounds;
                break;
            case "我的vlog":
                iv_bottom_icon.setBackgroundResource(R.mipmap.icon_home_today_detail_third);
                currentSounds = todayThirdSounds;
                break;
            case "个性铃声":
                iv_bottom_icon.setBackgroundResource(R.mipmap.icon_home_detail_first);
                currentSounds = detailFirstSounds;
                break;
            case "mojito":
                iv_bottom_icon.setBackgroundResource(R.mipmap.icon_home_detail_second);
                currentSounds = detailSecondSounds;
                break;
            case "童真童趣":
                iv_bottom_icon.setBackgroundResource(R.mipmap.icon_home_detail_third);
                currentSounds = detailThirdSounds;
                break;
            case "轻快律动":
                iv_bottom_icon.setBackgroundResource(R.mipmap.icon_home_detail_four);
                currentSounds = detailFourSounds;
                break;
            case "慵懒的午后":
                iv_bottom_icon.setBackgroundResource(R.mipmap.icon_home_detail_five);
                currentSounds = detailFiveSounds;
                break;
            case "暑假":
                iv_bottom_icon.setBackgroundResource(R.mipmap.icon_album_detail_first);
                currentSounds = albumFirstSounds;
                break;
            case "抖音收藏":
                iv_bottom_icon.setBackgroundResource(R.mipmap.icon_album_detail_second);
                currentSounds = albumSecondSounds;
                break;
            case "旅行BGM":
                iv_bottom_icon.setBackgroundResource(R.mipmap.icon_album_detail_third);
                currentSounds = albumThirdSounds;
                break;
            case "古风古韵":
                iv_bottom_icon.setBackgroundResource(R.mipmap.icon_album_detail_four);
                currentSounds = albumFourSounds;
                break;
            default:
                ToastUtils.showLong("数据出错");
                break;
        }
    }

    @Override
    public void onDestroy() {
        // PromoHelper.release() pairs with the showBanner call made in initViews and runs after
        // the superclass teardown.
        super.onDestroy();
        PromoHelper.release();
    }

    /**
     * Shows or hides the banner container and its close icon together, so the close icon is
     * visible only while a banner is shown.
     */
    private final BannerAdCallback bannerAdCallback = new BannerAdCallback() {
        @Override
        public void onShow() {
            iv_banner_ad.setVisibility(View.VISIBLE);
            iv_ad_close.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHide() {
            iv_banner_ad.setVisibility(View.GONE);
            iv_ad_close.setVisibility(View.GONE);
        }

    };
}
