// Stand-in for the ad SDK's banner callback (an ad service, not rebuilt).
package com.bfy.adlibrary.impl;

public interface BannerAdCallback {
    void onShow();

    void onHide();
}
