/*
 * Shows device, phone and invite contacts as one RecyclerView list. The constructor flattens the
 * three groups into contacts through rebuildContactList and stores each contact's index within its
 * own group. onBindViewHolder combines that index with the contact status to choose section
 * titles, letter headers and the add or invite button. Each row's avatar layout, add button and
 * invite button report clicks to this adapter's onClick. onClick reads the adapter position stored
 * in the view tag and forwards it, with a ViewNameEnum, to itemClickListener. getContact maps such
 * a position back to its contact.
 */
package app.tv.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.contact.detail.ContactCallManager;

import com.huawei.belderel.R;
import com.huawei.homevision.videocall.main.RecycleViewItemClickListener;
import com.huawei.homevision.videocall.main.ViewNameEnum;
import com.huawei.belnevex.videocallshare.data.EnContactInfo;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * adapter for contact list
 */
public class ContactListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements View.OnClickListener {
    private static final String LOG_TAG = ContactListAdapter.class.getSimpleName();
    /**
     * Flattened list that adapter positions index into. rebuildContactList clears and refills it,
     * and the shown code never assigns it null.
     */
    public List<EnContactInfo> contacts = new ArrayList<>(0);
    /**
     * The three source groups are stored as given, and rebuildContactList concatenates them in
     * device, phone, invite order.
     */
    public List<EnContactInfo> deviceContacts;
    public List<EnContactInfo> phoneContacts;
    public List<EnContactInfo> inviteContacts;
    /**
     * Maps a header letter to a contact's index within its group. Only status 4 rows consult it: a
     * letter shows when its value equals the row's group index.
     */
    public Map<Character, Integer> letterPositions;
    /**
     * Stays null until a caller sets it, and onClick forwards nothing while it is null.
     */
    public RecycleViewItemClickListener itemClickListener = null;
    public Context context;
    /**
     * Status 1 rows compare their phone number against this value; a null context yields ""
     * instead.
     */
    public String ownPhoneNumber;

    /**
     * constructor
     *
     * @param context context
     * @param deviceContacts deviceContacts
     * @param phoneContacts phoneContacts
     * @param inviteContacts inviteContacts
     * @param letterPositions letterPositions
     */
    public ContactListAdapter(Context context, List<EnContactInfo> deviceContacts,
                              List<EnContactInfo> phoneContacts, List<EnContactInfo> inviteContacts,
                              Map<Character, Integer> letterPositions) {
        this.context = context;
        this.deviceContacts = deviceContacts;
        this.phoneContacts = phoneContacts;
        this.inviteContacts = inviteContacts;
        // rebuildContactList does not read letterPositions, so assigning that field after this
        // call is harmless.
        rebuildContactList(this.deviceContacts, this.phoneContacts, this.inviteContacts);
        this.letterPositions = letterPositions;
        if (context != null) {
            ownPhoneNumber = SharedPreferencesUtil.getPhoneNumber(context);
        } else {
            ownPhoneNumber = "";
        }
    }

    /**
     * Rebuilds the contact list from the three groups, in this order, and
     * records each contact's position within its own group.
     *
     * @param deviceContactList first group
     * @param phoneContactList second group
     * @param inviteContactList third group
     */
    public final void rebuildContactList(List<EnContactInfo> deviceContactList, List<EnContactInfo> phoneContactList,
                                         List<EnContactInfo> inviteContactList) {
        // Clearing first keeps repeated rebuilds from duplicating rows; the RecyclerView is not
        // notified here.
        contacts.clear();
        int indexItem = 0;
        // Each group list must be non-null because size() is called on it. Null entries are
        // skipped, but the loop index still counts them. Example: device group [A, null, B] gives
        // A group position 0 and B group position 2, and contacts becomes [A, B].
        // setContactPosition writes into the shared EnContactInfo objects themselves.
        for (indexItem = 0; indexItem < deviceContactList.size(); indexItem++) {
            EnContactInfo enContactInfo = deviceContactList.get(indexItem);
            if (enContactInfo != null) {
                enContactInfo.setContactPosition(indexItem);
                contacts.add(enContactInfo);
            }
        }
        // The phone group restarts its indexing at 0, so its first contact has group position 0
        // even though it follows the device rows in contacts.
        for (indexItem = 0; indexItem < phoneContactList.size(); indexItem++) {
            EnContactInfo enContactInfo = phoneContactList.get(indexItem);
            if (enContactInfo != null) {
                enContactInfo.setContactPosition(indexItem);
                contacts.add(enContactInfo);
            }
        }
        // The invite group's indexes also restart at 0; status 4 rows rely on this to detect the
        // first invite row and to match letterPositions.
        for (indexItem = 0; indexItem < inviteContactList.size(); indexItem++) {
            EnContactInfo enContactInfo = inviteContactList.get(indexItem);
            if (enContactInfo != null) {
                enContactInfo.setContactPosition(indexItem);
                contacts.add(enContactInfo);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (contacts == null) {
            return 0;
        }
        return contacts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of another type are left untouched.
        if (!(holder instanceof ContactViewHolder)) {
            return;
        }

        ContactViewHolder contactViewHolder = (ContactViewHolder) holder;

        // Positions outside contacts are ignored instead of throwing.
        if (position < 0 || position >= contacts.size()) {
            return;
        }

        // Click Icon
        ContactViewHolder.getUserImgLayout(contactViewHolder).setTag(position);
        ContactViewHolder.getUserImgLayout(contactViewHolder).setBackground(
                ContextCompat.getDrawable(context, R.drawable.btn_full_select_color));
        ContactViewHolder.getAddOperate(contactViewHolder).setTag(position);
        ContactViewHolder.getAddOperate(contactViewHolder).setBackground(
                ContextCompat.getDrawable(context, R.drawable.btn_shape_fillet_14));
        ContactViewHolder.getInviteOperate(contactViewHolder).setTag(position);
        ContactViewHolder.getInviteOperate(contactViewHolder).setBackground(
                ContextCompat.getDrawable(context, R.drawable.btn_shape_fillet_14));
        // Text prompt
        ContactViewHolder.getTypePrompt(contactViewHolder).setVisibility(View.GONE);
        ContactViewHolder.getContactTitleLine(contactViewHolder).setVisibility(View.GONE);
        ContactViewHolder.getHeadLetter(contactViewHolder).setText("");
        ContactViewHolder.getHeadLetter(contactViewHolder).setVisibility(View.GONE);
        ContactViewHolder.getTotalContactNumber(contactViewHolder).setVisibility(View.GONE);
        ContactViewHolder.getAddOperate(contactViewHolder).setVisibility(View.GONE);
        ContactViewHolder.getUserStatus(contactViewHolder).setVisibility(View.GONE);
        ContactViewHolder.getInviteOperate(contactViewHolder).setVisibility(View.GONE);
        ContactViewHolder.getTypePrompt(contactViewHolder).setVisibility(View.GONE);

        // The nick name serves both as the displayed name and as the letter source passed to
        // bindContactAvatar.
        String letter = contacts.get(position).getNickName();
        String nickName = contacts.get(position).getNickName();
        ContactViewHolder.getUserName(contactViewHolder).setText(nickName);
        String phone = contacts.get(position).getPhoneNumber();
        int status = contacts.get(position).getContactStatus();
        int contactPosition = contacts.get(position).getContactPosition();
        // Status 0, 3 and 2 show the register title only on the very first row of the whole list.
        // Status 4 marks an invite row, status 3 gets an active add button, status 2 a disabled
        // added button, and status 1 keeps the button hidden. Any other status shows only the name
        // and avatar.
        switch (status) {
            case 0:
                if (position == 0) {
                    // Tips
                    ContactViewHolder.getTypePrompt(contactViewHolder)
                            .setText(context.getResources().getString(R.string.contact_register_title));
                    ContactViewHolder.getTypePrompt(contactViewHolder).setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                ContactViewHolder.getInviteOperate(contactViewHolder).setVisibility(View.VISIBLE);
                ContactViewHolder.getInviteOperate(contactViewHolder).setText(
                        context.getResources().getString(R.string.mobile_invite_str));
                // Group position 0 marks the first invite row. Example: 3 device rows, no phone
                // rows and 2 invite rows put the invites at positions 3 and 4 with group positions
                // 0 and 1. Row 3 then gets the invite title and the separator line. The line is
                // skipped only when invites start the whole list at position 0.
                if (contactPosition == 0) {
                    if (position != 0) {
                        ContactViewHolder.getContactTitleLine(contactViewHolder).setVisibility(View.VISIBLE);
                    }
                    // Title
                    ContactViewHolder.getTypePrompt(contactViewHolder)
                            .setText(context.getResources().getString(R.string.contact_invite_title));
                    ContactViewHolder.getTypePrompt(contactViewHolder).setVisibility(View.VISIBLE);
                }
                // Scans letters until one maps to this row's group index; the first match in the
                // map's iteration order wins. The values must therefore be indexes within the
                // invite group to line up.
                if (letterPositions != null) {
                    for (Character singleLetter : letterPositions.keySet()) {
                        Integer numPosition = letterPositions.get(singleLetter);
                        if (numPosition != null && numPosition == contactPosition) {
                            ContactViewHolder.getHeadLetter(contactViewHolder).setText(String.valueOf(singleLetter));
                            ContactViewHolder.getHeadLetter(contactViewHolder).setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }
                break;
            case 3:
                if (position == 0) {
                    // Tips
                    ContactViewHolder.getTypePrompt(contactViewHolder)
                            .setText(context.getResources().getString(R.string.contact_register_title));
                    ContactViewHolder.getTypePrompt(contactViewHolder).setVisibility(View.VISIBLE);
                }
                // The status text is shown, and the add button is fully restored to opaque,
                // clickable and blue. A recycled holder may carry the dimmed state from a status 2
                // row.
                ContactViewHolder.getUserStatus(contactViewHolder).setVisibility(View.VISIBLE);
                ContactViewHolder.getAddOperate(contactViewHolder).setVisibility(View.VISIBLE);
                ContactViewHolder.getAddOperate(contactViewHolder).setAlpha(1.0f);
                ContactViewHolder.getAddOperate(contactViewHolder).setText(context.getResources().getString(R.string.contact_add));
                ContactViewHolder.getAddOperate(contactViewHolder).setClickable(true);
                ContactViewHolder.getAddOperate(contactViewHolder).setTextColor(
                        ContextCompat.getColor(context, R.color.contact_operate_blue));
                break;
            case 2:
                if (position == 0) {
                    // Title
                    ContactViewHolder.getTypePrompt(contactViewHolder)
                            .setText(context.getResources().getString(R.string.contact_register_title));
                    ContactViewHolder.getTypePrompt(contactViewHolder).setVisibility(View.VISIBLE);
                }
                // The already-added state uses a disabled button at 0.6 alpha with the lighter
                // colour, so taps on it produce no click.
                ContactViewHolder.getAddOperate(contactViewHolder).setVisibility(View.VISIBLE);
                ContactViewHolder.getAddOperate(contactViewHolder).setText(context.getResources().getString(R.string.contact_added));
                ContactViewHolder.getAddOperate(contactViewHolder).setClickable(false);
                ContactViewHolder.getAddOperate(contactViewHolder).setAlpha(0.6f);
                ContactViewHolder.getAddOperate(contactViewHolder).setTextColor(
                        ContextCompat.getColor(context, R.color.contact_operate_blue_thirty));
                break;
            case 1:
                // getPhoneNumber must be non-null for status 1 rows because equals is called on
                // it. The button is styled as added but stays GONE, so these rows show no button
                // whether or not the number is the user's own.
                if (!phone.equals(ownPhoneNumber)) {
                    ContactViewHolder.getAddOperate(contactViewHolder).setVisibility(View.GONE);
                    ContactViewHolder.getAddOperate(contactViewHolder).setAlpha(0.6f);
                    ContactViewHolder.getAddOperate(contactViewHolder).setText(context.getResources().getString(R.string.contact_added));
                    ContactViewHolder.getAddOperate(contactViewHolder).setClickable(false);
                    ContactViewHolder.getAddOperate(contactViewHolder).setTextColor(
                            ContextCompat.getColor(context, R.color.contact_operate_blue_thirty));
                }
                break;
            default:
                break;
        }

        // This repeats the range check made at the top of the method. Rows for the user's own
        // devices clear the avatar text and pass true as the last flag; all other rows pass false.
        if (position >= 0 && position < contacts.size()) {
            if (contacts.get(position).isMyOwnDevices()) {
                ContactViewHolder.getUserImg(contactViewHolder).setText("");
                ContactCallManager.bindContactAvatar(ContactViewHolder.getUserImg(contactViewHolder), position, letter,
                                                     false, true);
            } else {
                ContactCallManager.bindContactAvatar(ContactViewHolder.getUserImg(contactViewHolder), position, letter,
                                                     false, false);
            }

        }

        // Only the last row shows the total, which counts all three groups together. Example: 5
        // contacts give position 4 the quantity string for 5.
        if (position == contacts.size() - 1) {
            ContactViewHolder.getTotalContactNumber(contactViewHolder).setVisibility(View.VISIBLE);
            int totalNumber = contacts.size();
            ContactViewHolder.getTotalContactNumber(contactViewHolder).setText(context.getResources()
                    .getQuantityString(R.plurals.total_number_str, totalNumber, totalNumber));
        }
    }

    @Override
    public void onClick(View view) {
        // Views without an Integer tag are ignored, since the tag is the only way back to a row.
        if (view == null || !(view.getTag() instanceof Integer)) {
            return;
        }
        Integer position = (Integer) view.getTag();
        if (itemClickListener != null) {
            // The view id picks the action kind: the add and invite buttons map to their own
            // types. Any other id maps to ITEM_TYPE, and the avatar layout is the only other view
            // registered here.
            int viewId = view.getId();
            if (viewId == R.id.addOperate) {
                itemClickListener.onClick(view, ViewNameEnum.ADD_CONTACT_TYPE, position);
            } else if (viewId == R.id.inviteOperate) {
                itemClickListener.onClick(view, ViewNameEnum.INVITE_IMG_TYPE, position);
            } else {
                itemClickListener.onClick(view, ViewNameEnum.ITEM_TYPE, position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for layout params but not attached, because
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(
            R.layout.item_videocall_tv_contact, parent, false);
        ContactViewHolder contactViewHolder = new ContactViewHolder(view);
        // Listeners are set once per created holder; which row a click belongs to comes from the
        // tags written in onBindViewHolder.
        contactViewHolder.userImgLayout.setOnClickListener(this);
        contactViewHolder.addOperate.setOnClickListener(this);
        contactViewHolder.inviteOperate.setOnClickListener(this);
        return contactViewHolder;
    }

    /**
     * Returns null for an out-of-range position, for example one forwarded by a click before a
     * rebuild shrank the list.
     */
    public EnContactInfo getContact(int position) {
        if (position >= 0 && position < contacts.size()) {
            return contacts.get(position);
        }
        return null;
    }

    /**
     * The adapter registers itself as the click listener of these views in onCreateViewHolder.
     * The row layout must contain every id looked up below.
     */
    private static class ContactViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each field is looked up once per inflated row. The casts throw ClassCastException if the
         * layout uses other view classes for these ids.
         */
        public View contactTitleLine;
        public TextView headLetter;
        public TextView typePrompt;
        public TextView userName;
        public TextView userStatus;
        public HwButton addOperate;
        public HwButton inviteOperate;
        public TextView userImg;
        public RelativeLayout userImgLayout;
        public TextView totalContactNumber;

        public ContactViewHolder(View itemView) {
            super(itemView);

            contactTitleLine = itemView.findViewById(R.id.contactTitleLineView);
            typePrompt = (TextView) itemView.findViewById(R.id.typePromptStr);

            headLetter = (TextView) itemView.findViewById(R.id.headLetter);

            userName = (TextView) itemView.findViewById(R.id.userName);
            userStatus = (TextView) itemView.findViewById(R.id.userStatus);

            addOperate = (HwButton) itemView.findViewById(R.id.addOperate);

            inviteOperate = (HwButton) itemView.findViewById(R.id.inviteOperate);

            userImg = (TextView) itemView.findViewById(R.id.userImg);

            totalContactNumber = (TextView) itemView.findViewById(R.id.totalContactNumber);
            userImgLayout = (RelativeLayout) itemView.findViewById(R.id.userImgLayout);
        }

        /**
         * The static accessors simply return the holder's fields; onBindViewHolder uses them,
         * while onCreateViewHolder reads the fields directly.
         */
        public static TextView getTotalContactNumber(ContactViewHolder contactViewHolder) {
            return contactViewHolder.totalContactNumber;
        }

        public static RelativeLayout getUserImgLayout(ContactViewHolder contactViewHolder) {
            return contactViewHolder.userImgLayout;
        }

        public static HwButton getAddOperate(ContactViewHolder contactViewHolder) {
            return contactViewHolder.addOperate;
        }

        public static HwButton getInviteOperate(ContactViewHolder contactViewHolder) {
            return contactViewHolder.inviteOperate;
        }

        public static TextView getTypePrompt(ContactViewHolder contactViewHolder) {
            return contactViewHolder.typePrompt;
        }

        public static View getContactTitleLine(ContactViewHolder contactViewHolder) {
            return contactViewHolder.contactTitleLine;
        }

        public static TextView getHeadLetter(ContactViewHolder contactViewHolder) {
            return contactViewHolder.headLetter;
        }

        public static TextView getUserStatus(ContactViewHolder contactViewHolder) {
            return contactViewHolder.userStatus;
        }

        public static TextView getUserImg(ContactViewHolder contactViewHolder) {
            return contactViewHolder.userImg;
        }

        public static TextView getUserName(ContactViewHolder contactViewHolder) {
            return contactViewHolder.userName;
        }
    }
}
