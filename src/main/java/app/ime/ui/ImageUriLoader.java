/*
 * Collects the content URIs of every image in the shared external image store, newest first, then
 * hands them to PhotoGridLoader on the UI thread to build thumbnails in the container. invoke runs
 * the blocking media query on whichever thread calls it, and posts only the grid building to the
 * UI thread.
 */
package app.ime.ui;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.LinearLayout;

import com.weike.ime.ImagePickerActivity;

import java.util.ArrayList;

public final class ImageUriLoader implements kotlin.jvm.functions.Function0 {
    public final ImagePickerActivity activity;
    public final LinearLayout container;
    public final float thumbSize;

    public ImageUriLoader(ImagePickerActivity imagePickerActivity, LinearLayout linearLayout, float f) {
        this.activity = imagePickerActivity;
        this.container = linearLayout;
        this.thumbSize = f;
    }

    @Override
    public final Object invoke() {
        ImagePickerActivity imagePickerActivity = this.activity;
        int i = ImagePickerActivity.STABILITY;
        final ArrayList arrayList = new ArrayList();
        // Failures while querying the media store are swallowed; whatever was collected is shown
        try {
            // Only the _id column is read; sorting by date_added descending puts the most recently
            // added images first in the list.
            Cursor query = imagePickerActivity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, null, null, "date_added DESC");
            if (query != null) {
                try {
                    int columnIndexOrThrow = query.getColumnIndexOrThrow("_id");
                    while (query.moveToNext()) {
                        // Each URI is the image collection URI with the row id appended as one
                        // more path segment.
                        Uri withAppendedPath = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(query.getLong(columnIndexOrThrow)));
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(withAppendedPath, "withAppendedPath(...)");
                        arrayList.add(withAppendedPath);
                    }
                } catch (Throwable th) {
                    // closeFinally closes the cursor without hiding th, which is then rethrown to
                    // the outer catch.
                    kotlin.io.CloseableKt.closeFinally(query, th);
                    throw th;
                }
                kotlin.io.CloseableKt.closeFinally(query, null);
            }
        } catch (Throwable th) {
            kotlin.ResultKt.createFailure(th);
        }
        // Views may only be touched on the UI thread; the list is passed even when it is empty or
        // was cut short by a failure.
        this.activity.runOnUiThread(new PhotoGridLoader(arrayList, this.container, this.activity, this.thumbSize));
        return kotlin.Unit.INSTANCE;
    }
}
