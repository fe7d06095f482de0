/*
 * Loads the local user's avatar into an ImageView. It picks one of three looks from the local
 * UserInfo. If there is an avatar file path, it loads that image through Glide with a bordered
 * corner transform. If there is no path but there is a nickname, it shows a round letter tile made
 * from the nickname. Otherwise it shows a default drawable. A single shared instance comes from
 * getInstance, and getLocalNickname reads the nickname from the same user info source as a plain
 * string.
 */
package app.dralador;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import message.board.tile.LetterAvatarDrawable;

import com.huawei.belnevex.message.R;
import com.huawei.belnevex.message.himsg.model.GlideCornerTransform;
import com.huawei.belnevex.message.hiukit.model.GlideTransformItem;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.data.UserInfo;
import com.huawei.belnevex.videocallshare.messageboard.service.UserInfoLoader;

import java.util.Objects;
import java.util.Optional;

/**
 * Avatar loader
 *
 */
public final class AvatarLoader {
    /**
     * Created lazily by getInstance; because the field is public, code can also read or assign it
     * directly.
     */
    public static volatile AvatarLoader instance;

    /**
     * The whole method is synchronized, so two threads calling it at once still end up with the
     * same single instance.
     */
    public static synchronized AvatarLoader getInstance() {
        if (instance == null) {
            instance = new AvatarLoader();
        }
        return instance;
    }

    public String getLocalNickname() {
        // Returns an empty string instead of null when no nickname is known.
        return UserInfoLoader.getInstance().getLocalUserNickname().orElse("");
    }

    /**
     * Load avatar image
     */
    public void loadAvatar(ImageView userAvatar) {
        // A null view is ignored without error, so callers need not check first.
        if (Objects.isNull(userAvatar)) {
            return;
        }

        final UserInfoLoader userInfoLoader = UserInfoLoader.getInstance();
        // Passes false here, while MessageViewModel's refresh-user-info event passes true to the
        // same method.
        Optional<UserInfo> localUserInfo = userInfoLoader.getLocalUserInfo(false);
        // A missing user and a missing path both become "", which sends control to the letter-tile
        // or default branches.
        String userAvatarPath = localUserInfo.map(UserInfo::getAvartarFilePath).orElse("");
        // The version defaults to 0 when there is no user info.
        int avatarVersion = localUserInfo.map(UserInfo::getAvartarVersion).orElse(0);
        if (!TextUtils.isEmpty(userAvatarPath)) {
            // avatar is image, display image.
            GlideTransformItem cornerTransform = new GlideTransformItem();
            cornerTransform.setContext(userAvatar.getContext());
            cornerTransform.setTransformType(1002);
            // Color and border width are read from the application context's resources, not the
            // view's context; the color lookup passes a null theme.
            int color = BaseApplication.sContext.getResources()
                .getColor(R.color.msg_default_avatar_border_color, null);
            cornerTransform.setBorderColor(color);
            int width = BaseApplication.sContext.getResources()
                .getDimensionPixelSize(com.huawei.belderel.R.dimen.msg_message_chat_avatar_border_width);
            cornerTransform.setBorderWidth(width);
            GlideCornerTransform glideCornerTransform = new GlideCornerTransform(cornerTransform);

            RequestOptions imageRequestOptions = new RequestOptions();
            imageRequestOptions = imageRequestOptions.transform(glideCornerTransform);
            // Glide includes the signature in its cache keys, so a new avatar version at the same
            // path loads fresh instead of reusing the cached bitmap; DiskCacheStrategy.ALL stores
            // both the source and the transformed result.
            RequestBuilder<Drawable> requestBuilder = Glide.with(
                    userAvatar.getContext())
                    .load(userAvatarPath).apply(imageRequestOptions)
                    .signature(new ObjectKey(Integer.valueOf(avatarVersion)));
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(userAvatar);
        } else {
            String nickName = localUserInfo.map(UserInfo::getNickName).orElse("");
            if (TextUtils.isEmpty(nickName)) {
                // no nickname, display the default avatar.
                final Optional<ImageView> mesUserAvatar = Optional.ofNullable(userAvatar);
                mesUserAvatar.ifPresent(item -> item.setImageDrawable(
                        BaseApplication.sContext.getDrawable(com.huawei.belderel.R.drawable.ic_hu_default_member_avatar)));
            } else {
                // Falls back to "0" when no account id is available; the key is stored on the tile
                // drawable.
                String avatarKey = localUserInfo.map(UserInfo::getAccountId).orElse(Long.toString(0L));
                final LetterAvatarDrawable letterAvatarDrawable =
                        new LetterAvatarDrawable(BaseApplication.sContext.getResources(), false, 1);

                letterAvatarDrawable.key = avatarKey;

                if (nickName != null && nickName.length() > 0) {
                    // the last Chinese character wins; otherwise an initial Latin letter is used
                    boolean hasChineseCharacter = false;
                    // Scans from the last character backwards, so the last character in the range
                    // is the one used: for "Ab张三" the loop meets 三 first and stops.
                    for (int i = (nickName.length() - 1); i >= 0; i--) {
                        final char value = nickName.charAt(i);
                        final boolean isChineseCharacters = value >= 0x4E00 && value <= 0x9FA5;
                        if (isChineseCharacters) {
                            letterAvatarDrawable.letter = String.valueOf(value);
                            hasChineseCharacter = true;
                            break;
                        }
                    }

                    // Only the first character is tried as a Latin initial: "bob" gives "B", while
                    // "1bob" matches neither rule and leaves letter unassigned.
                    if (!hasChineseCharacter) {
                        final char value = nickName.charAt(0);
                        final boolean isEnglishCharacters = ('A' <= value && value <= 'Z')
                                || ('a' <= value && value <= 'z');
                        if (isEnglishCharacters) {
                            letterAvatarDrawable.letter = String.valueOf(Character.toUpperCase(value));
                        }
                    }
                }

                letterAvatarDrawable.textScale = 1f;
                letterAvatarDrawable.textOffsetRatio = 0f;
                letterAvatarDrawable.circle = true;
                // The tile drawable itself is handed to Glide as the model, so it reaches the view
                // through the same request path as an image.
                Optional.of(letterAvatarDrawable)
                        .ifPresent(avatarDrawable -> Glide.with(
                                userAvatar.getContext())
                                .load(avatarDrawable).into(userAvatar));
            }
        }
    }
}
