// Stand-in helper (no SDK class): the place entries behind the search and location stand-ins,
// read from the class-path file /amap/places.tsv.
package com.amap.api.services.core;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlaceData {

    public final String name;
    public final String address;
    public final String province;
    public final String city;
    public final String district;
    public final String adcode;
    public final double latitude;
    public final double longitude;
    /** POI type code, empty when the entry has none. */
    public final String type;

    private static List<PlaceData> places;

    private PlaceData(String[] f) {
        name = f[0];
        address = f[1];
        province = f[2];
        city = f[3];
        district = f[4];
        adcode = f[5];
        latitude = Double.parseDouble(f[6]);
        longitude = Double.parseDouble(f[7]);
        type = f.length > 8 ? f[8] : "";
    }

    /**
     * Province, city and district as one text, the city left out where it repeats the province.
     */
    public String region() {
        return province + (city.equals(province) ? "" : city) + district;
    }

    public float distanceTo(double lat, double lon) {
        return AMapUtils.calculateLineDistance(new LatLng(latitude, longitude), new LatLng(lat, lon));
    }

    /**
     * Every entry, in file order; the file is read once.
     */
    public static synchronized List<PlaceData> all() {
        if (places == null) {
            List<PlaceData> list = new ArrayList<>();
            try (InputStream in = PlaceData.class.getResourceAsStream("/amap/places.tsv")) {
                if (in == null) {
                    throw new IllegalStateException("/amap/places.tsv is not on the class path");
                }
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    if (!line.trim().isEmpty() && !line.startsWith("#")) {
                        list.add(new PlaceData(line.split("\t", -1)));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            places = Collections.unmodifiableList(list);
        }
        return places;
    }

    /**
     * The entry nearest to the point, or null when none lies within maxMetres.
     */
    public static PlaceData nearest(double lat, double lon, double maxMetres) {
        PlaceData nearest = null;
        double best = maxMetres;
        for (PlaceData place : all()) {
            double distance = place.distanceTo(lat, lon);
            if (distance <= best) {
                best = distance;
                nearest = place;
            }
        }
        return nearest;
    }
}
