// Stand-in for emoji2's metadata loader callback (library code merged into the app); plain.
package common;

public interface EmojiLoadCallback {
    void onFailed(Throwable error);
}
