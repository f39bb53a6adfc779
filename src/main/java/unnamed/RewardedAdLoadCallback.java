/*
 * Binder interface reporting a rewarded ad's load: reward item, error code or success.
 */
package unnamed;

import android.os.IInterface;

public interface RewardedAdLoadCallback extends IInterface {
    void onRewardItemReceived(RewardItem rewardItem);

    void onAdFailedToLoad(int errorCode);

    void onAdLoaded();
}
