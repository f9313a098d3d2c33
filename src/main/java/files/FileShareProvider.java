/*
 * Shares the app's own files with a viewer: content://com.bmtlao.stock.files/<folder>/<name> maps
 * to that file under the app's external files folder, opened read-only for the granted reader.
 */
package files;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;

public final class FileShareProvider extends ContentProvider {
    public static final String AUTHORITY = "com.bmtlao.stock.files";

    public static Uri uriFor(File file) {
        // Only the parent folder's name and the file name enter the Uri, so deeper folders between
        // them are not kept.
        return new Uri.Builder().scheme("content").authority(AUTHORITY)
                .appendPath(file.getParentFile().getName()).appendPath(file.getName()).build();
    }

    private File fileFor(Uri uri) {
        // Segment 0 names the external files folder, the last segment names the file.
        return new File(getContext().getExternalFilesDir(uri.getPathSegments().get(0)), uri.getLastPathSegment());
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // parseMode turns "r" into read-only; a missing file makes open throw
        // FileNotFoundException.
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(uri.getLastPathSegment());
        // Type comes only from the extension; an unknown extension gives null.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
    }

    @Override public boolean onCreate() { return true; }
    /**
     * Only openFile and getType serve data; query, insert, delete and update return null or 0.
     */
    @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
