/*
 * Binds a list of NamedPair episodes into RecyclerView rows. Each pair's key becomes the row
 * title, and its value is loaded as a URL into the row container's rounded background through
 * LayoutBackgroundTarget. The adapter is its own click listener: when a listener is set, a click
 * on a view tagged with an Integer position records selectedPosition and forwards that episode to
 * the EpisodeClickListener. Binding reads selectedPosition to color the selected title and show
 * its playing icon.
 */
package app.search.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.log.Helpers;
import app.listitem.NamedPair;
import app.blur.LogUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.view.BackGroundDrawable;

import java.util.List;
import java.util.Optional;

public class EpisodeAdapter2 extends RecyclerView.Adapter implements View.OnClickListener {
  public static final String TAG = EpisodeAdapter2.class.getSimpleName();

  /**
   * Index of the chosen episode, starting at 0 and set only by onClick. No rebind is requested
   * there, so a row shows a new selection only when it is next bound.
   */
  public int selectedPosition;
  public Context context;
  public List<NamedPair> episodes;
  public EpisodeClickListener<NamedPair> listener;

  public EpisodeAdapter2(Context context, List<NamedPair> episodes) {
    this.context = context;
    this.episodes = episodes;
  }

  @Override
  public int getItemCount() {
    return episodes.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    EpisodeViewHolder episodeViewHolder = (EpisodeViewHolder) holder;
    // Out-of-range positions and null entries leave the recycled row as it was.
    if (position < 0 || position >= episodes.size()) {
      return;
    }
    Optional<NamedPair> item = Optional.ofNullable(episodes.get(position));
    if(!item.isPresent()) {
      return;
    }
    EpisodeViewHolder.getBottomText(episodeViewHolder).setText(item.get().key);
    FrameLayout backgroundContainer = EpisodeViewHolder.getContainer(episodeViewHolder);
    String backgroundUrl = Optional.ofNullable(item.get().value).orElse("");
    // Corners get a 20-pixel radius, and the result becomes the container's background rather than
    // an image source.
    Glide.with(context).asDrawable().load(backgroundUrl).apply(createRequestOptions(context)).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(new LayoutBackgroundTarget(this, backgroundContainer));
    EpisodeViewHolder.getContainer(episodeViewHolder).setOnClickListener(this);
    // The row view carries its position as an Integer, which onClick reads back. The title carries
    // the position plus "title", which is the tag the loop below searches for.
    holder.itemView.setTag(position);
    EpisodeViewHolder.getBottomText(episodeViewHolder).setTag(position + "title");
    int invOptionalPosition = this.selectedPosition;
    FrameLayout containerLayout = EpisodeViewHolder.getContainer(episodeViewHolder);
    // Each index is tried as a title tag inside this row's container, and only titles found there
    // are styled when the container also has a playing icon. The selected one turns blue; any
    // other gets the default color and a hidden icon.
    for (int i = 0, length = episodes.size(); i <= length - 1; i++) {
      View view = containerLayout.findViewWithTag(i + "title");
      View playImageView = containerLayout.findViewById(R.id.playing_icon);
      if (playImageView == null || !(view instanceof TextView)) {
        continue;
      }
      TextView childTextView = (TextView) view;
      if (i == invOptionalPosition) { // selected item is special
        Helpers.setTextColorFromRes(context, childTextView.getContext().getResources(), R.color.blue_episode, childTextView);
      } else {
        Helpers.setTextColorFromRes(context, childTextView.getContext().getResources(), R.color.episode_choose_btn_color, childTextView);
        playImageView.setVisibility(View.GONE);
      }
      // The icon is shown only for a selected title under 12 characters. For example, a
      // 9-character title shows it, while a 12-character one leaves the icon as it was.
      if (i == invOptionalPosition && childTextView.getText().length() < 12) {
        playImageView.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Placeholder, error and fallback all use one BackGroundDrawable, so loading, failed and null
   * loads look the same.
   */
  private BaseRequestOptions<RequestOptions> createRequestOptions(final Context context) {
    BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
    Drawable drawable = new BackGroundDrawable(context, null);
    requestOptions.placeholder(drawable).error(drawable).fallback(drawable);
    return requestOptions;
  }

  @Override
  public void onClick(View view) {
    if (view == null) {
      LogUtil.logInfo(TAG, "view is null.");
      return;
    }
    Object tagObject = view.getTag();

    // The selection is stored before the range check, so an out-of-range Integer tag still changes
    // selectedPosition without calling the listener.
    if (listener != null && tagObject instanceof Integer) {
      this.selectedPosition = (Integer) tagObject;
      if (selectedPosition >= 0 && selectedPosition < episodes.size()) {
        listener.onEpisodeClick(view, this.selectedPosition, episodes.get(this.selectedPosition));
      }
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(this.context).inflate(R.layout.episode_choose_layout, parent, false);
    view.setOnClickListener(this);
    return new EpisodeViewHolder(view);
  }

  static class EpisodeViewHolder extends RecyclerView.ViewHolder {
    public final TextView bottomText;
    public final FrameLayout container;

    public static TextView getBottomText(EpisodeViewHolder h) {
      return h.bottomText;
    }

    public static FrameLayout getContainer(EpisodeViewHolder h) {
      return h.container;
    }

    public EpisodeViewHolder(View view) {
      super(view);
      TextView rightTopText = view.findViewById(R.id.right_top_textview);
      bottomText = view.findViewById(R.id.left_bottom_textview);
      container = view.findViewById(R.id.episode_choose_layout);
      ImageView playingView = view.findViewById(R.id.playing_icon);
    }
  }

  public interface EpisodeClickListener<T extends NamedPair> {
    void onEpisodeClick(View view, int position, T item);
  }
}
