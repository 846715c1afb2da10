package com.example.administrator.ecanalmap.bean;

/**
 * 商号简介
 */
public class MapGetShopIntroduceBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String introduce;

        public String getIntroduce() {
            return introduce;
        }
    }
}
