package com.huawei.belderel.homepage.videocallpage.homefragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.LayoutDirection;
import android.util.SparseIntArray;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ui.util.AppEnvironment;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocall.util.ActivityUtil;
import com.huawei.belnevex.videocallshare.data.EnContactInfo;
import com.huawei.belnevex.videocallshare.util.LogUtil;

import java.util.List;
import java.util.Locale;

/**
 * Grouping items in RecyclerView
 *
 */
public class TvContactItemDecoration extends RecyclerView.ItemDecoration {
    public static final String TAG = TvContactItemDecoration.class.getSimpleName();

    // Contact contact information
    public List<EnContactInfo> contacts;

    // Group at position
    public SparseIntArray groupStartPositions = new SparseIntArray(0);

    // Number of external devices
    public int totalCount;

    // Text Brush
    public Paint textPaint;

    // Grouping Polyline Brush
    public Paint linePaint;

    // Construction function
    public TvContactItemDecoration(Context context) {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(ActivityUtil.spToPx(14));
        textPaint.setColor(ContextCompat.getColor(context, R.color.black_trans_sixty));

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(ContextCompat.getColor(context, R.color.contact_group_line));
    }

    /**
     * Setting Adapter data
     *
     * @param list contact data
     */
    public void setContacts(List<EnContactInfo> list) {
        // Expects own devices first, followed by external ones. groupStartPositions maps a group's
        // start index to 0 for the own-device group or 1 for the external group. Example: 5
        // contacts with externals from index 2 give {0:0, 2:1} and totalCount 3.
        contacts = list;

        // Clear grouping information
        groupStartPositions.clear();
        totalCount = 0;

        // Check change, set external device grouping and number information
        if (contacts == null || contacts.isEmpty()) {
            return;
        }

        // If the first contact is an external device, set it as the first group, and calculate the total number.
        EnContactInfo firstContact = contacts.get(0);
        // When the list starts with an external contact, there is one external group at 0 and
        // every contact is counted.
        if (!firstContact.isMyOwnDevices()) {
            groupStartPositions.put(0, 1);
            totalCount = contacts.size();
            return;
        }

        // Set its own device group, 0 indicates its own device group.
        groupStartPositions.put(0, 0);

        // Obtain list size
        int contactsSize = contacts.size();

        // Find the starting position of an external device
        for (int index = 1; index < contactsSize; index++) {
            EnContactInfo contact = contacts.get(index);
            // Only the first external index is recorded. With no external contact there is no
            // group 1, and totalCount stays 0.
            if (!contact.isMyOwnDevices()) {
                groupStartPositions.put(index, 1);
                totalCount = contacts.size() - index;
                return;
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
            RecyclerView parent, RecyclerView.State state) {
        if (outRect == null || parent == null || contacts == null) {
            LogUtil.e(TAG, "getItemOffsets parameter is null");
            return;
        }

        // Setting Basic Stripe Width
        super.getItemOffsets(outRect, ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition(), parent);

        // Obtaining current list Item Location
        int position = parent.getChildAdapterPosition(view);
        // Leaves room for headers: 48dp above the first row and 56dp above a later group start. In
        // that gap onDraw puts an 8dp bar at the top and the title 8dp above the row.
        if (position == 0) {
            // The first item in the list reserves a blank area for the group header.
            outRect.top = ActivityUtil.dpToPx(48);
        } else {
            // When the internal and external device demarcation line appears in the current position,
            // the column represents the header blank area.
            if (groupStartPositions.get(position, -1) != -1) {
                outRect.top = ActivityUtil.dpToPx(56);
            }
        }

        // Bottom statistical space for external device positioning
        if (position == contacts.size() - 1 && groupStartPositions.indexOfValue(1) != -1) {
            outRect.bottom = ActivityUtil.dpToPx(100);
        }

        // RTL processing
        if (isRtl()) {
            // XOR swap of left and right, e.g. left 4 and right 10 become left 10 and right 4.
            outRect.left = outRect.left ^ outRect.right;
            outRect.right = outRect.left ^ outRect.right;
            outRect.left = outRect.left ^ outRect.right;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (c == null || parent == null || state == null || contacts == null) {
            LogUtil.e(TAG, "onDraw parameter is null");
            return;
        }

        onDraw(c, parent);

        // Judge each list item to determine if it is headed and how it draws content.
        int childCount = parent.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = parent.getChildAt(index);
            int position = parent.getChildAdapterPosition(child);

            // Titles start 24dp from the left edge, or 24dp from the right edge under RTL.
            float textX = ActivityUtil.dpToPx(24);
            String text;
            if (position == 0) {
                // The first item in the list starts the first group.
                text = groupStartPositions.get(0) == 0
                        ? AppEnvironment.getString2(R.string.tv_device_group_title)
                        : AppEnvironment.getString2(R.string.tv_contact_group_title);

                // RTL Layout Drawing Location
                if (isRtl()) {
                    textX = c.getWidth() - textPaint.measureText(text) - textX;
                }
                c.drawText(text, textX, child.getTop() - ActivityUtil.dpToPx(8), textPaint);
            } else if (groupStartPositions.get(position, -1) != -1) {
                // Draw group separators
                text = AppEnvironment.getString2(R.string.tv_contact_group_title);

                // RTL Layout Drawing Location
                if (isRtl()) {
                    textX = c.getWidth() - textPaint.measureText(text) - textX;
                }
                c.drawText(text, textX, child.getTop() - ActivityUtil.dpToPx(8), textPaint);

                // Draw a rectangular bar above the list item
                RectF rect = new RectF();
                rect.left = child.getLeft();
                rect.right = child.getRight();
                // The bar fills the top 8dp of the 56dp gap reserved in getItemOffsets.
                rect.top = child.getTop() - ActivityUtil.dpToPx(56);
                rect.bottom = rect.top + ActivityUtil.dpToPx(8);
                c.drawRect(rect, linePaint);
            }

            // The last item in the list with external devices
            if (position == contacts.size() - 1 && groupStartPositions.indexOfValue(1) != -1) {
                // totalCount is the number of external contacts and also selects the plural form.
                text = AppEnvironment.getQuantityString(R.plurals.total_number_str, totalCount, totalCount);
                float textWidth = textPaint.measureText(text);
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                // Centers the text horizontally within the child's width.
                textX = child.getLeft() + (child.getRight() - child.getLeft() - textWidth) / 2;

                // The text is centered vertically on the list item, not the top and bottom margins
                float textY = child.getBottom()
                        + (child.getBottom() - child.getTop() - fontMetrics.top - fontMetrics.bottom) / 2;

                // Draw a text statistic
                c.drawText(text, textX, textY, textPaint);
            }
        }
    }

    /**
     * Use screen orientation to determine text alignment
     *
     * @return Whether 'right alignment' is performed
     */
    public final boolean isRtl() {
        // Follows the default locale's direction, not the RecyclerView's layout direction.
        return LayoutDirection.RTL == TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
    }
}
