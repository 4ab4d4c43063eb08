/*
 * Stand-in for the support library's FileProvider: it shares files from the app's cache folder.
 * A file's content URI is the provider's authority followed by the file's path below the cache
 * folder; the provider answers its type from the file's extension and opens it for reading.
 */
package android.support.v4.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;

public class FileProvider extends ContentProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        String cache = context.getCacheDir().getAbsolutePath() + "/";
        String path = file.getAbsolutePath();
        if (!path.startsWith(cache)) {
            throw new IllegalArgumentException("Not in the cache folder: " + file);
        }
        return new Uri.Builder().scheme("content").authority(authority)
                .appendEncodedPath(Uri.encode(path.substring(cache.length()), "/")).build();
    }

    private File fileOf(Uri uri) {
        return new File(getContext().getCacheDir(), uri.getPath());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return URLConnection.guessContentTypeFromName(fileOf(uri).getName());
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
