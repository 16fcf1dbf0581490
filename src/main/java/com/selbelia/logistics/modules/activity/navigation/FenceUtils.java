/*
 * Helpers over lists of fences: finding a fence by type, dropping the type 1 and type 2 fences
 * that NavigationActivity treats as start and end, and turning fences into GeoPoint records tagged
 * with an order number.
 */
package com.selbelia.logistics.modules.activity.navigation;

import com.selbelia.fence.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子围栏工具类
 */
public class FenceUtils {
    private FenceUtils() {
    }

    /**
     * Returns the first fence whose type matches, or null when none does. The list must not be
     * null, and a null element would throw.
     */
    public static Fence getFence(List<Fence> list, int type) {
        for (int i = 0; i < list.size(); i++) {
            Fence fence = list.get(i);
            if (fence.getType() == type) return fence;
        }
        return null;
    }

    /**
     * Keeps every fence other than types 1 and 2 and skips null elements. For example, types [1,
     * 3, 2, 5] give the fences of types 3 and 5, in order.
     */
    public static List<Fence> filter(List<Fence> list) {
        List<Fence> fences = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Fence fence = list.get(i);
            if (fence == null) continue;
            if (fence.getType() == 1 || fence.getType() == 2) continue;
            fences.add(fence);

        }
        return fences;
    }

    /**
     * A null list gives an empty result. Each fence maps to one GeoPoint with its position, radius
     * and global id, and all of them carry the same order number.
     */
    public static List<GeoPoint> convert(List<Fence> fences, String orderNumber) {
        List<GeoPoint> geoPoints = new ArrayList<>();
        if (fences != null) {
            for (int i = 0; i < fences.size(); i++) {
                Fence fence = fences.get(i);
                geoPoints.add(new GeoPoint(fence.getLat(), fence.getLon(), fence.getRadius(), fence.getGlobalId(), orderNumber));
            }
        }
        return geoPoints;
    }
}
