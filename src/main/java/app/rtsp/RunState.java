/*
 * Holds the shared running flag, which stays null until a subclass creates it.
 */
package app.rtsp;

import java.util.concurrent.atomic.AtomicBoolean;

public class RunState {
    public AtomicBoolean running;
}
