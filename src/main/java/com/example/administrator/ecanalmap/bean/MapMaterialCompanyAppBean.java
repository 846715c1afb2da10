/*
 * List response for material companies: id, company name, address, main business and string
 * coordinates. This DataBean is also the parent of MapManufactureCompanyAPPBean.DataBean, so
 * adding or renaming a field here changes the manufacture response too.
 */
package com.example.administrator.ecanalmap.bean;

import java.util.List;

/**
 * 原材料公司
 */
public class MapMaterialCompanyAppBean extends ResponseBean<List<MapMaterialCompanyAppBean.DataBean>> {

    public static class DataBean {
        private int id;
        private String companyName;
        private String address;
        private String mainBusiness;
        private String lat;
        private String lon;

        public int getId() {
            return id;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getAddress() {
            return address;
        }

        public String getMainBusiness() {
            return mainBusiness;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }
    }
}
