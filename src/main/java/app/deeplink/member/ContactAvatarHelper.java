/*
 * Renders a contact avatar into a TextView. The value color % 4 picks one of four text-color and
 * background pairs. The name is reduced to one display character: the last CJK ideograph if there
 * is one, otherwise the last Latin letter. If a character is found it is drawn on the matching
 * tinted background; otherwise the text is cleared and the AVATAR_COLORS drawable at the same
 * index is used.
 */
package app.deeplink.member;

import android.text.TextUtils;
import android.widget.TextView;

import com.huawei.belderel.R;

import app.common.ui.util.AppEnvironment;
import androidx.core.content.ContextCompat;

import java.text.Normalizer;
import java.util.regex.Pattern;

public class ContactAvatarHelper {
    /**
     * Default avatar drawables, indexed by color % 4 in the same purple, yellow, blue, green order
     * as the switch in setAvatar.
     */
    private final static int[] AVATAR_COLORS = {
        R.drawable.contact_default_purple,
        R.drawable.contact_default_yellow,
        R.drawable.contact_default_blue,
        R.drawable.contact_default_green
    };

    public static void setAvatar(TextView textView, int color, String name) {
        if (textView == null) {
            return;
        }

        int resId = 0;
        int bgResId = 0;
        // Example: color 6 gives 6 % 4 = 2, which selects the blue text color and the blue item
        // background.
        switch (color % 4) {
            case 0:
                resId = R.color.contact_purse;
                bgResId = (R.drawable.contact_item_purse_bg);
                break;
            case 1:
                resId = R.color.contact_yellow;
                bgResId = (R.drawable.contact_item_yellow_bg);
                break;
            case 2:
                resId = R.color.contact_blue;
                bgResId = (R.drawable.contact_item_blue_bg);
                break;
            case 3:
                resId = R.color.contact_green;
                bgResId = (R.drawable.contact_item_green_bg);
                break;
            default:
                break;
        }

        String nickName = "";
        if (!TextUtils.isEmpty(name)) {
            // Removes every character outside U+4E00 to U+9FA5, so "Li 小明" becomes "小明" and only
            // the last ideograph, 明, is kept.
            nickName = name.replaceAll("[^\u4e00-\u9fa5]", "");
            if (!TextUtils.isEmpty(nickName)) {
                nickName = nickName.substring(nickName.length() - 1);
            } else {
                // 逆序查找首个英文字母
                for (int i = name.length(); --i >= 0;) {
                    // 字母类型统一处理
                    String tempChar = Normalizer.normalize(String.valueOf(name.charAt(i)),
                            Normalizer.Form.NFKC);
                    Pattern pattern = Pattern.compile("[a-zA-Z]");
                    if (pattern.matcher(tempChar).matches()) {
                        nickName = tempChar;
                        break;
                    }
                }
            }
        } else {
            nickName = "";
        }

        // 有可显示字符时显示文字，否则显示默认头像
        if (!TextUtils.isEmpty(nickName)) {
            textView.setText(nickName);
            textView.setBackgroundResource(bgResId);
            textView.setTextColor(ContextCompat.getColor(AppEnvironment.appContext, resId));
        } else {
            textView.setText("");
            textView.setBackground(AppEnvironment.appContext.getDrawable(AVATAR_COLORS[color % 4]));
        }
    }
}
