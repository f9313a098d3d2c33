// Stand-in for lifecycle's LiveData (library code merged into the app); plain, holds the latest value
// and keeps its observers.
package androidx.lifecycle;

import java.util.LinkedHashSet;
import java.util.Set;

public class LiveData {
    public static final Object NOT_SET = new Object();
    public final Object mDataLock = new Object();
    public volatile Object mPendingData = NOT_SET;
    public volatile Object mData = NOT_SET;
    public int mVersion;
    public final Set<Object> observers = new LinkedHashSet<>();

    public void setValue(Object value) { mVersion++; mData = value; }

    public void observeForever(Object observer) { observers.add(observer); }

    public void removeObserver(Object observer) { observers.remove(observer); }
}
