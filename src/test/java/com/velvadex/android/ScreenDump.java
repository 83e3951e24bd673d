package com.velvadex.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;
import com.velvadex.android.testsupport.StandInServersApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;


/**
 * Not a test: the start command. Starts the app on the stand-in servers (StandInServersApplication),
 * launches HostActivity (with the system property {@code deeplink}, an {@code mmapps:}
 * URI, or {@code fragment}, a fragment class name), follows the screens it opens, applies the
 * steps in {@code steps} ({@code type:ID=TEXT}, {@code click:ID}, {@code back}, separated by
 * {@code ;}) and after each prints the visible text and writes a PNG ({@code screenshot}, numbered
 * per step). Run with {@code mvn -q test-compile exec:exec@screen}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StandInServersApplication.class, shadows = ShadowGoogleApiAvailability.class)
public class ScreenDump {

    @Test
    public void dump() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, HostActivity.class);
        String deeplink = System.getProperty("deeplink", "");
        String fragment = System.getProperty("fragment", "");
        if (!deeplink.isEmpty()) {
            intent.setData(Uri.parse(deeplink));
        } else if (!fragment.isEmpty()) {
            intent.putExtra(HostActivity.EXTRA_FRAGMENT_CLASS, fragment);
        }
        Activity activity = settle(Robolectric.buildActivity(HostActivity.class, intent).setup().get());
        int step = 0;
        dump(activity, step);
        for (String action : System.getProperty("steps", "").split(";")) {
            if (action.trim().isEmpty()) {
                continue;
            }
            apply(activity, action.trim());
            activity = settle(activity);
            dump(activity, ++step);
        }
    }

    /** Lets the app's background work finish, and follows each screen the activity opens. */
    private static Activity settle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && HostActivity.class.getName().equals(next.getComponent().getClassName())) {
                activity = Robolectric.buildActivity(HostActivity.class, next).setup().get();
            }
        }
        return activity;
    }

    private static void apply(Activity activity, String action) {
        System.out.println("=== step: " + action + " ===");
        if (action.equals("back")) {
            activity.onBackPressed();
            return;
        }
        String[] parts = action.split(":", 2);
        String target = parts[1];
        String text = null;
        if (parts[0].equals("type")) {
            String[] idText = target.split("=", 2);
            target = idText[0];
            text = idText.length > 1 ? idText[1] : "";
        }
        int id = activity.getResources().getIdentifier(target, "id", activity.getPackageName());
        View view = activity.findViewById(id);
        if (view == null) {
            System.out.println("(no view " + target + ")");
        } else if (text != null) {
            ((EditText) view).setText(text);
        } else {
            view.performClick();
        }
    }

    private static void dump(Activity activity, int step) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        List<String> lines = new ArrayList<>();
        collectText(root, lines);
        System.out.println("=== visible text of " + activity.getClass().getSimpleName()
                + " (" + root.getWidth() + "x" + root.getHeight() + " px) ===");
        for (String line : lines) {
            System.out.println(line);
        }
        String base = System.getProperty("screenshot", "target/screenshot.png");
        File out = new File(step == 0 ? base : base.replace(".png", "-" + step + ".png")).getAbsoluteFile();
        out.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("=== screenshot: " + out + " ===");
    }

    private static void collectText(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        } else if (v.getContentDescription() != null && !(v instanceof ViewGroup)) {
            out.add("[" + v.getClass().getSimpleName() + ": " + v.getContentDescription() + "]");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectText(g.getChildAt(i), out);
            }
        }
    }
}
