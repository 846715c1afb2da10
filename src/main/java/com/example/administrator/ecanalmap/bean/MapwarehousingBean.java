/*
 * List response of getMapWarehousing, which sends lon and lat. Each storage site has an id, a
 * name, an address, a main business and string coordinates; callers must turn lat and lon into
 * numbers before placing markers.
 */
package com.example.administrator.ecanalmap.bean;

import java.util.List;

/**
 * 仓储
 */
public class MapwarehousingBean extends ResponseBean<List<MapwarehousingBean.DataBean>> {

    public static class DataBean {
        private int id;
        private String storageName;
        private String storageAddress;
        private String mainBusiness;
        private String lat;
        private String lon;

        public int getId() {
            return id;
        }

        public String getStorageName() {
            return storageName;
        }

        public String getStorageAddress() {
            return storageAddress;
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
