/*
 * Mutable holder for one marker's details: id, shop name, address, free-text content and
 * coordinates kept as strings. Unlike the response beans, every field has a public setter, so
 * callers fill it one field at a time. Until a field is set, the strings are null and id is 0.
 */
package com.example.administrator.ecanalmap.bean;

/**
 * 地图标记信息（应用自用，不是接口返回）
 */
public class MapInfoBean {
    private int id;
    private String shopName;
    private String lat;
    private String lon;
    private String address;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
