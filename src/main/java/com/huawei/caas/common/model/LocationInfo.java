/*
 * Holds a place as six strings: three describe it in words (province, city, street address) and
 * three give coordinates (lat, lng, geocode). Each field is set and read through plain accessors.
 * isValid accepts the location only when all six are present. toString prints every field but
 * passes the geocode through MoreStrings.toSafeString first.
 */
package com.huawei.caas.common.model;

import android.text.TextUtils;

import com.huawei.caas.common.utils.MoreStrings;

public class LocationInfo {

    public String address;

    public String city;

    public String geocode;

    /**
     * Latitude and longitude are kept as text; nothing here parses them as numbers or checks their
     * range.
     */
    public String lat;

    public String lng;

    public String province;

    /**
     * 获取街道信息
     */
    public String getAddress() {
        return address;
    }

    /**
     * 获取城市信息
     */
    public String getCity() {
        return city;
    }

    /**
     * 获取geocode
     */
    public String getGeocode() {
        return geocode;
    }

    /**
     * 获取纬度信息
     */
    public String getLat() {
        return lat;
    }

    /**
     * 获取经度信息
     */
    public String getLng() {
        return lng;
    }

    /**
     * 获取省份信息
     */
    public String getProvince() {
        return province;
    }

    public boolean isValid() {
        // TextUtils.isEmpty treats null and "" alike, so an unset field fails, while a string of
        // spaces counts as present. One missing field is enough to reject the whole location; for
        // example, coordinates and geocode present but city empty gives false.
        boolean isAddrValid = !TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)
                && !TextUtils.isEmpty(address);
        boolean isLatValid = !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)
                && !TextUtils.isEmpty(geocode);
        return isAddrValid && isLatValid;
    }

    /**
     * 设置街道信息
     *
     * @param address 设置的街道信息
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * 设置城市
     *
     * @param city 要设置的城市
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * 设置geocode
     *
     * @param geocode geocode
     */
    public void setGeocode(String geocode) {
        this.geocode = geocode;
    }

    /**
     * 设置纬度
     *
     * @param lat 纬度
     */
    public void setLat(String lat) {
        this.lat = lat;
    }

    /**
     * 设置经度
     *
     * @param lng 经度
     */
    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * 设置省份
     *
     * @param province 省份
     */
    public void setProvince(String province) {
        this.province = province;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("LocationInfo = { ");
        sb.append("province = ").append(province).append(", city = ").append(city).append(", address = ").append(address);
        sb.append(",lat = ").append(lat).append(", lng = ").append(lng).append(", geoCode = ").append(MoreStrings.toSafeString(geocode)).append(" }");
        return sb.toString();
    }
}
