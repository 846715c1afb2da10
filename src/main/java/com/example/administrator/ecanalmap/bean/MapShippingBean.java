/*
 * List response of getMapShipping, which sends lon and lat. Each water transport company has an
 * id, a name, an address and string coordinates. Its field names differ from MapTrucksBean's in
 * their prefix, so the two lists need separate mapping code.
 */
package com.example.administrator.ecanalmap.bean;

import java.util.List;

/**
 * 水运公司
 */
public class MapShippingBean extends ResponseBean<List<MapShippingBean.DataBean>> {

    public static class DataBean {
        private int id;
        private String waterTransportCompanyName;
        private String waterTransportCompanyAddress;
        private String lat;
        private String lon;

        public int getId() {
            return id;
        }

        public String getWaterTransportCompanyName() {
            return waterTransportCompanyName;
        }

        public String getWaterTransportCompanyAddress() {
            return waterTransportCompanyAddress;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }
    }
}
