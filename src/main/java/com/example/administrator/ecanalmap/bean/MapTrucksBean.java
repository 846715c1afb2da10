package com.example.administrator.ecanalmap.bean;

import java.util.List;

/**
 * 汽运公司
 */
public class MapTrucksBean {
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
