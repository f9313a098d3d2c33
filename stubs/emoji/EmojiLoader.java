// Stand-in for emoji2's font metadata loader (library code merged into the app); plain.
package emoji;

import android.content.Context;

public class EmojiLoader {
    public final Context context;

    public EmojiLoader(Context context) { this.context = context; }
}
