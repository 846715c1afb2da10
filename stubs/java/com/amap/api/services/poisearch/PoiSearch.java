// Stand-in for the AMap SDK class PoiSearch, written from the app's callers.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

// searches the places in /amap-poi.json instead of AMap's servers
public class PoiSearch {
    public static class Query {
        private final String keyword;
        private int pageSize = 20;

        // type and city are not used
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
        }

        public void setPageSize(int size) {
            pageSize = size;
        }
    }

    public static class SearchBound {
        private final LatLonPoint centre;
        private final int radius;
        private final boolean byDistance;

        public SearchBound(LatLonPoint centre, int radiusMetres, boolean sortByDistance) {
            this.centre = centre;
            radius = radiusMetres;
            byDistance = sortByDistance;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    // one entry of amap-poi.json; distance: metres from the bound's centre
    private static class Place {
        String title, address, type;
        double lat, lon;
        float distance;
    }

    private final Query query;
    private OnPoiSearchListener listener;
    private SearchBound bound;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    // keyword in title or type, inside the bound, nearest first; answered on the main looper, code 1000
    public void searchPOIAsyn() {
        Place[] places;
        // The file is read and filtered on the calling thread and only the callback is deferred,
        // where AMap runs the search off the calling thread.
        try (Reader in = new InputStreamReader(
                PoiSearch.class.getResourceAsStream("/amap-poi.json"), StandardCharsets.UTF_8)) {
            places = new Gson().fromJson(in, Place[].class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        List<Place> hits = new ArrayList<>();
        for (Place p : places) {
            if (bound != null) {
                p.distance = AMapUtils.calculateLineDistance(new LatLng(p.lat, p.lon),
                        new LatLng(bound.centre.getLatitude(), bound.centre.getLongitude()));
            }
            if ((p.title.contains(query.keyword) || p.type.contains(query.keyword))
                    && (bound == null || p.distance <= bound.radius)) {
                hits.add(p);
            }
        }
        if (bound != null && bound.byDistance) {
            Collections.sort(hits, new Comparator<Place>() {
                @Override
                public int compare(Place a, Place b) {
                    return Float.compare(a.distance, b.distance);
                }
            });
        }
        final ArrayList<PoiItem> pois = new ArrayList<>();
        for (int i = 0; i < hits.size() && i < query.pageSize; i++) {
            Place p = hits.get(i);
            // Each id here is only the hit's rank, 1, 2 and so on, where AMap gives each POI its
            // own id.
            pois.add(new PoiItem(String.valueOf(i + 1), new LatLonPoint(p.lat, p.lon), p.title, p.address));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(query, pois), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
