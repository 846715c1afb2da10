/*
 * Category list response. Each entry carries the hot_type text that MapHotAdapter shows and an int
 * show_state.
 */
package com.example.administrator.ecanalmap.bean;

import java.util.List;

/**
 * 热门分类
 */
public class MapHotCategoriesBean extends ResponseBean<List<MapHotCategoriesBean.DataBean>> {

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
