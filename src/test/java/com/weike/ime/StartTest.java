/*
 * Opens three activities and the input method's keyboard under Robolectric with native graphics,
 * and saves what each one shows under target/start as a PNG screenshot and an indented list of its
 * views. Each test passes a root view to write. If the host never sized that view, write measures
 * and lays it out first. It then draws the view into a bitmap and calls dump, which walks the view
 * tree depth first. Files are named after the test's label, so each run replaces the last run's
 * output.
 */
package com.weike.ime;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.weike.ime.ime.WeikeInputMethodService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

import static org.junit.Assert.assertNotNull;

/**
 * Starts each program in Robolectric, its host, and writes what it shows to target/start/:
 * a PNG screenshot and the view tree as text. README names the command for each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void settingsApp() throws IOException {
        show("settings", Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    @Test
    public void salesTool() throws IOException {
        show("sales", Robolectric.buildActivity(MarketingActivity.class).setup().get());
    }

    @Test
    public void imagePicker() throws IOException {
        show("image-picker", Robolectric.buildActivity(ImagePickerActivity.class).setup().get());
    }

    @Test
    public void keyboard() throws IOException {
        // The EditorInfo is filled by the EditText's onCreateInputConnection and then passed to
        // both startInput and onStartInputView, so the service works on the same editor the
        // connection writes to.
        WeikeInputMethodService service = Robolectric.buildService(WeikeInputMethodService.class).create().get();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText edit = new EditText(activity);
        activity.setContentView(edit);
        EditorInfo info = new EditorInfo();
        InputConnection connection = edit.onCreateInputConnection(info);
        View input = service.onCreateInputView();
        ((InputMethod) service.onCreateInputMethodInterface()).startInput(connection, info);
        service.onStartInputView(info, false);
        assertNotNull(input);
        write("keyboard", input);
    }

    static void show(String name, Activity activity) throws IOException {
        // The decor view is the window's top view, so the screenshot and the dump cover the whole
        // window, not only the content set by the activity.
        View root = activity.getWindow().getDecorView();
        write(name, root);
    }

    static void write(String name, View root) throws IOException {
        File dir = new File("target/start");
        dir.mkdirs();
        // A view that no window has laid out reports width 0, so these fall back to 1080 by 1920.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        if (root.getWidth() == 0) {
            // The width is forced exactly while the height may grow up to 1920. The bitmap then
            // takes the measured height, kept at least 1 because Bitmap.createBitmap rejects a
            // zero size, so a short view is not padded with empty space.
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, w, Math.max(1, root.getMeasuredHeight()));
            h = Math.max(1, root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // try-with-resources closes each stream even if compressing or writing throws;
        // FileOutputStream and FileWriter truncate an existing file.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder tree = new StringBuilder();
        dump(root, 0, tree);
        try (FileWriter out = new FileWriter(new File(dir, name + ".txt"))) {
            out.write(tree.toString());
        }
    }

    private static void dump(View view, int depth, StringBuilder out) {
        // Two spaces of indent per level. TextView subclasses such as EditText and Button also
        // print their text in quotes, so the dump shows labels next to class names.
        out.append("  ".repeat(depth)).append(view.getClass().getName());
        if (view instanceof TextView) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in index order, which matches the order ViewGroup draws them by
            // default.
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1, out);
            }
        }
    }
}
