/*
 * Extends the grid image adapter with two decisions per item: which display policy an image gets
 * and how large its cell is. initPathPolicy folds the item's privacy flag, notes, GIF status and
 * shape into the inherited imagePolicy, and the value left by the previous call feeds into the
 * next decision. setMediaLayoutSize takes one of two paths. A lone item is sized from the message
 * through ImageSizeCalculator and scaled by mediaType. Otherwise the items form a grid whose cell
 * widths depend on item count and position, and padding is added to cells not on the last row or
 * column. Both methods read the public mediaType and message fields at call time, so those must
 * describe the current message before items are sized.
 */
package app.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Size;
import android.view.ViewGroup;

import app.log2.Logger;
import app.core.util.ListUtils;
import app.core.util.NumberConverter;
import app.grid.GridPositionUtils;
import app.log.Helpers;
import app.mediaselector.util.ImageSizes;
import app.mediaselector.util.MediaUtils;
import chat.media.util.ImageSizeCalculator;

import com.huawei.belderel.R;
import com.huawei.belnevex.message.himsg.model.MessageItem;
import com.huawei.belnevex.message.himsg.pictureselector.SpannedGridLayoutManager;
import com.huawei.belnevex.message.himsg.pictureselector.adapter.GridImageAdapter;
import com.huawei.mediaselector.bean.MediaEntity;

import java.util.Optional;

/**
 * Grid adapter that sizes the media items of a message.
 */
public class MediaGridAdapter extends GridImageAdapter {
    public static final String TAG = "u";

    /**
     * Chooses the sizing path in setMediaLayoutSize: 3 picks screen type 2 and 4 picks screen type
     * 3; 5 enlarges, 1 and 4 keep the calculated size, and any other value shrinks it. A value of
     * 3 also makes initPathPolicy leave the policy unchanged.
     */
    public int mediaType;
    /**
     * Message whose image size is calculated for the single-item layout; the detailed size log is
     * written only when it is non-null.
     */
    public MessageItem message;

    /**
     * MediaGridAdapter init
     *
     * @param context Context
     * @param rows    rows
     * @param maxSelectNum maxSelectNum
     * @param type    type
     */
    public MediaGridAdapter(Context context, int rows, int maxSelectNum, GridImageAdapter.GridType type) {
        super(context, rows, maxSelectNum, type);
    }

    /**
     * init path policy
     * @param path path
     * @param entity entity
     * @param maxSize maxSize
     */
    @Override
    public void initPathPolicy(String path, MediaEntity entity, int maxSize) {
        // Type 3 keeps whatever policy is already set.
        if (mediaType == 3) {
            return;
        }
        // An empty path or a null entity also leaves the policy untouched.
        if (!TextUtils.isEmpty(path) && entity != null) {
            if (entity.getPrivatePolicy() == 3) {
                imagePolicy = ImagePolicy.IMAGE_POLICY_MYSELF;
            } else {
                // The previous policy feeds in here: a note policy from an earlier call survives,
                // with its GIF part dropped, even when this entity has no notes.
                if (imagePolicy == ImagePolicy.IMAGE_NOTE || imagePolicy == ImagePolicy.IMAGE_NOTE_AND_GIF) {
                    imagePolicy = ImagePolicy.IMAGE_NOTE;
                } else if (!TextUtils.isEmpty(entity.getNotes())) {
                    imagePolicy = ImagePolicy.IMAGE_NOTE;
                }
                // Example: with the current policy IMAGE_NOTE, a GIF with gifEnabled becomes
                // IMAGE_NOTE_AND_GIF; without a note it becomes plain GIF.
                if (MediaUtils.isGifMedia(entity) && gifEnabled) {
                    if (imagePolicy == ImagePolicy.IMAGE_NOTE) {
                        imagePolicy = ImagePolicy.IMAGE_NOTE_AND_GIF;
                    } else {
                        imagePolicy = ImagePolicy.GIF;
                    }
                } else if (imagePolicy != ImagePolicy.IMAGE_NOTE) {
                    if (MediaUtils.isLongPhoto(ImageSizes.getImageSize(path))) {
                        imagePolicy = ImagePolicy.LONG_IMAGE;
                    } else {
                        imagePolicy = ImagePolicy.IMAGE_ONLY;
                    }
                }
            }
        }
    }

    /**
     * set media preview item layout size
     *
     * @param holder holder
     * @param position position
     */
    @Override
    public void setMediaLayoutSize(MediaViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        if (!(holder.container.getLayoutParams() instanceof SpannedGridLayoutManager.LayoutParams)) {
            return;
        }
        // A lone item skips the grid math and the padding and returns right after sizing.
        if (getItemCount() == 1) {
            Logger.info(true, TAG, "setMediaLayoutSize");
            int screenType = 1;
            if (mediaType == 3) {
                screenType = 2;
            } else if (mediaType == 4) {
                screenType = 3;
            }
            Size imageSize = ImageSizeCalculator.getInstance(context).calculateMessageImageSize(message, screenType);
            int heightOri = imageSize.getHeight();
            int widthOri = imageSize.getWidth();
            // types 1 and 4 keep the calculated size
            if (mediaType != 1 && mediaType != 4) {
                // Example: a calculated 300x400 becomes about 405x540 for type 5, or about 250x333
                // for other types such as 2 or 3.
                if (mediaType == 5) {
                    heightOri = NumberConverter.floatToInt(heightOri * 1.35f);
                    widthOri = NumberConverter.floatToInt(widthOri * 1.35f);
                } else {
                    heightOri = NumberConverter.floatToInt(heightOri / 1.2f);
                    widthOri = NumberConverter.floatToInt(widthOri / 1.2f);
                }
            }

            // The container and the content view get the same size here; unlike the grid path, no
            // padding is added.
            ViewGroup.LayoutParams lp = holder.container.getLayoutParams();
            lp.width = widthOri;
            lp.height = heightOri;
            holder.container.setLayoutParams(lp);
            holder.contentView.getLayoutParams().width = widthOri;
            holder.contentView.getLayoutParams().height = heightOri;
            if (message != null) {
                Logger.info(true, TAG, Helpers.newBuilderOf(
                    "setMediaLayoutSize message messageId :").append(message.getId())
                    .append(", iamge width is ").append(widthOri)
                    .append(", height is ").append(heightOri).toString());
            }
            return;
        }
        int size = getItemCount();
        // The instanceof check above guarantees this cast succeeds.
        SpannedGridLayoutManager.LayoutParams params = (SpannedGridLayoutManager.LayoutParams) holder.container.getLayoutParams();
        // The padding is read from resources once and cached in the inherited field.
        if (picPadding == 0) {
            picPadding = context.getResources().getDimensionPixelOffset(com.huawei.belderel.R.dimen.mt_story_pic_padding);
        }
        boolean useHalfWidth = false;

        if (size == 1) {
            params.height = gridWidth;
            Optional<MediaEntity> mediaEntity = ListUtils.getItemAt(mediaList, 0);
            Optional<Size> optionalSize;
            if (!mediaEntity.isPresent()) {
                optionalSize = Optional.empty();
            } else {
                Size originalSize = mediaEntity.get().getPreviewSize();
                int w = originalSize.getWidth();
                int h = originalSize.getHeight();
                int targetWidth = gridWidth;
                int targetHeight = gridWidth;
                if (MediaUtils.isValidSize(originalSize)) {
                    if (h > w * 3) {
                        targetWidth = gridWidth / 4;
                    } else if (h > w * 2 && h <= w * 3) {
                        targetWidth = gridWidth / 2;
                    } else if (w > h * 3) {
                        targetHeight = gridWidth / 4;
                    } else if (w > h * 2 && w <= h * 3) {
                        targetHeight = gridWidth / 2;
                    } else if (w >= h) {
                        targetHeight = (int) (h * gridWidth / (w * 1.0));
                    } else {
                        targetWidth = (int) (w * gridWidth / (h * 1.0));
                    }
                }
                optionalSize = Optional.of(new Size(targetWidth, targetHeight));
            }
            optionalSize.ifPresent(imageSize -> setItemSize(params, imageSize));
        } else {
            // The default cell width comes from Helpers.divideDiff over gridWidth and picPadding;
            // the cases below override it.
            params.width = Helpers.divideDiff(picPadding, 2, gridWidth, 3);
            // Half width applies to every cell when size is 2 or 4, to the first two cells when
            // size is 5 or 8, and to the first four cells when size is 7. Sizes of 3, 6, and 9 or
            // more keep the default width.
            if (size == 3 || (size > 4 && (size != 5 && size != 8 || position >= 2)
                    && (size != 7 || position >= 4))) {
                useHalfWidth = false;
            } else {
                useHalfWidth = true;
            }
            if (useHalfWidth) {
                // Example: gridWidth 1000 and picPadding 10 give two cells of 495 that share one
                // padding gap.
                params.width = (gridWidth - picPadding) / 2;
            }
            // The first of six cells spans two default widths plus the gap between them.
            if (size == 6 && position == 0) {
                params.width = params.width * 2 + picPadding;
            }
            params.height = params.width;
            // With three items the first cell becomes a square two cells tall, including one gap.
            if (size == 3 && position == 0) {
                params.height = params.width * 2 + picPadding;
                params.width = params.height;
            }
        }
        // The content view takes the size before padding is added, so the gap added below stays
        // outside the image.
        holder.contentView.getLayoutParams().height = params.height;
        holder.contentView.getLayoutParams().width = params.width;
        // Padding is added to the width unless the cell is in the last column, and to the height
        // unless it is in the last row, so the grid ends without a trailing gap.
        params.width += GridPositionUtils.isLastColumn(position, size) ? 0 : picPadding;
        params.height += GridPositionUtils.isLastRow(position, size) ? 0 : picPadding;
    }
}
