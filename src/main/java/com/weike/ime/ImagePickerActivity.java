package com.weike.ime;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.concurrent.ThreadsKt;
import app.ime.ui.ImageUriLoader;

/** Picks a photo for the keyboard's image reply. */
public class ImagePickerActivity extends AppCompatActivity {
    /** Read (and ignored) by ActionClickListener2 and PhotoGridLoader. */
    public static int stable;
    /** The same marker under the name ImageUriLoader reads. */
    public static int STABILITY;

    private LinearLayout grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scroll = new ScrollView(this);
        scroll.setBackgroundColor(Color.WHITE);
        // PhotoGridLoader adds one row of three thumbnails (or the empty message) per child.
        this.grid = new LinearLayout(this);
        this.grid.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(this.grid, new FrameLayout.LayoutParams(-1, -2));
        setContentView(scroll);
        String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        } else {
            requestPermissions(new String[]{permission}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Also when refused: the media query then fails and the grid shows its empty message.
        loadPhotos();
    }

    /** The media query runs off the UI thread; ImageUriLoader posts the grid back to it. */
    private void loadPhotos() {
        float density = getResources().getDisplayMetrics().density;
        ThreadsKt.thread(true, false, null, "image-load", -1, new ImageUriLoader(this, this.grid, density));
    }
}
