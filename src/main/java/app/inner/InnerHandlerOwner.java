package app.inner;

/**
 * Owner type taken by the {@link InnerHandler} constructor.
 */
public class InnerHandlerOwner {
}
