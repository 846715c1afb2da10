package com.example.administrator.ecanalmap.bean;

import java.util.List;

/**
 * 热门分类
 */
public class MapHotCategoriesBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String hot_type;
        private int show_state;

        public String getHot_type() {
            return hot_type;
        }

        public int getShow_state() {
            return show_state;
        }
    }
}
