// Stand-in for the ad/measurement service behind IAppService (Google Play services' remote
// service): a plain in-process service that keeps what it receives and answers from it.
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class LocalAppService implements IAppService {
    private final Binder binder = new Binder();
    private final Map<String, String> instanceIds = new HashMap<>();
    private final Map<String, String> records = new LinkedHashMap<>();
    private final Map<String, byte[]> blobs = new HashMap<>();
    public final List<String> events = new ArrayList<>();
    public final List<Bundle> bundles = new ArrayList<>();
    public final List<String> listeners = new ArrayList<>();

    @Override public IBinder asBinder() { return binder; }

    @Override public synchronized String getInstanceId(CallerInfo caller) {
        String id = instanceIds.get(caller.packageName);
        if (id == null) {
            id = UUID.randomUUID().toString();
            instanceIds.put(caller.packageName, id);
        }
        return id;
    }

    @Override public List listItems(String owner, String name, String prefix) { return queryRecords(owner, name, prefix, true); }

    @Override public synchronized void logEvent(long time, String name, String origin, String value) { events.add(time + " " + origin + " " + name + "=" + value); }

    @Override public synchronized void sendBundle(Bundle bundle, CallerInfo caller) { bundles.add(bundle); }

    @Override public List queryFiltered(String name, String prefix, boolean includeAll, CallerInfo caller) { return queryRecords(caller.packageName, name, prefix, includeAll); }

    @Override public void cancel(CallerInfo caller) { }

    /** Names of the kept records that start with the prefix (all of them when includeAll). */
    @Override public synchronized List queryRecords(String owner, String name, String prefix, boolean includeAll) {
        List<String> found = new ArrayList<>();
        for (String key : records.keySet()) {
            if (includeAll || prefix == null || key.startsWith(prefix)) found.add(key);
        }
        return found;
    }

    @Override public List subscribe(String name, String prefix, CallerInfo caller) { return queryRecords(caller.packageName, name, prefix, false); }

    @Override public void flush(CallerInfo caller) { }

    @Override public synchronized void disconnect(CallerInfo caller) { instanceIds.remove(caller.packageName); }

    @Override public synchronized void reset(CallerInfo caller) {
        records.clear();
        blobs.clear();
        events.clear();
        bundles.clear();
    }

    @Override public synchronized byte[] fetchBlob(BlobData blob, String owner) { return blobs.get(blob.name); }

    @Override public synchronized void uploadBlob(BlobData blob, CallerInfo caller) { blobs.put(blob.name, blob.bytes); }

    @Override public synchronized void notifyUpdate(UpdateData update, CallerInfo caller) { records.put(update.name, update.value); }

    @Override public synchronized void registerListener(ListenerData listener, CallerInfo caller) { listeners.add(listener.name); }
}
