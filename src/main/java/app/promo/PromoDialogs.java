/*
 * Shows a permission rationale dialog that is offered at most once for each type with a stored
 * key, and plays reward video ads behind a loading dialog with a 4-second fallback timer. It also
 * chains task dialogs that each need a watched video and end by storing a VIP end time 90 days
 * ahead. The chain runs from showStartTask to task two, then task three, then grantVipTrial;
 * closing task two or task three goes through showTaskDialog into showTaskLastDialog, which
 * rejoins the chain. All of this shares static state: rewardState and rewardCompleted describe the
 * current video request, and countDownTimer holds whichever timer was created last, either a
 * 5-second auto-claim countdown or the loading timer of a video request. Task dialogs opened with
 * isStart false start that 5-second countdown, which requests the video on its own, and only then
 * does their rtl_adv_one area respond.
 */
package app.promo;

import android.animation.Animator;
import android.app.Activity;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.blankj.utilcode.util.ToastUtils;
import com.z3li.v7ng.ngs4m.R;

import app.base.BaseActivity;
import com.blankj.utilcode.util.SPUtils;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import anylayer.AnimatorHelper;
import anylayer.DialogLayer;
import anylayer.Layer;

/**
 * Reward video ads, the permission rationale dialog and the task dialogs that unlock a VIP trial.
 */
public class PromoDialogs {

    /**
     * Read when the 4-second loading timer finishes: a value of 1 makes the timer call the reward
     * callback, and any other value shows a failure toast. Both paths, and the close of a shown
     * ad, reset it to 0.
     */
    public static int rewardState = 0;
    /**
     * One slot shared by every timer in this class, and the latest assignment wins. A new task
     * countdown or video request replaces the reference to the previous timer without cancelling
     * it, so the old timer can then no longer be reached through this field.
     */
    public static CountDownTimer countDownTimer ;

    /**
     * Set to false before each video request and to true once the ad reports that it is showing.
     * onCloseRewardVideo ignores closes while it is still false.
     */
    public static boolean rewardCompleted = false;

    /**
     * Stops a second permission rationale from opening while one is already up. It is cleared only
     * in the two OnVisibleChangeListener callbacks.
     */
    public static boolean permissionShowing = false;
    /**
     * Returns the value it stored, so the call can be used inline.
     */
    public static int setRewardState(int state) {
        rewardState = state;
        return state;
    }

    public static int getRewardState() {
        return rewardState;
    }

    public static boolean setRewardCompleted(boolean completed) {
        rewardCompleted = completed;
        return completed;
    }

    public static boolean isRewardCompleted() {
        return rewardCompleted;
    }

    public static CountDownTimer getCountDownTimer() {
        return countDownTimer;
    }

    /**
     * Used by TaskOpenCallback to publish its countdown, so the close and button handlers of the
     * task dialogs here can cancel it.
     */
    public static CountDownTimer setCountDownTimer(CountDownTimer countDownTimer) {
        PromoDialogs.countDownTimer = countDownTimer;
        return countDownTimer;
    }
    /*********************************************************************************************
     * PermissionDialog
     *********************************************************************************************/


    public static void showPermissionRequest(BaseActivity activity, int type, final PermissionCallback callback) {
        // Once the rationale was shown for a type, only point the user to the system settings
        switch (type) {
            // Worked case: the first call with type 52 shows the dialog, and either button stores
            // is_SettingFragment as true. The next call with 52 only shows the settings toast and
            // returns, without calling onConfirm or onCancel. Types with no case here, such as 5,
            // skip this check and are never recorded.
            case 0:
                if (PreferenceUtil.getBoolean("is_splash_phone", false)) {
                    ToastUtils.showShort("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 1:
                if (PreferenceUtil.getBoolean("is_Shard_Activity", false)) {
                    ToastUtils.showShort("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 2:
                if (PreferenceUtil.getBoolean("is_Shard_Activity1", false)) {
                    ToastUtils.showShort("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 4:
                if (PreferenceUtil.getBoolean("apk_permission", false)) {
                    ToastUtils.showShort("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 51:
                if (PreferenceUtil.getBoolean("is_home_location", false)) {
                    ToastUtils.showShort("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 52:
                if (PreferenceUtil.getBoolean("is_SettingFragment", false)) {
                    ToastUtils.showShort("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 53:
                if (PreferenceUtil.getBoolean("is_WallPaperActivity", false)) {
                    ToastUtils.showShort("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 54:
                if (PreferenceUtil.getBoolean("CutDiagramFragment", false)) {
                    ToastUtils.showShort("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 55:
                if (PreferenceUtil.getBoolean("CropActivity", false)) {
                    ToastUtils.showShort("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 56:
                if (PreferenceUtil.getBoolean("CutDiagramFragment1", false)) {
                    ToastUtils.showShort("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 57:
                if (PreferenceUtil.getBoolean("CropActivity1", false)) {
                    ToastUtils.showShort("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            default:
                break;
        }
        // A second call while a rationale is already up returns silently, and its callback is
        // never invoked.
        if (permissionShowing) {
            return;
        }
        permissionShowing = true;
        DialogLayer dialog = DialogLayer.with(activity);
        dialog.contentView(R.layout.dialog_permission);
        // Neither an outside tap nor back closes the dialog, so it closes only through its two
        // buttons, and each of them reports to the callback.
        dialog.cancelableOnTouchOutside(false);
        dialog.cancelable(false);
        dialog.backgroundColor(activity.getResources().getColor(R.color.color_000000_80));
        dialog.gravity(Gravity.CENTER);
        // Both dismiss phases clear the guard, so a new rationale can be requested as soon as the
        // dismissal starts.
        dialog.onVisibleChangeListener(new Layer.OnVisibleChangeListener() {
            @Override
            public void onDismissStart(DialogLayer dialog) {
                permissionShowing = false;
            }

            @Override
            public void onDismissed(DialogLayer dialog) {
                permissionShowing = false;
            }
        });
        dialog.contentAnimator(new Layer.AnimatorCreator() {
            @Override
            public Animator createInAnimator(View view) {
                return AnimatorHelper.createZoomAlphaInAnimator(view);
            }

            @Override
            public Animator createOutAnimator(View view) {
                return AnimatorHelper.createZoomAlphaOutAnimator(view);
            }
        });
        dialog.bindData(new Layer.DataBinder() {
            @Override
            public void bindData(DialogLayer dialog) {
                String content = "";
                // Types 1 and 2 share one text, type 5 has its own, and 51 to 57 fall to the
                // default text together with any other unlisted type.
                switch (type) {
                    case 0:
                        content = "存储权限：用于图片存储及上传、个人设置信息缓存读写、系统及日志文件创建。如您拒绝授权，一些必要的信息与文件将无法在设备上保存，您的使用体验将显著降低，但这不影响您继续使用。\n" +
                                "\n" +
                                "读取电话状态权限：用于综合判断检测及防范安全事件、诈骗检测、存档和备份。将会读取您的个人常用设备信息（IMEI/Mac/android ID/IDFA/OPENUDID/GUID/SIM 卡 IMSI 信息/设备硬件序列号/已安装应用列表）；如您拒绝授权，检测出存在或疑似存在安全风险时，我们无法使用相关信息进行安全验证与风险排除，但这不影响您的继续使用；\n";
                        break;
                    case 1:
                    case 2:
                        content = "存储权限：用于存储下载的资源文件！";
                        break;
                    case 4:
                        content = "安装权限：需要打开允许来自此来源，请去设置中开启此权限";
                        break;
                    case 5:
                        content = "存储权限：用于选取本地图片！";
                        break;
                    default:
                        content = "存储权限：用于扫描本地文件，以便于清理和进行下一步操作！";
                        break;
                }

                TextView tvContent = (TextView) dialog.getView(R.id.tvContent);
                tvContent.setText(content);
            }
        });
        dialog.onClick(new Layer.OnClickListener() {
            @Override
            public void onClick(DialogLayer dialog, View view) {
                // A rapid repeat tap returns before anything happens, leaving the dialog open and
                // the key unrecorded.
                if (BaseActivity.isFastClick()) {
                    return;
                }
                // onConfirm runs before dismiss and before the key is stored, while
                // permissionShowing is still true. A call back into showPermissionRequest from
                // inside it therefore returns at the guard.
                callback.onConfirm();
                dialog.dismiss();
                String showKey = "";
                switch (type) {
                    case 0:
                        // Type 0 also stores isFirst_show as false, in addition to its own shown
                        // key.
                        PreferenceUtil.put("isFirst_show", false);
                        showKey = "is_splash_phone";
                        break;
                    case 1:
                        showKey = "is_Shard_Activity";
                        break;
                    case 2:
                        showKey = "is_Shard_Activity1";
                        break;
                    case 4:
                        showKey = "apk_permission";
                        break;
                    case 51:
                        showKey = "is_home_location";
                        break;
                    case 52:
                        showKey = "is_SettingFragment";
                        break;
                    case 53:
                        showKey = "is_WallPaperActivity";
                        break;
                    case 54:
                        showKey = "CutDiagramFragment";
                        break;
                    case 55:
                        showKey = "CropActivity";
                        break;
                    case 56:
                        showKey = "CutDiagramFragment1";
                        break;
                    case 57:
                        showKey = "CropActivity1";
                        break;
                    // Unlisted types leave without storing anything, so their rationale is shown
                    // again on the next call.
                    default:
                        return;
                }
                PreferenceUtil.put(showKey, true);
            }
        }, R.id.tvKnow);
        dialog.onClick(new Layer.OnClickListener() {
            @Override
            public void onClick(DialogLayer dialog, View view) {
                if (BaseActivity.isFastClick()) {
                    return;
                }

                // Declining stores the same key as confirming, so after either answer the
                // rationale is not offered again for that type.
                callback.onCancel();
                dialog.dismiss();
                String showKey = "";
                switch (type) {
                    case 0:
                        PreferenceUtil.put("isFirst_show", false);
                        showKey = "is_splash_phone";
                        break;
                    case 1:
                        showKey = "is_Shard_Activity";
                        break;
                    case 2:
                        showKey = "is_Shard_Activity1";
                        break;
                    case 4:
                        showKey = "apk_permission";
                        break;
                    case 51:
                        showKey = "is_home_location";
                        break;
                    case 52:
                        showKey = "is_SettingFragment";
                        break;
                    case 53:
                        showKey = "is_WallPaperActivity";
                        break;
                    case 54:
                        showKey = "CutDiagramFragment";
                        break;
                    case 55:
                        showKey = "CropActivity";
                        break;
                    case 56:
                        showKey = "CutDiagramFragment1";
                        break;
                    case 57:
                        showKey = "CropActivity1";
                        break;
                    default:
                        return;
                }
                PreferenceUtil.put(showKey, true);
            }
        }, R.id.tvNotKnow);
        dialog.show();
    }

    public static void showRewardVideoForType(final BaseActivity activity, int type, final RewardCallback callback) {
        // Follows the same flow as showRewardVideo below. It shows a loading dialog, stores a
        // 4-second fallback timer in the shared field, and then requests the ad, handling the
        // callbacks the same way.
        LoadingDialog loadingDialog = LoadingDialogs.showLoading(activity, "加载中..");
        if (loadingDialog != null  && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // onShowRewardVideo cancels this timer through the shared field. If the ad never starts,
        // onFinish closes the loading dialog and decides the outcome from rewardState.
        countDownTimer = new CountDownTimer(4000,1000){

            @Override
            public void onTick(long millisUntilFinished) {
                Log.e("1910", "l: "+millisUntilFinished/1000);
            }

            @Override
            public void onFinish() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A rewardState of 1 at timeout counts as success, and anything else counts as a
                // failed load; both reset the state to 0.
                if (getRewardState() == 1) {
                    setRewardState(0);
                    callback.onRewardSuccessShow();
                }else {
                    ToastUtils.showShort("加载失败，请重试");
                    setRewardState(0);
                }
            }
        }.start();
        setRewardCompleted(false);
        BFYAdMethod.showRewardVideoAd(activity, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson",""), new RewardVideoAdCallBack() {
            @Override
            public void onShowRewardVideo(boolean isClickSound) {
                if (!PreferenceUtil.getBoolean("firstVideo2", false)) {
                    PreferenceUtil.put("firstVideo2", true);
                    MonitorUtils.reportDevice(activity, 25);
                }
                if (isClickSound) {
                    BFYMethod.reportRewardVideoAd(activity, "");
                }
                setRewardCompleted(true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cancelling here stops the timer's onFinish from later showing the
                        // failure toast while the ad is playing.
                        getCountDownTimer().cancel();
                        if (loadingDialog != null  && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                    }
                });
            }

            @Override
            public void onErrorRewardVideo(boolean isNetAvailable, String errorType, int errorCode, boolean isFinishAdCached) {
                Log.e("init_ad_error","111"+"isNetAvailable:" + isNetAvailable + ", type:" + errorType + ", code:" + errorCode + ", isLater:" + isFinishAdCached);
            }

            @Override
            public void onCloseRewardVideo(boolean isGetReward) {
                // A close is handled only after this request's ad has reported showing; the result
                // then comes from isGetReward.
                if (isRewardCompleted()) {
                    setRewardState(0);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isGetReward) {
                                callback.onRewardSuccessShow();
                            } else {
                                Toast.makeText(activity, "未看完，不能获得奖励！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }

            @Override
            public void onGetReward(boolean isSuccess, int amount, String rewardName, int code, String msg) {

            }
        });
    }


    /*********************************************************************************************
     * 领取任务
     *********************************************************************************************/

    public static void showTaskDialog(BaseActivity act, int taskId, boolean isStart) {
        // Entry point used by the close buttons of task two, with taskId 1, and task three, with
        // taskId 2.
        PromoDialogs.showTaskLastDialog(act, taskId, isStart);
    }

    public static void showStartTask(BaseActivity act, String activeName) {
        // Outside ad-showing mode, or in review state, nothing is shown and onTextEvent is not
        // called.
        boolean showAd = BFYMethod.isShowAdState() && !BFYMethod.isReviewState();
        if (showAd) {
            boolean isServer = true;
            Log.e("1331313", "showStartTaskFirst: " + BFYConfig.getOtherParamsForKey("TaskAd", ""));
            Log.e("1331313", "showStartTaskFirst: " + isServer);
            // activeName is passed to the activity's onTextEvent each time this dialog is about to
            // be built.
            act.onTextEvent(activeName);
            DialogLayer dialog = DialogLayer.with(act);
            dialog.contentView(R.layout.dialog_get_times);
            dialog.cancelableOnTouchOutside(false);
            dialog.cancelable(false);
            dialog.backgroundColor(ContextCompat.getColor(act, R.color.color_000000_30));
            dialog.gravity(Gravity.CENTER);
            dialog.animationDuration(1000L);
            // 布局绑定回调
            dialog.bindData(new Layer.DataBinder() {
                @Override
                public void bindData(DialogLayer dialog) {
                    ImageView ivClose = (ImageView) dialog.getView(R.id.iv_close);
                    TextView tvButton = (TextView) dialog.getView(R.id.tv_button);
                    if(!true) {
                        ivClose.setVisibility(View.GONE);
                        tvButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    }

                }
            });
            dialog.contentAnimator(new Layer.AnimatorCreator() {
                @Override
                public Animator createInAnimator(View root) {
                    return AnimatorHelper.createZoomAlphaInAnimator(root);
                }

                @Override
                public Animator createOutAnimator(View root) {
                    return AnimatorHelper.createZoomAlphaOutAnimator(root);
                }
            });
            // This button starts the chain: a watched video opens task two with isStart true, so
            // that dialog runs no countdown. Task two is shown before this dialog is dismissed.
            dialog.onClick(R.id.btn_get_pro, new Layer.OnClickListener() {
                @Override
                public void onClick(DialogLayer dialog, View v) {
                    showRewardVideo(act, true, new RewardCallback() {
                        @Override
                        public void onRewardSuccessShow() {
                            showTaskTwo(act, true);
                            dialog.dismiss();
                        }
                    });
                }
            });
            dialog.onClick(R.id.rtl_adv_one, new Layer.OnClickListener() {
                @Override
                public void onClick(DialogLayer dialog, View v) {
                    if (isServer) {
                        return;
                    }
                    showRewardVideo(act, true, new RewardCallback() {
                        @Override
                        public void onRewardSuccessShow() {
                            showTaskTwo(act, isServer);
                            dialog.dismiss();
                        }
                    });
                }
            });
            // The close icon only dismisses. Nothing is recorded, so showStartTask can offer the
            // chain again later.
            dialog.onClickToDismiss(R.id.iv_close);
            dialog.show();
        }
    }




    /*********************************************************************************************
     * CountDownDialog
     *********************************************************************************************/
    public static void showTaskLastDialog(BaseActivity act, int taskId, boolean isStart) {
        // No dialog is built for an activity that is already finishing.
        if (act.isFinishing()) {
            return;
        }
        DialogLayer dialog = DialogLayer.with(act);
        dialog.contentView(R.layout.dialog_task_last);
        dialog.cancelableOnTouchOutside(false);
        dialog.cancelable(false);
        dialog.backgroundColor(ContextCompat.getColor(act, R.color.color_000000_30));
        dialog.gravity(Gravity.CENTER);
        dialog.animationDuration(1000L);
        dialog.contentAnimator(new Layer.AnimatorCreator() {
            @Override
            public Animator createInAnimator(View root) {
                return AnimatorHelper.createZoomAlphaInAnimator(root);
            }

            @Override
            public Animator createOutAnimator(View root) {
                return AnimatorHelper.createZoomAlphaOutAnimator(root);
            }
        });
        // Binding sets the mode. With isStart false, the close icon and the title drawables are
        // removed and a 5-second countdown requests the video by itself. With isStart true, the
        // title names the pending task: taskId 1 means the second task, and any other id means the
        // last one.
        dialog.bindData(rootView -> {
            final TextView tvSureTitle = (TextView) rootView.getView(R.id.tv_sure_title);
            ImageView ivClose = (ImageView) rootView.getView(R.id.iv_close);
            if (!isStart) {
                ivClose.setVisibility(View.GONE);
                tvSureTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                tvSureTitle.setText("5s后自动领取");
                // The countdown is kept in the shared field so the button handlers below can
                // cancel it. millisUntilFinished / 1000 truncates, so 4999 ms reads 4.
                countDownTimer = new CountDownTimer(5000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        tvSureTitle.setText(millisUntilFinished / 1000  +  "s后自动领取");
                    }
                    @Override
                    public void onFinish() {
                        showRewardVideo(act, true, new RewardCallback() {
                            public void onRewardSuccessShow() {
                                rootView.dismiss();
                                // A watched video dismisses this dialog first; taskId 1 then
                                // continues to task three, and any other id ends the chain with
                                // the trial.
                                if (taskId == 1) {
                                    showTaskThree(act, isStart);
                                } else {
                                    grantVipTrial(act);
                                }
                            }
                        });
                    }
                };
                countDownTimer.start();
            } else {
                tvSureTitle.setText(taskId == 1 ? "完成第二个任务" : "完成最后一个任务");
            }
        });
        dialog.onClick(R.id.rtl_adv_one, new Layer.OnClickListener() {
            @Override
            public void onClick(DialogLayer dialog, View v) {
                // With isStart true this area does nothing; it responds only in auto-claim mode.
                if (isStart) {
                    return;
                }
                // Cancel the countdown before showRewardVideo replaces the shared field. Otherwise
                // the countdown would still finish and request a second video on top of this one.
                if(getCountDownTimer()!=null) {
                    getCountDownTimer().cancel();
                }
                showRewardVideo(act, true, new RewardCallback() {
                    @Override
                    public void onRewardSuccessShow() {
                        dialog.dismiss();
                        if (taskId == 1) {
                            showTaskThree(act, isStart);
                        } else {
                            grantVipTrial(act);
                        }
                    }
                });
            }
        });
        // This button works in both modes and leads to the same next step as the countdown and the
        // rtl_adv_one area.
        dialog.onClick(R.id.btn_get_pro, new Layer.OnClickListener() {
            @Override
            public void onClick(DialogLayer dialog, View v) {
                if(getCountDownTimer()!=null) {
                    getCountDownTimer().cancel();
                }
                showRewardVideo(act, true, new RewardCallback() {
                    @Override
                    public void onRewardSuccessShow() {
                        dialog.dismiss();
                        if (taskId == 1) {
                            showTaskThree(act, isStart);
                        } else {
                            grantVipTrial(act);
                        }
                    }
                });
            }
        });
        dialog.onClickToDismiss(R.id.iv_close);
        dialog.show();
    }

    public static void showTaskThree(BaseActivity act, boolean isStart) {
        showTaskThreeDialog(act, isStart);
    }

    public static void showTaskThreeDialog(BaseActivity act, boolean isStart) {
        // Passes event name 033 to the activity each time task three is built.
        act.onTextEvent("033");
        DialogLayer dialog = DialogLayer.with(act);
        dialog.contentView(R.layout.dialog_task_three);
        dialog.cancelableOnTouchOutside(false);
        dialog.cancelable(false);
        dialog.animationDuration(1000L);
        dialog.backgroundColor(ContextCompat.getColor(act, R.color.color_000000_30));
        dialog.gravity(Gravity.CENTER);
        dialog.contentAnimator(new Layer.AnimatorCreator() {
            @Override
            public Animator createInAnimator(View root) {
                return AnimatorHelper.createZoomAlphaInAnimator(root);
            }

            @Override
            public Animator createOutAnimator(View root) {
                return AnimatorHelper.createZoomAlphaOutAnimator(root);
            }
        });
        dialog.bindData(new Layer.DataBinder() {
            @Override
            public void bindData(DialogLayer dialog) {
                final TextView tvOpen = (TextView) dialog.getView(R.id.tv_open);
                if (!isStart) {
                    tvOpen.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    tvOpen.setText("5s后自动领取");
                    // If isStart is false, task three auto-claims the same way as the last-task
                    // dialog, but its end is always the trial, with no taskId to branch on.
                    countDownTimer = new CountDownTimer(5000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            tvOpen.setText(millisUntilFinished / 1000  + "s后自动领取");
                        }
                        @Override
                        public void onFinish() {
                            // A watched video dismisses task three and grants the trial.
                            showRewardVideo(act, true, new RewardCallback() {
                                @Override
                                public void onRewardSuccessShow() {
                                    dialog.dismiss();
                                    grantVipTrial(act);
                                }
                            });
                        }
                    };
                    countDownTimer.start();
                }
            }
        });
        // Closing task three does not leave the chain. After cancelling the countdown, it opens
        // the last-task dialog with taskId 2, and every path there ends at grantVipTrial.
        dialog.onClickToDismiss(R.id.iv_data_error_close, new Layer.OnClickListener() {
            @Override
            public void onClick(DialogLayer dialog, View v) {
                if(getCountDownTimer()!=null) {
                    getCountDownTimer().cancel();
                }
                showTaskDialog(act, 2, isStart);
            }
        });
        dialog.onClick(R.id.rtl_adv_one, new Layer.OnClickListener() {
            @Override
            public void onClick(DialogLayer dialog, View v) {
                if (isStart) {
                    return;
                }
                if(getCountDownTimer()!=null) {
                    getCountDownTimer().cancel();
                }
                // showRewardVideo runs only after the countdown is cancelled, because the request
                // overwrites the shared field with its own loading timer.
                showRewardVideo(act, true, new RewardCallback() {
                    @Override
                    public void onRewardSuccessShow() {
                        grantVipTrial(act);
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.onClick(R.id.btn_get_pro, new Layer.OnClickListener() {
            @Override
            public void onClick(DialogLayer dialog, View v) {
                if(getCountDownTimer()!=null) {
                    getCountDownTimer().cancel();
                }
                showRewardVideo(act, true, new RewardCallback() {
                    @Override
                    public void onRewardSuccessShow() {
                        grantVipTrial(act);
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.show();
    }
    public static void showTaskTwo(BaseActivity act, boolean isStart) {
        showTaskTwoDialog(act, isStart);
    }

    public static void showTaskTwoDialog(BaseActivity act, boolean isStart) {
        // Passes event name 032 to the activity each time task two is built.
        act.onTextEvent("032");
        DialogLayer dialog = DialogLayer.with(act);
        dialog.contentView(R.layout.dialog_task_two);
        dialog.cancelableOnTouchOutside(false);
        dialog.cancelable(false);
        dialog.backgroundColor(ContextCompat.getColor(act, R.color.color_000000_30));
        dialog.gravity(Gravity.CENTER);
        dialog.animationDuration(1000L);
        dialog.contentAnimator(new Layer.AnimatorCreator() {
            @Override
            public Animator createInAnimator(View root) {
                return AnimatorHelper.createZoomAlphaInAnimator(root);
            }

            @Override
            public Animator createOutAnimator(View root) {
                return AnimatorHelper.createZoomAlphaOutAnimator(root);
            }
        });
        // TaskOpenCallback does the binding here, and its TaskCountDownTimer also leads to task
        // three when it finishes, like the two buttons below.
        dialog.bindData(new TaskOpenCallback(isStart, act));
        // Closing task two cancels its countdown and opens the last-task dialog with taskId 1,
        // which leads back to task three.
        dialog.onClickToDismiss(R.id.iv_data_error_close, new Layer.OnClickListener() {
            @Override
            public void onClick(DialogLayer dialog, View v) {
                if(getCountDownTimer()!=null) {
                    getCountDownTimer().cancel();
                }
                showTaskDialog(act, 1, isStart);
            }
        });
        dialog.onClick(R.id.rtl_adv_one, new Layer.OnClickListener() {
            @Override
            public void onClick(DialogLayer dialog, View v) {
                if (isStart) {
                    return;
                }
                // Stops the TaskCountDownTimer that TaskOpenCallback stored in the shared field,
                // before the video request replaces that field.
                if (getCountDownTimer() != null) {
                    getCountDownTimer().cancel();
                }

                    showRewardVideo(act, true, new RewardCallback() {
                        @Override
                        public void onRewardSuccessShow() {
                            showTaskThree(act, isStart);
                            dialog.dismiss();
                        }
                    });

            }
        });
        dialog.onClick(R.id.btn_get_pro, new Layer.OnClickListener() {
            @Override
            public void onClick(DialogLayer dialog, View view) {
                // Same order as the other handlers: cancel the countdown first, then request the
                // video, which overwrites the field.
                if(getCountDownTimer()!=null) {
                    getCountDownTimer().cancel();
                }
                showRewardVideo(act, true, new RewardCallback() {
                    @Override
                    public void onRewardSuccessShow() {
                        showTaskThree(act, isStart);
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.show();
    }

    /*********************************************************************************************
     * RewardVideo
     *********************************************************************************************/

    public static void showRewardVideo(final Activity activity, boolean isVideo, final RewardCallback callback) {
        LoadingDialog loadingDialog = LoadingDialogs.showLoading(activity, "加载中..");
        if (loadingDialog != null  && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // This is the fallback for an ad that never starts, because onShowRewardVideo cancels the
        // timer once the ad shows. Assigning it to countDownTimer replaces any task countdown
        // reference, which is why callers cancel their countdown before calling here.
        countDownTimer = new CountDownTimer(4000,1000){

            @Override
            public void onTick(long millisUntilFinished) {
                Log.e("1910", "l: "+millisUntilFinished/1000);
            }

            @Override
            public void onFinish() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Example: if rewardState is 1 when the 4 seconds end, the callback runs at once
                // without a watched video. Otherwise the user sees the retry toast and nothing is
                // granted.
                if (getRewardState() == 1) {
                    setRewardState(0);
                    Log.e("init_ad_error","111");
                    callback.onRewardSuccessShow();
                }else {
                    ToastUtils.showShort("加载失败，请重试");
                    setRewardState(0);
                }
            }
        }.start();
        // Reset before the request, so that onCloseRewardVideo acts only once this request's ad
        // has reported showing.
        setRewardCompleted(false);
        BFYAdMethod.showRewardVideoAd(activity, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson",""), new RewardVideoAdCallBack() {
            @Override
            public void onShowRewardVideo(boolean isClickSound) {
                // Persisted flag: the device report with code 25 is sent only for the first ad
                // shown while the flag is still unset.
                if (!PreferenceUtil.getBoolean("firstVideo2", false)) {
                    PreferenceUtil.put("firstVideo2", true);
                    MonitorUtils.reportDevice(activity, 25);
                }
                if (isClickSound) {
                    BFYMethod.reportRewardVideoAd(activity, "");
                }
                setRewardCompleted(true);
                // Cancelling the loading timer prevents the later failure toast. runOnUiThread
                // keeps the dialog work on the main thread, whichever thread the ad callback
                // arrives on.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getCountDownTimer().cancel();
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                    }
                });
            }

            @Override
            public void onErrorRewardVideo(boolean isNetAvailable, String errorType, int errorCode, boolean isFinishAdCached) {
                // Errors are only logged, and the loading timer keeps running. Unless rewardState
                // is 1, the user gets the retry toast when the 4 seconds end.
                Log.e("init_ad_error","isNetAvailable:" + isNetAvailable + ", type:" + errorType + ", code:" + errorCode + ", isLater:" + isFinishAdCached);
            }

            @Override
            public void onCloseRewardVideo(boolean isGetReward) {
                // A close that arrives before the ad reported showing is ignored. After a shown
                // ad, rewardState is reset, and isGetReward chooses between the success callback
                // and a toast saying the video was not finished.
                if (isRewardCompleted()) {
                    setRewardState(0);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isGetReward) {
                                Log.e("init_ad_error","222");
                                callback.onRewardSuccessShow();
                            } else {
                                Toast.makeText(activity, "未看完，不能获得奖励！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }

            @Override
            public void onGetReward(boolean isSuccess, int amount, String rewardName, int code, String msg) {

            }
        });
    }

    public static void unlockVip(BaseActivity act) {
        grantVipTrial(act);
    }

    // vip解锁
    public static void grantVipTrial(BaseActivity activity) {
        // The 3L keeps the arithmetic in long. 3 × 30 × 24 × 60 × 60 × 1000 = 7,776,000,000 ms,
        // which is 90 days and is larger than the int maximum of 2,147,483,647.
        long unlockTime = new Date().getTime() + (3L * 30 * 24 * 60 * 60 * 1000);
        // The end time is stored as DateFormatter text under vipEndTime, not as milliseconds, and
        // it replaces any earlier end time rather than extending it.
        SPUtils.getInstance().put("vipEndTime", DateFormatter.format(unlockTime));
        // Posts VipEvent(0) on the default EventBus, so subscribers learn that the stored end time
        // has changed.
        EventBus.getDefault().post(new VipEvent(0));
    }
}
