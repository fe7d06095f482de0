/*
 * A shared RxJava Function that casts its input to Throwable, reports it through
 * VideoInfoActivity.onVodRequestError and returns null.
 */
package app.launcher.listeners;

import io.reactivex.rxjava3.functions.Function;

import com.huawei.belnevex.launcher.activity.VideoInfoActivity;

/**
 * Passes errors on to VideoInfoActivity.
 */
public final class VideoErrorConsumer implements Function {

    public static final VideoErrorConsumer INSTANCE = new VideoErrorConsumer();

    private VideoErrorConsumer() {
    }

    @Override
    public final Object apply(Object error) throws Throwable {
        // A non-Throwable input throws ClassCastException before the report.
        VideoInfoActivity.onVodRequestError((Throwable) error);
        return null;
    }
}
