/*
 * Response whose data is one object rather than a list, holding only the introduce text.
 */
package com.example.administrator.ecanalmap.bean;

/**
 * 商号简介
 */
public class MapGetShopIntroduceBean extends ResponseBean<MapGetShopIntroduceBean.DataBean> {

    public static class DataBean {
        private String introduce;

        public String getIntroduce() {
            return introduce;
        }
    }
}
