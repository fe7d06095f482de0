/*
 * Contract for components that ConnectionLifecycleManager starts and stops as a group.
 */
package app.connection.lifecycle;

public interface LifecycleComponent {
    void start();

    void stop();
}
