/*
 * Root detection runs three checks in order and returns true at the first hit. The checks are a
 * substring in Build.TAGS, the existence of any file in a list of decoded paths, and whether a
 * decoded command prints at least one line. runCommand starts the process, collects its standard
 * output line by line until end of stream, and then destroys the process.
 */
package app.util;

import android.os.Build;

import codec.StringDecoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class RootUtils {
    public static boolean isDeviceRooted() {
        // Check the build tags
        String buildTags = Build.TAGS;
        if (buildTags != null && buildTags.contains(StringDecoder.decode(new byte[]{}, ""))) {
            return true;
        }

        // Check for known files
        String[] paths = {StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, "")};
        try {
            for (String path : paths) {
                // An exception while checking a path abandons the remaining paths and moves on to
                // the command check.
                if (new File(path).exists()) return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Check whether the command produces any output
        ArrayList<String> output = runCommand(new String[]{StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "")});
        // runCommand returns null when the command cannot be started, so both null and empty
        // output count as not rooted.
        return output != null && 0 < output.size();
    }

    /**
     * Returns null only when exec itself fails. If a read fails partway, the lines already read
     * are still returned, and the process is destroyed in both cases.
     */
    private static ArrayList<String> runCommand(String[] command) {
        ArrayList<String> output = new ArrayList<String>();
        Process process;
        try {
            process = Runtime.getRuntime().exec(command);
        } catch (Exception e) {
            return null;
        }
        BufferedWriter stdinWriter = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
        BufferedReader inStreamReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        try {
            String outline = null;
            while ((outline = inStreamReader.readLine()) != null) {
                output.add(outline);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            process.destroy();
        }
        return output;
    }
}
