// Stand-in for the ad SDK's reward video callback (an ad service, not rebuilt).
package com.bfy.adlibrary.impl;

public interface RewardVideoAdCallBack {
    void onShowRewardVideo(boolean isClickSound);

    void onErrorRewardVideo(boolean isNetAvailable, String errorType, int errorCode, boolean isFinishAdCached);

    void onCloseRewardVideo(boolean isGetReward);

    void onGetReward(boolean isSuccess, int amount, String rewardName, int code, String msg);
}
