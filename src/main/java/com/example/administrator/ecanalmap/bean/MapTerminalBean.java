package com.example.administrator.ecanalmap.bean;

import java.util.List;

/**
 * 码头
 */
public class MapTerminalBean {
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
        private String wharfName;
        private String wharfAddress;
        private String mainBusiness;
        private String lat;
        private String lon;

        public int getId() {
            return id;
        }

        public String getWharfName() {
            return wharfName;
        }

        public String getWharfAddress() {
            return wharfAddress;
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
