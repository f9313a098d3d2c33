// Stand-in for a font load target (library code merged into the app); plain.
package fonts;

import android.graphics.Typeface;

public interface TypefaceTarget {
    void onLoaded(Typeface typeface);
}
