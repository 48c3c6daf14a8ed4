/*
 * Launches the app's launcher activity under Robolectric with native graphics on a 360x640 dp
 * xhdpi screen and lets the main looper run a simulated second. It then walks the window's decor
 * view tree, printing each visible view that has an id or shows text, indented two spaces per
 * depth. Finally it draws the same tree into an ARGB bitmap and writes it as a PNG. start() drives
 * the run and print() recurses through ViewGroups.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: runs the app's launcher activity in Robolectric, its host here, prints the visible
 * views with their ids and texts and saves a screenshot to target/home.png. Its name keeps it out
 * of the test run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher is taken from the package manager's launch intent, so the run follows
        // whatever activity the manifest marks as launcher; with no such activity the intent is
        // null and getComponent() throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume and makes it visible, with
        // the launch intent as its starting intent, so views are laid out before the tree is read.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Idling one second of simulated time lets posted and delayed main-thread work run before
        // the views are printed and drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("Started " + launcher.getName());
        View root = activity.getWindow().getDecorView();
        print(root, "");
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }

    private static void print(View view, String indent) {
        // A view that is invisible or gone is skipped with its whole subtree, because the return
        // comes before the recursion below.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() != View.NO_ID || view instanceof TextView) {
            // A TextView with no id prints an empty id; otherwise the id prints as its short entry
            // name, for example app_hub.
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
