package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A coded item: sent in the rewarded-ad load callback and passed to the player as an event.
 */
public final class RewardItem implements Parcelable {
    private final int code;

    public RewardItem(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
    }
}
