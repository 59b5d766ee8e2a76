/*
 * Tests the photo picker activity under Robolectric. Each test grants READ_MEDIA_IMAGES, inserts
 * image rows into MediaStore's external images table, builds the activity and reaches the grid two
 * first-children below the content view. The grid fills only after loading, so each test sleeps
 * and drains the main looper until the grid has a row, for at most 300 rounds. One test clicks the
 * first cell and checks the broadcast, the static field on WeikeInputMethodService and that the
 * picker finishes. The other measures the three cells of the first row.
 */
package com.weike.ime;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.weike.ime.ime.WeikeInputMethodService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerActivityTest {

    /** Job: tapping a photo hands its Uri to the keyboard, tells it by broadcast, and closes. */
    @Test
    public void pickedPhotoGoesToTheKeyboard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so the permission is already in place for its
        // first lifecycle callbacks.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ContentValues photo = new ContentValues();
        photo.put(MediaStore.Images.Media.DISPLAY_NAME, "a.jpg");
        // The Uri returned by the insert is what the keyboard must end up holding in the last
        // checks.
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
        // The grid is the first child of the first child of the content view; a change to the
        // picker's layout nesting breaks this cast chain.
        ViewGroup grid = (ViewGroup) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Up to 300 rounds of a 10 ms sleep plus a looper drain, about 3 s; the sleep lets
        // background loading finish so its posted results run on the next drain.
        for (int i = 0; i < 300 && grid.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick();
        // idleFor moves the looper clock ahead 500 ms, so posts delayed by up to that long run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.weike.ime.action.IMAGE_PICKED", sent.getAction());
        assertEquals(app.getPackageName(), sent.getPackage());
        // pendingImageUri is read by reflection; get(null) works only because the field is static.
        assertEquals(uri, WeikeInputMethodService.class.getField("pendingImageUri").get(null));
        assertTrue(picker.isFinishing());
    }

    /** Three photos fill one row of the screen's width, the third cell as wide as the first. */
    @Test
    public void threePhotosFitOneRow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            ContentValues photo = new ContentValues();
            photo.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        }
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
        ViewGroup grid = (ViewGroup) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        for (int i = 0; i < 300 && grid.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ViewGroup row = (ViewGroup) grid.getChildAt(0);
        assertEquals(3, row.getChildCount());
        ViewGroup.MarginLayoutParams third = (ViewGroup.MarginLayoutParams) row.getChildAt(2).getLayoutParams();
        // The third cell's right edge plus its right margin plus the row's right padding must not
        // pass the row's width, so no cell spills past the screen.
        assertTrue(row.getChildAt(2).getRight() + third.rightMargin + row.getPaddingRight() <= row.getWidth());
        assertEquals(row.getChildAt(0).getWidth(), row.getChildAt(2).getWidth());
    }
}
