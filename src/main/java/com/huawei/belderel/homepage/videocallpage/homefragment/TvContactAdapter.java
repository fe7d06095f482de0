/*
 * Binds a list of EnContactInfo entries to contact rows in a RecyclerView and routes taps to one
 * RecycleViewItemClickListener. setContacts stores the list, gives each contact its index and
 * redraws. onBindViewHolder fills a row and writes its position into the tags of the row and its
 * three buttons. Every row and button uses the adapter itself as click listener, and onClick reads
 * the tag back and picks a ViewNameEnum by view id, so a click reaches the listener only after a
 * bind has set an Integer tag.
 */
package com.huawei.belderel.homepage.videocallpage.homefragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.contact.detail.ContactCallManager;
import app.tv.contact.PlaceholderHolder;

import com.huawei.belderel.R;
import com.huawei.homevision.videocall.main.RecycleViewItemClickListener;
import com.huawei.homevision.videocall.main.ViewNameEnum;
import com.huawei.belnevex.videocall.util.ActivityUtil;
import com.huawei.belnevex.videocallshare.data.EnContactInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * RecyclerView Adapter
 *
 */
public class TvContactAdapter extends RecyclerView.Adapter<TvContactAdapter.ContactViewHolder>
    implements View.OnClickListener {
    public Context context;

    // Contact data
    public List<EnContactInfo> contacts;

    // List item click Listener
    public RecycleViewItemClickListener itemClickListener;

    public TvContactAdapter(Context context) {
        this.context = context;
        // Starts with an empty list, so the adapter shows no rows until setContacts is called.
        contacts = new ArrayList<>(0);
    }

    @Override
    public int getItemCount() {
        return contacts == null ? 0 : contacts.size();
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {
        public TextView deviceImage;

        public TextView nicknameView;

        public ImageView videoCallButton;

        public ImageView audioCallButton;

        public ImageView messageSendButton;

        public ContactViewHolder(View view, PlaceholderHolder placeholderHolder) {
            super(view);
            deviceImage = view.findViewById(R.id.device_img);
            nicknameView = view.findViewById(R.id.device_nickname);
            videoCallButton = view.findViewById(R.id.device_video_call);
            audioCallButton = view.findViewById(R.id.device_audio_call);
            messageSendButton = view.findViewById(R.id.device_message_send);

            // All four views share this adapter as listener; onClick tells them apart by view id,
            // so a row root is dispatched only if it carries the contact_item id.
            view.setOnClickListener(TvContactAdapter.this);
            videoCallButton.setOnClickListener(TvContactAdapter.this);
            audioCallButton.setOnClickListener(TvContactAdapter.this);
            messageSendButton.setOnClickListener(TvContactAdapter.this);
        }
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        // An out-of-range position binds nothing and leaves the holder as it was.
        if (position < 0 || position >= contacts.size()) {
            return;
        }
        EnContactInfo contact = contacts.get(position);
        if (contact == null) {
            // Holders are recycled, so tags are cleared for a null contact; otherwise a click
            // would report the position of an earlier contact.
            holder.itemView.setTag(null);
            holder.videoCallButton.setTag(null);
            holder.audioCallButton.setTag(null);
            holder.messageSendButton.setTag(null);
            return;
        }

        // All buttons are hidden first so a recycled holder does not keep buttons from its
        // previous contact.
        holder.videoCallButton.setVisibility(View.GONE);
        holder.audioCallButton.setVisibility(View.GONE);
        holder.messageSendButton.setVisibility(View.GONE);
        // Only own devices show call buttons, based on their call capability.
        if (contact.isMyOwnDevices()) {
            // Display corresponding call button based on device call capability
            switch (contact.getCallCapability()) {
                // Only support to make audio call
                case 0:
                    // Capability 0 shows only the audio button.
                    holder.audioCallButton.setVisibility(View.VISIBLE);
                    break;
                // Capability 1 shows video and audio; any other value shows neither, and this
                // method never makes the message button visible.
                case 1:
                    holder.videoCallButton.setVisibility(View.VISIBLE);
                    holder.audioCallButton.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

        String nickname = contact.getNickName();
        holder.nicknameView.setText(nickname);

        // Update display for sharing contacts
        if (contact.isShared()) {
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
            // size; a null drawable leaves no icon.
            Drawable dwb = ContextCompat.getDrawable(context, R.drawable.img_shared_tv);
            if (dwb != null) {
                dwb.setBounds(0, 0, dwb.getMinimumWidth(), dwb.getMinimumHeight());
            }
            holder.nicknameView.setCompoundDrawables(null, null, dwb, null);
            holder.nicknameView.setCompoundDrawablePadding(ActivityUtil.dpToPx(6));
        } else {
            // Clears any shared icon left from a recycled holder.
            holder.nicknameView.setCompoundDrawables(null, null, null, null);
        }

        // Judge the contact image for dynamic binding
        ContactCallManager.bindContactAvatar(holder.deviceImage, position, nickname, false,
                contact.isMyOwnDevices());
        // Set the position as tag for click callbacks
        holder.itemView.setTag(position);
        // The tags store the position at bind time; setContacts redraws every row, so tags follow
        // a list replaced through it.
        holder.videoCallButton.setTag(position);
        holder.audioCallButton.setTag(position);
        holder.messageSendButton.setTag(position);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener is set.
        if (v == null || itemClickListener == null) {
            return;
        }
        Object tag = v.getTag();
        // A null tag from a null contact row stops the click here.
        if (!(tag instanceof Integer)) {
            return;
        }
        int position = (Integer) tag;
        switch (v.getId()) {
            case R.id.contact_item:
                itemClickListener.onClick(v, ViewNameEnum.ITEM_TYPE, position);
                break;
            case R.id.device_video_call:
                itemClickListener.onClick(v, ViewNameEnum.VIDEO_CALL_TYPE, position);
                break;
            case R.id.device_audio_call:
                itemClickListener.onClick(v, ViewNameEnum.AUDIO_CALL_TYPE, position);
                break;
            case R.id.device_message_send:
                itemClickListener.onClick(v, ViewNameEnum.MESSAGE_SEND_TYPE, position);
                break;
            default:
                break;
        }
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
            LayoutInflater.from(context).inflate(R.layout.item_videocall_contact_tv, parent, false);
        // No placeholder holder is passed for these rows.
        return new ContactViewHolder(view, null);
    }

    /**
     * Setting Adapter data
     *
     * @param list contact data
     */
    public void setContacts(List<EnContactInfo> list) {
        // A null or empty list becomes an immutable empty list; any other list is kept by
        // reference, not copied.
        if (list == null || list.isEmpty()) {
            contacts = Collections.emptyList();
        } else {
            contacts = list;
        }

        int count = contacts.size();
        // Each contact records its index, for example 0, 1 and 2 for three entries; null entries
        // are skipped.
        for (int i = 0; i < count; i++) {
            EnContactInfo contact = contacts.get(i);
            if (contact != null) {
                contact.setContactPosition(i);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Setting list item click listener
     *
     * @param listener Listener
     */
    public void setItemClickListener(RecycleViewItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Obtain the contact at this position.
     *
     * @param position int value
     * @return contact, or empty if the position is out of range
     */
    public Optional<EnContactInfo> getContact(int position) {
        // Out-of-range positions and null entries both give an empty Optional.
        return position >= 0 && position < contacts.size()
            ? Optional.ofNullable(contacts.get(position))
            : Optional.empty();
    }
}
