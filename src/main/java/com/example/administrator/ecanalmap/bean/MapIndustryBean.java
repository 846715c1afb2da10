/*
 * List response for an industry query. Each shop has an int id, a name, and lat and lon as
 * strings, which can be missing in the data, as the entries that CategoryTabsTest feeds show.
 */
package com.example.administrator.ecanalmap.bean;

import java.util.List;

/**
 * 行业商号列表
 */
public class MapIndustryBean extends ResponseBean<List<MapIndustryBean.DataBean>> {

    public static class DataBean {
        private int id;
        private String shopName;
        private String lat;
        private String lon;

        public int getId() {
            return id;
        }

        public String getShopName() {
            return shopName;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }
    }
}
