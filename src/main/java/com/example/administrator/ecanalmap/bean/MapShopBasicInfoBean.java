/*
 * Single-object response describing one shop: its own id and shopName alongside companyName,
 * businessName, style, address, phone and an int userId. Because data is one object, callers read
 * getData() directly rather than iterating over it.
 */
package com.example.administrator.ecanalmap.bean;

/**
 * 商号基本信息
 */
public class MapShopBasicInfoBean extends ResponseBean<MapShopBasicInfoBean.DataBean> {

    public static class DataBean {
        private int id;
        private String companyName;
        private String shopName;
        private String style;
        private String businessName;
        private String address;
        private String phone;
        private int userId;

        public int getId() {
            return id;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getShopName() {
            return shopName;
        }

        public String getStyle() {
            return style;
        }

        public String getBusinessName() {
            return businessName;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public int getUserId() {
            return userId;
        }
    }
}
