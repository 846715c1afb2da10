/*
 * List response of getMapTerminal, which sends lon and lat. Each wharf has an id, a name, an
 * address, a main business and string coordinates, the same layout as the warehousing entries
 * apart from the field names.
 */
package com.example.administrator.ecanalmap.bean;

import java.util.List;

/**
 * 码头
 */
public class MapTerminalBean extends ResponseBean<List<MapTerminalBean.DataBean>> {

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
