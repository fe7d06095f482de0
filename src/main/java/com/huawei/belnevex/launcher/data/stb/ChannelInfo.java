/*
 * Holds one TV channel that Gson reads from or writes to JSON, with each field bound to a short
 * JSON key through @SerializedName and paired with a plain getter and setter. The nested
 * ChannelKey carries a channel id, a string ctyId and an HD flag, and it is stored under the "key"
 * JSON object. Field initializers set zero or empty-string defaults. Gson builds ChannelInfo
 * through its implicit no-argument constructor, so a key missing from the JSON leaves that default
 * in place instead of null.
 */
package com.huawei.belnevex.launcher.data.stb;

import com.google.gson.annotations.SerializedName;

/**
 * 频道信息
 *
 */
public class ChannelInfo
{
    /**
     * 地方（直播）分组信息
     */
    @SerializedName("linupId")
    public int mLinupId;

    /**
     * 频道ID
     */
    @SerializedName("id")
    public int mId = 0;

    /**
     * 栏目ID
     */
    @SerializedName("cid")
    public int mCid = 0;

    /**
     * 频道名
     */
    @SerializedName("name")
    public String mName = "";

    /**
     * 频道logo地址
     */
    @SerializedName("logo")
    public String mLogo = "";

    /**
     * 频道大logo
     */
    @SerializedName("llogo")
    public String mLargeLogo = "";

    /**
     * 频道是否可隐藏
     * default:0
     */
    @SerializedName("ishidden")
    public int mIsHidden = 0;

    /**
     * 频道序号
     * default:0
     */
    @SerializedName("num")
    public int mNum = 0;

    /**
     * 是否为高清频道
     */
    @SerializedName("hd")
    public short mHd = 0;


    public static class ChannelKey
    {
        /**
         * 频道编号
         */
        public int channelId = 0;

        /**
         * Set through the constructor or setCtyId, and either one may store null.
         */
        public String ctyId = "";

        /**
         * Returns the flag as an int, while ChannelInfo keeps its own HD flag as a short in mHd;
         * these are two separate values and nothing here keeps them in step.
         */
        public int getIsHd()
        {
            return isHd;
        }

        public void setIsHd(int isHd)
        {
            this.isHd = isHd;
        }

        /**
         * 是否为高清频道
         */
        public int isHd = 0;

        /**
         * This is the only constructor. Because there is no no-argument constructor, Gson creates
         * ChannelKey instances without running the field initializers, so fields absent from the
         * JSON stay 0 or null rather than the declared defaults.
         */
        public ChannelKey(int channelId, String ctyId, int isHd)
        {
            this.channelId = channelId;
            this.ctyId = ctyId;
            this.isHd = isHd;
        }

        public int getChannelId()
        {
            return channelId;
        }

        public void setChannelId(int channelId)
        {
            this.channelId = channelId;
        }

        public String getCtyId()
        {
            return ctyId;
        }

        public void setCtyId(String ctyId)
        {
            this.ctyId = ctyId;
        }

    }
    
    /**
     * Has no initializer, so it stays null when the JSON has no "key" object; anyone calling
     * getKey must check for null.
     */
    @SerializedName("key")
    public ChannelKey mKey;
    
    @SerializedName("ctrid")
    public String mCtrid = "";

    /**
     * 频道顺序
     * default:0
     */
    @SerializedName("sequence")
    public int mSequence = 0;

    /**
     * 频道类型
     * default:0
     */
    @SerializedName("type")
    public short mType = 0;

    /**
     * 频道是否收费
     * default:0
     */
    @SerializedName("fee")
    public short mFee = 0;

    /**
     * default:""
     */
    @SerializedName("encnum")
    public String mEncNum = "";

    /**
     * default:""
     */
    @SerializedName("enc_name")
    public String mEncName = "";

    public int getLinupId()
    {
        return mLinupId;
    }

    public void setLinupId(int linupId)
    {
        this.mLinupId = linupId;
    }

    public int getId()
    {
        return mId;
    }

    public void setId(int id)
    {
        this.mId = id;
    }

    public int getCid()
    {
        return mCid;
    }

    public void setCid(int cid)
    {
        this.mCid = cid;
    }

    public String getName()
    {
        return mName;
    }

    public void setName(String name)
    {
        this.mName = name;
    }

    public String getLogo()
    {
        return mLogo;
    }

    public void setLogo(String logo)
    {
        this.mLogo = logo;
    }

    public String getLargeLogo()
    {
        return mLargeLogo;
    }

    public void setLargeLogo(String largeLogo)
    {
        this.mLargeLogo = largeLogo;
    }

    public int getIsHidden()
    {
        return mIsHidden;
    }

    public void setIsHidden(int isHidden)
    {
        this.mIsHidden = isHidden;
    }

    public int getNum()
    {
        return mNum;
    }

    public void setNum(int num)
    {
        this.mNum = num;
    }

    public short getHd()
    {
        return mHd;
    }

    public void setHd(short hd)
    {
        this.mHd = hd;
    }

    public String getCtrid()
    {
        return mCtrid;
    }

    public void setCtrid(String ctrid)
    {
        this.mCtrid = ctrid;
    }

    public int getSequence()
    {
        return mSequence;
    }

    public void setSequence(int sequence)
    {
        this.mSequence = sequence;
    }

    public short getType()
    {
        return mType;
    }

    public void setType(short type)
    {
        this.mType = type;
    }

    public short getFee()
    {
        return mFee;
    }

    public void setFee(short fee)
    {
        this.mFee = fee;
    }

    public String getEncNum()
    {
        return mEncNum;
    }

    public void setEncNum(String encNum)
    {
        this.mEncNum = encNum;
    }

    public String getEncName()
    {
        return mEncName;
    }

    public void setEncName(String encName)
    {
        this.mEncName = encName;
    }

    public ChannelKey getKey()
    {
        return mKey;
    }

    public void setKey(ChannelKey mKey)
    {
        this.mKey = mKey;
    }

}
