/*
 * List response of getMapGasStation, whose int type picks road or water stations. Each station has
 * an id, a name, an address and string coordinates, and the shape is the same for both values of
 * type.
 */
package com.example.administrator.ecanalmap.bean;

import java.util.List;

/**
 * 加油站
 */
public class MapgasstationBean extends ResponseBean<List<MapgasstationBean.DataBean>> {

    public static class DataBean {
        private int id;
        private String gasStationName;
        private String gasStationAddress;
        private String lat;
        private String lon;

        public int getId() {
            return id;
        }

        public String getGasStationName() {
            return gasStationName;
        }

        public String getGasStationAddress() {
            return gasStationAddress;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }
    }
}
