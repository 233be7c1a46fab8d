/*
 * Checks that AppLog hands each message to every sink in its static sinks array, and that logging
 * with no sinks does nothing. Recorder turns each call into a line. The generic log keeps the
 * priority number, the unformatted message and the arguments; the level methods keep only a letter
 * and the message.
 */
package app.log;

import static heli.appzone.calcualtor.brokeragecalculator.Screens.mainScreen;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLogTest {

    private static class Recorder extends AppLog.Sink {
        final List<String> lines = new ArrayList<>();

        @Override public void log(int priority, String message, Object... args) { lines.add(priority + " " + message + " " + Arrays.toString(args)); }
        @Override public void logVerbose(String message, Object... args) { lines.add("V " + message); }
        @Override public void logDebug(String message, Object... args) { lines.add("D " + message); }
        @Override public void logInfo(String message, Object... args) { lines.add("I " + message); }
        @Override public void logWarning(String message, Object... args) { lines.add("W " + message); }
    }

    @After
    public void removeSinks() {
        // Sinks are static, so without this reset a later test would log into these recorders.
        AppLog.sinks = new AppLog.Sink[0];
    }

    @Test
    public void mainScreenLogsItsStatusBarModeToEverySink() {
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        AppLog.sinks = new AppLog.Sink[]{first, second};
        mainScreen();
        // The main screen logs through the generic method with priority 2. The format string
        // reaches the sink unformatted, with its argument beside it.
        assertEquals(List.of("2 translucentStatus: %b [false]"), first.lines);
        assertEquals(first.lines, second.lines);
    }

    @Test
    public void eachLevelReachesItsOwnMethodAndNoSinkMeansNothing() {
        // Called while sinks is empty; it must neither throw nor reach the recorder added next.
        AppLog.logInfo("no sink");
        Recorder recorder = new Recorder();
        AppLog.sinks = new AppLog.Sink[]{recorder};
        AppLog.logVerbose("v");
        AppLog.logDebug("d");
        AppLog.logInfo("i");
        AppLog.logWarning("w");
        assertEquals(List.of("V v", "D d", "I i", "W w"), recorder.lines);
    }
}
