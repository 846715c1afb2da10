/*
 * Declares the map backend calls for Retrofit. Each method is a GET whose arguments go as query
 * parameters, and it returns an RxJava Observable that emits the body parsed into a ResponseBean
 * subclass. Nothing is sent until that Observable is subscribed. Coordinates travel as strings
 * named lon and lat, with longitude first in every signature that takes them; shopId and type go
 * as ints.
 */
package com.example.administrator.ecanalmap.api;

import com.example.administrator.ecanalmap.bean.*;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 地图接口（路径相对于 base URL）
 */
public interface MapService {
    @GET("map/industry")
    Observable<MapIndustryBean> getMapIndustry(@Query("name") String name);

    @GET("map/shopBasicInfo")
    Observable<MapShopBasicInfoBean> getMapShopBasicInfo(@Query("shopId") int shopId);

    @GET("map/shopIntroduce")
    Observable<MapGetShopIntroduceBean> getMapShopIntroduce(@Query("shopId") int shopId);

    @GET("map/hotCategories")
    Observable<MapHotCategoriesBean> getMapHotCategories();

    @GET("map/hot")
    Observable<HotBean> getHot(@Query("shopType") String shopType);

    // type: 1 陆路, 2 水路
    @GET("map/gasStation")
    Observable<MapgasstationBean> getMapGasStation(@Query("type") int type);

    @GET("map/trucks")
    Observable<MapTrucksBean> getMapTrucks(@Query("lon") String lon, @Query("lat") String lat);

    @GET("map/shipping")
    Observable<MapShippingBean> getMapShipping(@Query("lon") String lon, @Query("lat") String lat);

    @GET("map/warehousing")
    Observable<MapwarehousingBean> getMapWarehousing(@Query("lon") String lon, @Query("lat") String lat);

    @GET("map/lock")
    Observable<MapLockBean> getMapLock();

    @GET("map/terminal")
    Observable<MapTerminalBean> getMapTerminal(@Query("lon") String lon, @Query("lat") String lat);

    /**
     * typeName comes before lon and lat; the manufacture call below takes the same three in the
     * same order.
     */
    @GET("map/materialCompany")
    Observable<MapMaterialCompanyAppBean> getMapMaterialCompanyApp(@Query("typeName") String typeName,
            @Query("lon") String lon, @Query("lat") String lat);

    @GET("map/manufactureCompany")
    Observable<MapManufactureCompanyAPPBean> getMapManufactureCompanyApp(@Query("typeName") String typeName,
            @Query("lon") String lon, @Query("lat") String lat);

    @GET("map/searchCompanyAndShop")
    Observable<MapSearchCompanyAndShopBean> getMapSearchCompanyAndShop(@Query("keyword") String keyword);
}
