/*
 * Gathers static helpers that normalize server URLs, probe a server's /api/ping endpoint, read a
 * size-bounded response body and compare URL origins, alongside an instance whose four untyped
 * fields change meaning with how it is set up. The Typeface constructor fills them from a byte
 * table, building a char array of codepoints; applyConfig stores a mode string and two URLs; get()
 * expects them to be providers and combines their results into an ExecutorConfig; sync() expects a
 * ConnectionBundle and closes its client links. Each method's casts fail unless the fields were
 * last set to the types it expects.
 */
package app.core;

import connection.ConnectionState;

import util.MainThread;
import util.Preconditions;
import util.TaskExecutors;

import inject.ProviderHolder;

import supply.Supplier;

import provide.Provider;

import events.EventStore;

import dispatch.Dispatcher;

import table.ByteTable;
import table.TableReader;

import retry.RetryTask;

import bundle.ConnectionBundle;

import session.ClientSession;

import app.web.ScanEvent;

import link.ClientLink;

import client.ClientPair;

import futures.Tasks;

import android.graphics.Typeface;
import android.net.Uri;

import androidx.emoji2.text.EmojiMetadata;
import androidx.emoji2.text.EmojiNode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class CloudServerSource implements Supplier {
    public static String normalizeUrl(String url) {
        String u = url == null ? "" : url.trim();
        if (!u.isEmpty() && !u.matches("(?i)^https?://.*")) u = "http://" + u;
        while (u.endsWith("/")) u = u.substring(0, u.length() - 1);
        return u;
    }

    /**
     * Elapsed time is measured from before the connection opens, including failures; an empty base
     * URL becomes "/api/ping", which has no protocol, so URL construction throws and a failed
     * result is returned.
     */
    public static ScanEvent pingServer(int timeoutMs, String baseUrl) {
        long start = System.currentTimeMillis();
        HttpURLConnection c = null;
        try {
            String target = normalizeUrl(baseUrl) + "/api/ping";
            c = (HttpURLConnection) new URL(target).openConnection();
            // The same timeout bounds both connecting and each read, and caching is off so every
            // probe reaches the server.
            c.setConnectTimeout(timeoutMs); c.setReadTimeout(timeoutMs); c.setUseCaches(false);
            int code = c.getResponseCode();
            // Success requires status 200 and a fixed marker string within the first bytes of the
            // body; any other outcome gives a failure message carrying the status code.
            String body = code == HttpURLConnection.HTTP_OK ? readLimited(c.getInputStream(), 4096) : "";
            long ms = System.currentTimeMillis() - start;
            return code == HttpURLConnection.HTTP_OK && body.contains("northwind")
                ? new ScanEvent(true, ms, null)
                : new ScanEvent(false, ms, "HTTP " + code + " — ບໍ່ແມ່ນເຊີບເວີ Northwind");
        } catch (Exception e) {
            return new ScanEvent(false, System.currentTimeMillis() - start, e.getClass().getSimpleName() + ": " + e.getMessage());
        } finally { if (c != null) c.disconnect(); }
    }

    /**
     * The limit is compared against bytes already written and checked before each write, so the
     * result can exceed maxChars by up to 2047 bytes; a read returning zero also ends the loop,
     * and try-with-resources closes the input stream.
     */
    public static String readLimited(InputStream input, int maxChars) throws IOException {
        try (InputStream in = input) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[2048]; int n;
            while ((n = in.read(buf)) > 0 && out.size() < maxChars) out.write(buf, 0, n);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    /**
     * Scheme and host compare case-insensitively, and a missing port counts as 443 for https and
     * 80 otherwise, so an https URL without a port matches the same host written with port 443.
     */
    public static boolean isSameOrigin(Uri target, String baseUrl) {
        if (baseUrl == null || baseUrl.isEmpty() || target == null) return false;
        Uri b = Uri.parse(baseUrl);
        return target.getScheme() != null
            && target.getScheme().equalsIgnoreCase(b.getScheme())
            && target.getHost() != null
            && target.getHost().equalsIgnoreCase(b.getHost())
            && (target.getPort() == -1 ? "https".equalsIgnoreCase(target.getScheme()) ? 443 : 80 : target.getPort())
                == (b.getPort() == -1 ? "https".equalsIgnoreCase(b.getScheme()) ? 443 : 80 : b.getPort());
    }

    /**
     * Must run on the main thread; the bundle in state must carry a non-null pair and session, the
     * primary link is required and the secondary is optional.
     */
    public void sync() {
        MainThread.ensure();
        ConnectionBundle c = (ConnectionBundle) state;
        // getClass() here acts as a null check, throwing NullPointerException when the value is
        // null.
        c.getClass();
        MainThread.ensure();
        ClientPair cp = (ClientPair) c.pair;
        Objects.requireNonNull(cp);
        ClientSession cs = (ClientSession) c.session;
        Objects.requireNonNull(cs);

        Objects.requireNonNull(cp.primary).close();
        // After each link is closed, a RetryTask is attached to its closed future on the
        // main-thread executor; the primary's task gets the session and code 1, the secondary's
        // gets null and code 2.
        Tasks.wrap(Objects.requireNonNull(cp.primary).closed)
	            .addListener(new RetryTask(cs, 1), TaskExecutors.mainThread());
        ClientLink peer = cp.secondary;
        if (peer != null) {
            peer.close();
            Tasks.wrap(cp.secondary.closed).addListener(new RetryTask(null, 2), TaskExecutors.mainThread());
        }
        ((ConnectionState) cache).getClass();
    }

    public Object source;
    public Object provider;
    public Object cache;
    public Object state;

    public CloudServerSource(Typeface typeface, ByteTable byteTable) {
        this.source = typeface;
        this.provider = byteTable;
        this.cache = new EmojiNode(1024);

        // Vector fields hold an offset to the vector, whose first int is its length.
        final int countField = byteTable.fieldOffset(6);
        // For position 100 and a field slot at 8 holding 20, the vector starts at 128 and its
        // count is the int read there; a zero field offset means the vector is absent and the
        // count is 0.
        final int metadataCount = countField != 0
            ? byteTable.buffer.getInt(byteTable.buffer.getInt(countField + byteTable.position) + countField + byteTable.position)
            : 0;
        // Two chars per entry because a codepoint above 0xFFFF becomes a surrogate pair; a
        // codepoint that fits in one char leaves its second slot as '\0'.
        state = new char[metadataCount * 2];
        final int lengthField = byteTable.fieldOffset(6);
        final int length = lengthField != 0
            ? byteTable.buffer.getInt(byteTable.buffer.getInt(lengthField + byteTable.position) + lengthField + byteTable.position)
            : 0;
        for (int i = 0; i < length; i++) {
            EmojiMetadata metadata = new EmojiMetadata(this, i);
            TableReader codepointItem = metadata.metadataItem();
            int codepointField = codepointItem.fieldOffset(4);
            // A missing codepoint field yields codepoint 0; an invalid codepoint makes
            // Character.toChars throw IllegalArgumentException.
            char[] chars = Character.toChars(codepointField != 0
                ? codepointItem.buffer.getInt(codepointField + codepointItem.position)
                : 0);
            System.arraycopy(chars, 0, (char[])state, i * 2, chars.length);
            TableReader checkItem = metadata.metadataItem();
            int checkField = checkItem.fieldOffset(16);
            // Each entry's vector at field 16 must be non-empty, otherwise construction stops at
            // this check.
            Preconditions.checkArgument(
                    "invalid metadata codepoint length",
                    (checkField != 0
                        ? checkItem.buffer.getInt(checkItem.buffer.getInt(checkField + checkItem.position) + checkField + checkItem.position)
                        : 0) > 0);
            EmojiNode node = (EmojiNode) cache;
            TableReader rangeItem = metadata.metadataItem();
            int rangeField = rangeItem.fieldOffset(16);
            // The same field-16 vector is read again, and 0 and its last index, length minus 1,
            // are passed together with the entry.
            node.put(
                    metadata,
                    0,
                    (rangeField != 0
                        ? rangeItem.buffer.getInt(rangeItem.buffer.getInt(rangeField + rangeItem.position) + rangeField + rangeItem.position)
                        : 0) - 1);
        }
    }

    public void applyConfig(JSONObject j) {
        // Any mode other than auto or local, including a missing one, becomes cloud.
        String m = j.optString("mode", "cloud");
        this.state = "auto".equals(m) ? "auto" : "local".equals(m) ? "local" : "cloud";
        // Missing URLs read as empty and pass through normalizeUrl, so the local URL can stay
        // empty while an empty cloud URL is replaced by a fixed default.
        this.cache = normalizeUrl(j.optString("localUrl", ""));
        String c = normalizeUrl(j.optString("cloudUrl", ""));
        this.source = c.isEmpty() ? "https://northwind.example" : c;
    }

    @Override
    public Object get() {
        // Each call asks every provider again and builds a fresh config; provider, state and cache
        // must be Provider instances and source a ProviderHolder, or the casts fail.
        return new ExecutorConfig(
                (Executor) ((Provider) this.provider).get(),
                (EventStore) ((Provider) this.state).get(),
                (LoadCache) ((ProviderHolder) this.source).get(),
                (Dispatcher) ((Provider) this.cache).get());
    }

    /**
     * Leaves all four fields null until something assigns them.
     */
    public CloudServerSource() {}
}
