/*
 * Fills the URL placeholders %1$s to %4$s in agreement text with link strings from resources,
 * choosing the Chinese or English contact links by the language resource. Placeholders are swapped
 * with plain String.replace, so other % sequences in the text stay as they are. A null context or
 * blank text is returned unchanged.
 */
package com.huawei.belnevex.videocallshare.util;

import android.content.Context;

import app.common.util.ValueUtil;

import com.huawei.belderel.R;

import java.util.Objects;

/**
 * Resource file utility class
 */
public class AssetsHelper {
    /**
     * 协议地址占位符
     */
    public static final String THIRD_PARTY_CONTRACT_URL_INDEX = "%1$s";
    /**
     * These tokens look like positional format markers but are matched literally as text rather
     * than passed to String.format.
     */
    public static final String EUROPE_STANDARD_CONTRACT_URL_INDEX = "%2$s";
    public static final String CONTACT_US_URL_INDEX = "%3$s";
    public static final String AGREEMENT_CONTACT_US_URL_INDEX = "%4$s";
    public static final String TAG = "AssetsHelper";

    /**
     * 完善通用固定协议链接
     *
     * @param context     上下文
     * @param fileContent 校验协议文件内容
     * @return 已完善链接的文本
     */
    public static String completeContent(Context context, String fileContent) {
        if (Objects.isNull(context) || ValueUtil.isBlank(fileContent)) {
            LogUtil.error(TAG, "context or fileContent is null");
            return fileContent;
        }
        String fileResult =
                fileContent.replace(THIRD_PARTY_CONTRACT_URL_INDEX,
                        context.getString(R.string.EUROPE_STANDARD_CONTRACT_URL))
                        .replace(EUROPE_STANDARD_CONTRACT_URL_INDEX,
                                context.getString(R.string.EUROPE_STANDARD_CONTRACT_URL));
        // Any language value starting with zh selects the CN links, and every other value uses the
        // EN ones.
        boolean isZh = context.getString(R.string.language).startsWith("zh");
        if (isZh) {
            fileResult =
                    fileResult.replace(CONTACT_US_URL_INDEX, context.getString(R.string.CONTACT_US_URL_CN))
                            .replace(AGREEMENT_CONTACT_US_URL_INDEX,
                                    context.getString(R.string.CONTACT_US_URL_AGREEMENT_CN));
        } else {
            fileResult =
                    fileResult.replace(CONTACT_US_URL_INDEX, context.getString(R.string.CONTACT_US_URL_EN))
                            .replace(AGREEMENT_CONTACT_US_URL_INDEX,
                                    context.getString(R.string.CONTACT_US_URL_AGREEMENT_EN));
        }

        return fileResult;
    }
}
