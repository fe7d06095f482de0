/*
 * Classifies paths and images for the media selector and loads them with Glide. The path tests
 * build on each other: isAssetPath and isWebUrl feed isLocalFile, which gates size lookups in
 * ImageSizes, GIF detection and loading. Long-image detection compares an image's aspect ratio
 * with the screen's, read from WindowUtils. loadPicture uses that result to choose between a
 * Drawable load and a Bitmap load. The intent helpers read back the "config" JSON and the "medias"
 * list that BasePicker writes.
 */
package app.mediaselector.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.Size;
import android.widget.ImageView;

import app.common.CommonUtils;
import app.core.util.ActivityUtils;
import app.core.util.AppContextHolder;
import app.core.util.JsonUtils;
import app.core.util.SafeBundle;
import app.core.util.SafeExtras;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.huawei.mediaselector.bean.MediaEntity;
import com.huawei.utils.PhotoType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用方法类
 *
 */
public class MediaUtils {
    private static final String TAG = MediaUtils.class.getSimpleName();

    /**
     * 获取 config 对象
     *
     * @param intent data
     * @param clazz 类型
     * @param <T> 类型
     * @return t 配置类对象
     */
    public static <T> Optional<T> getConfigFromIntent(Intent intent, Class<T> clazz) {
        // Returns empty when there is no intent, no extras, or the JSON parser yields null. A
        // missing "config" key is parsed as the empty string.
        if (intent == null) {
            return Optional.empty();
        }
        Optional<Bundle> opBundle = SafeExtras.getExtrasSafe(intent);
        if (!opBundle.isPresent()) {
            return Optional.empty();
        }
        Bundle bundle = opBundle.get();
        String result = SafeBundle.getStringSafe(bundle, "config", "");
        return Optional.ofNullable(JsonUtils.fromJsonClass(result, clazz));
    }

    /**
     * 加载图片，将图片加载到 imageView
     *
     * @param context 上下文
     * @param url 图片路径，可为本地路径或者wifi路径
     * @param requestOptions 图片载入配置
     * @param imageView 图片播放器
     */
    public static void loadImage(Context context, String url, RequestOptions requestOptions,
        ImageView imageView) {
        // Nothing is loaded when ActivityUtils reports the context as not alive.
        if (!ActivityUtils.isContextAlive(context)) {
            return;
        }
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        if (requestOptions != null) {
            requestBuilder.apply(requestOptions);
        }
        requestBuilder.into(imageView);
    }

    /**
     * 判断是否是web url
     *
     * @param url 路径
     * @return 是否有效的web路径
     */
    public static boolean isWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Pattern pattern = Patterns.WEB_URL;
        Matcher matcher = pattern.matcher(url);
        // matches() requires the whole string to fit Patterns.WEB_URL, so a URL embedded in other
        // text is rejected.
        return matcher.matches();
    }

    /**
     * 判断是否是web路径或尺寸有效的本地图片
     *
     * @param path 路径
     * @return 是否有效的路径
     */
    public static boolean isWebUrlPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (isWebUrl(path)) {
            return true;
        }
        // A path that is not a web URL counts only when it is a local image whose decoded size is
        // positive in both dimensions.
        Size size = ImageSizes.getImageSize(path);
        return isValidSize(size);
    }

    /**
     * 是否本地路径
     *
     * @param path 路径
     * @return 是否本地路径
     */
    public static boolean isLocalFile(String path) {
        // Asset paths are accepted by prefix alone, without a file size check.
        if (isAssetPath(path)) {
            return true;
        }
        // Any other path must not look like a web URL and must have a nonzero size from
        // CommonUtils.getFileSize.
        return !isWebUrl(path) && CommonUtils.getFileSize(path) != 0;
    }

    public static boolean isValidSize(Size size) {
        // Rejects null and any size with a zero or negative side, which covers the 0x0 and
        // failed-decode results from ImageSizes.
        return size != null && size.getWidth() > 0 && size.getHeight() > 0;
    }

    public static void loadPicture(Context context, String path, RequestOptions requestOptions,
        ImageView imageView) {
        if (!ActivityUtils.isContextAlive(context)) {
            return;
        }
        // Only local files and assets are loaded here; a web URL returns without touching the
        // view.
        if (!isLocalFile(path)) {
            return;
        }
        if (imageView != null) {
            // 小于10M的长图以无动画方式加载，避免阻塞主线程
            if (MediaUtils.isLongPhoto(ImageSizes.getImageSize(path)) && (new File(path).length() < 10 * 1024
                * 1024)) {
                // Long images under 10 * 1024 * 1024 = 10485760 bytes are loaded as a Bitmap.
                // Larger long images and all normal images take the Drawable path below.
                loadImageNoAnimate(context, path, requestOptions, imageView);
            } else {
                loadImage(context, path, requestOptions, imageView);
            }
        }
    }

    /**
     * 加载图片，无动画，避免长图阻塞主线程
     *
     * @param context 上下文
     * @param uri 图片路径，可以是本地图片路径，wifi图片路径
     * @param requestOptions 图片加载参数
     * @param imageView 图片加载控件
     */
    public static void loadImageNoAnimate(Context context, String uri, RequestOptions requestOptions,
        ImageView imageView) {
        // A null argument is replaced with a fresh RequestOptions, so the cache settings below
        // always have an object to act on.
        if (Objects.isNull(requestOptions)) {
            requestOptions = new RequestOptions();
        }
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false);
        // Loading as a Bitmap sends the result through ImageBitmapTarget, which sets it directly
        // on the view.
        loadBitmap(context, uri, requestOptions, imageView);
    }

    /**
     * 是否是 Gif 文件
     *
     * @param path 图片路径
     * @return 是否是 Gif 文件
     */
    public static boolean isGifFile(String path) {
        // Paths that are not local are never reported as GIFs, and web URLs are not inspected.
        if (!isLocalFile(path)) {
            return false;
        }
        String extensionName;
        // The extension is the text from the last dot onward. For example, "a/b.gif" gives ".gif",
        // while "a/b" or "a/b." keeps the whole path, which can't equal ".gif".
        if (!TextUtils.isEmpty(path) && path.length() > 0) {
            int dot = path.lastIndexOf('.');
            if ((dot > -1) && (dot < (path.length() - 1))) {
                extensionName = path.substring(dot);
            } else {
                extensionName = path;
            }
        } else {
            extensionName = path;
        }
        // The comparison is case sensitive, so ".GIF" falls through to the MIME check below.
        if (Objects.equals(extensionName, ".gif")) {
            return true;
        }

        String mimeType;
        if (!isLocalFile(path)) {
            mimeType = "";
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            // Only the header is read. outMimeType is null when the type is unknown, and null
            // compares unequal to "image/gif".
            BitmapFactory.decodeFile(path, options);
            mimeType = options.outMimeType;
        }
        return Objects.equals(mimeType, "image/gif");
    }

    /**
     * 从Intent中获取到预览数据
     *
     * @param intent 来自其他Activity
     * @return 另外一个Activity传过来的值
     */
    public static List<MediaEntity> getMediaEntitiesFromIntent(Intent intent) {
        if (intent == null) {
            return Collections.emptyList();
        }
        Optional<Bundle> bundleOptional = SafeExtras.getExtrasSafe(intent);
        if (!bundleOptional.isPresent()) {
            return Collections.emptyList();
        }
        return SafeExtras.getParcelableArrayListSafe(bundleOptional.get(), "medias");
    }

    /**
     * 判断两个比例是否相等
     *
     * @param a 比例值
     * @param b 比例值
     * @return 是否相等
     */
    public static boolean isFloatEqual(float a, float b) {
        final float eps = 5e-5F;
        // Example: 1.33333 and 1.33335 differ by 0.00002, which is below 0.00005, so they count as
        // equal.
        return Math.abs(a - b) < eps;
    }

    /**
     * 将数据加入到bundle中
     *
     * @param bundle bundle
     * @param mediaEntities 图片数据
     * @param key 取值的key值
     */
    public static void putMediaList(Bundle bundle, List<MediaEntity> mediaEntities, String key) {
        // A null or empty list leaves the key absent from the bundle instead of writing an empty
        // list.
        if (bundle == null || mediaEntities == null || mediaEntities.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // An ArrayList goes straight to the bundle. Other List types are first copied element by
        // element into a new ArrayList, because putParcelableArrayList accepts only ArrayList.
        if (mediaEntities instanceof ArrayList) {
            bundle.putParcelableArrayList(key, (ArrayList) mediaEntities);
        } else {
            ArrayList<MediaEntity> newMedias = new ArrayList<>();
            mediaEntities.stream().forEach(media -> newMedias.add(media));
            bundle.putParcelableArrayList(key, newMedias);
        }
    }

    /**
     * 图片是否是长图
     *
     * @param size 图片尺寸
     * @return 是否是长图
     */
    public static boolean isLongPhoto(Size size) {
        return !getPhotoType(size).equals(PhotoType.NORMAL);
    }

    /**
     * 是否是长图
     *
     * @param media 媒体资源
     * @return 是否是长图
     */
    public static boolean isLongImage(final MediaEntity media) {
        if (media == null) {
            return false;
        }
        Size size = new Size(media.getWidth(), media.getHeight());
        // Stored dimensions are used when both are positive. Otherwise the size is read from the
        // file, which gives 0x0 for paths that are not local, and 0x0 classifies as normal.
        if (!isValidSize(size)) {
            size = ImageSizes.getImageSize(media.getPath());
        }
        return !getPhotoType(size).equals(PhotoType.NORMAL);
    }

    /**
     * 以位图方式加载图片，避免浏览大图导致动画卡顿
     *
     * @param context 上下文
     * @param uri 图片路径，可以是本地图片路径，wifi图片路径
     * @param requestOptions 图片加载参数
     * @param imageView 图片加载控件
     */
    public static void loadBitmap(Context context, String uri, RequestOptions requestOptions,
        ImageView imageView) {
        if (!ActivityUtils.isContextAlive(context)) {
            return;
        }
        // asBitmap makes Glide deliver a Bitmap, which is the type ImageBitmapTarget casts the
        // resource to.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap().load(uri);
        if (requestOptions != null) {
            requestBuilder.apply(requestOptions);
        }
        ImageBitmapTarget imageViewTarget = new ImageBitmapTarget(imageView);
        requestBuilder.into(imageViewTarget);
    }

    /**
     * 从媒体元素中可判断是否是 Gif 文件，避免重新计算导致UI阻塞
     * 判断结果保存在{@code MediaEntity}中，因此无须重复计算
     *
     * @param mediaEntity 待判断的媒体资源
     * @return 是否是 Gif 文件
     */
    public static boolean isGifMedia(final MediaEntity mediaEntity) {
        if (mediaEntity == null) {
            return false;
        }
        // The rotation field doubles as a cache for this check: 1 means GIF, 0 means not GIF, and
        // -1 means not yet computed. Any other value reads as not GIF.
        int rotation = mediaEntity.getRotation();
        if (rotation != -1) {
            return rotation == 1;
        }
        String mimeType = mediaEntity.getMimeType();
        boolean isGif;
        if (!TextUtils.isEmpty(mimeType) && !Objects.equals(mimeType, "image/*")) {
            isGif = Objects.equals(mimeType, "image/gif");
            mediaEntity.setRotation(isGif ? 1 : 0);
            return isGif;
        }
        isGif = isGifFile(mediaEntity.getPath());
        mediaEntity.setRotation(isGif ? 1 : 0);
        return isGif;
    }

    /**
     * 根据图片尺寸判断图片类型
     *
     * @param size 图片尺寸
     * @return 图片类型
     */
    public static PhotoType getPhotoType(Size size) {
        if (size == null) {
            return PhotoType.NORMAL;
        }
        PhotoType photoType = PhotoType.NORMAL;
        // Both values come from the cached real screen size in WindowUtils whenever one has been
        // recorded.
        int width = WindowUtils.getScreenWidth2(AppContextHolder.INSTANCE.appContext);
        int height = WindowUtils.getScreenHeight(AppContextHolder.INSTANCE.appContext, true);
        if (!isValidSize(size) || width <= 0) {
            return photoType;
        }
        // The threshold is screen height * 1.5 / screen width, compared with the image's longer
        // side divided by its shorter side. Example on a 1080x2340 screen: 2340 * 1.5 / 1080 =
        // 3.25, so a 1000x4000 image (ratio 4) is LONG_ON_HEIGHT, while a 3000x1000 image (ratio
        // 3) stays NORMAL.
        final float proportion = 1.5F;
        if (size.getHeight() >= size.getWidth()) {
            // 长图
            photoType = (((float) size.getHeight() * 1.0F) / (float) size.getWidth()) > ((float) height * proportion)
                / (float) width ? PhotoType.LONG_ON_HEIGHT : PhotoType.NORMAL;
        } else {
            // 宽图
            photoType = (((float) size.getWidth() * 1.0F) / (float) size.getHeight()) > ((float) height * proportion)
                / (float) width ? PhotoType.LONG_ON_WIDTH : PhotoType.NORMAL;
        }
        return photoType;
    }

    /**
     * 构造assets路径
     *
     * @param fileDir 文件夹名
     * @param fileName 文件名
     * @return assets路径
     */
    public static String getAssetPath(String fileDir, String fileName) {
        final String assetPathPrefix = "file:///android_asset/";
        return assetPathPrefix + fileDir + File.separator + fileName;
    }

    public static boolean isAssetPath(String path) {
        return !TextUtils.isEmpty(path) && path.startsWith("file:///android_asset/");
    }
}
