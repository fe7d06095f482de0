package app.task;

/**
 * The base type of the token that a {@link TaskCompletionSource} can be created with.
 */
public abstract class TaskBase {
}
