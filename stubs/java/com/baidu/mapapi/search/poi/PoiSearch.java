package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Baidu search SDK's POI search. It searches the places in the classpath
 * resource com/baidu/mapapi/search/poi/pois.tsv (stubs/resources; one place a line: city, name,
 * address, latitude, longitude in BD09LL, tab-separated; lines starting with # are comments).
 * A place matches when the keyword is in its name or address (case ignored); places in the
 * option's city come first, and with cityLimit(false) the matches in other cities follow. The
 * page asked for goes to the listener on the main looper, as the SDK answers asynchronously.
 */
public class PoiSearch {
    private static final String DATA = "pois.tsv";
    private static List<PoiInfo> places;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        String city = normalizeCity(option.city);
        String keyword = option.keyword.toLowerCase(Locale.ROOT);
        int from = option.pageNum * option.pageCapacity;
        int capacity = option.pageCapacity;
        boolean cityLimit = option.cityLimit;
        handler.post(() -> {
            List<PoiInfo> inCity = new ArrayList<>();
            List<PoiInfo> elsewhere = new ArrayList<>();
            for (PoiInfo place : places()) {
                if (!place.name.toLowerCase(Locale.ROOT).contains(keyword)
                        && !place.address.toLowerCase(Locale.ROOT).contains(keyword)) {
                    continue;
                }
                if (normalizeCity(place.city).equals(city)) {
                    inCity.add(place);
                } else if (!cityLimit) {
                    elsewhere.add(place);
                }
            }
            inCity.addAll(elsewhere);
            List<PoiInfo> page = from < inCity.size()
                    ? inCity.subList(from, Math.min(inCity.size(), from + capacity))
                    : Collections.emptyList();
            if (listener != null) {
                listener.onGetPoiResult(new PoiResult(page));
            }
        });
        // This always returns true. The SDK's call can return false when it does not send the
        // request. Here, even an empty page reaches the listener, marked RESULT_NOT_FOUND.
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private static String normalizeCity(String city) {
        String trimmed = city == null ? "" : city.trim();
        return trimmed.endsWith("市") ? trimmed.substring(0, trimmed.length() - 1) : trimmed;
    }

    private static synchronized List<PoiInfo> places() {
        if (places != null) {
            return places;
        }
        InputStream in = PoiSearch.class.getResourceAsStream(DATA);
        if (in == null) {
            throw new IllegalStateException("POI data " + DATA + " is not on the classpath (stubs/resources)");
        }
        List<PoiInfo> loaded = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] cols = line.split("\t");
                PoiInfo place = new PoiInfo();
                place.city = cols[0];
                place.name = cols[1];
                place.address = cols[2];
                place.location = new LatLng(Double.parseDouble(cols[3]), Double.parseDouble(cols[4]));
                loaded.add(place);
            }
        } catch (IOException e) {
            throw new IllegalStateException("POI data " + DATA + " could not be read", e);
        }
        places = loaded;
        return places;
    }
}
