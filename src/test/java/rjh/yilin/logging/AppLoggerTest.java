/*
 * Checks AppLogger end to end: entries at or above the set level go to a timestamp-named file, and
 * lower ones are dropped. After disable, the file stops growing while logcat keeps getting
 * entries. The file is written asynchronously, so the test polls with waitFor before each read.
 */
package rjh.yilin.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.netease.neliveplayer.util.logging.AppLogger;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import rjh.yilin.AppTestCase;

public class AppLoggerTest extends AppTestCase {

    @Test
    public void entriesAtOrAboveTheLevelAreAppendedToTheLogFileUntilDisabled() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "nelp/log");
        AppLogger.init(dir.getPath(), Log.INFO);
        AppLogger.debug("player", "buffering");
        AppLogger.info("player", "prepared");
        AppLogger.error("player", "failed", new IOException("stream lost"));

        File log = new File(AppLogger.getLogFilePath());
        assertEquals(dir, log.getParentFile());
        // The name is four digits, then five hyphen-joined two-digit fields, then ".log".
        assertTrue(log.getName(), log.getName().matches("\\d{4}(-\\d\\d){5}\\.log"));
        // Waits for the last entry because the file is written off the test thread.
        waitFor(() -> read(log).contains("stream lost"));
        String text = read(log);
        // Each entry is a date, a time, the tag and the message; the exception's class and message
        // follow on their own line, then anything else.
        assertTrue(text, text.matches("(?s)[\\d-]+ [\\d:.]+: player: prepared\n[\\d-]+ [\\d:.]+: player: failed\n"
                + "java.io.IOException: stream lost\n.*"));
        // debug is below INFO, so its entry must never reach the file.
        assertFalse(text.contains("buffering"));

        AppLogger.disable();
        AppLogger.error("player", "stopped");
        AppLogger.error("player", "released");
        // Once the last call shows in logcat, both calls after disable have run, so the file can
        // safely be re-read.
        waitFor(() -> ShadowLog.getLogsForTag("player").stream().anyMatch(l -> l.msg.contains("/released")));
        // An unchanged file proves that disable stopped file output.
        assertEquals(text, read(log));
    }

    private static String read(File f) {
        try {
            return f.exists() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : "";
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
