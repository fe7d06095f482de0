package app.chat.adapter.item;

import chat.media.util.AudioPlayerManager;

/**
 * Playback listener bound to an audio view holder.
 */
public class ItemPresenter implements AudioPlayerManager.PlaybackListener {

    /**
     * Audio view holder this listener belongs to; fixed at construction.
     */
    public final ChatAudioViewHolder owner;

    public ItemPresenter(ChatAudioViewHolder chadAudioViewHolder) {
        owner = chadAudioViewHolder;
    }

}
