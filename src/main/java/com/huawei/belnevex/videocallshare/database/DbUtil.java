package com.huawei.belnevex.videocallshare.database;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class DbUtil {
    /**
     * Build eq condition where condition.
     *
     * @param property the property
     * @param value the value
     * @return the where condition
     */
    public static WhereCondition buildEqCondition(Property property, Object value) {
        // A null property yields a null condition.
        if (property == null) {
            return null;
        }
        // SQL "= NULL" never matches, so a null value becomes IS NULL.
        if (value == null) {
            return property.isNull();
        }
        return property.eq(value);
    }
}
