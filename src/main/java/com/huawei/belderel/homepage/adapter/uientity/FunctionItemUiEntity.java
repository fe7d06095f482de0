/*
 * Holds one function entry for display and defines how entries compare and sort. equals uses the
 * name, order and favoured flag, and hashCode uses the name and order, so entries that differ only
 * in favoured state share a hash but are not equal. compareTo puts entries with a null type first
 * and entries of the MORE_FUNCTION type last. Between those, favoured entries come before the
 * others, and the rest follow ascending order.
 */
package com.huawei.belderel.homepage.adapter.uientity;

import android.text.TextUtils;

import com.huawei.belderel.homepage.adapter.HomePageFunctionListAdapter.FunctionType;

import java.io.Serializable;

/**
 * Function item ui entity
 *
 */
public class FunctionItemUiEntity implements Comparable<FunctionItemUiEntity>, Serializable {
    public static final long serialVersionUID = 8211353500843082221L;

    /**
     * Prime number for hash
     */
    public static final int PRIME = 31;

    /**
     * Function item default order
     */
    public static final int DEFAULT_ORDER = -1;

    /**
     * Function item order
     */
    public int mOrder = DEFAULT_ORDER;

    /**
     * Item function name
     */
    public String mFunctionName;

    /**
     * Function IconRes
     */
    public int mIconRes;

    /**
     * Function More Info
     */
    public String mMoreInfo;

    /**
     * Function Value
     */
    public String mFunctionValue;

    /**
     * Is Favour item
     */
    public boolean mIsFavoured;

    /**
     * 判断用户操作方式
     */
    public FunctionType mFunctionType;

    public FunctionItemUiEntity(String functionName, String moreInfo, FunctionType functionType) {
        this.mFunctionName = functionName;
        this.mMoreInfo = moreInfo;
        this.mFunctionType = functionType;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (this == object) {
            return true;
        }
        if (!(object instanceof FunctionItemUiEntity)) {
            return false;
        }
        FunctionItemUiEntity temp = (FunctionItemUiEntity) object;
        // TextUtils.equals treats two null names as equal, so a null name does not throw here.
        if (!TextUtils.equals(mFunctionName, temp.mFunctionName)) {
            return false;
        }
        if (mOrder != temp.mOrder) {
            return false;
        }
        return mIsFavoured == temp.mIsFavoured;
    }

    public String getFunctionName() {
        return mFunctionName;
    }

    public FunctionType getFunctionType() {
        return mFunctionType;
    }

    public String getFunctionValue() {
        return mFunctionValue;
    }

    public int getIconRes() {
        return mIconRes;
    }

    public String getMoreInfo() {
        return mMoreInfo;
    }

    public int getOrder() {
        return mOrder;
    }

    /**
     * Uses the same name and order that equals checks, so equal entries get equal hashes; a null
     * mFunctionName throws here. Example: name "A" (hash 65) with order -1 gives (31 + 65) * 31 -
     * 1 = 2975.
     */
    @Override
    public int hashCode() {
        int result = PRIME + mFunctionName.hashCode();
        result = PRIME * result + mOrder;
        return result;
    }

    public boolean isFavoured() {
        return mIsFavoured;
    }

    public void setFavoured(boolean isFavoured) {
        this.mIsFavoured = isFavoured;
    }

    public void setFunctionName(String functionName) {
        this.mFunctionName = functionName;
    }

    public void setFunctionType(FunctionType functionType) {
        this.mFunctionType = functionType;
    }

    public void setFunctionValue(String functionValue) {
        this.mFunctionValue = functionValue;
    }

    public void setIconRes(int iconRes) {
        this.mIconRes = iconRes;
    }

    public void setMoreInfo(String moreInfo) {
        this.mMoreInfo = moreInfo;
    }

    public void setOrder(int order) {
        this.mOrder = order;
    }

    @Override
    public int compareTo(final FunctionItemUiEntity entity) {
        // A null argument sorts before this entry.
        if (entity == null) {
            return 1;
        }
        // Entries with a null type sort ahead of typed ones; two null types tie without looking at
        // favour or order.
        if (entity.getFunctionType() == null) {
            return getFunctionType() == null ? 0 : 1;
        }
        if (getFunctionType() == null) {
            return -1;
        }
        // Compares type values rather than enum identity; an entry whose value equals
        // MORE_FUNCTION's sorts after every typed entry with another value.
        if ((getFunctionType().getFunctionTypeValue()) == (FunctionType.MORE_FUNCTION.getFunctionTypeValue())
            && (entity.getFunctionType().getFunctionTypeValue()) != (FunctionType.MORE_FUNCTION.getFunctionTypeValue())) {
            return 1;
        }
        if ((getFunctionType().getFunctionTypeValue()) != (FunctionType.MORE_FUNCTION.getFunctionTypeValue())
            && (entity.getFunctionType().getFunctionTypeValue()) == (FunctionType.MORE_FUNCTION.getFunctionTypeValue())) {
            return -1;
        }
        // Among entries on the same side of that split, favoured ones come first.
        if (mIsFavoured && !entity.mIsFavoured) {
            return -1;
        }
        if (!mIsFavoured && entity.mIsFavoured) {
            return 1;
        }
        // Otherwise order is ascending: orders 3 and 7 give -4, so 3 comes first, and two entries
        // with the default order -1 tie.
        return mOrder - entity.mOrder;
    }
}
