// Stand-in for lifecycle's LiveData (library code merged into the app); plain, holds the latest value.
package androidx.lifecycle;

public class LiveData {
    public static final Object NOT_SET = new Object();
    public final Object mDataLock = new Object();
    public volatile Object mPendingData = NOT_SET;
    public volatile Object mData = NOT_SET;
    public int mVersion;

    public void setValue(Object value) { mVersion++; mData = value; }
}
