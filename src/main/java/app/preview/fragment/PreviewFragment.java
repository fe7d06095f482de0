/*
 * A base class for video preview fragments. onCreateView takes the first media entity from the
 * host intent, then lets the subclass inflate the layout and apply its config and supply a
 * listener and a toolbar. It then wraps the layout's TextureView in a VideoPlayer configured from
 * the embedded, autoPlay and lockOrientation flags. onActivityCreated plays that entity, and the
 * pause, resume and destroy callbacks pause, restart or hide the player. Subclasses need to call
 * applyConfig inside createView, because the flags are read right after it returns.
 */
package app.preview.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.log2.Logger;
import app.core.util.ActivityUtils;
import app.core.util.ListUtils;
import app.mediaselector.util.MediaUtils;
import app.preview.config2.PreviewConfig;
import app.preview.player.MediaController;
import app.preview.player.VideoPlayer;

import com.huawei.mediaselector.R;
import com.huawei.mediaselector.bean.MediaEntity;

import preview.cache.ItemClickListener;

import java.util.List;
import java.util.Optional;

// 视频预览业务逻辑
public abstract class PreviewFragment extends Fragment {
    public static final String TAG = "f";

    public VideoPlayer player;
    public MediaEntity mediaEntity;
    public boolean embedded; // 作为嵌入布局控件使用
    public boolean autoPlay;
    public boolean lockOrientation;
    public boolean controlsVisible = false;
    public boolean loadOnCreate = true; // 为true时在onActivityCreated中播放当前视频

    public View rootView;
    public View toolbarView;
    public ImageView playIcon;
    public ItemClickListener listener;

    /**
     * A null config keeps the current flags, which start as false because they are primitive
     * fields, even though PreviewConfig defaults autoPlay to true.
     */
    public void applyConfig(PreviewConfig config) {
        if (config == null) {
            return;
        }
        this.lockOrientation = config.lockOrientation;
        this.autoPlay = config.autoPlay;
        this.embedded = config.embedded;
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container); // 创建rootView
    public abstract View createToolbar(View rootView);
    public abstract Optional<ItemClickListener> findListener();

    public abstract void onBackPressed();

    public MediaEntity getMediaEntity() {
        return mediaEntity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getActivity() == null) {
            throw new IllegalArgumentException("activity is null");
        }

        // When the intent holds several entities, only the first is previewed. An empty or missing
        // list leaves mediaEntity null, so nothing is played later.
        List<MediaEntity> mediaEntities = MediaUtils.getMediaEntitiesFromIntent(getActivity().getIntent());
        if (!ListUtils.isListEmpty(mediaEntities)) {
            mediaEntity = mediaEntities.get(0);
        }
        // The order matters: createView sets the flags and assigns the config, and the subclasses'
        // findListener and createToolbar use the rootView field and that config, so both calls
        // must come after it.
        rootView = createView(inflater, container);
        Optional<ItemClickListener> optionalListener = this.findListener();
        if (optionalListener.isPresent()) {
            listener = optionalListener.get();
        }
        toolbarView = createToolbar(rootView);

        TextureView videoView = rootView.findViewById(R.id.video_view);
        // Each tap flips controlsVisible. Embedded fragments call showController(false) on the
        // player, and the others forward the tap to the subclass listener if there is one.
        videoView.setOnClickListener(view -> {
            controlsVisible = !controlsVisible;
            if (this.embedded) {
                player.showController(false);
            } else {
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });
        player = new VideoPlayer(getContext(), videoView);
        // Embedded mode hides the subclass toolbar and hands that same view to a MediaController
        // attached to the player.
        if (embedded) {
            toolbarView.setVisibility(View.GONE); // 取消工具栏
            MediaController controller = new MediaController(getContext(), this.toolbarView, null);
            this.player.setController(controller);
        }

        // Auto-play previews loop. Otherwise, with lockOrientation also set, reaching the end of
        // the video finishes the activity with a transition.
        player.looping = autoPlay;
        if (!autoPlay && lockOrientation) {
            player.completionCallback = () -> ActivityUtils.finishWithTransition(getActivity());
        }
        playIcon = rootView.findViewById(R.id.video_play_icon);
        // The play icon also serves as the player's replay icon. A layout without
        // R.id.video_play_icon just gets no replay click handler.
        VideoPlayer videoPlayer = player;
        videoPlayer.replayIcon = playIcon;
        ImageView replayIcon = videoPlayer.replayIcon;
        if (replayIcon != null) {
            replayIcon.setOnClickListener(view -> videoPlayer.onReplayClick(view));
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (embedded) {
            new Handler(Looper.getMainLooper()).sendEmptyMessage(0);
        }

        // Clearing loadOnCreate before this callback skips automatic playback. When it is set and
        // an entity exists, the entity's path goes through the local-file check in playPath.
        if (loadOnCreate) {
            // play any enqueued path
            if (mediaEntity != null) {
                playPath(mediaEntity.getPath());
            }
        }

    }

    @Override
    public void onPause() {
        Logger.info(true, TAG, "video onPause.");
        // Only a player that is actually playing is paused. If the last load errored instead, the
        // invalid-video view is hidden and the play icon is shown again.
        if (player != null) {
            MediaPlayer mediaPlayer = player.mediaPlayer;
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                player.pause();
            } else {
                if (player.errored) { // 重置为初始状态
                    player.setInvalidVideoVisible(false);
                    playIcon.setVisibility(View.VISIBLE);
                }
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        Logger.info(true, TAG, "video onResume.");
        // An errored player is not restarted, so a failed video stays stopped when the fragment
        // resumes.
        if (player != null && !player.errored) {
            player.restart();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.hide();
        }
        super.onDestroy();
    }

    /**
     * Only paths that MediaUtils.isLocalFile accepts are shown. A non-local path, or a call before
     * onCreateView has created the player, only logs an error.
     */
    public void playPath(String absolutePath) {
        if (MediaUtils.isLocalFile(absolutePath)) {
            if (player != null) {
                player.showVideo(absolutePath);
                return;
            }
        }
        Logger.error(true, TAG, "video path is not valid");
    }
}
