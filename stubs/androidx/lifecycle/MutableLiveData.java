// Stand-in for lifecycle's MutableLiveData (library code merged into the app); plain.
package androidx.lifecycle;

public class MutableLiveData extends LiveData {
}
