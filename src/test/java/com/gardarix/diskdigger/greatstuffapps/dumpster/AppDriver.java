package com.gardarix.diskdigger.greatstuffapps.dumpster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.gardarix.diskdigger.greatstuffapps.dumpster.adsconfig.AdManager;
import com.gardarix.diskdigger.greatstuffapps.dumpster.adsconfig.BaseAdConfig;
import com.gardarix.diskdigger.greatstuffapps.dumpster.data.AdDataHolder;
import com.gardarix.diskdigger.greatstuffapps.dumpster.rest.a.VersionResponse;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Drives the app as a user would: starts it from its launcher, taps, answers dialogs and waits for
 * the background work and the screens it starts.
 */
public final class AppDriver {

    /**
     * The app's process-wide state as a fresh process has it. Frames are drawn only as the clock
     * moves: the scan screens' ad panel zooms in and out for ever, and unpaused frames would move
     * the clock themselves.
     */
    public static void freshProcess() {
        ShadowChoreographer.setPaused(true);
        AdDataHolder.ads = null;
        AdDataHolder.adConfig = null;
        AdManager.adsEnabled = true;
        AdManager.adInterval = 1;
        AdManager.loadCount = 0;
        AdManager.clickCount = 0;
        BaseAdConfig.updateAvailable = false;
        VersionResponse.forceUpdate = false;
    }

    /**
     * Plays the app's server on the port of its server setting (read from the resource file, so
     * that a server can be up before the application starts): each path answers with its body,
     * any other with 404.
     */
    public static MockWebServer serve(Map<String, String> bodies) throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = bodies.get(request.getPath());
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        String strings = new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")),
                StandardCharsets.UTF_8);
        Matcher setting = Pattern.compile("name=\"server_url\">([^<]+)<").matcher(strings);
        setting.find();
        server.start(HttpUrl.get(setting.group(1)).port());
        return server;
    }

    public static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /**
     * Starts the launcher activity from the manifest's launch intent and drops what it started on
     * its own (the storage permission request).
     */
    public static MainActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        while (nextStarted() != null) {
            idle();
        }
        return home;
    }

    /** Runs what the main thread has due within a tenth of a second, as a dialog's dismissal. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper, moving the clock, until the condition holds or 20 s pass. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the next screen the app starts. */
    public static Intent waitForStart() {
        Intent[] started = new Intent[1];
        until(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    /** Builds the started screen the way the system would, from its intent. */
    public static <T extends Activity> T open(Intent intent) {
        T activity = AppDriver.<T>build(intent).setup().get();
        idle();
        return activity;
    }

    private static <T extends Activity> ActivityController<T> build(Intent intent) {
        assertNotNull("no screen was started", intent);
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void tap(View view) {
        view.performClick();
        idle();
    }

    /** Presses the device's Back key. */
    public static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Taps a button (AlertDialog.BUTTON_POSITIVE or BUTTON_NEGATIVE) of the dialog on screen. */
    public static void answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        idle();
    }

    /** Taps a cell of a list or grid: the one on screen once laid out, else one its adapter makes. */
    public static void tapItem(AdapterView<?> grid, int position) {
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        if (cell == null) {
            cell = grid.getAdapter().getView(position, null, grid);
        }
        grid.performItemClick(cell, position, position);
        idle();
    }

    /** Taps a scan tile of a freshly started app, answers Yes and returns the folder grid it opens. */
    public static <T extends Activity> T scan(int tile) {
        tap(launch().findViewById(tile));
        answer(AlertDialog.BUTTON_POSITIVE);
        return open(waitForStart());
    }

    /**
     * Opens a folder of a scan's folder grid, whose screen the system then closes and makes anew
     * from its saved state, as on turning the phone. Taps Restore with nothing selected, then
     * selects the folder's first two files and restores them. Returns the folder's screen.
     */
    public static Activity restoreFirstTwo(Activity folders, int folder, String nothingSelected, String restored) {
        tapItem(folders.findViewById(R.id.gridView1), folder);
        Intent intent = nextStarted();
        Bundle saved = new Bundle();
        build(intent).setup().pause().saveInstanceState(saved).stop().destroy();
        Activity files = build(intent).setup(saved).get();
        idle();
        GridView grid = files.findViewById(R.id.gridView1);
        tap(files.findViewById(R.id.linrestore));
        assertEquals(nothingSelected, ShadowToast.getTextOfLatestToast());
        tapItem(grid, 0);
        tapItem(grid, 1);
        tap(files.findViewById(R.id.linrestore));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.check_butt));
        until(() -> restored.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return files;
    }

    /**
     * Scans for two files of one folder, deletes the first as if removed since the scan, and
     * restores both: the app tells that not all were restored, and copies the second.
     */
    public static void restoreOneGoneSinceTheScan(int tile, String first, String second, String nothingSelected,
                                                  String notAll) throws Exception {
        File gone = file(first, "gone", 1000);
        file(second, "kept", 1001);
        Activity folders = scan(tile);
        gone.delete();
        restoreFirstTwo(folders, 0, nothingSelected, notAll);
        assertEquals("kept", recovered(new File(second).getName()));
    }

    /** The text of a restored copy in RecoverData. */
    public static String recovered(String name) throws Exception {
        return read(new File(Environment.getExternalStorageDirectory(), "RecoverData/" + name));
    }

    /** Writes a file under the external storage root, last modified at the given second. */
    public static File file(String path, String text, long modifiedSecond) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        file.setLastModified(modifiedSecond * 1000);
        return file;
    }

    public static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
