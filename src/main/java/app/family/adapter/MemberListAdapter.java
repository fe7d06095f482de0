/*
 * Supplies a BaseAdapter list with rows for family members and for homes. Callers fill the public
 * items list. Each time the list asks for a count, getCount also passes that count to the owning
 * family fragment's empty-state update. getView inflates a row once, caches its four text views in
 * an ItemViewHolder stored as the view's tag, and fills them from either a MemberInfoEntity or a
 * HomeInfoEntity. When countListener is set it must be a FamilyFragmentHolder, because both count
 * paths cast it.
 */
package app.family.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.log2.Logger;
import app.common.util.ObjectConverter;
import family.ui.FamilyFragmentHolder;
import app.deeplink.member.ContactAvatarHelper;

import com.huawei.smarthome.common.entity.entity.model.cloud.HomeInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;
import com.huawei.belderel.R;
import com.huawei.smarthome.family.fragment.FamilyFragment;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

/**
 * 成员列表适配器
 */
public class MemberListAdapter<T extends Serializable> extends BaseAdapter {
    public static final String logTag = MemberListAdapter.class.getSimpleName();
    /**
     * Null until a caller assigns it. getCount, getItem and getView all treat null the same way as
     * an empty list.
     */
    public List<T> items = null;
    public Context context = null;
    /**
     * Used only through a cast to FamilyFragmentHolder in getCount. Any other implementation makes
     * that cast throw ClassCastException.
     */
    public CountListener countListener = null;

    public MemberListAdapter(Context context, CountListener countListener) {
        this.context = context;
        this.countListener = countListener;
    }

    /**
     * 获取子项个数
     */
    @Override
    public int getCount() {
        // The fragment is told the count before it is returned, so its empty state follows every
        // count query. For example, a null or empty list reports 0 and a three-item list reports
        // 3.
        if (items == null || items.isEmpty()) {
            if (countListener != null) {
                FamilyFragment.updateEmptyState(((FamilyFragmentHolder) countListener).fragment, 0);
            }
            return 0;
        }
        if (countListener != null) {
            FamilyFragment.updateEmptyState(((FamilyFragmentHolder) countListener).fragment, items.size());
        }

        return items.size();
    }

    /**
     * 获取子项
     */
    @Override
    public T getItem(int position) {
        // Out-of-range positions give null instead of throwing. With three items, both 3 and -1
        // return null.
        if (items == null || position >= items.size() || position < 0) {
            return null;
        }

        return items.get(position);
    }

    /**
     * 获取子项ID
     */
    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so a row's id changes whenever items are reordered or replaced.
        return position;
    }

    /**
     * 获取子项View
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates only when nothing is recycled, because a recycled convertView already carries
        // its ItemViewHolder tag. Passing a null root means the row is built without the parent's
        // layout params. If context is null and no view is recycled, the check below returns null.
        if (convertView == null && context != null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.activity_family_memberitem, null);
            ItemViewHolder itemHolder = new ItemViewHolder();
            convertView.setTag(itemHolder);
            itemHolder.iconView =
                    convertView.findViewById(R.id.activity_family_memberitem_iv);
            itemHolder.nickView =
                    convertView.findViewById(R.id.activity_family_memberitem_nick);
            itemHolder.hwNameView =
                    convertView.findViewById(R.id.activity_family_memberitem_hwname);
            itemHolder.deviceNumView =
                    convertView.findViewById(R.id.activity_family_memberitem_devicenum);
        }
        if (convertView == null) {
            Logger.error(true, logTag, "get View failed.");
            return null;
        }

        // Empty data or a bad position returns the row unfilled and logs the problem instead of
        // throwing.
        boolean isParamInvalid = false;
        if (items == null || items.isEmpty()) {
            Logger.error(true, logTag, "datas is empty");
            isParamInvalid = true;
        } else if (position < 0) {
            Logger.error(true, logTag, "getView itemPosition < 0");
            isParamInvalid = true;
        } else if (position >= items.size()) {
            Logger.error(true, logTag, "index out of bound data");
            isParamInvalid = true;
        }
        if (isParamInvalid) {
            return convertView;
        }

        // A recycled view whose tag is not an ItemViewHolder is returned without binding.
        Object tag = convertView.getTag();
        if (!(tag instanceof ItemViewHolder)) {
            return convertView;
        }
        ItemViewHolder itemHolder = ObjectConverter.castOrNull(tag, ItemViewHolder.class);
        if (itemHolder == null) {
            return convertView;
        }
        Object object = items.get(position);
        // Member rows show the nickname, the account name, and the device count formatted into the
        // device-share pattern.
        if (object instanceof MemberInfoEntity) {
            MemberInfoEntity empItem = (MemberInfoEntity) object;

            String memberAccount = empItem.getAccountName();
            String memberNickname = empItem.getName();

            // A member row whose account or nickname is empty is cleared and returned without binding.
            if (TextUtils.isEmpty(memberAccount) || TextUtils.isEmpty(memberNickname)) {
                clearRow(itemHolder);
                return convertView;
            }

            // The avatar is drawn from the row position and nickname into a TextView, not an
            // ImageView.
            ContactAvatarHelper.setAvatar(itemHolder.iconView, position, memberNickname);
            itemHolder.nickView.setText(memberNickname);
            itemHolder.hwNameView.setText(memberAccount);

            // The string resource is used as a format pattern, and the device count is inserted
            // using the default locale's formatting.
            CharSequence shareDevice = context.getText(R.string.smarthome_family_device_share);
            String targetStr = shareDevice.toString();
            itemHolder.deviceNumView.setText(
                    String.format(Locale.getDefault(), targetStr, empItem.getDevicenum()));
        }
        else if (object instanceof HomeInfoEntity) {
            // Home rows show the account name directly and insert the home name into the
            // member_home_name string. Their count uses the MyReceive pattern instead of the
            // device-share one.
            HomeInfoEntity homeInfoEntity = (HomeInfoEntity) object;

            String hwAccountName = homeInfoEntity.getHwAccountName();
            String homeName = homeInfoEntity.getName();

            // The same rule applies as for member rows: a missing account name or home name clears
            // the row and skips binding.
            if (TextUtils.isEmpty(hwAccountName) || TextUtils.isEmpty(homeName)) {
                clearRow(itemHolder);
                return convertView;
            }

            ContactAvatarHelper.setAvatar(itemHolder.iconView, position, homeName);
            itemHolder.hwNameView.setText(hwAccountName);
            itemHolder.nickView.setText(context.getResources().getString(R.string.member_home_name, homeName));

            CharSequence shareDevice = context.getText(R.string.smarthome_family_MyReceive);
            String targetStr = shareDevice.toString();
            itemHolder.deviceNumView.setText(
                    String.format(Locale.getDefault(), targetStr, homeInfoEntity.getDevicenum()));
        }
        else {
            // Other item types only log a warning. A recycled row therefore keeps the text it last
            // showed.
            Logger.warn(true, logTag, "unkonwn item");
        }

        return convertView;
    }

    /**
     * Blanks all four text views, including the avatar view, so a recycled row shows nothing left
     * over from another item.
     */
    private static void clearRow(ItemViewHolder itemHolder) {
        itemHolder.iconView.setText("");
        itemHolder.nickView.setText("");
        itemHolder.hwNameView.setText("");
        itemHolder.deviceNumView.setText("");
    }

    /**
     * Empty marker interface. The shown code only uses it through a cast to FamilyFragmentHolder.
     */
    public static interface CountListener {
    }

    /**
     * Caches a row's views in its tag so the findViewById lookups run once per inflated row rather
     * than on every getView call.
     */
    private static class ItemViewHolder {
        public TextView iconView;
        public TextView nickView;
        public TextView hwNameView;
        public TextView deviceNumView;
    }
}
