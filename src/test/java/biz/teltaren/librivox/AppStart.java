/*
 * Starts the main activity with the test server running and lets pending work settle. It then
 * walks the view tree depth-first, printing the text of every visible TextView, and draws the root
 * view into an ARGB_8888 bitmap that it saves as a PNG.
 */
package biz.teltaren.librivox;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (mvn -q test -Dtest=AppStart): starts the app with its server stand-in, opens
 * the launcher screen, prints the text on it and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Native graphics mode makes root.draw produce real pixels rather than a blank bitmap.
     */
    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so the decor view
        // is laid out and has a width and height.
        ActivityController<LibriVoxActivity> controller = Robolectric.buildActivity(LibriVoxActivity.class).setup();
        // Settling first lets asynchronous catalog loads fill the screen before its text is read.
        TestApp.settle();
        View root = controller.get().getWindow().getDecorView().getRootView();
        System.out.println("Server stand-in: " + TestApp.server.baseUrl());
        print(root);
        // createBitmap throws IllegalArgumentException if the root view has a width or height of
        // 0, for example when it was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target directory must exist there.
        // Try-with-resources closes the stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    /**
     * Walks the tree in pre-order, parent before children, so text is printed top-down as the
     * hierarchy nests it.
     */
    private static void print(View view) {
        // INVISIBLE and GONE views both stop the walk, so nothing inside a hidden container is
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews too, so their labels print; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
