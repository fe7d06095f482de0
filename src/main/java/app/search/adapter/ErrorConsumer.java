package app.search.adapter;

import c.a.a.d.f_2;

/**
 * Stateless shared instance. It passes the error to AppGridAdapter.fallbackAppInfo and returns
 * null.
 */
public final class ErrorConsumer implements f_2 {
  public static final ErrorConsumer INSTANCE = new ErrorConsumer();

  private ErrorConsumer() {
  }

  @Override
  public final Object apply(Object error) throws Throwable {
    // The argument must be a Throwable, or the cast throws.
    Throwable throwable = (Throwable) error;
    AppGridAdapter.fallbackAppInfo(throwable);
    return null;
  }
}
