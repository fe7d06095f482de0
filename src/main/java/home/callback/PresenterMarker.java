package home.callback;

/**
 * Presenter标识接口
 */
public interface PresenterMarker {
}
