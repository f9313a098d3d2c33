// Stand-in for ML Kit's library version lookup (library code merged into the app); reads META-INF/<name>.version.
package checks;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentHashMap;

public final class VersionLookup {
    public static final VersionLookup INSTANCE = new VersionLookup();

    private final ConcurrentHashMap<String, String> versions = new ConcurrentHashMap<>();

    public String versionOf(String library) {
        return versions.computeIfAbsent(library, VersionLookup::read);
    }

    private static String read(String library) {
        try (InputStream in = VersionLookup.class.getResourceAsStream("/META-INF/" + library + ".version")) {
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[256];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                String version = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
                if (!version.isEmpty()) return version;
            }
        } catch (IOException e) {
            Log.w("VersionLookup", "cannot read the version of " + library, e);
        }
        return "UNKNOWN";
    }
}
