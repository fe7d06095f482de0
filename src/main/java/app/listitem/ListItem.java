package app.listitem;

import android.graphics.drawable.Drawable;

/**
 *
 * List item object
 *
 */
public class ListItem {
    /**
     * This is a plain mutable holder with no validation. String and Drawable fields stay null, and
     * flags stay false, until they are set.
     */
    public String mItemName;
    public String mItemDetail;
    public String mItemNameRight;
    /**
     * Holds the Drawable itself, not a resource id.
     */
    public Drawable mResId;
    public boolean mIsItemNameRight;
    public boolean mIsChevronRight;
    public boolean mIsHighQuality;

    /**
     * Get whether high definition
     *
     * @return The boolean value which whether high definition
     */
    public boolean isHighQuality() {
        return mIsHighQuality;
    }

    /**
     * Set whether high definition
     *
     * @param highQuality Set the boolean value of high definition
     */
    public void setHighQuality(boolean highQuality) {
        mIsHighQuality = highQuality;
    }

    /**
     * Get the right Chevron of item
     *
     * @return The boolean value which whether show right Chevron
     */
    public boolean isChevronRight() {
        return mIsChevronRight;
    }

    /**
     * Set whether to show right Chevron
     *
     * @param mIsChevronRight The Boolean value which is set to whether to show right Chevron
     */
    public void setChevronRight(boolean mIsChevronRight) {
        this.mIsChevronRight = mIsChevronRight;
    }

    /**
     * Get the layout name on the right
     *
     * @return The string value of layout name
     */
    public String getItemNameRight() {
        return mItemNameRight;
    }

    /**
     * Set the title on the right
     *
     * @param mItemNameRight Set the string value of the title on the right
     */
    public void setItemNameRight(String mItemNameRight) {
        this.mItemNameRight = mItemNameRight;
    }

    /**
     * Whether the layout is a right-aligned
     *
     * @return The boolean value which whether is right-aligned
     */
    public boolean isItemNameRight() {
        return mIsItemNameRight;
    }

    /**
     * Set whether the layout is right-aligned
     *
     * @param isItemNameRight The boolean value which whether the layout is right-aligned
     */
    public void setItemNameRight(boolean isItemNameRight) {
        // This overloads setItemNameRight(String). A boolean argument sets only the
        // right-alignment flag, never the right-side text.
        this.mIsItemNameRight = isItemNameRight;
    }

    /**
     * Obtain the name of the layout
     *
     * @return The string value of layout name
     */
    public String getItemName() {
        return mItemName;
    }

    /**
     * Set the layout name
     *
     * @param itemName Set the string value of layout name
     */
    public void setItemName(String itemName) {
        mItemName = itemName;
    }

    /**
     * Get the remark of the layout
     *
     * @return The string value of layout remark
     */
    public String getItemDetail() {
        return mItemDetail;
    }

    /**
     * set layout remarks
     *
     * @param itemDetail set the string value of  layout remarks
     */
    public void setItemDetail(String itemDetail) {
        mItemDetail = itemDetail;
    }

    /**
     * Get the layout image
     *
     * @return The Drawable value of layout image
     */
    public Drawable getResId() {
        // Returns the stored Drawable, or null if it was never set.
        return mResId;
    }

    /**
     * set the layout image
     *
     * @param resId set the Drawable value of layout image
     */
    public void setResId(Drawable resId) {
        mResId = resId;
    }
}
