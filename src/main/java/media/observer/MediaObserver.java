/*
 * Content observer that forwards each change notification to one listener, with callbacks run
 * through the Handler given at construction.
 */
package media.observer;

import android.database.ContentObserver;
import android.os.Handler;

public class MediaObserver extends ContentObserver {

    public MediaChangeListener listener;

    /**
     * 文件更改观察者
     *
     * @param handler 回调所在的Handler
     * @param listener 文件更改监听器
     */
    public MediaObserver(Handler handler, MediaChangeListener listener) {
        super(handler);
        this.listener = listener;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // A null listener turns every change into a silent no-op.
        if (null != listener) {
            listener.onMediaChanged();
        }
    }
}
