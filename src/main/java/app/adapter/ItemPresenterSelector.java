/*
 * Picks one of four presenter instances for each block item by testing, in order: a more item, a
 * missing live channel, exactly two artists, then a non-empty title. Anything that is not a
 * DisplayItem gets morePresenter, and a DisplayItem failing all tests gets emptyPresenter.
 */
package app.adapter;

import androidx.leanback.widget.PresenterSelector;
import androidx.leanback.widget.Presenter;

import android.text.TextUtils;

import com.huawei.belnevex.launcher.data.entity.DisplayItem;
import com.huawei.belnevex.launcher.data.entity.LiveChannel;
import com.huawei.belnevex.launcher.data.entity.v2.Artist;

import java.util.List;

/**
 * 板块item每行选择的Presenter
 */
public class ItemPresenterSelector extends PresenterSelector {
    private static final String TAG = ItemPresenterSelector.class.getSimpleName();
    /**
     * Created once per selector and returned for every matching item, so all items share these
     * instances.
     */
    public SportItemPresenter emptyPresenter = new SportItemPresenter();
    public SportGamesPresenter morePresenter = new SportGamesPresenter();
    public SportDescPresenter titlePresenter = new SportDescPresenter();
    public SportScorePresenter sportPresenter = new SportScorePresenter();

    @Override
    public Presenter getPresenter(Object item) {
        if (item instanceof DisplayItem) {
            DisplayItem displayItem = (DisplayItem) item;
            if (displayItem.isMore()) {
                return morePresenter;
            } else {
                LiveChannel channel = displayItem.getLiveChannel();
                if (channel == null) {
                    return emptyPresenter;
                } else {
                    List<Artist> artists = channel.getArtists();
                    // A channel with two artists gets the score layout even without a title; one
                    // or three artists fall through to the title test, so one artist plus a
                    // non-empty title gives titlePresenter.
                    if (artists.size() == 2) {
                        return sportPresenter;
                    } else {
                        String title = displayItem.getTitle();
                        if (!TextUtils.isEmpty(title)) {
                            return titlePresenter;
                        } else {
                            return emptyPresenter;
                        }
                    }

                }
            }
        }
        return morePresenter;
    }

    /**
     * Lists every presenter that getPresenter(Object) can return.
     */
    @Override
    public Presenter[] getPresenters() {
        return new Presenter[]{emptyPresenter, morePresenter, sportPresenter, titlePresenter};
    }
}
