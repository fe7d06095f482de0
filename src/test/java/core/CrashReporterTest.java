/*
 * Checks the crash reporter's parsing helpers on hand-built stack frames and exceptions, so no
 * real crash is needed. parseStackInfo skips platform frames and takes the first app frame it
 * finds. extractCrashName takes the cause's simple class name when there is a cause, and otherwise
 * the exception's own.
 */
package core;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.crash.CrashReporter;
import app.log2.ErrorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The crash reporter names a crash by its exception and the first frame of the app's own code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashReporterTest {
    @Test
    public void theFirstAppFrameGivesModuleClassMethodAndLine() {
        // The platform frame comes first and must be skipped; of the two app frames only the
        // earlier one counts.
        StackTraceElement[] trace = {
            new StackTraceElement("java.lang.String", "charAt", "String.java", 10),
            new StackTraceElement("com.huawei.app.foo.Bar", "onCreate", "Bar.java", 42),
            new StackTraceElement("com.huawei.app.baz.Qux", "run", "Qux.java", 7)
        };

        ErrorInfo info = CrashReporter.parseStackInfo(trace);

        // The module is the package segment that follows the app prefix, here "foo" from the Bar
        // frame.
        assertEquals("foo", info.getCrashModule());
        // The class is reported with its file name in parentheses.
        assertEquals("com.huawei.app.foo.Bar(Bar.java)", info.crashClass);
        assertEquals("onCreate", info.getCrashMethod());
        assertEquals(42, info.crashLine);
    }

    @Test
    public void noAppFrameLeavesTheClassEmpty() {
        StackTraceElement[] trace = {new StackTraceElement("java.lang.String", "charAt", "String.java", 10)};

        assertEquals("", CrashReporter.parseStackInfo(trace).crashClass);
        // A null trace is treated like a trace with no app frame.
        assertEquals("", CrashReporter.parseStackInfo(null).crashClass);
    }

    @Test
    public void theCrashIsNamedByItsCauseFirstThenByItself() {
        CrashReporter reporter = CrashReporter.getInstance();

        assertEquals("IllegalStateException",
            reporter.extractCrashName(new RuntimeException(new IllegalStateException("bad"))));
        assertEquals("NullPointerException", reporter.extractCrashName(new NullPointerException("x")));
        // Text that names no exception gives an empty string rather than null.
        assertEquals("", reporter.extractExceptionName("no such name"));
    }
}
