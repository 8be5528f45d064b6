/*
 * Stand-in for Baidu's place suggestion server: asks android.location.Geocoder (the one
 * LocationClient.geocoder gives) for places named by the keyword (in the city, when one is given)
 * and answers with their name, city, district and point on the main thread; no geocoder or no
 * match gives an empty list.
 */
package com.baidu.mapapi.search.sug;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
    private static final int MAX_RESULTS = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;
    private volatile boolean destroyed;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        final String query = TextUtils.isEmpty(option.city) ? option.keyword : option.keyword + ", " + option.city;
        final Context context = application();
        if (context == null || TextUtils.isEmpty(option.keyword)) {
            answer(null);
            return false;
        }
        final Geocoder geocoder = LocationClient.geocoder(context);
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocationName(query, MAX_RESULTS, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    answer(addresses);
                }

                @Override
                public void onError(String errorMessage) {
                    answer(null);
                }
            });
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<Address> found = null;
                    try {
                        found = geocoder.getFromLocationName(query, MAX_RESULTS);
                    } catch (Exception e) {
                        // no geocoder service or no network: an empty answer
                    }
                    answer(found);
                }
            }, "SuggestionSearch").start();
        }
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private void answer(List<Address> addresses) {
        final List<SuggestionResult.SuggestionInfo> infos = new ArrayList<>();
        if (addresses != null) {
            for (Address a : addresses) {
                // info.uid is never set here and stays null, while Baidu's suggestion service
                // gives place matches the uid of their place.
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.key = a.getFeatureName() != null ? a.getFeatureName()
                        : a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
                info.city = a.getLocality();
                info.district = a.getSubLocality() != null ? a.getSubLocality() : a.getSubAdminArea();
                if (a.hasLatitude() && a.hasLongitude()) info.pt = new LatLng(a.getLatitude(), a.getLongitude());
                infos.add(info);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnGetSuggestionResultListener l = listener;
                if (!destroyed && l != null) l.onGetSuggestionResult(new SuggestionResult(infos));
            }
        });
    }

    /** The running application (the search is created without a Context). */
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
