package start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.hms.signin.HmsLoginProcess;

import org.junit.Test;

/** Sign-in requests within 500 ms of the last accepted one are treated as repeats. */
public class HmsLoginProcessTest {
    @Test
    public void callsWithinHalfASecondAreRepeats() throws InterruptedException {
        HmsLoginProcess.lastCallTime = 0;
        assertFalse(HmsLoginProcess.isRepeatedCall());
        assertTrue(HmsLoginProcess.isRepeatedCall());
        Thread.sleep(520);
        assertFalse(HmsLoginProcess.isRepeatedCall());
    }
}
