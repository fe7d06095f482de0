/*
 * Holds the parameters of a message query and moves them between Android components as a
 * Parcelable: a read operation, a type, a page index, a page size, a sub id and a list of message
 * ids. writeToParcel and the Parcel constructor must handle these six values in the same order.
 * That order is their own and differs from the field declaration order. CREATOR rebuilds instances
 * through that constructor.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 消息查询参数
 *
 */
public class MessageParamEntity implements Parcelable
{
    /**
     * Android calls this to rebuild instances from a parcel and to size arrays of them.
     */
    public static final Creator<MessageParamEntity> CREATOR = new Creator<MessageParamEntity>()
    {
        @Override
        public MessageParamEntity createFromParcel(Parcel source)
        {
            return new MessageParamEntity(source);
        }

        @Override
        public MessageParamEntity[] newArray(int size)
        {
            return new MessageParamEntity[size];
        }
    };

    public String mReadOperation;

    public String mType;

    public String mPageIndex;

    public int mPageSize;

    public String mSubId;

    public ArrayList<String> mMsgIdList;

    /**
     * Delegates with a null parcel, which returns early, so a new instance has null strings, a
     * null id list and mPageSize 0.
     */
    public MessageParamEntity()
    {
        this(null);
    }

    public MessageParamEntity(Parcel in)
    {
        // Guards the null parcel passed by the no-argument constructor; without it the first
        // readString call would throw a NullPointerException.
        if (in == null)
        {
            return;
        }
        // Reads must mirror writeToParcel exactly: read operation, page index, page size, type,
        // sub id, then the id list. Any other order hands each value to the wrong field.
        mReadOperation = in.readString();
        mPageIndex = in.readString();
        mPageSize = in.readInt();
        mType = in.readString();
        mSubId = in.readString();
        // A list written as null comes back as null here, not as an empty list.
        mMsgIdList = in.createStringArrayList();
    }

    public String getPageIndex()
    {
        return mPageIndex;
    }

    public void setPageIndex(String pageIndex)
    {
        mPageIndex = pageIndex;
    }

    public String getSubId()
    {
        return mSubId;
    }

    public void setSubId(String id)
    {
        this.mSubId = id;
    }

    public int getPageSize()
    {
        return mPageSize;
    }

    public void setPageSize(int pageSize)
    {
        mPageSize = pageSize;
    }

    public String getReadOperation()
    {
        return mReadOperation;
    }

    public void setReadOperation(String readOperation)
    {
        mReadOperation = readOperation;
    }

    public String getType()
    {
        return mType;
    }

    public void setType(String type)
    {
        mType = type;
    }

    public ArrayList<String> getMsgIdList()
    {
        return mMsgIdList;
    }

    public void setMsgIdList(ArrayList<String> msgIdList)
    {
        this.mMsgIdList = msgIdList;
    }

    @Override
    public int describeContents()
    {
        // Zero because the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // A null destination is skipped silently, so nothing is written and no exception reports
        // it.
        if (dest == null)
        {
            return;
        }
        dest.writeString(mReadOperation);
        dest.writeString(mPageIndex);
        dest.writeInt(mPageSize);
        dest.writeString(mType);
        dest.writeString(mSubId);
        dest.writeStringList(mMsgIdList);
    }
}
