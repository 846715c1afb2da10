/*
 * List response for the keyword search. Each hit has a shop name, an int shopId, a business name
 * and string coordinates. shopId has the same type that getMapShopBasicInfo and
 * getMapShopIntroduce take.
 */
package com.example.administrator.ecanalmap.bean;

import java.util.List;

/**
 * 公司和商号搜索结果
 */
public class MapSearchCompanyAndShopBean extends ResponseBean<List<MapSearchCompanyAndShopBean.DataBean>> {

    public static class DataBean {
        private String shopName;
        private int shopId;
        private String businessName;
        private String lat;
        private String lon;

        public String getShopName() {
            return shopName;
        }

        public int getShopId() {
            return shopId;
        }

        public String getBusinessName() {
            return businessName;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }
    }
}
