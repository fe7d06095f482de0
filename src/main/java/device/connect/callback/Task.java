/*
 * Functional interface for a no-argument unit of work run through execute.
 */
package device.connect.callback;

@FunctionalInterface
public interface Task {
    /**
     * execute
     */
    void execute();
}
