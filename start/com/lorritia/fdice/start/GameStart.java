package com.lorritia.fdice.start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Starts the game under Robolectric as Android does (the manifest's App, then UnityPlayerActivity
 * through create, start and resume) and plays the Unity side: each line of the calls file,
 * "fdice_method arg1 arg2 ...", calls that public method of the activity with the arguments
 * converted to its parameter types (the last parameter takes the rest of the line), lets the main
 * looper run, and prints the return value and the messages Unity received.
 * Run: mvn -B -ntp -q test-compile exec:exec -Dcalls=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    public static void main(String[] args) {
        System.setProperty("fdice.calls", args[0]);
        Result result = new JUnitCore().run(GameStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        ActivityController<UnityPlayerActivity> controller =
                Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity activity = controller.get();
        printMessages(0);
        for (String line : Files.readAllLines(Path.of(System.getProperty("fdice.calls")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            int seen = UnityPlayer.messages.size();
            System.out.println("> " + line);
            System.out.println("  = " + call(activity, line));
            shadowOf(Looper.getMainLooper()).idle();
            printMessages(seen);
        }
        controller.pause().stop().destroy();
    }

    private static void printMessages(int from) {
        List<String[]> messages = UnityPlayer.messages;
        for (String[] m : messages.subList(from, messages.size())) {
            System.out.println("  unity <- (\"" + m[0] + "\", \"" + m[1] + "\", \"" + m[2] + "\")");
        }
    }

    private static Object call(UnityPlayerActivity activity, String line) throws Exception {
        String name = line.split("\\s+", 2)[0];
        List<Method> candidates = new ArrayList<>();
        for (Method method : UnityPlayerActivity.class.getMethods()) {
            if (method.getName().equals(name)) {
                candidates.add(method);
            }
        }
        candidates.sort(Comparator.comparingInt(Method::getParameterCount).reversed());
        int words = line.split("\\s+").length - 1;
        for (Method method : candidates) {
            int count = method.getParameterCount();
            if (count > words || (count == 0 && words > 0)) {
                continue;
            }
            String[] parts = line.split("\\s+", count + 1);
            Object[] args = new Object[count];
            try {
                for (int i = 0; i < count; i++) {
                    args[i] = convert(parts[i + 1], method.getParameterTypes()[i]);
                }
            } catch (RuntimeException e) {
                continue;
            }
            try {
                Object result = method.invoke(activity, args);
                return method.getReturnType() == void.class ? "(void)" : result;
            } catch (InvocationTargetException e) {
                return "(threw " + e.getCause() + ")";
            }
        }
        throw new IllegalArgumentException("no public method fits: " + line);
    }

    private static Object convert(String word, Class<?> type) {
        if (type == int.class) return Integer.parseInt(word);
        if (type == long.class) return Long.parseLong(word);
        if (type == double.class) return Double.parseDouble(word);
        if (type == boolean.class) return Boolean.parseBoolean(word);
        if (type == Map.class) return new Gson().fromJson(word, new TypeToken<Map<String, String>>() {}.getType());
        if (type == String.class) return word;
        throw new IllegalArgumentException("unsupported parameter type " + type);
    }
}
