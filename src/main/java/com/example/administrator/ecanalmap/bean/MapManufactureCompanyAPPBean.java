package com.example.administrator.ecanalmap.bean;

import java.util.List;

/**
 * 制造公司: the same fields as the material companies
 */
public class MapManufactureCompanyAPPBean extends ResponseBean<List<MapManufactureCompanyAPPBean.DataBean>> {

    public static class DataBean extends MapMaterialCompanyAppBean.DataBean {
    }
}
