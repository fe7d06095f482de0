/*
 * Singleton RxJava function that hands an error to AppGridAdapter.fallbackAppInfo and returns
 * null; input that is not a Throwable fails the cast.
 */
package app.search.adapter;

import io.reactivex.rxjava3.functions.Function;

public final class ErrorConsumer implements Function {
  public static final ErrorConsumer INSTANCE = new ErrorConsumer();

  private ErrorConsumer() {
  }

  @Override
  public final Object apply(Object error) throws Throwable {
    Throwable throwable = (Throwable) error;
    AppGridAdapter.fallbackAppInfo(throwable);
    return null;
  }
}
