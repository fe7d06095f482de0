/*
 * RxJava source that parses the stored JSON into a VodNew. It emits an error when parsing fails or
 * gives null. On success, it takes the sp id of the first non-null VOD info, or -1, passes it to
 * the activity's feature check, and emits the result once without completing.
 */
package app.launcher.listeners;

import app.log2.Logger;
import app.res.HomeUtils;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.belnevex.launcher.activity.VideoInfoActivity;
import com.huawei.belnevex.launcher.data.entity.v2.VodInfo;
import com.huawei.belnevex.launcher.data.entity.v2.VodNew;

import java.util.Objects;
import java.util.Optional;

public class VodResultEmitter implements ObservableOnSubscribe<VodNew> {
    private final VideoInfoActivity activity;
    private final String json;

    public VodResultEmitter(VideoInfoActivity activity, String json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public void subscribe(ObservableEmitter<VodNew> emitter) {
        if (emitter == null) {
            throw new IllegalArgumentException("emitter is null.");
        }
        VodNew results = null;
        Gson gson = new Gson();
        try {
            results = gson.fromJson(json, VodNew.class);
        } catch (JsonSyntaxException jsonSyntaxException) {
            Logger.error(false, VideoInfoActivity.TAG, "json syntax exception");
        }
        if (results == null) {
            Throwable throwable = new Throwable("cannot resolved results");
            // tryOnError returns false when the error cannot be delivered, for example after
            // disposal. The error then goes to the global handler instead of being lost.
            boolean value = emitter.tryOnError(throwable);
            if (!value) {
                HomeUtils.onErrorHandler(throwable);
            }
            return;
        }
        // A null list, an empty list or a list of only nulls all give -1. For example, [null, info
        // with sp id 5] gives 5.
        int spId = Optional
                .ofNullable(Optional.of(results).map(VodNew::getVodInfo)
                        .flatMap(list -> list.stream().filter(Objects::nonNull).findFirst()).orElse(null))
                .map(VodInfo::getSpId).orElse(-1);
        activity.checkFeatureSets(spId);
        emitter.onNext(results);
    }
}
