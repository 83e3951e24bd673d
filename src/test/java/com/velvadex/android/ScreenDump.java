package com.velvadex.android;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.testsupport.DevicesInRange;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;
import com.velvadex.android.testsupport.StandInAccounts;
import com.velvadex.android.testsupport.StandInIdentity;
import com.velvadex.android.testsupport.StandInServersApplication;

import stubs.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;


/**
 * Not a test: the start command. Starts the app on the stand-in servers (StandInServersApplication),
 * where {@code account=EMAIL:PASSWORD} is an identity with its linked app user (a returning user)
 * and {@code identity=EMAIL:PASSWORD} an identity with no app user yet, {@code devices=shoe,hr} puts
 * devices in range (DevicesInRange), launches HostActivity (with
 * the system property {@code deeplink}, an {@code mmapps:} URI, or {@code fragment}, a fragment
 * class name), follows the screens it opens, applies the steps in {@code steps} ({@code type:ID=TEXT},
 * {@code click:ID}, {@code tap:TEXT}, {@code hold:TEXT} (a long press), {@code post:PATH=JSON} and
 * {@code put:PATH=JSON} (items and documents on the API stand-in), {@code drawer}, {@code wait:SECONDS},
 * {@code gps:LAT,LON}, {@code link:URI} (another app opens the link), {@code api:down} and {@code api:up} (the API stand-in
 * unreachable, then back), {@code back}, separated by {@code ;}), runs the services the app starts, answers
 * another app's camera or picture picker with a photo, and after each prints the visible text (of a shown dialog
 * too, and the latest toast) and writes a PNG ({@code screenshot}, numbered per step). Run with
 * {@code mvn -q test-compile exec:exec@screen}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StandInServersApplication.class, shadows = ShadowGoogleApiAvailability.class,
        qualifiers = "w360dp-h800dp")
public class ScreenDump {

    private static CharSequence shownToast;
    private static final Map<Class<?>, ServiceController<? extends Service>> SERVICES = new HashMap<>();
    private static int serviceStarts;
    /** Each open screen to the one that opened it, the request code and the intent it was opened with. */
    private static final Map<Activity, Object[]> OPENERS = new HashMap<>();
    private static final Map<Activity, ActivityController<? extends Activity>> SCREENS = new HashMap<>();
    /** The screens' own windows, which are no dialog or menu over another screen. */
    private static final List<View> SCREEN_WINDOWS = new ArrayList<>();
    private static final List<Object> ANSWERED = new ArrayList<>();

    @Test
    public void dump() throws Exception {
        StandInServersApplication app = (StandInServersApplication) RuntimeEnvironment.getApplication();
        seed(app, System.getProperty("account", ""), true);
        seed(app, System.getProperty("identity", ""), false);
        if (!System.getProperty("devices", "").isEmpty()) {
            DevicesInRange.put(app, System.getProperty("devices"));
            // A phone that scans for Bluetooth devices: its user has let the app use location.
            Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent intent = new Intent(app, HostActivity.class);
        String deeplink = System.getProperty("deeplink", "");
        String fragment = System.getProperty("fragment", "");
        if (!deeplink.isEmpty()) {
            intent.setData(Uri.parse(deeplink));
        } else if (!fragment.isEmpty()) {
            intent.putExtra(HostActivity.EXTRA_FRAGMENT_CLASS, fragment);
        }
        Activity activity = settle(shown(Robolectric.buildActivity(HostActivity.class, intent).setup()));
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

    /**
     * Lets the app's background work finish and three seconds pass (animations end), follows each
     * screen the activity opens (covering, and so stopping, the one before), answers each
     * permission request as a user who allows it, and when a screen finishes goes back to the one
     * that opened it, with its result (or the result forwarded to it).
     */
    private static Activity settle(Activity activity) throws Exception {
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            allowPermissions(activity);
            ShadowActivity.IntentForResult next = Shadows.shadowOf(activity).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null) {
                Activity opened = follow(next.intent);
                if (opened != null) {
                    boolean forward = (next.intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0;
                    OPENERS.put(opened, forward && OPENERS.containsKey(activity) ? OPENERS.get(activity)
                            : new Object[] {activity, next.requestCode, next.intent});
                    if (!activity.isFinishing()) {
                        SCREENS.get(activity).pause().stop(); // covered by the new screen
                    }
                    activity = opened;
                }
            } else if (next != null && next.requestCode >= 0) {
                answerPhoto(activity, next);
            } else if (activity.isFinishing() && OPENERS.containsKey(activity)) {
                activity = back(activity);
            }
            startServices(activity.getApplication()); // after the screens moved on, as they would first
        }
        for (int i = 0; i < 2; i++) {
            waitSeconds(1);
            draw(roots(activity)); // a frame: views that animate on draw (the drawer) move on
        }
        return activity;
    }

    /**
     * Answers another app's camera (the photo written to its EXTRA_OUTPUT) or picture picker (a
     * chooser's too; the picked file's uri as the result) as a user who takes or picks a photo: a
     * small generated picture.
     */
    private static void answerPhoto(Activity activity, ShadowActivity.IntentForResult asked) throws IOException {
        Intent intent = Intent.ACTION_CHOOSER.equals(asked.intent.getAction())
                ? (Intent) asked.intent.getParcelableExtra(Intent.EXTRA_INTENT) : asked.intent;
        String action = intent == null ? "" : String.valueOf(intent.getAction());
        if (action.equals(MediaStore.ACTION_IMAGE_CAPTURE) || action.equals(Intent.ACTION_PICK) || action.equals(Intent.ACTION_GET_CONTENT)) {
            Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Uri photo = output != null ? output : Uri.fromFile(File.createTempFile("picked", ".jpg", activity.getCacheDir()));
            Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
            new Canvas(bitmap).drawColor(Color.rgb(70, 130, 180));
            try (OutputStream os = activity.getContentResolver().openOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
            System.out.println("(" + action + " answered with a photo: " + photo + ")");
            Shadows.shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, output != null ? null : new Intent().setData(photo));
        }
    }

    /**
     * Closes the finished screen and shows again the one that opened it (or that one's opener, if
     * it has finished too), handing it the result when it asked for one.
     */
    private static Activity back(Activity finished) {
        Object[] opener = OPENERS.remove(finished);
        Activity shown = (Activity) opener[0];
        SCREENS.remove(finished).pause().stop().destroy();
        while (shown.isFinishing() && OPENERS.containsKey(shown)) {
            shown = (Activity) OPENERS.remove(shown)[0];
        }
        if (shown.isFinishing()) {
            return finished;
        }
        SCREENS.get(shown).restart();
        if ((Integer) opener[1] >= 0 && shown == opener[0]) {
            Shadows.shadowOf(shown).receiveResult((Intent) opener[2],
                    Shadows.shadowOf(finished).getResultCode(), Shadows.shadowOf(finished).getResultIntent());
        }
        SCREENS.get(shown).resume().postResume();
        return shown;
    }

    private static Activity shown(ActivityController<? extends Activity> screen) {
        SCREENS.put(screen.get(), screen);
        SCREEN_WINDOWS.add(screen.get().getWindow().getDecorView());
        return screen.get();
    }

    private static void allowPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        if (request != null && !ANSWERED.contains(request)) {
            ANSWERED.add(request);
            Shadows.shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
    }

    /**
     * The app's screen the intent opens (a host of fragments, or one of the shoe's jump-test
     * screens), or null for another app's.
     */
    private static Activity follow(Intent next) {
        try {
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return shown(Robolectric.buildActivity(screen, next).setup());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Runs the services the app started, as Android would: an IntentService handles its intent, any
     * other service is created once and then given each start.
     */
    @SuppressWarnings("unchecked")
    private static void startServices(Application app) {
        for (Intent started = Shadows.shadowOf(app).getNextStartedService(); started != null;
                started = Shadows.shadowOf(app).getNextStartedService()) {
            ResolveInfo resolved = app.getPackageManager().resolveService(started, 0);
            if (started.getComponent() == null && resolved == null) {
                continue; // another app's service
            }
            String name = started.getComponent() != null ? started.getComponent().getClassName() : resolved.serviceInfo.name;
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
                if (IntentService.class.isAssignableFrom(type)) {
                    Robolectric.buildIntentService((Class<? extends IntentService>) type, started).create().handleIntent();
                } else {
                    if (!SERVICES.containsKey(type)) {
                        SERVICES.put(type, Robolectric.buildService(type, started).create());
                    }
                    SERVICES.get(type).withIntent(started).startCommand(0, ++serviceStarts);
                }
            } catch (ClassNotFoundException | RuntimeException e) {
                System.out.println("(service " + name + " failed: " + e + ")");
            }
        }
    }

    private static void waitSeconds(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(100);
        }
    }

    /** Puts EMAIL:PASSWORD on the identity stand-in, with its linked app user when asked. */
    private static void seed(StandInServersApplication app, String account, boolean linkUser) throws Exception {
        if (account.isEmpty()) {
            return;
        }
        String[] emailPassword = account.split(":", 2);
        String name = emailPassword[0].substring(0, emailPassword[0].indexOf('@'));
        StandInIdentity.createAccount(app, emailPassword[0], emailPassword[1], name, "User", linkUser);
    }

    private static void apply(Activity activity, String action) throws InterruptedException {
        System.out.println("=== step: " + action + " ===");
        if (action.equals("back")) {
            List<View> roots = roots(activity);
            if (roots.size() > 1) { // a dialog or menu takes the back key
                roots.get(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                roots.get(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else {
                activity.onBackPressed();
            }
            return;
        }
        if (action.equals("drawer")) {
            ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
            return;
        }
        String[] parts = action.split(":", 2);
        String target = parts[1];
        if (parts[0].equals("wait")) {
            waitSeconds(Integer.parseInt(target));
            return;
        }
        if (parts[0].equals("gps")) {
            String[] latLon = target.split(",");
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(Double.parseDouble(latLon[0]));
            fix.setLongitude(Double.parseDouble(latLon[1]));
            fix.setAccuracy(5f);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            Shadows.shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
            return;
        }
        if (parts[0].equals("link")) { // another app opens it: Android starts the screen whose intent filter takes it
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(target)).addCategory(Intent.CATEGORY_BROWSABLE);
            ResolveInfo resolved = activity.getPackageManager().resolveActivity(view, 0);
            activity.startActivity(view.setClassName(resolved.activityInfo.packageName, resolved.activityInfo.name));
            return;
        }
        if (parts[0].equals("api")) { // the API stand-in goes down (unreachable) or comes back up at its address
            ApiServer api = ((StandInServersApplication) activity.getApplication()).getApiServer();
            if (target.equals("down")) {
                api.close();
            } else {
                try {
                    api.start();
                } catch (IOException e) {
                    throw new IllegalStateException("the API stand-in did not start again", e);
                }
            }
            return;
        }
        if (parts[0].equals("tap")) {
            tap(roots(activity), target);
            return;
        }
        if (parts[0].equals("hold")) {
            View held = null;
            for (View root : roots(activity)) {
                held = held != null ? held : find(root, target);
            }
            while (held != null && !held.isLongClickable()) {
                held = held.getParent() instanceof View ? (View) held.getParent() : null;
            }
            if (held == null || !held.performLongClick()) {
                System.out.println("(no shown view reads " + target + " and takes a long press)");
            }
            return;
        }
        if (parts[0].equals("post") || parts[0].equals("put")) { // what the API stand-in holds, sent as the signed-in user
            String[] pathJson = target.split("=", 2);
            if (parts[0].equals("post")) {
                System.out.println("(created " + pathJson[0] + StandInAccounts.create(pathJson[0], pathJson[1]) + "/)");
            } else {
                StandInAccounts.store(pathJson[0], pathJson[1]);
            }
            return;
        }
        String text = null;
        if (parts[0].equals("type")) {
            String[] idText = target.split("=", 2);
            target = idText[0];
            text = idText.length > 1 ? idText[1] : "";
        }
        int id = activity.getResources().getIdentifier(target, "id", activity.getPackageName());
        View view = null;
        for (View root : roots(activity)) {
            view = view != null ? view : root.findViewById(id);
        }
        if (view == null) {
            System.out.println("(no view " + target + ")");
        } else if (text != null) {
            ((EditText) view).setText(text);
        } else if (view.isClickable()) {
            view.performClick();
        } else { // a touch at its middle, for what handles touches (the map)
            long now = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        }
    }

    /**
     * Presses the first shown view with that text (or a line of it), or its nearest clickable parent or list row,
     * scrolling the shown lists and scroll views down until it shows.
     */
    private static void tap(List<View> roots, String text) {
        for (int scrolls = 0; scrolls < 20; scrolls++) {
            if (press(roots, text)) {
                return;
            }
            if (!scrollDown(roots.get(0))) {
                break;
            }
            ShadowLooper.idleMainLooper();
        }
        System.out.println("(no shown view reads " + text + ")");
    }

    private static boolean scrollDown(View v) {
        if (!v.isShown()) {
            return false;
        }
        if (v.canScrollVertically(1)) {
            if (v instanceof AbsListView) {
                ((AbsListView) v).scrollListBy(v.getHeight() / 2);
            } else {
                v.scrollBy(0, v.getHeight() / 2);
            }
            return true;
        }
        boolean scrolled = false;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            scrolled |= scrollDown(((ViewGroup) v).getChildAt(i));
        }
        return scrolled;
    }

    private static boolean press(List<View> roots, String text) {
        List<View> found = new ArrayList<>();
        for (View root : roots) {
            find(root, text, found);
        }
        for (View view : found) { // the first that takes a press (a screen's title may read as its button)
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                ViewParent parent = v.getParent();
                if (v.isClickable() && (v.hasOnClickListeners() || !(parent instanceof AdapterView))) {
                    return v.performClick() || true;
                }
                if (parent instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) parent;
                    int position = list.getPositionForView(v);
                    return list.performItemClick(v, position, list.getItemIdAtPosition(position)) || true;
                }
            }
        }
        return false;
    }

    private static View find(View v, String text) {
        List<View> found = find(v, text, new ArrayList<>());
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds the shown views with that text (or a line of it, its description, an empty field's hint), in order. */
    private static List<View> find(View v, String text, List<View> found) {
        if (!v.isShown()) {
            return found;
        }
        if (text.equalsIgnoreCase(String.valueOf(v.getContentDescription()))
                || v instanceof TextView && ((TextView) v).length() == 0
                && text.equalsIgnoreCase(String.valueOf(((TextView) v).getHint()))) {
            found.add(v);
            return found;
        }
        if (v instanceof TextView) {
            for (String line : String.valueOf(((TextView) v).getText()).split("\n")) {
                if (text.equalsIgnoreCase(line.trim())) {
                    found.add(v);
                    return found;
                }
            }
        }
        if (v instanceof ViewGroup) {
            // an open drawer, the last child, covers the screen: it is searched first
            boolean drawerOpen = v instanceof DrawerLayout && ((DrawerLayout) v).isDrawerOpen(GravityCompat.START);
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(drawerOpen ? ((ViewGroup) v).getChildCount() - 1 - i : i), text, found);
            }
        }
        return found;
    }

    /**
     * The shown windows over the activity's (dialogs, popup menus), topmost first, then the
     * activity's own.
     */
    private static List<View> roots(Activity activity) {
        View decor = activity.getWindow().getDecorView().getRootView();
        List<View> roots = new ArrayList<>();
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (int i = windows.indexOf(decor) + 1; i > 0 && i < windows.size(); i++) {
            if (windows.get(i).isShown() && !SCREEN_WINDOWS.contains(windows.get(i))) {
                roots.add(0, windows.get(i));
            }
        }
        roots.add(decor);
        return roots;
    }

    private static void dump(Activity activity, int step) throws Exception {
        List<View> roots = roots(activity);
        View root = roots.get(roots.size() - 1);
        List<String> lines = new ArrayList<>();
        for (View shown : roots) {
            collectText(shown, lines);
        }
        System.out.println("=== visible text of " + activity.getClass().getSimpleName()
                + (roots.size() > 1 ? " with a dialog or menu" : "") + " (" + root.getWidth() + "x" + root.getHeight() + " px) ===");
        for (String line : lines) {
            System.out.println(line);
        }
        if (ShadowToast.getLatestToast() != null && ShadowToast.getTextOfLatestToast() != shownToast) {
            shownToast = ShadowToast.getTextOfLatestToast();
            System.out.println("(toast: " + shownToast + ")");
        }
        String base = System.getProperty("screenshot", "target/screenshot.png");
        File out = new File(step == 0 ? base : base.replace(".png", "-" + step + ".png")).getAbsoluteFile();
        out.getParentFile().mkdirs();
        Bitmap bitmap = draw(roots);
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("=== screenshot: " + out + " ===");
    }

    private static Bitmap draw(List<View> roots) {
        View root = roots.get(roots.size() - 1);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int[] at = new int[2];
        for (int i = roots.size() - 1; i >= 0; i--) {
            roots.get(i).getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            roots.get(i).draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    private static void collectText(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            } else if (((TextView) v).getHint() != null) {
                out.add("(hint: " + ((TextView) v).getHint() + ")");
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
