/*
 * Response of the hot-list call: a list of businesses, each with a company name, phone, address,
 * main business, hot type and coordinates. Unlike most beans here it has no id, and lat and lon
 * arrive as strings that callers must parse before they can place a point.
 */
package com.example.administrator.ecanalmap.bean;

import java.util.List;

/**
 * 热门商号
 */
public class HotBean extends ResponseBean<List<HotBean.DataBean>> {

    public static class DataBean {
        private String companyName;
        private String lat;
        private String lon;
        private String phone;
        private String address;
        private String mainBusiness;
        private String hotType;

        public String getCompanyName() {
            return companyName;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getMainBusiness() {
            return mainBusiness;
        }

        public String getHotType() {
            return hotType;
        }
    }
}
