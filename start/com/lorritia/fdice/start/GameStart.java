/*
 * play starts the activity once and then, for each line, notes how many Unity messages and toasts
 * there are and what the clipboard holds, runs the line, drains the main looper and prints only
 * what changed since then. Method lines go through call, which picks an overload by how many words
 * follow the name and turns each word into its parameter's type with convert. Unity messages are
 * read from the static list that UnityPlayer.UnitySendMessage fills, so each index taken before a
 * line marks where that line's messages begin.
 */
package com.lorritia.fdice.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.google.android.finsky.externalreferrer.GetInstallReferrerService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorritia.fdice.InstallReferrerTracker;
import com.lorritia.fdice.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Starts the game under Robolectric as Android does (the manifest's App, then UnityPlayerActivity
 * through create, start and resume) and plays the Unity side: each line of the calls file,
 * "fdice_method arg1 arg2 ...", calls that public method of the activity with the arguments
 * converted to its parameter types (the last parameter takes the rest of the line; a word "" is an
 * empty string), lets the main looper run, and prints the return value, what the game did on the
 * device (activities started, toasts, the clipboard) and the messages Unity received.
 * Lines that play the device's part: pause, resume, network (a connectivity change),
 * referrer TEXT (the Play Store's install referrer), screen FILE.png (a picture of the window).
 * Run: mvn -B -ntp -q test-compile exec:exec -Dcalls=FILE
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = InstalledApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameStart {
    public static void main(String[] args) {
        // JUnitCore runs play by reflection with no arguments, so the file's path travels through
        // a system property; args[0] must be given.
        System.setProperty("fdice.calls", args[0]);
        Result result = new JUnitCore().run(GameStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exits 1 when play failed or threw, after printing each failure's trace to standard
        // error.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        // setup() takes the activity through create, start, postCreate, resume and visible, so the
        // window is laid out before the first line.
        ActivityController<UnityPlayerActivity> controller =
                Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity activity = controller.get();
        // Prints what the game received during startup, before any line runs.
        printMessages(0);
        for (String line : Files.readAllLines(Path.of(System.getProperty("fdice.calls")))) {
            line = line.trim();
            // Blank and comment lines print nothing, not even the echoed line.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            int seen = UnityPlayer.messages.size();
            int toasts = ShadowToast.shownToastCount();
            String clip = clipText(activity);
            System.out.println("> " + line);
            // Splits only at the first run of spaces, so words[1] is the rest of the line;
            // referrer and screen need it, and without it the run throws.
            String[] words = line.split("\\s+", 2);
            switch (words[0]) {
                case "pause": controller.pause(); break;
                case "resume": controller.resume(); break;
                case "network": activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)); break;
                case "referrer":
                    registerReferrer(activity.getApplication(), words[1]);
                    // The Play Store must be installed first, so that the tracker's bind reaches
                    // the service answering this referrer.
                    InstallReferrerTracker.getInstance().init(activity.getApplication());
                    break;
                case "screen": screen(activity, words[1]); break;
                // Any other first word is taken as a method name, and call gets the whole line.
                default: System.out.println("  = " + call(activity, line));
            }
            // Runs the tasks posted to the main looper during the line, such as ad loads and
            // billing answers, so that their effects are printed with this line.
            shadowOf(Looper.getMainLooper()).idle();
            printDevice(activity, toasts, clip);
            printMessages(seen);
        }
        // The messages sent while the activity stops are not printed, as printMessages is not
        // called after this.
        controller.pause().stop().destroy();
    }

    private static void printMessages(int from) {
        List<String[]> messages = UnityPlayer.messages;
        // Takes the messages from index from to the end; a null part prints as null.
        for (String[] m : messages.subList(from, messages.size())) {
            System.out.println("  unity <- (\"" + m[0] + "\", \"" + m[1] + "\", \"" + m[2] + "\")");
        }
    }

    /** Installs a Play Store whose install referrer service answers with the given referrer. */
    public static void registerReferrer(Application app, String referrer) {
        PackageInfo store = new PackageInfo();
        // The package and version code the install referrer client checks before it binds.
        store.packageName = GetInstallReferrerService.PACKAGE;
        store.setLongVersionCode(GetInstallReferrerService.VERSION_CODE);
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.installPackage(store);
        ComponentName service = new ComponentName(store.packageName, GetInstallReferrerService.class.getName());
        // Adds the service only if it isn't there, so a second referrer line doesn't add it twice.
        packages.addServiceIfNotPresent(service);
        packages.addIntentFilterForService(service, new IntentFilter(GetInstallReferrerService.ACTION));
        Intent bind = new Intent(GetInstallReferrerService.ACTION).setComponent(service);
        // Binding with this intent connects the caller to the binder made for this referrer.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, service,
                new GetInstallReferrerService(referrer).onBind(bind));
    }

    private static void screen(UnityPlayerActivity activity, String file) throws Exception {
        View window = activity.getWindow().getDecorView();
        // The window must have been laid out: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // Native graphics mode makes this draw real pixels rather than an empty bitmap.
        window.draw(new Canvas(bitmap));
        try (OutputStream out = Files.newOutputStream(Path.of(file))) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    private static String clipText(Context context) {
        ClipData clip = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // Only the first item's text; an item with no text gives the string "null".
        return clip == null ? null : String.valueOf(clip.getItemAt(0).getText());
    }

    private static void printDevice(UnityPlayerActivity activity, int toasts, String clip) {
        // getNextStartedActivity removes each intent it returns, so every started activity is
        // printed once.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // A chooser carries the intent it offers in EXTRA_INTENT, which is printed after "of".
            Intent chosen = started.getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println("  started " + describe(started) + (chosen == null ? "" : " of " + describe(chosen)));
        }
        if (ShadowToast.shownToastCount() > toasts) {
            // Only the latest toast's text is printed, even when the line showed several.
            System.out.println("  toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        String now = clipText(activity);
        // Objects.equals treats two empty clipboards as equal, so nothing prints then.
        if (!Objects.equals(now, clip)) {
            System.out.println("  clipboard \"" + now + "\"");
        }
    }

    private static String describe(Intent intent) {
        // The target is the explicit package, else the component's package, else null; an intent
        // with just an action and data prints as "(action, data, null)".
        String target = intent.getPackage() != null ? intent.getPackage()
                : intent.getComponent() != null ? intent.getComponent().getPackageName() : null;
        return "(" + intent.getAction() + ", " + intent.getData() + ", " + target + ")";
    }

    private static Object call(UnityPlayerActivity activity, String line) throws Exception {
        String name = line.split("\\s+", 2)[0];
        List<Method> candidates = new ArrayList<>();
        // getMethods includes inherited public methods, so overloads from superclasses are
        // candidates too.
        for (Method method : UnityPlayerActivity.class.getMethods()) {
            if (method.getName().equals(name)) {
                candidates.add(method);
            }
        }
        // Tries the overload with the most parameters first; the sort is stable, so overloads of
        // equal count keep getMethods' order, which is unspecified.
        candidates.sort(Comparator.comparingInt(Method::getParameterCount).reversed());
        // The number of words after the name; the line is trimmed, so no empty first word is
        // counted.
        int words = line.split("\\s+").length - 1;
        for (Method method : candidates) {
            int count = method.getParameterCount();
            // A method taking fewer parameters than there are words still fits, as its last
            // parameter takes the rest; a method taking none fits only a line with no arguments.
            if (count > words || (count == 0 && words > 0)) {
                continue;
            }
            // Splitting into count + 1 parts leaves the rest of the line in the last part: "m 5 a
            // b" for (int, String) gives 5 and "a b".
            String[] parts = line.split("\\s+", count + 1);
            Object[] args = new Object[count];
            try {
                for (int i = 0; i < count; i++) {
                    args[i] = convert(parts[i + 1], method.getParameterTypes()[i]);
                }
            } catch (RuntimeException e) {
                // A word that doesn't convert, such as "a" for an int or bad JSON for a Map, moves
                // on to the next overload.
                continue;
            }
            try {
                Object result = method.invoke(activity, args);
                return method.getReturnType() == void.class ? "(void)" : result;
            } catch (InvocationTargetException e) {
                // An exception from the game's method becomes printed text, so the run goes on to
                // the next line.
                return "(threw " + e.getCause() + ")";
            }
        }
        // Fails play, and with it the run.
        throw new IllegalArgumentException("no public method fits: " + line);
    }

    private static Object convert(String word, Class<?> type) {
        // Only the exact word "" stands for the empty string, so converting it to an int throws.
        if (word.equals("\"\"")) word = "";
        if (type == int.class) return Integer.parseInt(word);
        if (type == long.class) return Long.parseLong(word);
        if (type == double.class) return Double.parseDouble(word);
        // Never fails: every word but a case-insensitive "true" gives false.
        if (type == boolean.class) return Boolean.parseBoolean(word);
        // Parses a JSON object of strings, such as {"a":"1"}; only a parameter typed exactly as
        // Map matches, and JSON with spaces parses only when the Map is the last parameter.
        if (type == Map.class) return new Gson().fromJson(word, new TypeToken<Map<String, String>>() {}.getType());
        if (type == String.class) return word;
        throw new IllegalArgumentException("unsupported parameter type " + type);
    }
}
