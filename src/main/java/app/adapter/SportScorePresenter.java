/*
 * Binds a sports match card: onCreateViewHolder inflates the score layout and records the context,
 * and onBindViewHolder fills a SportViewHolder from a DisplayItem's live channel. Binding sets a
 * local background, loads both teams' names and logos, composes a score line, shows a right-top
 * corner tag when allowed, limits the title width around that tag, and then switches visible views
 * on the channel's live status. Clicks go to the inherited callback when one is set, otherwise
 * open the item through VodHelper.
 */
package app.adapter;

import androidx.leanback.widget.Presenter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.blur.LogUtil;
import app.blur.PageContentHelper;
import app.blur.TimeUtils;
import app.blur.VodHelper;
import app.log.Helpers;

import com.bumptech.glide.request.RequestOptions;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.v2.ArtistPicture;
import com.huawei.belnevex.launcher.data.entity.CornerTag;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;
import com.huawei.belnevex.launcher.data.entity.LiveChannel;
import com.huawei.belnevex.launcher.data.entity.v2.Artist;
import com.huawei.belnevex.launcher.view.DelayMarqueeTextView;

import java.text.Normalizer;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 体育板块的presenter。
 * <p>
 * 实现右上角标、电视台名称（描述）、主客队名称、主客队图片、主客队比分、体育运动状态内容展现
 */
public class SportScorePresenter extends DisplayAdapter {
    public static final String TAG = SportScorePresenter.class.getSimpleName();

    @Override
    public int getLayoutId() {
        return R.layout.sport_score_item_content;
    }

    /**
     * Normalizes with NFKC before matching only ASCII digits, so full-width digits pass while -1,
     * 2.5 or 3a fail; the empty check is needed because the pattern also matches an empty string.
     */
    public final boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        String nfdNormalizedString = Normalizer.normalize(str, Normalizer.Form.NFKC);
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(nfdNormalizedString).matches();
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        super.onCreateViewHolder(parent);
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sport_score_item_content, parent, false);
        view.setFocusable(false);
        // context is stored here and used by bind-time resource lookups and the click listener, so
        // this must run before onBindViewHolder.
        context = parent.getContext();
        return new SportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        if (!(viewHolder instanceof SportViewHolder)) {
            LogUtil.logInfo(TAG, "cast viewHolder error");
            return;
        }
        if (!(item instanceof DisplayItem)) {
            LogUtil.logInfo(TAG, "cast item error");
            return;
        }

        SportViewHolder sportViewHolder = (SportViewHolder) viewHolder;
        DisplayItem displayItem = (DisplayItem) item;
        View root = sportViewHolder.view;
        if (root == null) {
            LogUtil.logInfo(TAG, "sportViewHolder view is null");
        } else {
            // The listener captures this bind's item; when callback is non-null it receives the
            // holder and item instead of the default open through VodHelper.
            root.setOnClickListener(v -> {
                DisplayAdapter.ItemBinder itemBinder = callback;
                if (itemBinder != null) {
                    itemBinder.bind(sportViewHolder, displayItem);
                } else {
                    VodHelper.openDisplayItem(context, displayItem, true, "");
                }
            });
        }
        //背景图无需要加载，此处设置为空，设置默认背景
        displayItem.setPosterUrl("");
        // These setters change the DisplayItem itself, so the cleared poster URL and the
        // sport_item_bg resource persist on the item and are in place before loadImageByGlide
        // runs.
        displayItem.setPosterResId(R.drawable.sport_item_bg);
        loadImageByGlide(sportViewHolder, displayItem);

        //请求左右两边图片
        LiveChannel channel = displayItem.getLiveChannel();
        // Without a live channel the method returns here, leaving team, score, corner tag, title
        // and status views as they were.
        if (channel == null) {
            LogUtil.logInfo(TAG, "liveChannel is error");
            return;
        }
        List<Artist> artists = channel.getArtists();
        if (artists == null || artists.isEmpty()) {
            LogUtil.logInfo(TAG, "artists is null or empty.");
        } else {
            // Only exactly two artists are drawn; artist 0 fills the first team views and artist 1
            // the second.
            if (artists.size() != 2) {
                LogUtil.logInfo(TAG, "artists is not enough two");
            } else {
                // 占位图创建
                RequestOptions placeHolder = new RequestOptions();
                // One options object serves both logo loads, showing the default team logo while
                // loading, on error and when the model is null.
                placeHolder.centerCrop()
                        .placeholder(R.drawable.icon_team_logo_default)
                        .error(R.drawable.icon_team_logo_default)
                        .fallback(R.drawable.icon_team_logo_default);

                Artist firstArtist = artists.get(0);
                if (firstArtist != null) {
                    String teamName = firstArtist.getArtistName();
                    // A blank name leaves the text view unchanged, while the logo request is
                    // issued for any non-null artist whatever getLiveChannelImage returns.
                    if (!TextUtils.isEmpty(teamName)) {
                        sportViewHolder.firstTeamName.setText(teamName);
                    }

                    ArtistPicture rawurl = firstArtist.getPicture();
                    teamName = PageContentHelper.getLiveChannelImage(rawurl);
                    Helpers.loadRequestFor(context, teamName, placeHolder).into(sportViewHolder.firstTeamImage);
                }

                Artist secondArtist = artists.get(1);
                if (secondArtist != null) {
                    String teamName = secondArtist.getArtistName();
                    if (!TextUtils.isEmpty(teamName)) {
                        sportViewHolder.secondTeamName.setText(teamName);
                    }

                    ArtistPicture rawurl = secondArtist.getPicture();
                    teamName = PageContentHelper.getLiveChannelImage(rawurl);
                    Helpers.loadRequestFor(context, teamName, placeHolder).into(sportViewHolder.secondTeamImage);
                }

                // 读取比分
                String firstScore = "0";
                // Missing or non-numeric scores fall back to 0, so scores 2 and abc render as 2 -
                // 0; numeric values are shown as received, not in normalized form.
                if (firstArtist != null) {
                    String mbOne = firstArtist.getScore();
                    if (isNumeric(mbOne)) {
                        firstScore = mbOne;
                    }
                }

                String secondScore = "0";
                if (secondArtist != null) {
                    String mbTwo = secondArtist.getScore();
                    if (isNumeric(mbTwo)) {
                        secondScore = mbTwo;
                    }
                }

                StringBuilder sb = new StringBuilder(firstScore);
                sb.append(" - ");
                sb.append(secondScore);
                sportViewHolder.scoreText.setText(sb.toString());
            }
        }

        //设置运动状态内容以及右上脚标标题
        CornerTag cornerTag = displayItem.getCornerTag();
        // The tag is hidden first so it stays hidden unless every check passes: non-empty text,
        // non-zero style, pos 1 and FrameLayout params.
        TextView tag = SportViewHolder.getCornerTagView(sportViewHolder);
        tag.setVisibility(View.GONE);
        if (cornerTag != null) {
            String text = cornerTag.getText();
            int style = cornerTag.getStyle();
            if (TextUtils.isEmpty(text) || style == 0) {
                LogUtil.logDebug(TAG, "setCornerTag: text is empty or style is no cornerTag.");
            } else {
                int position = cornerTag.getPos();
                if (position != 1) {
                    Helpers.logDebugWithValue("setCornerTag: position is not 1(POSITION_RIGHT_UP), position:", position, TAG);
                } else {
                    ViewGroup.LayoutParams lp = tag.getLayoutParams();
                    if (lp instanceof FrameLayout.LayoutParams) {
                        FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) lp;
                        Drawable drawable = getCornerTagDrawable(style, context);
                        tag.setBackground(drawable);
                        // Only top and bottom padding are cleared, keeping the view's horizontal
                        // padding.
                        tag.setPadding(tag.getPaddingLeft(), 0,
                                tag.getPaddingRight(), 0);
                        tag.setLayoutParams(lp2);
                        tag.setText(cornerTag.getText());
                        tag.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        String desc = displayItem.getDesc();
        if (!TextUtils.isEmpty(desc)) {
            TextView title = sportViewHolder.title;
            title.setText(desc);
            //角标展示时, 从整个区域算, 规避遮挡
            TextView cTag = SportViewHolder.getCornerTagView(sportViewHolder);
            if (cTag != null) {
                int ret = PageContentHelper.getSportTitleMaxWidth(context, cTag.getVisibility());
                title.setMaxWidth(ret);
            }
        }

        // Status 1 hides the state text and score and shows the time layout, 2 and 3 show the
        // state text and score, and any other value hides state and time but leaves scoreText
        // visibility as before.
        int status = channel.getLiveStatus();
        String startTime = channel.getStartTime();
        String startTime2 = "";
        switch (status) {
            // 1为预约直播
            case 1:
                TextView notStart = sportViewHolder.stateText;
                notStart.setVisibility(View.GONE);
                notStart.setTextColor(context.getColor(R.color.white_60alpha));
                notStart.setText(context.getString(com.huawei.belderel.R.string.sport_not_start_state));

                sportViewHolder.timeLayout.setVisibility(View.VISIBLE);
                sportViewHolder.scoreText.setVisibility(View.GONE);

                //开始时间
                String first = TimeUtils.formatTimeHHmm(startTime);
                startTime2 = TimeUtils.formatDateTime(context, startTime);
                if (!TextUtils.isEmpty(startTime2)) {
                    sportViewHolder.startTimeText.setText(startTime2);
                }
                if (!TextUtils.isEmpty(first)) {
                    sportViewHolder.startDateText.setText(first);
                }
                break;
            // 2为即时直播
            case 2:
                String liveFlag = channel.getLiveFlag();
                TextView liveState = sportViewHolder.stateText;
                liveState.setVisibility(View.VISIBLE);
                // Live flag 1 picks sport_text_live_state in color_FF04BBE4; any other flag,
                // including null, picks sport_live_state in color_FFFF6969.
                if ("1".equals(liveFlag)) {
                    liveState.setText(context.getString(com.huawei.belderel.R.string.sport_text_live_state));
                    liveState.setTextColor(context.getColor(R.color.color_FF04BBE4));
                } else {
                    liveState.setText(context.getString(com.huawei.belderel.R.string.sport_live_state));
                    liveState.setTextColor(context.getColor(R.color.color_FFFF6969));
                }
                sportViewHolder.timeLayout.setVisibility(View.GONE);
                sportViewHolder.scoreText.setVisibility(View.VISIBLE);
                break;
            // 3为结束状态
            case 3:
                TextView finish = sportViewHolder.stateText;
                finish.setVisibility(View.VISIBLE);
                finish.setText(context.getString(com.huawei.belderel.R.string.sport_finish_state));
                finish.setTextColor(context.getColor(R.color.white_60alpha));
                sportViewHolder.timeLayout.setVisibility(View.GONE);
                sportViewHolder.scoreText.setVisibility(View.VISIBLE);
                break;
            // 其他不处理
            case 0:
            default:
                sportViewHolder.stateText.setVisibility(View.GONE);
                sportViewHolder.timeLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Looks up every child view once per inflated card so binding only reads fields.
     */
    private class SportViewHolder extends ImageHolder {
        public DelayMarqueeTextView title; // 电视台名称（描述）
        public TextView cornerTagView;     // 角标
        public TextView stateText;         // 运动状态
        public TextView firstTeamName;     // 第一个体育队
        public TextView secondTeamName;    // 第二个体育队
        public ImageView firstTeamImage;   // 第一个体育队图片
        public ImageView secondTeamImage;  // 第二个体育队图片
        public TextView scoreText;         // 运动比分
        public LinearLayout timeLayout;    // 显示时间布局
        public TextView startTimeText;     // 开始时间
        public TextView startDateText;     // 开始日期

        public SportViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.sport_score_item_title);
            // 角标控件
            cornerTagView = view.findViewById(R.id.di_corner_tag);
            stateText = view.findViewById(R.id.tv_sport_state);
            firstTeamName = view.findViewById(R.id.first_team_name);
            secondTeamName = view.findViewById(R.id.second_team_name);
            firstTeamImage = view.findViewById(R.id.first_team_image);
            secondTeamImage = view.findViewById(R.id.second_team_image);
            scoreText = view.findViewById(R.id.sport_score);
            timeLayout = view.findViewById(R.id.ll_sport_time);
            startTimeText = view.findViewById(R.id.tv_sport_start_time);
            startDateText = view.findViewById(R.id.tv_sport_start_date);
        }

        public static TextView getCornerTagView(SportViewHolder viewHolder) {
            return viewHolder.cornerTagView;
        }
    }
}
