/*
 * Checks how RewardedAdLoadCallbackProxy marshals calls over a Binder and how PlaybackListener
 * forwards events. A local Binder acts as the remote end: it enforces the interface descriptor,
 * decodes each call by its transaction code and records it. PlaybackListener is driven both before
 * and after a player is set, to show that calls made without a player are dropped.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.Binder;
import android.os.Parcel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardedAdLoadCallbackProxyTest {
    @Test
    public void proxyWritesDescriptorCodesAndPayload() {
        List<String> calls = new ArrayList<>();
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // enforceInterface rejects a parcel whose leading descriptor differs, so each
                // recorded call also shows the proxy wrote the right header first.
                data.enforceInterface("com.google.android.gms.ads.internal.rewarded.client.IRewardedAdLoadCallback");
                // Code 1 carries no payload, code 2 one int, and code 3 two ints; each call is
                // recorded as a string such as 2:3.
                calls.add(code == 1 ? "1" : code == 2 ? "2:" + data.readInt() : "3:" + data.readInt() + "," + data.readInt());
                // writeNoException marks the reply as successful for a caller that reads the
                // exception header.
                reply.writeNoException();
                return true;
            }
        };
        RewardedAdLoadCallbackProxy proxy = new RewardedAdLoadCallbackProxy(remote);
        proxy.onAdLoaded();
        proxy.onAdFailedToLoad(3);
        proxy.onRewardItemReceived(new RewardItem(7));
        // onRewardItemReceived(new RewardItem(7)) arrives as code 3 carrying the ints 1 and 7.
        assertEquals(Arrays.asList("1", "2:3", "3:1,7"), calls);
    }

    @Test
    public void playbackListenerForwardsOnlyToAPlayer() {
        List<String> seen = new ArrayList<>();
        PlaybackListener listener = new PlaybackListener();
        listener.onStart();
        listener.onPlayerEvent(new RewardItem(1));
        listener.onStop();
        listener.player = new BaseSource() {
            public void start() { seen.add("start"); }
            public void stop() { seen.add("stop"); }
            public void onEvent(int code) { seen.add("event " + code); }
        };
        listener.onStart();
        listener.onResume();
        listener.onPlayerEvent(new RewardItem(5));
        listener.onPause();
        listener.onStop();
        // Before a player is set, start, event and stop are dropped. Afterwards onResume and
        // onPause add nothing, and RewardItem(5) reaches the player as event code 5.
        assertEquals(Arrays.asList("start", "event 5", "stop"), seen);
    }
}
