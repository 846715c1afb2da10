package com.example.administrator.ecanalmap.bean;

import java.util.List;

/**
 * 仓储
 */
public class MapwarehousingBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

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
