package cn.talroro.jmbike.utils;

import java.util.Locale;

public class CoordinateConverter {

    public static double PI = Math.PI;
    public static double X_PI = Math.PI * 3000.0 / 180.0;
    public static double AXIS = 6378245.0;
    public static double ECCENTRICITY_SQ = 0.00669342162296594323;

    /**
     * Returns a latitude offset in GCJ-02 units for inputs already shifted by the caller: x is
     * longitude minus 105, y is latitude minus 35. The result is converted from metres to degrees
     * in wgs84ToGcj02.
     */
    public static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin((y / 3.0) * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin((y / 12.0) * PI) + 320 * Math.sin((y * PI) / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * Longitude counterpart of transformLat, taking the same shifted (x, y) pair; its x term and
     * sine terms are built on the longitude offset.
     */
    public static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin((x / 3.0) * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin((x / 12.0) * PI) + 300.0 * Math.sin((x / 30.0) * PI)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * 坐标系转换： GPS84 --> GCJ02
     *
     * @param lat GPS84 纬度
     * @param lon GPS84 经度
     * @return GCJ02 坐标系数组
     */
    public static double[] wgs84ToGcj02(double lat, double lon) {
        double[] pos = {lat, lon};

        // Points outside the bounding box are returned unchanged, so WGS84 and GCJ-02 coincide
        // there.
        if (outOfChina(lat, lon)) {
            return pos;
        }

        double dlat = transformLat(lon - 105.0, lat - 35.0);
        double dlon = transformLon(lon - 105.0, lat - 35.0);

        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - ECCENTRICITY_SQ * magic * magic;
        double sqrtMagic = Math.sqrt(magic);

        // Turns the metre offset into degrees of latitude using the meridian radius of curvature,
        // a(1-e²)/(1-e²sin²φ)^1.5.
        dlat = (dlat * 180.0) / ((AXIS * (1 - ECCENTRICITY_SQ)) / (magic * sqrtMagic) * PI);

        // Turns the metre offset into degrees of longitude using the prime-vertical radius times
        // cos(lat). The divisor tends to zero near the poles, but such points are already excluded
        // by outOfChina.
        dlon = (dlon * 180.0) / (AXIS / sqrtMagic * Math.cos(radLat) * PI);

        pos[0] = lat + dlat;
        pos[1] = lon + dlon;

        return pos;
    }

    /**
     * 坐标系转换： GCJ02 --> GPS84
     *
     * @param lat GCJ02 纬度
     * @param lon GCJ02 经度
     * @return GPS84 坐标系数组
     */
    public static double[] gcj02ToWgs84(double lat, double lon) {
        // This is a one-step inverse: it assumes the offset at the GCJ point is close to the
        // offset at the true WGS point. The residual error is typically a few metres, so repeated
        // round trips drift.
        double[] wgsPos = wgs84ToGcj02(lat, lon);

        // Computes 2·input minus forward(input). For example, if forward adds +0.002 to latitude,
        // the result subtracts 0.002.
        return new double[]{(2 * lat) - wgsPos[0], (2 * lon) - wgsPos[1]};
    }

    /**
     * 坐标系转换： GCJ-02 --> BD-09
     *
     * @param lat GCJ-02 纬度
     * @param lon GCJ-02 经度
     * @return BD-09 坐标系数组
     */
    public static double[] gcj02ToBd09(double lat, double lon) {
        // Works in polar form, with a small radius and angle perturbation; 0.0065 and 0.006 are
        // then added as fixed degree shifts.
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * X_PI);
        double bdLon = z * Math.cos(theta) + 0.0065;
        double bdLat = z * Math.sin(theta) + 0.006;

        return new double[]{bdLat, bdLon};
    }

    /**
     * 坐标系转换：BD-09 --> GCJ-02
     *
     * @param lat BD-09 纬度
     * @param lon BD-09 经度
     * @return GCJ-02 坐标系数组
     */
    public static double[] bd09ToGcj02(double lat, double lon) {
        // Undoes the fixed shifts before the polar step, in the reverse order of gcj02ToBd09. The
        // angle and radius corrections use the shifted values, so the inverse is approximate.
        double x = lon - 0.0065;
        double y = lat - 0.006;

        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);

        double gcjLon = z * Math.cos(theta);
        double gcjLat = z * Math.sin(theta);

        return new double[]{gcjLat, gcjLon};
    }

    /**
     * 坐标系转换： WGS84 --> BD-09
     *
     * @param lat WGS84 纬度
     * @param lon WGS84 经度
     * @return BD-09 坐标系数组
     */
    public static double[] wgs84ToBd09(double lat, double lon) {
        // Goes through toGcj02, which applies the same math and China check as wgs84ToGcj02.
        double[] pos = toGcj02(lat, lon);

        return gcj02ToBd09(pos[0], pos[1]);
    }

    /**
     * 坐标系转换： BD-09 --> WGS84
     *
     * @param lat BD-09 纬度
     * @param lon BD-09 经度
     * @return WGS84 坐标系数组
     */
    public static double[] bd09ToWgs84(double lat, double lon) {
        double[] temp = bd09ToGcj02(lat, lon);
        double[] pos = gcj02ToWgs84(temp[0], temp[1]);
        // Only this conversion rounds to six decimals, about 0.1 m; other methods return full
        // precision.
        pos[0] = roundToSixDecimals(pos[0]);
        pos[1] = roundToSixDecimals(pos[1]);

        return pos;
    }

    private static double roundToSixDecimals(double value) {
        // Locale.US forces a '.' decimal separator. Without it, a comma-decimal locale would
        // produce text that Double.valueOf cannot parse.
        return Double.valueOf(String.format(Locale.US, "%.6f", value));
    }

    /**
     * 判断是否在国内，不在国内则不做偏移，国内使用的是 GCJ-02 坐标系
     *
     * @param lat GPS84 的纬度
     * @param lon GPS84 的经度
     * @return 国外返回 true，国内返回 false
     */
    public static boolean outOfChina(double lat, double lon) {
        // This is a rectangular box, not the real border, so some neighbouring regions count as
        // inside and are offset.
        if (lon < 72.004 || lon > 137.8347) {
            return true;
        }
        if (lat < 0.8293 || lat > 55.8271) {
            return true;
        }
        return false;
    }

    /**
     * 坐标系转换，需判断是否在国内。
     *
     * @param lat GPS84 纬度
     * @param lon GPS84 经度
     * @return GCJ-02 坐标系数组
     */
    public static double[] toGcj02(double lat, double lon) {
        double[] pos = {lat, lon};
        if (outOfChina(lat, lon)) {
            return pos;
        }

        double dlat = transformLat(lon - 105.0, lat - 35.0);
        double dlon = transformLon(lon - 105.0, lat - 35.0);
        double radlat = lat / 180.0 * PI;
        double magic = Math.sin(radlat);
        magic = 1 - ECCENTRICITY_SQ * magic * magic;
        double sqrtMagic = Math.sqrt(magic);

        dlat = (dlat * 180.0) / ((AXIS * (1 - ECCENTRICITY_SQ)) / (magic * sqrtMagic) * PI);
        dlon = (dlon * 180.0) / (AXIS / sqrtMagic * Math.cos(radlat) * PI);

        pos[0] = lat + dlat;
        pos[1] = lon + dlon;

        return pos;
    }
}
