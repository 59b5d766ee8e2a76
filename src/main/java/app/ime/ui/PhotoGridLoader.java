/*
 * Fills a grid of photo thumbnails three per row, or adds a single message when the list is empty.
 * Each cell is a placeholder image view, and clicking it hands the photo URI to
 * ActionClickListener2 action 0. A separate thread named thumb-load is started per photo and runs
 * DeferredAction with the activity, the URI and that image view. The layout math keeps five gaps
 * across each row so three square cells span the screen width.
 */
package app.ime.ui;

import android.graphics.Color;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weike.ime.ImagePickerActivity;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.concurrent.ThreadsKt;

public final class PhotoGridLoader implements Runnable {
    public final ImagePickerActivity activity;
    public final float density;
    public final LinearLayout grid;
    /**
     * Must hold Uri values, since each chunk is cast to a list of Uri.
     */
    public final ArrayList photos;

    public PhotoGridLoader(ArrayList photos, LinearLayout grid, ImagePickerActivity activity, float density) {
        this.photos = photos;
        this.grid = grid;
        this.activity = activity;
        this.density = density;
    }

    @Override
    public final void run() {
        int i = ImagePickerActivity.stable;
        ArrayList photos = this.photos;
        LinearLayout grid = this.grid;
        ImagePickerActivity activity = this.activity;
        float density = this.density;
        if (photos.isEmpty()) {
            TextView textView = new TextView(activity);
            textView.setText("相册里还没有图片");
            textView.setTextSize(14.0f);
            textView.setTextColor(Color.rgb(158, 130, 140));
            textView.setGravity(17);
            textView.setPadding(0, (int) (60 * density), 0, 0);
            grid.addView(textView);
            return;
        }
        int gap = (int) (4 * density);
        // Integer math. At width 1080 and density 3, gap is 12, and 12*5 is 60, so cell is
        // (1080-60)/3 = 340px.
        int cell = (activity.getResources().getDisplayMetrics().widthPixels - gap * 5) / 3;
        // chunked splits into runs of three; the final row may hold one or two cells, which keep
        // the same fixed size.
        for (Object chunk : CollectionsKt.chunked(photos, 3)) {
            List<Uri> row = (List<Uri>) chunk;
            LinearLayout rowLayout = new LinearLayout(activity);
            rowLayout.setOrientation(0);
            rowLayout.setPadding(gap, gap / 2, gap, gap / 2);
            for (Uri uri : row) {
                FrameLayout cellWrap = new FrameLayout(activity);
                LinearLayout.LayoutParams cellLp = new LinearLayout.LayoutParams(cell, cell);
                cellLp.setMargins(gap / 2, 0, gap / 2, 0);
                rowLayout.addView(cellWrap, cellLp);
                ImageView iv = new ImageView(activity);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setBackgroundColor(Color.rgb(232, 224, 230));
                iv.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                cellWrap.addView(iv);
                cellWrap.setOnClickListener(new ActionClickListener2(0, uri, activity));
                // One non-daemon thread is started per photo at the default priority, so the
                // number of threads matches the number of photos.
                ThreadsKt.thread(true, false, null, "thumb-load", -1, new DeferredAction(0, activity, uri, iv));
            }
            grid.addView(rowLayout, new LinearLayout.LayoutParams(-1, -2));
        }
    }
}
