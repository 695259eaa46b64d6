/*
 * A one-method callback interface with no default behaviour.
 */
package app.promo;

public interface RewardCallback {
    void onRewardSuccessShow();
}
