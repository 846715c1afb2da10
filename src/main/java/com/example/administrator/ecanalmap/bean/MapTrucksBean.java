/*
 * List response of getMapTrucks, which sends lon and lat. Each road transport company has an id, a
 * name, an address and string coordinates. It mirrors MapShippingBean with bus in place of water
 * in the field names.
 */
package com.example.administrator.ecanalmap.bean;

import java.util.List;

/**
 * 汽运公司
 */
public class MapTrucksBean extends ResponseBean<List<MapTrucksBean.DataBean>> {

    public static class DataBean {
        private int id;
        private String busTransportCompanyName;
        private String busTransportCompanyAddress;
        private String lat;
        private String lon;

        public int getId() {
            return id;
        }

        public String getBusTransportCompanyName() {
            return busTransportCompanyName;
        }

        public String getBusTransportCompanyAddress() {
            return busTransportCompanyAddress;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }
    }
}
