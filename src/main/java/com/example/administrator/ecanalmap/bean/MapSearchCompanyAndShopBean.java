package com.example.administrator.ecanalmap.bean;

import java.util.List;

/**
 * 公司和商号搜索结果
 */
public class MapSearchCompanyAndShopBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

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
