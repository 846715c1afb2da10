/*
 * List response for ship locks. Each entry has an id, a name, an address, a lock size, business
 * hours and coordinates, all but id as strings. getMapLock sends no coordinates, unlike the truck,
 * shipping, warehousing and terminal calls.
 */
package com.example.administrator.ecanalmap.bean;

import java.util.List;

/**
 * 船闸
 */
public class MapLockBean extends ResponseBean<List<MapLockBean.DataBean>> {

    public static class DataBean {
        private int id;
        private String shipName;
        private String shipAddress;
        private String shipLockSize;
        private String businessHours;
        private String lat;
        private String lon;

        public int getId() {
            return id;
        }

        public String getShipName() {
            return shipName;
        }

        public String getShipAddress() {
            return shipAddress;
        }

        public String getShipLockSize() {
            return shipLockSize;
        }

        public String getBusinessHours() {
            return businessHours;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }
    }
}
