// Stand-in for the AMap SDK's SpatialRelationUtil: where a point lies nearest on a polyline.
package com.amap.api.maps.utils;

import android.util.Pair;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class SpatialRelationUtil {

    private static final double EARTH_RADIUS = 6371000d;

    /**
     * Projects point onto each segment of points. The nearest projection wins; segments whose
     * distance lies within tolerance (metres) of the nearest count as equally near, and of those
     * the one heading closest to bearing (degrees from north) wins. Returns the index of the
     * winning segment's first point and the projected point, or null for fewer than two points.
     */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> points, LatLng point,
                                                                 float bearing, double tolerance) {
        if (points == null || points.size() < 2 || point == null) {
            return null;
        }
        double cos = Math.cos(Math.toRadians(point.latitude));
        int count = points.size() - 1;
        double[] distances = new double[count];
        LatLng[] projections = new LatLng[count];
        double[] headings = new double[count];
        double nearest = Double.MAX_VALUE;
        for (int i = 0; i < count; i++) {
            // Local plane in metres around point: x east, y north.
            double ax = x(points.get(i), point, cos), ay = y(points.get(i), point);
            double bx = x(points.get(i + 1), point, cos), by = y(points.get(i + 1), point);
            double dx = bx - ax, dy = by - ay;
            double lengthSquared = dx * dx + dy * dy;
            double t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / lengthSquared));
            double px = ax + t * dx, py = ay + t * dy;
            distances[i] = Math.hypot(px, py);
            projections[i] = new LatLng(point.latitude + Math.toDegrees(py / EARTH_RADIUS),
                    point.longitude + Math.toDegrees(px / (EARTH_RADIUS * cos)));
            headings[i] = (Math.toDegrees(Math.atan2(dx, dy)) + 360) % 360;
            nearest = Math.min(nearest, distances[i]);
        }
        int best = -1;
        double bestTurn = Double.MAX_VALUE;
        for (int i = 0; i < count; i++) {
            if (distances[i] <= nearest + tolerance) {
                double turn = Math.abs(headings[i] - ((bearing % 360) + 360) % 360);
                turn = Math.min(turn, 360 - turn);
                if (turn < bestTurn) {
                    bestTurn = turn;
                    best = i;
                }
            }
        }
        return Pair.create(best, projections[best]);
    }

    private static double x(LatLng p, LatLng origin, double cos) {
        return Math.toRadians(p.longitude - origin.longitude) * EARTH_RADIUS * cos;
    }

    private static double y(LatLng p, LatLng origin) {
        return Math.toRadians(p.latitude - origin.latitude) * EARTH_RADIUS;
    }
}
