/*
 * Runs the app's single map screen: it sets up the map, tracks the user's location and draws
 * markers from server lookups, keyword POI searches and company searches. Most loaders clear the
 * shared mapInfos and markerItems lists, refill them from the response and hand them to a show
 * method. That method clears the map, moves the camera to the first entry and builds a fresh
 * MarkerOverlayManager over markerItems. Every marker carries an integer type, and onMarkerClick
 * switches on it to fetch shop details into a bottom sheet or to hand the cluster to MapDialog.
 * Location-based loads read latitudeText and longitudeText, which onMyLocationChange fills, so the
 * tab handlers first check hasLocation.
 */
package com.example.administrator.ecanalmap;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.ecanalmap.adapter.MapHotAdapter;
import com.example.administrator.ecanalmap.api.MapService;
import com.example.administrator.ecanalmap.bean.HotBean;
import com.example.administrator.ecanalmap.bean.MapGetShopIntroduceBean;
import com.example.administrator.ecanalmap.bean.MapHotCategoriesBean;
import com.example.administrator.ecanalmap.bean.MapIndustryBean;
import com.example.administrator.ecanalmap.bean.MapInfoBean;
import com.example.administrator.ecanalmap.bean.MapLockBean;
import com.example.administrator.ecanalmap.bean.MapManufactureCompanyAPPBean;
import com.example.administrator.ecanalmap.bean.MapMaterialCompanyAppBean;
import com.example.administrator.ecanalmap.bean.MapSearchCompanyAndShopBean;
import com.example.administrator.ecanalmap.bean.MapShippingBean;
import com.example.administrator.ecanalmap.bean.MapShopBasicInfoBean;
import com.example.administrator.ecanalmap.bean.MapTerminalBean;
import com.example.administrator.ecanalmap.bean.MapTrucksBean;
import com.example.administrator.ecanalmap.bean.MapgasstationBean;
import com.example.administrator.ecanalmap.bean.MapwarehousingBean;
import com.example.administrator.ecanalmap.cluster.MapIconProvider;
import com.example.administrator.ecanalmap.cluster.MapItem;
import com.example.administrator.ecanalmap.cluster.MarkerClickListener;
import com.example.administrator.ecanalmap.cluster.MarkerItem;
import com.example.administrator.ecanalmap.cluster.MarkerOverlayManager;
import com.example.administrator.ecanalmap.utils.LocationUtils;
import com.example.administrator.ecanalmap.utils.MapUtils;
import com.example.administrator.ecanalmap.network.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 主界面
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, AMap.OnMyLocationChangeListener,
	PoiSearch.OnPoiSearchListener, MapIconProvider, MarkerClickListener {
	
	/**
	 * MapView needs its lifecycle calls, which are forwarded from onCreate, onResume, onPause,
	 * onSaveInstanceState and onDestroy below.
	 */
	MapView mapView;
	TextView searchTv;
	/**
	 * trafficImg, trafficLayout and trafficText form the traffic toggle; onClick swaps the image
	 * and the text colour together with trafficOn.
	 */
	ImageView trafficImg;
	LinearLayout trafficLayout;
	TextView trafficText;
	/**
	 * The zhizao, cailiao, wuliu and remen text/icon pairs are the four category tabs; each
	 * select*Tab method paints one pair #77ADE4 and the other three #919191.
	 */
	TextView zhizaoText;
	TextView cailiaoText;
	TextView wuliuText;
	TextView remenText;
	ImageView zhizaoIcon;
	ImageView wuliuIcon;
	ImageView remenIcon;
	ImageView cailiaoIcon;
	ProgressBar progressBar; // loading
	/**
	 * The biaozhun and weixing views are the two map-type tabs; onClick switches between the
	 * normal and satellite map types with them.
	 */
	ImageView biaozhunIcon;
	ImageView weixingIcon;
	LinearLayout biaozhunLayout;
	LinearLayout weixingLayout;
	TextView weixingText;
	TextView biaozhunText;
	LinearLayout zhizaoLayout;
	LinearLayout cailiaoLayout;
	LinearLayout wuliuLayout;
	LinearLayout remenLayout;
	/**
	 * Opens nearDialog only when GPS is on and a first location fix has arrived.
	 */
	Button nearButton;
	/**
	 * Gets a new dropdown adapter and item listener from showSearchResults after each successful
	 * search.
	 */
	AutoCompleteTextView searchInput; // 搜索框
	// 定位按钮
	ImageView locateImg;
	
	// 计数器,有地按2次退出app
	private long lastBackPressTime;
	/**
	 * AMap对象，整个Activity中只应该有一个存在
	 */
	AMap aMap;
	// 实时路况
	boolean trafficOn = true;
	/**
	 * 屏幕中心点对应的经纬度
	 */
	LatLng targetLatLng;
	/**
	 * 默认我的位置，蓝点样式设置
	 */
	MyLocationStyle locationStyle;
	// 经度
	String longitudeText;
	// 纬度
	String latitudeText;
	// 标记的显示区域半径
	private int searchRadius = 100;
	// poi搜索对象
	private PoiSearch poiSearch;
	/**
	 * Kept so onPoiSearched can compare a reply with the latest query and drop replies to earlier
	 * searches.
	 */
	private PoiSearch.Query poiQuery;
	private PoiResult poiResult;
	/**
	 * First page of the latest matching POI result, at most 20 items given the page size set in
	 * searchPoi; showPoiMarkers reads it.
	 */
	private List<PoiItem> poiItems;
	// 我当前的经纬度点
	private LatLonPoint myLocationPoint;
	private Map<Integer, Drawable> iconCache = new HashMap<>();
	/**
	 * Shared by the loaders: each clears it, refills it and passes it to a new
	 * MarkerOverlayManager, so it holds the markers of the last load that reached a show method.
	 */
	private List<MapItem> markerItems = new ArrayList<>();
	// 地图上的标记
	private MarkerOverlayManager markerOverlay;
	// 分类暂存
	int categoryType = 0;
	// 搜索提示的商号名称
	List<String> suggestions;
	// 搜索提示的适配器
	ArrayAdapter<String> suggestionAdapter;
	// 搜索公司得到的所有满足条件的公司和商号
	List<MapInfoBean> mapInfos;
	// 商号信息对话框
	BottomSheetDialog shopDialog;
	// 是否获取到位置信息
	boolean hasLocation = false;
	// 线下搜索附近的某些店铺
	BottomSheetDialog nearDialog;
	// 商号信息
	private double selectedLat;
	/**
	 * selectedLat, selectedLng and selectedName are set by onMarkerClick from the clicked marker
	 * and read later by the route button in the shop sheet, so the sheet routes to the last
	 * clicked marker.
	 */
	private double selectedLng;
	private String selectedName;
	// 热门信息
	private List<MapHotCategoriesBean.DataBean> hotCategories = new ArrayList<>();
	// 热门标记
	private List<HotBean.DataBean> hotItems = new ArrayList<>();
	/**
	 * Created once in onCreate; onMarkerClick hands it the clusters whose marker type is 5 to 23.
	 */
	private MapDialog categoryHelper;
	
	/**
	 * Prepares the window, views and map, then starts the first marker load and builds the
	 * nearby-search sheet.
	 */
	@Override
	@SuppressLint("CommitPrefEdits")
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/*透明状态栏*/
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// On Lollipop and later the status bar is made translucent, so the layout draws
			// beneath it.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		} else {
			Window window = getWindow();
			//取消透明状态栏
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			//需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			//设置状态栏颜色
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				window.setStatusBarColor(ContextCompat.getColor(this, R.color.titleBb));
			}
		}
		
		//设置默认的输入模式
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Must come before initViews, whose findViewById calls find nothing until the layout is
		// set.
		setContentView(R.layout.activity_main);
		
		// initViews assigns the views and aMap, which the tab styling, map settings and loaders
		// below all use, so it has to run first.
		initViews();
		
		/*默认点亮的*/
		selectZhizaoTab();
		// Startup only paints the first category tab and the map-type tab; no dialog opens, and no
		// setMapType call is made here.
		selectBiaozhunTab();
		
		// Passes the saved state on to MapView, as its lifecycle requires.
		mapView.onCreate(savedInstanceState);
		// 加载实时路况
		aMap.setTrafficEnabled(true);
		// 最大缩放级别
		aMap.setMaxZoomLevel(100);
		// Built before any load so that a click on a type 5 to 23 marker finds the helper ready.
		initCategoryHelper();
		
		// The initial load uses marker type 1, the same type categoryOf gives this keyword, so
		// these markers take the shop-info path in onMarkerClick.
		loadIndustry("制造业", 1);
		
		// Only warns: loading goes on without GPS, but the category tabs hold back their dialogs
		// until hasLocation is set.
		if (!LocationUtils.isLocationEnabled(this)) {
			ToastUtils.showShort("检测到您没有开启Gps，会影响功能的正常使用，建议开启。");
		}
		
		// The sheet is built once here; the near button later only shows it.
		initNearDialog();
	}
	
	/**
	 * Binds the views, wires the click listeners and configures location display; aMap is taken
	 * from mapView here, and every later map call goes through it.
	 */
	private void initViews() {
		mapView = findViewById(R.id.map);
		aMap = mapView.getMap();
		searchInput = findViewById(R.id.map_search_autoTv);
		searchTv = findViewById(R.id.search_tv);
		nearButton = findViewById(R.id.map_near_btn);
		trafficImg = findViewById(R.id.map_lukuang_img);
		trafficText = findViewById(R.id.map_search_lukuang);
		trafficLayout = findViewById(R.id.map_lukuang_ll);
		zhizaoText = findViewById(R.id.map_search_zhizao);
		cailiaoText = findViewById(R.id.map_search_cailiao);
		wuliuText = findViewById(R.id.map_search_wuliu);
		remenText = findViewById(R.id.map_search_remen);
		zhizaoIcon = findViewById(R.id.map_zhiaoye_img);
		zhizaoLayout = findViewById(R.id.map_zhizaoye_ll);
		cailiaoLayout = findViewById(R.id.map_yuancailiao_ll);
		wuliuLayout = findViewById(R.id.map_wuliu_ll);
		remenLayout = findViewById(R.id.map_remen_ll);
		wuliuIcon = findViewById(R.id.map_wuliu_img);
		remenIcon = findViewById(R.id.map_remen_img);
		cailiaoIcon = findViewById(R.id.map_yuancailiao_img);
		progressBar = findViewById(R.id.map_progress); // loading
		biaozhunText = findViewById(R.id.map_search_biaozhun);
		weixingText = findViewById(R.id.map_search_weixing);
		biaozhunLayout = findViewById(R.id.map_biaozhun_ll);
		weixingLayout = findViewById(R.id.map_weixing_ll);
		biaozhunIcon = findViewById(R.id.map_biaozhun_img);
		weixingIcon = findViewById(R.id.map_weixing_img);
		locateImg = findViewById(R.id.map_dingwei);
		// 定位我的位置
		locateImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 以我当前的地址显示为地图中央
				if (TextUtils.isEmpty(latitudeText) || TextUtils.isEmpty(longitudeText)) {
					ToastUtils.showShort("未完成定位，请检查您是否同意定位权限！");
				} else {
					// The strings hold the last fix from onMyLocationChange; the camera jumps
					// there at zoom 18 with tilt 30 and bearing 30, nearer than the zoom 12 used
					// for loaded markers.
					LatLng latLng = new LatLng(Double.valueOf(latitudeText), Double.valueOf(longitudeText));
					moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 30, 30)));
				}
			}
		});
		
		// 给标签添加点击事件
		zhizaoLayout.setOnClickListener(this);
		// These views all route to onClick, which switches on the view id.
		wuliuLayout.setOnClickListener(this);
		remenLayout.setOnClickListener(this);
		cailiaoLayout.setOnClickListener(this);
		biaozhunLayout.setOnClickListener(this);
		weixingLayout.setOnClickListener(this);
		trafficLayout.setOnClickListener(this);
		searchTv.setOnClickListener(this);
		nearButton.setOnClickListener(this);
		
		//初始化declare
		mapInfos = new ArrayList<>();
		// Both lists are created once and afterwards only cleared and refilled, never reassigned,
		// so the loops and adapters keep valid references to them.
		suggestions = new ArrayList<>();
		
		// Configures the blue location dot: a 5000 ms update interval and a circle fill with alpha
		// 20 out of 255. The built-in locate button is hidden because locateImg takes its place,
		// and updates are delivered to onMyLocationChange.
		locationStyle = new MyLocationStyle();
		// 定位蓝点的展示模式
		locationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
		// 更新间隔(毫秒)
		locationStyle.interval(5000);
		// 显示蓝点
		locationStyle.showMyLocation(true);
		// 定位圆的颜色
		locationStyle.radiusFillColor(Color.argb(20, 0, 0, 20));
		// 设置定位蓝点的样式
		aMap.setMyLocationStyle(locationStyle);
		// 隐藏定位按钮
		aMap.getUiSettings().setMyLocationButtonEnabled(false);
		// 显示比例尺
		aMap.getUiSettings().setScaleControlsEnabled(true);
		// 开启定位
		aMap.setMyLocationEnabled(true);
		// 地图对当前位置进行更新的监听
		aMap.setOnMyLocationChangeListener(this);
	}
	
	private void initCategoryHelper() {
		// Creates the helper only once, so a repeated call keeps the existing instance.
		if (categoryHelper == null)
			categoryHelper = new MapDialog(MainActivity.this);
	}
	
	/**
	 * 加载行业商号信息
	 */
	private void loadIndustry(String name, final int type) {
		// The progress bar shown here is hidden again on success, on a non-zero code and on error;
		// the type argument becomes the marker type of every result.
		progressBar.setVisibility(View.VISIBLE);
		// The request runs on the io scheduler and the reply is handled on the main thread, since
		// the handlers touch views and the map.
		RetrofitClient.getInstance().createService(MapService.class)
			.getMapIndustry(name)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Consumer<MapIndustryBean>() {
				@Override
				public void accept(MapIndustryBean response) {
					// Code 0 means success; only this branch clears the lists, so a failed request
					// leaves the previous data in place.
					if (response.getCode() == 0) {
						mapInfos.clear();
						markerItems.clear();
						
						for (MapIndustryBean.DataBean datum : response.getData()) {
							// Only id, name and coordinates are copied here; content and address
							// are left unset.
							MapInfoBean mapInfo = new MapInfoBean();
							mapInfo.setId(datum.getId());
							mapInfo.setShopName(datum.getShopName());
							mapInfo.setLat(datum.getLat());
							mapInfo.setLon(datum.getLon());
							
							mapInfos.add(mapInfo);
						}
						
						// type comes from the caller: 1 from startup and the first manufacture
						// option, 2 from the first material option, 3 from the first logistics
						// option.
						showMarkers(mapInfos, type);
						
						progressBar.setVisibility(View.GONE);
					} else {
						ToastUtils.showShort("没有地图信息");
						progressBar.setVisibility(View.GONE);
					}
				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) {
					ToastUtils.showShort("获取地图信息失败");
					progressBar.setVisibility(View.GONE);
				}
			});
	}
	
	/**
	 * 地图上显示标记
	 *
	 * @param mapInfos 地图信息
	 * @param type     类型
	 */
	private void showMarkers(List<MapInfoBean> mapInfos, int type) {
		// clear(false) removes the markers and overlays; the false argument keeps the my-location
		// dot.
		aMap.clear(false);
		// The camera centres on the first entry at zoom 12, tilt 30 and bearing 30; where the list
		// is empty or that entry lacks a coordinate, it stays put and the toast tells so.
		if (mapInfos.isEmpty() || TextUtils.isEmpty(mapInfos.get(0).getLat()) || TextUtils.isEmpty(mapInfos.get(0).getLon())) {
			ToastUtils.showShort("经纬度数据为空！");
		} else {
			targetLatLng = new LatLng(Double.valueOf(mapInfos.get(0).getLat()),
				Double.valueOf(mapInfos.get(0).getLon()));
			moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(targetLatLng, 12, 30, 30)));
		}
		// Entries missing either coordinate are skipped, so markerItems can be shorter than
		// mapInfos.
		for (int i = 0; i < mapInfos.size(); i++) {
			if (!(TextUtils.isEmpty(mapInfos.get(i).getLat()) || TextUtils.isEmpty(mapInfos.get(i).getLon()))) {
				String title = mapInfos.get(i).getShopName();
				LatLng latLng = new LatLng(Double.valueOf(mapInfos.get(i).getLat()), Double.valueOf(mapInfos.get(i).getLon()));
				// The snippet is name#content#address, or name#address when content is empty; for
				// shop S with content A and address B it reads S#A#B, and onMarkerClick later
				// takes S#A, the text before the last '#', as the selected name.
				String content = TextUtils.isEmpty(mapInfos.get(i).getContent()) ? mapInfos.get(i).getAddress() : mapInfos.get(i).getContent() + "#" + mapInfos.get(i).getAddress();//地址
				// The id slot holds the entry's numeric id as a string; for types 1 to 4
				// onMarkerClick parses it back with Integer.valueOf to fetch shop details.
				MarkerItem markerItem = new MarkerItem(latLng, String.valueOf(mapInfos.get(i).getId()), title + "#" + content, type);
				markerItems.add(markerItem);
			}
		}
		// 初始化标记的管理器类，一定要在添加MarkerItem之后调用
		markerOverlay = new MarkerOverlayManager(aMap, markerItems, MapUtils.dpToPx(getApplicationContext(), searchRadius), getApplicationContext());
		
		//设置标记的点击回调
		markerOverlay.setClickListener(this);
		// The overlay calls back into this activity for marker clicks and for icons, which
		// getMarkerIcon supplies.
		markerOverlay.setIconProvider(this);
	}
	
	/**
	 * Required by the listener interface; this activity starts no single-item POI lookups, so the
	 * method stays empty.
	 */
	@Override
	public void onPoiItemSearched(PoiItem poiItem, int i) {
	
	}
	
	/**
	 * 移动地图镜头
	 *
	 * @param update 镜头变化参数
	 */
	private void moveCamera(CameraUpdate update) {
		// Jumps without animation; onMarkerClick uses animateCamera instead.
		aMap.moveCamera(update);
	}
	
	/*
	 * 线下选项
	 */
	private void initNearDialog() {
		// Reuses the sheet instance if one exists; each option below runs searchPoi with a fixed
		// keyword and then closes the sheet.
		if (nearDialog == null) {
			nearDialog = new BottomSheetDialog(this);
		}
		// The content view is inflated fresh and set as the sheet's content at the end, so the
		// listeners bind to the views that are actually shown.
		View view = View.inflate(this, R.layout.dialog_map_near_select, null);
		LinearLayout accommodationLayout = view.findViewById(R.id.map_select_accommodation_lin);
		LinearLayout foodLayout = view.findViewById(R.id.map_select_food_and_beverage_lin);
		LinearLayout bankLayout = view.findViewById(R.id.map_select_bank_lin);
		LinearLayout landLayout = view.findViewById(R.id.map_select_land_lin);
		LinearLayout highwayLayout = view.findViewById(R.id.map_select_highway_entrance_lin);
		LinearLayout shoppingLayout = view.findViewById(R.id.map_select_shoping);
		
		accommodationLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				searchPoi("酒店");
				nearDialog.dismiss();
			}
		});
		foodLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchPoi("餐饮");
				nearDialog.dismiss();
			}
		});
		bankLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				searchPoi("银行");
				nearDialog.dismiss();
			}
		});
		landLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				searchPoi("加油站");
				nearDialog.dismiss();
			}
		});
		highwayLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				searchPoi("高速入口");
				nearDialog.dismiss();
			}
		});
		shoppingLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchPoi("超市");
				nearDialog.dismiss();
			}
		});
		nearDialog.setContentView(view);
	}
	
	/**
	 * 关键字搜索
	 */
	protected void searchPoi(String keyword) {
		// The query carries only a keyword, with empty type and city, so the bound set below is
		// what limits the area searched.
		progressBar.setVisibility(View.VISIBLE);
		poiQuery = new PoiSearch.Query(keyword, "", "");
		poiQuery.setPageSize(20);// 设置每页最多返回多少条poiitem
		
		// The search starts only once myLocationPoint exists; since that holds the first fix,
		// later searches stay centred there. The bound covers 100000 m around it, and the true
		// flag asks AMap to sort results by distance.
		if (null != myLocationPoint) {
			poiSearch = new PoiSearch(this, poiQuery);
			poiSearch.setOnPoiSearchListener(this);
			// 设置搜索中心点以及搜索范围
			poiSearch.setBound(new PoiSearch.SearchBound(myLocationPoint, 100000, true));
			// Results arrive asynchronously in onPoiSearched.
			poiSearch.searchPOIAsyn();
		}
	}
	
	/**
	 * POI信息查询回调方法
	 */
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// The progress bar is hidden before the code check, so any reply ends the loading state.
		progressBar.setVisibility(View.GONE);
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			poiResult = result;
			if (poiResult.getQuery() != null) {  // 搜索poi的结果
				// A reply whose query differs from poiQuery belongs to an older search and is
				// dropped, leaving the map as it was.
				if (poiResult.getQuery().equals(poiQuery)) {  // 是否是同一条
					poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
					// Map and markers are cleared before showPoiMarkers rebuilds them; if it then
					// shows the permission dialog or the empty-result toast, the map stays without
					// markers.
					aMap.clear(false);
					markerItems.clear();
					showPoiMarkers();
				}
			}
		} else {
			ToastUtils.showShort("没有地图信息.");
		}
	}
	
	/**
	 * 显示搜索的的poi
	 */
	public void showPoiMarkers() {
		// Without fine-location permission nothing is drawn and the settings dialog is offered
		// instead.
		if (!MapUtils.isFineLocationGranted(this)) {
			showLocationPermissionDialog();
		} else {
			if (poiItems == null || poiItems.size() == 0) {
				ToastUtils.showShort("附近没有任何发现,请确保您已经打开定位权限");
			} else {
				
				// The camera goes to the first POI at zoom 15, nearer than the zoom 12 used for
				// server data.
				targetLatLng = new LatLng(poiItems.get(0).getLatLonPoint().getLatitude(), poiItems.get(0).getLatLonPoint().getLongitude());
				moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(targetLatLng, 15, 30, 30)));
				
				for (int i = 0; i < poiItems.size(); i++) {
					String title = poiItems.get(i).getTitle();
					LatLng latLng = new LatLng(poiItems.get(i).getLatLonPoint().getLatitude(), poiItems.get(i).getLatLonPoint().getLongitude());
					// Type 11 sends these markers to MapDialog on click; the id slot holds the
					// title, since no numeric id is taken from the POI here.
					MarkerItem markerItem = new MarkerItem(latLng, title, title + "#" + poiItems.get(i).getSnippet(), 11); //位置-名称-标记内容-类型
					markerItems.add(markerItem);
				}
				
				// 初始化标记的管理器类，一定要在添加MarkerItem之后调用
				markerOverlay = new MarkerOverlayManager(aMap, markerItems, MapUtils.dpToPx(getApplicationContext(), searchRadius), getApplicationContext());
				//设置标记的点击回调
				markerOverlay.setClickListener(this);
				markerOverlay.setIconProvider(this);
			}
		}
	}
	
	private void showLocationPermissionDialog() {
		new AlertDialog.Builder(this)
			.setMessage("检测到您未打开定位权限，是否前去打开？")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// A new MainActivity is started and this one finished before the settings page
					// opens, so coming back from settings lands on the new instance.
					Intent intent = new Intent(MainActivity.this, MainActivity.class);
					startActivity(intent);
					finish();
					openAppSettings(MainActivity.this);
				}
			}).setNegativeButton("不了", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Declining only shows a toast; the screen stays as it is.
				ToastUtils.showShort("拒绝权限可能导致一些功能无法正常使用");
				dialog.dismiss();
			}
		}).create().show();
	}
	
	/**
	 * 打开本应用的详情设置页
	 */
	private void openAppSettings(Context context) {
		Intent intent = new Intent();
		// On Gingerbread and later the app details screen is addressed by a package URI built from
		// this app's package name; on Froyo and earlier the older InstalledAppDetails screen is
		// opened with the package passed as an extra.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setData(Uri.fromParts("package", getPackageName(), null));
		} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
			intent.setAction(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
			intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
		}
		startActivity(intent);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Forwarded so the map resumes drawing along with the activity.
		mapView.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Forwarded so the map pauses along with the activity.
		mapView.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The overlay is destroyed before mapView.onDestroy, while the map it draws on still
		// exists.
		if (markerOverlay != null) {
			markerOverlay.destroy();
		}
		mapView.onDestroy();
	}
	
	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets MapView store its own state in the same bundle.
		mapView.onSaveInstanceState(outState);
	}
	
	private void loadShopInfo(int shopId) {
		// First of two chained requests: basic info here, then the introduction in
		// loadShopIntroduce; the sheet opens only when both return code 0. onMarkerClick calls
		// this for marker types 1 to 4.
		progressBar.setVisibility(View.VISIBLE);
		RetrofitClient.getInstance().createService(MapService.class).getMapShopBasicInfo(shopId)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Consumer<MapShopBasicInfoBean>() {
				@Override
				public void accept(final MapShopBasicInfoBean shopInfoBean) {
					if (shopInfoBean.getCode() == 0) {
						// The second request uses the id returned in the data, not the shopId
						// argument.
						loadShopIntroduce(shopInfoBean, shopInfoBean.getData().getId());
						// The progress bar goes away as soon as this first reply arrives, while
						// the introduction request is still running.
						progressBar.setVisibility(View.GONE);
					} else if (shopInfoBean.getCode() == 501) {
						ToastUtils.showShort("没有商号信息");
						progressBar.setVisibility(View.GONE);
					}
				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) {
					ToastUtils.showShort("没有商号信息");
					progressBar.setVisibility(View.GONE);
				}
			});
	}
	
	private void loadShopIntroduce(final MapShopBasicInfoBean shopInfoBean, int shopId) {
		RetrofitClient.getInstance().createService(MapService.class).getMapShopIntroduce(shopId)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Consumer<MapGetShopIntroduceBean>() {
				@Override
				public void accept(final MapGetShopIntroduceBean shopIntroduceBean) {
					// Only code 0 opens the sheet; any other code ends without a message.
					if (shopIntroduceBean.getCode() == 0) {
						showShopInfo(shopInfoBean, shopIntroduceBean.getData().getIntroduce());
					}
				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) {
					ToastUtils.showShort("没有商号信息");
				}
			});
	}
	
	private void showShopInfo(final MapShopBasicInfoBean shopInfoBean, String introduce) {
		
		// One sheet is kept, and its content is replaced on each call.
		if (shopDialog == null) {
			shopDialog = new BottomSheetDialog(this);
		}
		
		View infoView = View.inflate(this, R.layout.dialog_map_info, null);
		
		TextView tvShopName = infoView.findViewById(R.id.map_info_shopName_tv);
		ImageView imgCall = infoView.findViewById(R.id.map_info_call_img);
		TextView tvTradeName = infoView.findViewById(R.id.map_info_trade_name_tv);
		TextView tvTradeType = infoView.findViewById(R.id.map_info_trade_type_tv);
		final Button btnRoute = infoView.findViewById(R.id.map_info_route_btn);
		Button btnIntent = infoView.findViewById(R.id.map_info_intent_btn);
		TextView tvContent = infoView.findViewById(R.id.map_info_content_tv);
		TextView tvAddress = infoView.findViewById(R.id.map_info_address_tv);
		TextView tvIntroduction = infoView.findViewById(R.id.map_info_introduction_tv);
		
		tvShopName.setText(shopInfoBean.getData().getCompanyName());
		tvTradeName.setText(shopInfoBean.getData().getShopName());
		tvTradeType.setText(shopInfoBean.getData().getStyle());
		tvContent.setText(shopInfoBean.getData().getBusinessName());
		tvAddress.setText(shopInfoBean.getData().getAddress());
		tvIntroduction.setText(introduce);
		
		imgCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL opens the dialer with the number filled in and places no call
				// itself, so no call permission is needed.
				Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + shopInfoBean.getData().getPhone()));
				startActivity(intent);
			}
		});
		
		btnIntent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MapUtils.isAppInstalled(MainActivity.this, "com.example.demo.ecanal20")) {
					Intent mIntent = new Intent();
					mIntent.setData(Uri.parse("shop://com.shop"));
					mIntent.putExtra("id", shopInfoBean.getData().getId());
					mIntent.putExtra("aid", shopInfoBean.getData().getUserId());
					startActivity(mIntent);
				} else {
					new AlertDialog.Builder(MainActivity.this)
						.setTitle("提示")
						.setMessage("检测到您没有安装e运河应用，是否去下载？")
						.setPositiveButton("去下载", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Otherwise the store page for that package is offered.
								MapUtils.openAppStore("com.example.demo.ecanal20", MainActivity.this);
							}
						}).setNegativeButton("不了", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create().show();
				}
			}
		});
		
		btnRoute.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Route planning requires fine location; the extras use the keys latitude,
				// longtitude and makername exactly as spelled, so RoutePlanningActivity must read
				// the same keys.
				if (!MapUtils.isFineLocationGranted(MainActivity.this)) {
					showLocationPermissionDialog();
				} else {
					Intent intent = new Intent(MainActivity.this, RoutePlanningActivity.class);
					intent.putExtra("latitude", selectedLat);
					intent.putExtra("longtitude", selectedLng);
					intent.putExtra("makername", selectedName);
					startActivity(intent);
				}
			}
		});
		
		shopDialog.setContentView(infoView);
		shopDialog.show();
	}
	
	@Override
	public void onClick(View v) {
		// The category tabs light up before the hasLocation check, so a tab can show as active
		// while its dialog is held back.
		switch (v.getId()) {
			case R.id.search_tv:
				// 根据tv-标签查询信息
				if (!TextUtils.isEmpty(searchInput.getText().toString().trim())) {
					hideKeyboard();
					searchCompanies(searchInput.getText().toString().trim());
				}
				break;
			case R.id.map_near_btn:
				// Needs both GPS enabled and a first fix, since latitudeText stays empty until
				// onMyLocationChange runs.
				if (LocationUtils.isLocationEnabled(this)) {
					if (TextUtils.isEmpty(latitudeText) || TextUtils.isEmpty(longitudeText)) {
						ToastUtils.showShort("正在获取位置信息");
					} else {
						// The sheet was built in onCreate; its options start POI searches around
						// the first fix.
						nearDialog.show();
					}
				} else {
					ToastUtils.showShort("您没有开启Gps，请开启Gps使用此功能。");
				}
				break;
			case R.id.map_zhizaoye_ll:
				selectZhizaoTab();
				if (hasLocation) { // 是否获取到位置信息
					showManufactureDialog();
				} else {
					ToastUtils.showShort("正在获取位置信息，请打开您的GPS.");
				}
				break;
			case R.id.map_yuancailiao_ll:
				// 原材料
				selectCailiaoTab();
				if (hasLocation) {
					showMaterialDialog();
				} else {
					ToastUtils.showShort("正在获取位置信息，请打开您的GPS.");
				}
				break;
			case R.id.map_wuliu_ll:
				// 物流
				selectWuliuTab();
				if (hasLocation) {
					showLogisticsDialog();
				} else {
					ToastUtils.showShort("正在获取位置信息，请打开您的GPS.");
				}
				break;
			case R.id.map_remen_ll:
				// 热门信息
				selectRemenTab();
				if (hasLocation) {
					loadHotCategories();
				} else {
					ToastUtils.showShort("正在获取位置信息，请打开您的GPS.");
				}
				break;
			case R.id.map_biaozhun_ll:
				// 点击标准标签
				selectBiaozhunTab();
				// 普通地图样式
				aMap.setMapType(AMap.MAP_TYPE_NORMAL);
				break;
			case R.id.map_weixing_ll:
				selectWeixingTab();
				// 卫星地图样式
				aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
				break;
			case R.id.map_lukuang_ll:
				// trafficOn starts true to match setTrafficEnabled(true) in onCreate; each click
				// flips the map layer, the icon, the text colour and the flag together.
				if (!trafficOn) {
					aMap.setTrafficEnabled(true);
					trafficImg.setImageResource(R.drawable.map_lukuang);
					trafficText.setTextColor(Color.parseColor("#77ADE4"));
					ToastUtils.showShort("您已开启实时路况");
					trafficOn = true;
				} else {
					aMap.setTrafficEnabled(false);
					trafficImg.setImageResource(R.drawable.map_lukuang_no);
					trafficText.setTextColor(Color.parseColor("#919191"));
					ToastUtils.showShort("您已关闭实时路况");
					trafficOn = false;
				}
				break;
		}
	}
	
	/**
	 * 加载热门分类
	 */
	private void loadHotCategories() {
		// onNext forwards to onResult, a helper declared inside the same anonymous observer;
		// onError hides the progress bar and shows a toast.
		progressBar.setVisibility(View.VISIBLE);
		RetrofitClient.getInstance().createService(MapService.class).getMapHotCategories()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Observer<MapHotCategoriesBean>() {
				@Override
				public void onSubscribe(Disposable d) {
					
				}
				
				@Override
				public void onNext(MapHotCategoriesBean hotCategoriesBean) {
					onResult(hotCategoriesBean);
				}
				
				@Override
				public void onError(Throwable e) {
					progressBar.setVisibility(View.GONE);
					ToastUtils.showShort("请求失败");
				}
				
				@Override
				public void onComplete() {
				
				}
				
				public void onResult(MapHotCategoriesBean hotCategoriesBean) {
					if (hotCategoriesBean.getCode() == 0) {
						if (hotCategoriesBean.getData() == null || hotCategoriesBean.getData().size() == 0) {
							ToastUtils.showShort("没发现热门行业数据");
							progressBar.setVisibility(View.GONE);
						} else {
							// hotCategories is replaced as a whole, and showHotDialog's adapter
							// reads this same list.
							hotCategories.clear();
							hotCategories.addAll(hotCategoriesBean.getData());
							progressBar.setVisibility(View.GONE);
							
							// The dialog opens only if at least one category has show_state 0:
							// states 1 and 0 open it, while states 1 and 1 give the no-activity
							// toast. The adapter still receives every category.
							boolean flag = false;
							for (int i = 0; i < hotCategoriesBean.getData().size(); i++) {
								if (hotCategoriesBean.getData().get(i).getShow_state() == 0) {
									flag = true;
									break;
								}
							}
							if (flag) {
								showHotDialog();
							} else {
								ToastUtils.showShort("暂无热门活动");
							}
						}
					} else {
						ToastUtils.showShort("请求数据失败");
						progressBar.setVisibility(View.GONE);
					}
				}
			});
	}
	
	/*
	 * 热门分类dialog
	 */
	private void showHotDialog() {
		// Lists hotCategories; tapping a child view in row n loads the hot items for row n's
		// hot_type and closes the dialog.
		View dialogView = View.inflate(this, R.layout.dialog_hot, null);
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		RecyclerView recyclerView = dialogView.findViewById(R.id.map_recycler);
		builder.setView(dialogView);
		final AlertDialog dialog = builder.create();
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);
		
		MapHotAdapter adapter = new MapHotAdapter(R.layout.dialog_hot_item, hotCategories);
		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// position indexes hotCategories directly, because the adapter was built on that
				// same list.
				loadHotItems(hotCategories.get(position).getHot_type());
				dialog.dismiss();
			}
		});
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);
		// The width is set after show(): a 1080 px wide screen gives a 540 px dialog. The
		// logistics, material and manufacture dialogs use the same half-width step.
		dialog.show();
		
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		layoutParams.width = (MapUtils.getScreenWidth(this)) / 2;
		dialog.getWindow().setAttributes(layoutParams);
	}
	
	/**
	 * 加载热门商号信息
	 */
	private void loadHotItems(String shopType) {
		// Hot items are drawn with marker type 22, which onMarkerClick hands to MapDialog.
		progressBar.setVisibility(View.VISIBLE);
		RetrofitClient.getInstance().createService(MapService.class).getHot(shopType)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Observer<HotBean>() {
				
				@Override
				public void onSubscribe(Disposable d) {
					
				}
				
				@Override
				public void onNext(HotBean hotBean) {
					onResult(hotBean);
				}
				
				@Override
				public void onError(Throwable e) {
					ToastUtils.showShort("请求失败");
					progressBar.setVisibility(View.GONE);
				}
				
				@Override
				public void onComplete() {
					
				}
				
				public void onResult(HotBean hotBean) {
					if (hotBean.getCode() == 0) {
						if (hotBean.getData() == null || hotBean.getData().size() == 0) {
							ToastUtils.showShort("暂无数据");
							progressBar.setVisibility(View.GONE);
						} else {
							// The data is non-empty by this point, and showHotMarkers relies on
							// that when it reads the first entry.
							hotItems.clear();
							markerItems.clear();
							hotItems.addAll(hotBean.getData());
							showHotMarkers(hotItems, 22);
							progressBar.setVisibility(View.GONE);
						}
					} else {
						// The non-zero code is appended to the toast text.
						ToastUtils.showShort("请求错误" + hotBean.getCode());
						progressBar.setVisibility(View.GONE);
					}
				}
			});
	}
	
	/**
	 * 显示热门行业
	 *
	 * @param datas 数据
	 * @param type  标注显示的类型
	 */
	private void showHotMarkers(List<HotBean.DataBean> datas, int type) {
		// Precondition: datas is non-empty, as loadHotItems ensures, since datas.get(0) is read
		// below. This show method also drives the progress bar itself.
		progressBar.setVisibility(View.VISIBLE);
		aMap.clear(false);
		if (TextUtils.isEmpty(datas.get(0).getLat()) || TextUtils.isEmpty(datas.get(0).getLon())) {
			ToastUtils.showShort("经纬度数据为空！");
		} else {
			targetLatLng = new LatLng(Double.valueOf(datas.get(0).getLat()),
				Double.valueOf(datas.get(0).getLon()));
			moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(targetLatLng, 12, 30, 30)));
		}
		for (int i = 0; i < datas.size(); i++) {
			if (!(TextUtils.isEmpty(datas.get(i).getLat()) || TextUtils.isEmpty(datas.get(i).getLon()))) {
				String title = datas.get(i).getCompanyName();
				LatLng latLng = new LatLng(Double.valueOf(datas.get(i).getLat()), Double.valueOf(datas.get(i).getLon()));
				
				String phone = datas.get(i).getPhone();
				String address = datas.get(i).getAddress();
				String business = datas.get(i).getMainBusiness();
				
				// Missing phone, address or business becomes the literal text null, so each part
				// keeps its position in the snippet, e.g. Co#null#Road 1#123 for a company with no
				// main business.
				phone = phone == null || phone.equals("") ? "null" : phone;
				address = address == null || address.equals("") ? "null" : address;
				business = business == null || business.equals("") ? "null" : business;
				
				// The id slot carries the hot type string rather than a numeric id; type 22 keeps
				// onMarkerClick from parsing it.
				MarkerItem markerItem = new MarkerItem(latLng, datas.get(i).getHotType(), title + "#" + business + "#" + address + "#" + phone, type);
				markerItems.add(markerItem);
			}
		}
		
		// 初始化标记的管理器类，一定要在添加MarkerItem之后调用
		markerOverlay = new MarkerOverlayManager(aMap, markerItems, MapUtils.dpToPx(getApplicationContext(), searchRadius), getApplicationContext());
		//设置标记的点击回调
		markerOverlay.setClickListener(this);
		markerOverlay.setIconProvider(this);
		progressBar.setVisibility(View.GONE);
	}
	
	/**
	 * 展示物流dialog
	 */
	private void showLogisticsDialog() {
		// The eight options map to loaders and marker types: industry 3, terminals 7, locks 9,
		// warehouses 8, shipping 5, trucks 6, and gas stations 10 or 23.
		final String[] titles = {"物流业商号", "码头", "船闸", "仓储", "船运公司", "汽运公司", "航道加油站", "陆运加油站"};
		View view = View.inflate(this, R.layout.dialog_logistics, null);
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		TextView tv1 = view.findViewById(R.id.dialog_logistics_tv1);
		TextView tv2 = view.findViewById(R.id.dialog_logistics_tv2);
		TextView tv3 = view.findViewById(R.id.dialog_logistics_tv3);
		TextView tv4 = view.findViewById(R.id.dialog_logistics_tv4);
		TextView tv5 = view.findViewById(R.id.dialog_logistics_tv5);
		TextView tv6 = view.findViewById(R.id.dialog_logistics_tv6);
		TextView tv7 = view.findViewById(R.id.dialog_logistics_tv7);
		TextView tv8 = view.findViewById(R.id.dialog_logistics_tv8);
		builder.setView(view);
		final AlertDialog dialog = builder.create();
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);
		
		tv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same industry path as startup but with type 3, so these markers also fetch shop
				// details on click.
				loadIndustry("物流业", 3);
				dialog.dismiss();
			}
		});
		tv2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadTerminals();
				dialog.dismiss();
			}
		});
		tv3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadLocks();
				dialog.dismiss();
			}
		});
		tv4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadWarehouses();
				dialog.dismiss();
			}
		});
		tv5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadShipping();
				dialog.dismiss();
			}
		});
		tv6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadTrucks();
				dialog.dismiss();
			}
		});
		tv7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request type 2 here and 1 below; loadGasStations turns them into marker types 10
				// and 23.
				loadGasStations(2);
				dialog.dismiss();
			}
		});
		tv8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadGasStations(1);
				dialog.dismiss();
			}
		});
		dialog.show();
		
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		layoutParams.width = (MapUtils.getScreenWidth(this)) / 2;
		dialog.getWindow().setAttributes(layoutParams);
	}
	
	/**
	 * 加载加油站
	 */
	private void loadGasStations(final int type) {
		// No location is sent; the request type alone picks the data. Both resulting marker types
		// go to MapDialog on click.
		progressBar.setVisibility(View.VISIBLE);
		RetrofitClient.getInstance().createService(MapService.class).getMapGasStation(type)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Consumer<MapgasstationBean>() {
				@Override
				public void accept(final MapgasstationBean mapgasstationBean) {
					// Code 501 means there is no data; any other non-zero code takes neither
					// branch.
					if (mapgasstationBean.getCode() == 0) {
						mapInfos.clear();
						markerItems.clear();
						
						// Only name, address, id and coordinates are copied; with no content set,
						// the snippet reads name#address.
						for (MapgasstationBean.DataBean datum : mapgasstationBean.getData()) {
							MapInfoBean mapInfo = new MapInfoBean();
							mapInfo.setLon(datum.getLon());
							mapInfo.setLat(datum.getLat());
							mapInfo.setId(datum.getId());
							mapInfo.setShopName(datum.getGasStationName());
							mapInfo.setAddress(datum.getGasStationAddress());
							
							mapInfos.add(mapInfo);
						}
						
						aMap.clear(false);
						if (type == 2)
							showMarkersCompact(mapInfos, 10);
						else
							showMarkersCompact(mapInfos, 23);
						progressBar.setVisibility(View.GONE);
					} else if (mapgasstationBean.getCode() == 501) {
						progressBar.setVisibility(View.GONE);
						ToastUtils.showShort("抱歉，您附近没有加油站的信息");
					}
				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) {
					ToastUtils.showShort("没有地图信息");
					progressBar.setVisibility(View.GONE);
				}
			});
	}
	
	/**
	 * 加载汽运公司
	 */
	private void loadTrucks() {
		// Sends longitude and then latitude, in that order, from the last fix; the results become
		// type 6 markers.
		progressBar.setVisibility(View.VISIBLE);
		RetrofitClient.getInstance().createService(MapService.class).getMapTrucks(longitudeText, latitudeText)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Consumer<MapTrucksBean>() {
				@Override
				public void accept(final MapTrucksBean mapTrucksBean) {
					if (mapTrucksBean.getCode() == 0) {
						mapInfos.clear();
						markerItems.clear();
						
						for (MapTrucksBean.DataBean datum : mapTrucksBean.getData()) {
							MapInfoBean mapInfo = new MapInfoBean();
							mapInfo.setLon(datum.getLon());
							mapInfo.setLat(datum.getLat());
							mapInfo.setId(datum.getId());
							mapInfo.setShopName(datum.getBusTransportCompanyName());
							mapInfo.setAddress(datum.getBusTransportCompanyAddress());
							
							mapInfos.add(mapInfo);
						}
						
						showMarkersCompact(mapInfos, 6);
						progressBar.setVisibility(View.GONE);
					} else if (mapTrucksBean.getCode() == 501) {
						ToastUtils.showShort("抱歉，您附近没有汽运公司的信息");
						progressBar.setVisibility(View.GONE);
					}
				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) {
					ToastUtils.showShort("没有地图信息");
					progressBar.setVisibility(View.GONE);
				}
			});
	}
	
	/**
	 * 加载船运公司
	 */
	private void loadShipping() {
		progressBar.setVisibility(View.VISIBLE);
		// Same flow as loadTrucks against the shipping endpoint, with type 5 markers.
		RetrofitClient.getInstance().createService(MapService.class).getMapShipping(longitudeText, latitudeText)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Consumer<MapShippingBean>() {
				@Override
				public void accept(final MapShippingBean mapShippingBean) {
					if (mapShippingBean.getCode() == 0) {
						mapInfos.clear();
						markerItems.clear();
						
						for (MapShippingBean.DataBean datum : mapShippingBean.getData()) {
							MapInfoBean mapInfo = new MapInfoBean();
							mapInfo.setLon(datum.getLon());
							mapInfo.setLat(datum.getLat());
							mapInfo.setId(datum.getId());
							mapInfo.setShopName(datum.getWaterTransportCompanyName());
							mapInfo.setAddress(datum.getWaterTransportCompanyAddress());
							
							mapInfos.add(mapInfo);
						}
						
						showMarkersCompact(mapInfos, 5);
						progressBar.setVisibility(View.GONE);
					} else if (mapShippingBean.getCode() == 501) {
						ToastUtils.showShort("抱歉，您附近没有船运公司的信息");
						progressBar.setVisibility(View.GONE);
					}
				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) {
					ToastUtils.showShort("没有地图信息");
					progressBar.setVisibility(View.GONE);
				}
			});
	}
	
	/**
	 * 加载仓储
	 */
	private void loadWarehouses() {
		progressBar.setVisibility(View.VISIBLE);
		// Main business goes into content, so a snippet reads name#business#address; the markers
		// get type 8.
		RetrofitClient.getInstance().createService(MapService.class).getMapWarehousing(longitudeText, latitudeText)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Consumer<MapwarehousingBean>() {
				@Override
				public void accept(final MapwarehousingBean mapwarehousing) {
					if (mapwarehousing.getCode() == 0) {
						mapInfos.clear();
						markerItems.clear();
						
						for (MapwarehousingBean.DataBean datum : mapwarehousing.getData()) {
							MapInfoBean mapInfo = new MapInfoBean();
							mapInfo.setLon(datum.getLon());
							mapInfo.setLat(datum.getLat());
							mapInfo.setId(datum.getId());
							mapInfo.setShopName(datum.getStorageName());
							mapInfo.setAddress(datum.getStorageAddress());
							mapInfo.setContent(datum.getMainBusiness());
							
							mapInfos.add(mapInfo);
						}
						
						showMarkersCompact(mapInfos, 8);
						progressBar.setVisibility(View.GONE);
					} else if (mapwarehousing.getCode() == 501) {
						ToastUtils.showShort("抱歉，您附近没有仓库的信息");
						progressBar.setVisibility(View.GONE);
					}
				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) {
					ToastUtils.showShort("没有地图信息");
					progressBar.setVisibility(View.GONE);
				}
			});
	}
	
	/**
	 * 加载船闸
	 */
	private void loadLocks() {
		// No location is sent. Content joins lock size and business hours, so a snippet reads
		// name#size#hours#address, e.g. L#12m#8-17#Quay; the markers get type 9.
		progressBar.setVisibility(View.VISIBLE);
		RetrofitClient.getInstance().createService(MapService.class).getMapLock()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Consumer<MapLockBean>() {
				@Override
				public void accept(final MapLockBean mapLockBean) {
					if (mapLockBean.getCode() == 0) {
						mapInfos.clear();
						markerItems.clear();
						
						for (MapLockBean.DataBean datum : mapLockBean.getData()) {
							MapInfoBean mapInfo = new MapInfoBean();
							mapInfo.setLon(datum.getLon());
							mapInfo.setLat(datum.getLat());
							mapInfo.setId(datum.getId());
							mapInfo.setShopName(datum.getShipName());
							mapInfo.setAddress(datum.getShipAddress());
							mapInfo.setContent(datum.getShipLockSize() + "#" + datum.getBusinessHours());
							
							mapInfos.add(mapInfo);
						}
						
						showMarkersCompact(mapInfos, 9);
						progressBar.setVisibility(View.GONE);
					} else if (mapLockBean.getCode() == 501) {
						ToastUtils.showShort("没有地图信息");
						progressBar.setVisibility(View.GONE);
					}
				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) {
					ToastUtils.showShort("没有地图信息");
					progressBar.setVisibility(View.GONE);
				}
			});
	}
	
	private void loadTerminals() {
		// Sends longitude and latitude like the other nearby loaders; main business fills content,
		// and the markers get type 7.
		progressBar.setVisibility(View.VISIBLE);
		RetrofitClient.getInstance().createService(MapService.class).getMapTerminal(longitudeText, latitudeText)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Consumer<MapTerminalBean>() {
				@Override
				public void accept(final MapTerminalBean terminalBean) {
					if (terminalBean.getCode() == 0) {
						mapInfos.clear();
						markerItems.clear();
						
						for (MapTerminalBean.DataBean datum : terminalBean.getData()) {
							MapInfoBean mapInfo = new MapInfoBean();
							mapInfo.setLon(datum.getLon());
							mapInfo.setLat(datum.getLat());
							mapInfo.setId(datum.getId());
							mapInfo.setShopName(datum.getWharfName());
							mapInfo.setAddress(datum.getWharfAddress());
							mapInfo.setContent(datum.getMainBusiness());
							
							mapInfos.add(mapInfo);
						}
						
						showMarkersCompact(mapInfos, 7);
						progressBar.setVisibility(View.GONE);
					} else if (terminalBean.getCode() == 501) {
						ToastUtils.showShort("抱歉，您附近没有港口的信息");
						progressBar.setVisibility(View.GONE);
					}
				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) {
					ToastUtils.showShort("没有地图信息");
					progressBar.setVisibility(View.GONE);
				}
			});
	}
	
	/**
	 * 地图上显示标记
	 *
	 * @param mapInfos 地图信息
	 * @param type     类型
	 */
	private void showMarkersCompact(List<MapInfoBean> mapInfos, int type) {
		// Differs from showMarkers only in showing no toast when the first entry lacks
		// coordinates.
		aMap.clear(false);
		// The first entry sets the camera where it exists and carries both coordinates; the loop
		// filters out entries without them.
		if (!(mapInfos.isEmpty() || TextUtils.isEmpty(mapInfos.get(0).getLat()) || TextUtils.isEmpty(mapInfos.get(0).getLon()))) {
			targetLatLng = new LatLng(Double.valueOf(mapInfos.get(0).getLat()),
				Double.valueOf(mapInfos.get(0).getLon()));
			moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(targetLatLng, 12, 30, 30)));
		}
		for (int i = 0; i < mapInfos.size(); i++) {
			if (!(TextUtils.isEmpty(mapInfos.get(i).getLat()) || TextUtils.isEmpty(mapInfos.get(i).getLon()))) {
				String title = mapInfos.get(i).getShopName();
				LatLng latLng = new LatLng(Double.valueOf(mapInfos.get(i).getLat()), Double.valueOf(mapInfos.get(i).getLon()));
				String content = TextUtils.isEmpty(mapInfos.get(i).getContent()) ? mapInfos.get(i).getAddress() : mapInfos.get(i).getContent() + "#" + mapInfos.get(i).getAddress();//地址
				MarkerItem markerItem = new MarkerItem(latLng, String.valueOf(mapInfos.get(i).getId()), title + "#" + content, type);
				markerItems.add(markerItem);
			}
		}
		// 初始化标记的管理器类，一定要在添加MarkerItem之后调用
		markerOverlay = new MarkerOverlayManager(aMap, markerItems, MapUtils.dpToPx(getApplicationContext(), searchRadius), getApplicationContext());
		//设置标记的点击回调
		markerOverlay.setClickListener(this);
		markerOverlay.setIconProvider(this);
	}
	
	/**
	 * 展示原材料dialog
	 */
	private void showMaterialDialog() {
		// Option 1 loads the industry list with type 2; options 2 to 6 pass titles[1] to titles[5]
		// as the type name with marker types 12 to 16, so option 3 sends titles[2] with type 13.
		final String[] titles = {"原材料商号", "工业材料", "能源材料", "酒水饮料", "食品", "日常用品"};
		View view = View.inflate(this, R.layout.dialog_material, null);
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		TextView tv1 = view.findViewById(R.id.dialog_material_tv1);
		TextView tv2 = view.findViewById(R.id.dialog_material_tv2);
		TextView tv3 = view.findViewById(R.id.dialog_material_tv3);
		TextView tv4 = view.findViewById(R.id.dialog_material_tv4);
		TextView tv5 = view.findViewById(R.id.dialog_material_tv5);
		TextView tv6 = view.findViewById(R.id.dialog_material_tv6);
		builder.setView(view);
		final AlertDialog dialog = builder.create();
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);
		
		tv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadIndustry("原材料", 2);
				dialog.dismiss();
			}
		});
		tv2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtils.d(titles[1]);
				loadMaterials(titles[1], 12);
				dialog.dismiss();
			}
		});
		tv3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMaterials(titles[2], 13);
				LogUtils.d(titles[2]);
				dialog.dismiss();
			}
		});
		tv4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMaterials(titles[3], 14);
				LogUtils.d(titles[3]);
				dialog.dismiss();
			}
		});
		tv5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMaterials(titles[4], 15);
				LogUtils.d(titles[4]);
				dialog.dismiss();
			}
		});
		tv6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMaterials(titles[5], 16);
				LogUtils.d(titles[5]);
				dialog.dismiss();
			}
		});
		
		dialog.show();
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		layoutParams.width = (MapUtils.getScreenWidth(this)) / 2;
		dialog.getWindow().setAttributes(layoutParams);
	}
	
	/**
	 * 加载原材料
	 */
	private void loadMaterials(String typeName, final int type) {
		// Sends the type name plus longitude and latitude; the caller's type, 12 to 16, becomes
		// the marker type, and all of these go to MapDialog on click.
		progressBar.setVisibility(View.VISIBLE);
		RetrofitClient.getInstance().createService(MapService.class).getMapMaterialCompanyApp(typeName, longitudeText, latitudeText)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Consumer<MapMaterialCompanyAppBean>() {
				@Override
				public void accept(final MapMaterialCompanyAppBean materialAppBean) {
					// The response code is logged before it is checked.
					LogUtils.d(materialAppBean.getCode());
					if (materialAppBean.getCode() == 0) {
						mapInfos.clear();
						markerItems.clear();
						
						for (MapMaterialCompanyAppBean.DataBean d : materialAppBean.getData()) {
							MapInfoBean mapInfo = new MapInfoBean();
							mapInfo.setId(d.getId());
							mapInfo.setShopName(d.getCompanyName());
							mapInfo.setAddress(d.getAddress());
							mapInfo.setContent(d.getMainBusiness());
							mapInfo.setLat(d.getLat());
							mapInfo.setLon(d.getLon());
							
							mapInfos.add(mapInfo);
						}
						
						showMarkersWithType(mapInfos, type);
						progressBar.setVisibility(View.GONE);
					} else if (materialAppBean.getCode() == 501) {
						ToastUtils.showShort("抱歉，您的附近没有原材料信息");
						progressBar.setVisibility(View.GONE);
					}
				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) {
					LogUtils.d(throwable.getMessage());
					ToastUtils.showShort("没有地图信息");
					progressBar.setVisibility(View.GONE);
				}
			});
	}
	
	/**
	 * 展示制造业dialog
	 */
	private void showManufactureDialog() {
		// Option 1 repeats the startup load, loadIndustry with type 1; options 2 to 6 call
		// loadManufacture with titles[1] to titles[5] and types 17 to 21.
		final String[] titles = {"制造业商号", "机械制造", "设备制造", "电气机械制造", "仪器仪表制造", "船舶修理"};
		View view = View.inflate(this, R.layout.dialog_manufacturing, null);
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		TextView tv1 = view.findViewById(R.id.dialog_manufacturing_tv1);
		TextView tv2 = view.findViewById(R.id.dialog_manufacturing_tv2);
		TextView tv3 = view.findViewById(R.id.dialog_manufacturing_tv3);
		TextView tv4 = view.findViewById(R.id.dialog_manufacturing_tv4);
		TextView tv5 = view.findViewById(R.id.dialog_manufacturing_tv5);
		TextView tv6 = view.findViewById(R.id.dialog_manufacturing_tv6);
		builder.setView(view);
		final AlertDialog dialog = builder.create();
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);
		
		tv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadIndustry("制造业", 1);
				dialog.dismiss();
			}
		});
		tv2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadManufacture(titles[1], 17);
				dialog.dismiss();
				LogUtils.d(titles[1]);
			}
		});
		tv3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadManufacture(titles[2], 18);
				dialog.dismiss();
				LogUtils.d(titles[2]);
			}
		});
		tv4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadManufacture(titles[3], 19);
				dialog.dismiss();
				LogUtils.d(titles[3]);
			}
		});
		tv5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadManufacture(titles[4], 20);
				dialog.dismiss();
				LogUtils.d(titles[4]);
			}
		});
		tv6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadManufacture(titles[5], 21);
				dialog.dismiss();
				LogUtils.d(titles[5]);
			}
		});
		
		dialog.show();
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		layoutParams.width = (MapUtils.getScreenWidth(this)) / 2;
		dialog.getWindow().setAttributes(layoutParams);
	}
	
	/**
	 * 加载制造业
	 */
	private void loadManufacture(String typeName, final int type) {
		// Same flow as loadMaterials against the manufacture endpoint; types 17 to 21 go to
		// MapDialog on click.
		progressBar.setVisibility(View.VISIBLE);
		RetrofitClient.getInstance().createService(MapService.class).getMapManufactureCompanyApp(typeName, longitudeText, latitudeText)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Consumer<MapManufactureCompanyAPPBean>() {
				@Override
				public void accept(final MapManufactureCompanyAPPBean manufactureCompanyAPPBean) {
					LogUtils.d(manufactureCompanyAPPBean.getCode());
					if (manufactureCompanyAPPBean.getCode() == 0) {
						mapInfos.clear();
						markerItems.clear();
						
						for (MapManufactureCompanyAPPBean.DataBean d : manufactureCompanyAPPBean.getData()) {
							MapInfoBean mapInfo = new MapInfoBean();
							mapInfo.setId(d.getId());
							mapInfo.setShopName(d.getCompanyName());
							mapInfo.setAddress(d.getAddress());
							mapInfo.setLat(d.getLat());
							mapInfo.setLon(d.getLon());
							mapInfo.setContent(d.getMainBusiness());
							
							mapInfos.add(mapInfo);
						}
						
						showMarkersWithType(mapInfos, type);
						progressBar.setVisibility(View.GONE);
					} else if (manufactureCompanyAPPBean.getCode() == 501) {
						ToastUtils.showShort("抱歉，你的附近没有制造业信息");
						progressBar.setVisibility(View.GONE);
					}
				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) {
					LogUtils.d(throwable.getMessage());
					ToastUtils.showShort("没有地图信息");
					progressBar.setVisibility(View.GONE);
				}
			});
	}
	
	/**
	 * 地图上显示标记
	 *
	 * @param mapInfos 地图信息
	 * @param type     类型
	 */
	private void showMarkersWithType(List<MapInfoBean> mapInfos, int type) {
		// Its body matches showMarkersCompact: the camera stays put without a toast when the first
		// entry has no coordinates.
		aMap.clear(false);
		if (!(mapInfos.isEmpty() || TextUtils.isEmpty(mapInfos.get(0).getLat()) || TextUtils.isEmpty(mapInfos.get(0).getLon()))) {
			targetLatLng = new LatLng(Double.valueOf(mapInfos.get(0).getLat()),
				Double.valueOf(mapInfos.get(0).getLon()));
			moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(targetLatLng, 12, 30, 30)));
		}
		for (int i = 0; i < mapInfos.size(); i++) {
			// Entries missing either coordinate are skipped.
			if (!(TextUtils.isEmpty(mapInfos.get(i).getLat()) || TextUtils.isEmpty(mapInfos.get(i).getLon()))) {
				String title = mapInfos.get(i).getShopName();
				LatLng latLng = new LatLng(Double.valueOf(mapInfos.get(i).getLat()), Double.valueOf(mapInfos.get(i).getLon()));
				String content = TextUtils.isEmpty(mapInfos.get(i).getContent()) ? mapInfos.get(i).getAddress() : mapInfos.get(i).getContent() + "#" + mapInfos.get(i).getAddress();//地址
				MarkerItem markerItem = new MarkerItem(latLng, String.valueOf(mapInfos.get(i).getId()), title + "#" + content, type);
				markerItems.add(markerItem);
			}
		}
		// 初始化标记的管理器类，一定要在添加MarkerItem之后调用
		markerOverlay = new MarkerOverlayManager(aMap, markerItems, MapUtils.dpToPx(getApplicationContext(), searchRadius), getApplicationContext());
		//设置标记的点击回调
		markerOverlay.setClickListener(this);
		markerOverlay.setIconProvider(this);
	}
	
	/**
	 * 搜索相关公司
	 */
	@SuppressLint("CheckResult")
	private void searchCompanies(String keyWord) {
		// Code 0 fills the dropdown through showSearchResults; 501 means nothing matched the
		// keyword.
		progressBar.setVisibility(View.VISIBLE);
		RetrofitClient.getInstance().createService(MapService.class).getMapSearchCompanyAndShop(keyWord)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Consumer<MapSearchCompanyAndShopBean>() {
				@Override
				public void accept(final MapSearchCompanyAndShopBean searchBean) {
					if (searchBean.getCode() == 0) {
						showSearchResults(searchBean);
						progressBar.setVisibility(View.GONE);
					} else if (searchBean.getCode() == 501) {
						ToastUtils.showLong("没有匹配的关键字。");
						progressBar.setVisibility(View.GONE);
					}
				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) {
					ToastUtils.showLong("搜索失败。");
					progressBar.setVisibility(View.GONE);
				}
			});
	}
	
	/*
		显示匹配的搜索结果
 	*/
	private void showSearchResults(final MapSearchCompanyAndShopBean mapSearchCompanyAndShopBean) {
		// The lists are reset here; new markers appear only when a dropdown row is picked.
		suggestions.clear();
		mapInfos.clear();
		markerItems.clear();
		// The entry behind each suggestion row, in the same order.
		final List<MapSearchCompanyAndShopBean.DataBean> rows = new ArrayList<>();
		for (MapSearchCompanyAndShopBean.DataBean datum : mapSearchCompanyAndShopBean.getData()) {
			// Entries without a name get no row; rows stays aligned index by index with
			// suggestions.
			if (!TextUtils.isEmpty(datum.getShopName())) {
				suggestions.add(datum.getShopName());
				rows.add(datum);
			}
		}
		suggestionAdapter = new ArrayAdapter<>(this,
			android.R.layout.simple_list_item_1
			, suggestions);
		// A new adapter is set after each search, and the dropdown is opened straight away so the
		// results show without more typing.
		searchInput.setAdapter(suggestionAdapter);
		searchInput.isPopupShowing();
		searchInput.showDropDown();
		
		// The listener closes over this response, so each search replaces it. For data [unnamed,
		// X, Y], suggestions is [X, Y]; if the typed filter leaves only Y, position 0 resolves to
		// Y, suggestion 1, rows entry 1 and data index 2. Two entries with the same name both
		// resolve to the first of them.
		searchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position counts the dropdown's rows, which skip nameless entries and follow the
				// typed filter; the picked name leads back to its entry in the data.
				position = mapSearchCompanyAndShopBean.getData().indexOf(rows.get(suggestions.indexOf(parent.getItemAtPosition(position))));
				// 获取到搜索结果的经纬度
				if (TextUtils.isEmpty(mapSearchCompanyAndShopBean.getData().get(position).getLon()) || TextUtils.isEmpty(mapSearchCompanyAndShopBean.getData().get(position).getLat())) {
					// A pick without longitude or latitude only shows a toast, and the map stays
					// as it was.
					ToastUtils.showShort("没有经纬度信息");
				} else {
					// A pick replaces the former one on the map.
					mapInfos.clear();
					markerItems.clear();
					// The picked entry is drawn alone with shopId in the id slot, so a type 1 to 4
					// marker later fetches that shop.
					MapInfoBean mapInfo = new MapInfoBean();
					mapInfo.setLon(mapSearchCompanyAndShopBean.getData().get(position).getLon());
					mapInfo.setLat(mapSearchCompanyAndShopBean.getData().get(position).getLat());
					mapInfo.setId(mapSearchCompanyAndShopBean.getData().get(position).getShopId());
					mapInfo.setShopName(mapSearchCompanyAndShopBean.getData().get(position).getShopName());
					
					mapInfos.add(mapInfo);
					
					// The marker type comes from the entry's business name through categoryOf; an
					// unmatched name reuses the previous categoryType, and 0, its value before any
					// match, takes neither branch in onMarkerClick.
					showMarkers(mapInfos, categoryOf(mapSearchCompanyAndShopBean.getData().get(position).getBusinessName()));
				}
				
			}
		});
		
	}
	
	/**
	 * 各个分类对应的类型，标记加载图标时使用
	 */
	private int categoryOf(String keyWord) {
		// If the keyword matches no case, or is null, categoryType is left unchanged and the
		// previous value is returned (0 before any match).
		if (keyWord == null) {
			return categoryType;
		}
		// A match overwrites the stored value: the third case sets 3, and a later unmatched
		// keyword returns 3 again.
		switch (keyWord) {
			case "制造业":
				categoryType = 1;
				break;
			case "原材料":
				categoryType = 2;
				break;
			case "物流业":
				categoryType = 3;
				break;
			case "综合服务":
				categoryType = 4;
				break;
			default:
				break;
		}
		return categoryType;
	}
	
	/**
	 * 监听自己位置的变化
	 *
	 * @param location 我方位置
	 */
	@Override
	public void onMyLocationChange(Location location) {
		// Fixes without extras are ignored. hasLocation, latitudeText and longitudeText follow
		// every accepted fix, while myLocationPoint keeps only the first one, which searchPoi uses
		// as its centre.
		if (location != null && location.getExtras() != null) {
			hasLocation = true;
			latitudeText = String.valueOf(location.getLatitude());
			longitudeText = String.valueOf(location.getLongitude());
			if (myLocationPoint == null) {
				myLocationPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
			}
		}
	}
	
	/**
	 * 返回建监听
	 */
	@Override
	public void onBackPressed() {
		// Two presses within 2000 ms exit: presses at 10000 and 11500 ms exit, while at 10000 and
		// 12500 ms the second press only restarts the timer. Since lastBackPressTime starts at 0,
		// the first press always shows the toast.
		if (System.currentTimeMillis() - lastBackPressTime < 2000) {
			super.onBackPressed();
		} else {
			lastBackPressTime = System.currentTimeMillis();
			ToastUtils.showShort("再按一次返回键退出应用");
		}
	}
	
	/**
	 * 获得标点的资源文件
	 */
	@Override
	public Drawable getMarkerIcon(int width, int index) {
		// MapUtils draws the icon for the width and index the overlay asks for.
		return MapUtils.getMarkerDrawable(MainActivity.this, width, index);
	}
	
	/**
	 * 标记被点击
	 *
	 * @param marker   标记
	 * @param clusters 标记数据
	 */
	@Override
	public void onMarkerClick(Marker marker, List<MapItem> clusters) {
		// 将镜头移动到所有点的正中心位置
		LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
		// The camera fits every item of the clicked cluster with 0 padding; a one-item cluster
		// gives bounds collapsed to its own point.
		for (MapItem item : clusters) {
			boundsBuilder.include(item.getPosition());
		}
		LatLngBounds bounds = boundsBuilder.build();
		
		aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
		
		float zoom = aMap.getCameraPosition().zoom;
		
		// Details open only for a marker with a title when the zoom is above 15; otherwise the
		// click only moves the camera.
		if (aMap != null && marker.getTitle() != null && zoom > 15) {
			// 商号位置
			LatLng position = marker.getPosition();
			selectedLat = position.latitude;
			selectedLng = position.longitude;
			// The first item stands for the whole cluster: its snippet before the last '#' becomes
			// selectedName, so S#A#B gives S#A, and its type picks the branch below.
			String snippet = clusters.get(0).getSnippet();
			selectedName = snippet.substring(0, snippet.lastIndexOf('#'));
			// Types 1 to 4 carry numeric shop ids and fetch shop details; types 5 to 23 open
			// MapDialog with the whole cluster; any other type, such as 0, does nothing.
			switch (clusters.get(0).getType()) {
				case 2:
				case 1:
				case 3:
				case 4:
					loadShopInfo(Integer.valueOf(clusters.get(0).getId()));
					break;
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
				case 15:
				case 16:
				case 17:
				case 18:
				case 19:
				case 20:
				case 21:
				case 22:
				case 23:
					categoryHelper.show(clusters, selectedLat, selectedLng, selectedName);
					break;
			}
		}
	}
	
	/**
	 * 收起软键盘
	 */
	private void hideKeyboard() {
		// Hides the keyboard from the focused view's window; with nothing focused, or no window
		// token, it does nothing. HIDE_NOT_ALWAYS leaves the keyboard up if it was forced open.
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (manager.isActive() && getCurrentFocus() != null) {
			if (getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken()
					, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
	
	
	/**
	 * 设置标签点击样式
	 */
	private void selectZhizaoTab() {
		// Each category tab method sets all four pairs, its own in #77ADE4 and the rest in
		// #919191, so only one category tab shows as active.
		zhizaoIcon.setColorFilter(Color.parseColor("#77ADE4"));
		cailiaoIcon.setColorFilter(Color.parseColor("#919191"));
		wuliuIcon.setColorFilter(Color.parseColor("#919191"));
		remenIcon.setColorFilter(Color.parseColor("#919191"));
		zhizaoText.setTextColor(Color.parseColor("#77ADE4"));
		cailiaoText.setTextColor(Color.parseColor("#919191"));
		wuliuText.setTextColor(Color.parseColor("#919191"));
		remenText.setTextColor(Color.parseColor("#919191"));
	}
	
	private void selectCailiaoTab() {
		zhizaoIcon.setColorFilter(Color.parseColor("#919191"));
		cailiaoIcon.setColorFilter(Color.parseColor("#77ADE4"));
		wuliuIcon.setColorFilter(Color.parseColor("#919191"));
		remenIcon.setColorFilter(Color.parseColor("#919191"));
		zhizaoText.setTextColor(Color.parseColor("#919191"));
		cailiaoText.setTextColor(Color.parseColor("#77ADE4"));
		wuliuText.setTextColor(Color.parseColor("#919191"));
		remenText.setTextColor(Color.parseColor("#919191"));
	}
	
	private void selectWuliuTab() {
		zhizaoIcon.setColorFilter(Color.parseColor("#919191"));
		cailiaoIcon.setColorFilter(Color.parseColor("#919191"));
		remenIcon.setColorFilter(Color.parseColor("#919191"));
		wuliuIcon.setColorFilter(Color.parseColor("#77ADE4"));
		zhizaoText.setTextColor(Color.parseColor("#919191"));
		cailiaoText.setTextColor(Color.parseColor("#919191"));
		remenText.setTextColor(Color.parseColor("#919191"));
		wuliuText.setTextColor(Color.parseColor("#77ADE4"));
	}
	
	private void selectRemenTab() {
		zhizaoIcon.setColorFilter(Color.parseColor("#919191"));
		cailiaoIcon.setColorFilter(Color.parseColor("#919191"));
		wuliuIcon.setColorFilter(Color.parseColor("#919191"));
		remenIcon.setColorFilter(Color.parseColor("#77ADE4"));
		zhizaoText.setTextColor(Color.parseColor("#919191"));
		cailiaoText.setTextColor(Color.parseColor("#919191"));
		wuliuText.setTextColor(Color.parseColor("#919191"));
		remenText.setTextColor(Color.parseColor("#77ADE4"));
	}
	
	/**
	 * The map-type pair works the same way for its two tabs; onClick pairs each with setMapType,
	 * while onCreate only paints this tab.
	 */
	private void selectBiaozhunTab() {
		biaozhunIcon.setColorFilter(Color.parseColor("#77ADE4"));
		weixingIcon.setColorFilter(Color.parseColor("#919191"));
		biaozhunText.setTextColor(Color.parseColor("#77ADE4"));
		weixingText.setTextColor(Color.parseColor("#919191"));
	}
	
	private void selectWeixingTab() {
		biaozhunIcon.setColorFilter(Color.parseColor("#919191"));
		weixingIcon.setColorFilter(Color.parseColor("#77ADE4"));
		biaozhunText.setTextColor(Color.parseColor("#919191"));
		weixingText.setTextColor(Color.parseColor("#77ADE4"));
	}
}
