/*
 * Forwards rewarded-ad load callbacks across a Binder. Each method writes its arguments into a
 * parcel from obtainData and sends it under its own transaction code: 1 for loaded, 2 for a
 * failure with an error code, and 3 for a reward item.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class RewardedAdLoadCallbackProxy extends BinderProxy implements RewardedAdLoadCallback {
  public RewardedAdLoadCallbackProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdLoadCallback");
  }

  @Override
  public final void onRewardItemReceived(RewardItem rewardItem) {
    Parcel data = obtainData();
    data.writeTypedObject(rewardItem, 0);
    sendTransaction(3, data);
  }

  @Override
  public final void onAdFailedToLoad(int errorCode) {
    Parcel data = obtainData();
    data.writeInt(errorCode);
    sendTransaction(2, data);
  }

  @Override
  public final void onAdLoaded() {
    sendTransaction(1, obtainData());
  }
}
