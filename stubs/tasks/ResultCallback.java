// Stand-in for Play services' OnSuccessListener (library code merged into the app).
package tasks;

public interface ResultCallback {
    void onResult(Object result);
}
