/*
 * Declares the operations a client can call on a remote Android service through the IInterface
 * binder contract. Most methods take a CallerInfo identifying the caller; listItems, queryRecords
 * and fetchBlob take an owner string instead, and logEvent takes neither.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface IAppService extends IInterface {
    String getInstanceId(CallerInfo caller);

    /**
     * Returns a raw List, so this interface fixes no element type and callers must cast.
     */
    List listItems(String owner, String name, String prefix);

    void logEvent(long time, String name, String origin, String value);

    void sendBundle(Bundle bundle, CallerInfo caller);

    List queryFiltered(String name, String prefix, boolean includeAll, CallerInfo caller);

    void cancel(CallerInfo caller);

    List queryRecords(String owner, String name, String prefix, boolean includeAll);

    List subscribe(String name, String prefix, CallerInfo caller);

    void flush(CallerInfo caller);

    void disconnect(CallerInfo caller);

    void reset(CallerInfo caller);

    byte[] fetchBlob(BlobData blob, String owner);

    void uploadBlob(BlobData blob, CallerInfo caller);

    void notifyUpdate(UpdateData update, CallerInfo caller);

    void registerListener(ListenerData listener, CallerInfo caller);
}
