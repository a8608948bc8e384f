package com.prisanex.lettertext;

import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The host's media store, played by the tests: image rows (_id, relative_path, _display_name,
 * _data) in an in-memory database, for the "media" authority.
 */
public class FakeMediaStore extends ContentProvider {
    public SQLiteDatabase images;
    /** When set, deletes are refused as for media another app owns. */
    public boolean refuseDeletes;

    public static FakeMediaStore install() {
        // Registered under MediaStore.AUTHORITY, so the app's resolver calls on media URIs reach
        // this provider.
        return Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Adds a saved wallpaper of the given name and returns its content URI. */
    public Uri add(String name) {
        ContentValues values = new ContentValues();
        // The same folder as the app's download destination, with the trailing slash.
        values.put("relative_path", "Pictures/Letter Wallpaper/");
        values.put("_display_name", name);
        values.put("_data", "/storage/emulated/0/Pictures/Letter Wallpaper/" + name);
        return insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database. Each new provider starts with an empty table.
        images = SQLiteDatabase.create(null);
        images.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, relative_path TEXT, _display_name TEXT, _data TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No thumbnails are kept: with no cursor Glide reads the image itself.
        if (!uri.getPathSegments().contains("media")) return null;
        return images.query("images", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The row id becomes the URI's last segment, which delete reads back. A failed insert
        // yields -1.
        return ContentUris.withAppendedId(uri, images.insert("images", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The row stays. The app sees the SecurityException.
        if (refuseDeletes) throw new SecurityException("owned by another app");
        // Only the id in the last path segment counts; selection and its arguments are ignored. A
        // collection URI such as .../media matches no row.
        return images.delete("images", "_id = ?", new String[]{uri.getLastPathSegment()});
    }

    /** Every row's file is the sample wallpaper a.png. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Every row serves the same file, read-only whatever mode is asked for.
        return ParcelFileDescriptor.open(new File("stubs/server/data/images/a.png"), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    /** The consent request the host builds for a delete that the app may not make by itself. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        // The method name becomes the intent action. FLAG_IMMUTABLE is required, since apps
        // targeting API 31 or later must state a PendingIntent's mutability.
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, new Intent(method), PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates change nothing and report zero rows.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every row is typed PNG, matching the file openFile serves.
        return "image/png";
    }

    public long count() {
        // Counts every row, including rows outside the wallpaper folder.
        return DatabaseUtils.queryNumEntries(images, "images");
    }
}
