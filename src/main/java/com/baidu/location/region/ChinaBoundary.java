/*
 * Tests whether a longitude/latitude pair lies inside a fixed polygon built from two paired
 * coordinate arrays, using a winding-number count. The single shared instance turns each
 * consecutive pair of vertices into a Segment once, scaling all coordinates by 100000. isInChina
 * scales the query point the same way, then walks every segment. Points on an edge count as
 * inside, and so does any exception raised during the walk.
 */
package com.baidu.location.region;

import java.util.LinkedList;

public class ChinaBoundary
{
    /**
     * Created on the first getInstance call and reused afterwards, so the segment list is built
     * only at that point.
     */
    private static ChinaBoundary instance = null;

    // 中国国界点序列，拐点
    private static final double[] longitudes = { 110.389648, 105.070224,96.898845, 95.617053, 93.822557,
        91.387165, 91.387165,
        89.079901, 87.221341, 86.259997,
        85.170461, 85.234525, 82.863261,  
        81.901917, 79.594685, 80.395798, 79.931142, 77.800174, 75.252622, 
        73.490158, 73.185732, 73.874699, 74.403435, 74.099003, 75.460905,
        76.774740, 78.280852, 78.152660, 78.376980, 78.889700, 79.690818,
        81.196914, 81.805762,83.888674, 85.939538, 87.862215, 89.031847,
        90.057287, 91.098741, 92.156213, 93.742421, 95.825333,97.956327,
        97.123143, 98.212679, 99.206055, 101.657471, 102.522670, 
        102.234270, 105.022158, 106.095662,107.858116,111.639396,109.588503,
        112.280343, 117.792023,118.945559,114.203031, 118.689303, 123.143466, 
        122.726858, 120.932369, 123.415857, 122.374385, 122.134054,
        121.586108, 121.172710, 120.676006, 120.243409, 122.790961,
        122.871076, 121.300884, 122.134052, 123.736285, 126.412019,
        128.559027, 129.712627, 131.218707, 131.987795, 133.622084,
        135.608880, 131.378992, 130.866224, 128.623088, 126.091572,
        124.393204, 122.214164, 119.650580, 119.778772, 118.561044,
        116.510192, 114.811824, 119.073776, 116.446096, 111.735536,
        110.389648 };
    /**
     * Paired with longitudes by index. Both arrays have the same length and the same first and
     * last pair, so the final segment closes the ring back to the start.
     */
    private static final double[] latitudes = { 43.216755, 42.378597, 43.172612, 44.421188,
        45.097508, 45.565732,47.334548,
        48.687188, 49.623620, 48.947316,
        48.479092, 47.334548, 47.438596, 
        46.033940, 45.201556, 43.344095, 42.328663, 41.395882, 40.829126, 
        39.955382, 39.258748, 38.361382, 38.054394, 37.168842, 36.389553,
        35.362313, 34.311457, 32.587581, 31.572149, 30.781055, 30.438642,
        29.777430, 30.096230, 28.714766, 27.711140, 27.581258, 27.014504,
        27.781984, 27.510415, 26.506787, 26.707513, 27.959095, 27.297880,
        23.649404, 23.625790, 21.677574, 20.780213, 21.323353, 22.185291,
        22.315173, 22.515897, 16.802289, 13.198973, 0.693351, 1.541191,
        10.504055, 15.591095, 17.892375, 19.951383, 22.187501, 25.375613,
        25.617568, 30.627458, 31.082902, 31.894166, 32.503117, 32.805056,
        34.256784, 35.155304, 36.901190, 37.834110, 37.940728, 38.647080,
        38.966937, 40.979374, 41.253698, 42.069802, 42.488880, 44.650450,
        44.691252, 48.620679, 48.091311, 49.194151, 50.032311, 53.274665,
        53.627577, 53.892257, 52.987929, 52.017425, 50.230825, 50.186707,
        47.495779, 47.341379, 46.503219, 45.245983, 43.216755 };

    /**
     * Holds one segment per consecutive vertex pair, in array order; the winding count in
     * isInChina depends on this consistent direction.
     */
    private LinkedList<Segment> segments = null;

    private ChinaBoundary()
    {
        int l = longitudes.length;
        segments = new LinkedList<Segment>();
        // Stops at l - 1 because each step also reads index i + 1; the repeated final vertex makes
        // the last segment end where the first one begins.
        for (int i = 0; i < l - 1; ++i) {
            // Degrees become units of 0.00001 degree, so 116.4 becomes 11640000, and the tolerance
            // in sign applies to these scaled values.
            segments.add(new Segment(new Point2(longitudes[i] * 100000,
                latitudes[i] * 100000), new Point2(longitudes[i + 1] * 100000,
                latitudes[i + 1] * 100000)));
        }
    }

    public static ChinaBoundary getInstance()
    {
        if (instance == null) {
            instance = new ChinaBoundary();
        }
        return instance;
    }

    /**
     * Three-way sign with a tolerance of 1e-8 on either side, so 5e-9 yields 0 and -2e-8 yields
     * -1; callers treat 0 as collinear or level.
     */
    int sign(double value)
    {
        if (value < -0.00000001)
            return -1;
        else if (value > 0.00000001)
            return 1;
        else
            return 0;
    }

    public boolean isInChina(double longitude, double latitude)
    {
        try {
            Point2 point = new Point2(longitude * 100000, latitude * 100000);
            int count = 0;
            for (Segment segment: segments) {
                // Boundary points return true at once, before any counting is done.
                if (segment.isOnSegment(point))
                    return true;
                // sa is positive when the point lies left of the directed segment; s1 and s2
                // compare each endpoint's y with the point's y.
                int sa = sign(segment.crossProduct(point));
                int s1 = sign(segment.start.y - point.y);
                int s2 = sign(segment.end.y - point.y);
                // An upward crossing adds one winding: the segment starts at or below the point,
                // ends above it, and has the point on its left.
                if (sa > 0 && s1 <= 0 && s2 > 0) {
                    count++;
                }
                // A downward crossing with the point on the right removes one winding. Using <= on
                // only one end keeps a vertex at exactly the point's height from being counted
                // twice.
                if (sa < 0 && s2 <= 0 && s1 > 0) {
                    count--;
                }
            }
            // A nonzero winding number means inside; for a simple ring walked once, the count is 1
            // or -1 depending on the ring's direction.
            return (count != 0);
        } catch (Exception e) {
            // Any exception during the walk is reported as inside.
            return true;
        }
    }

    class Point2
    {
        Point2(double _x, double _y)
        {
            x = _x;
            y = _y;
        }

        double x;
        double y;
    }

    class Segment
    {
        Segment(Point2 _start, Point2 _end)
        {
            start = _start;
            end = _end;
        }

        /**
         * Returns the z component of (end - start) × (p - start), which is positive when p lies
         * left of the direction from start to end. For example, start (0,0), end (10,0) and p
         * (5,3) give 10*3 - 5*0 = 30.
         */
        double crossProduct(Point2 p)
        {
            Point2 A = new Point2(end.x - start.x, end.y - start.y);
            Point2 B = new Point2(p.x - start.x, p.y - start.y);
            return A.x * B.y - B.x * A.y;
        }

        /**
         * True when p is collinear within the sign tolerance and lies inside the segment's
         * bounding box widened by 1e-8 on each side.
         */
        boolean isOnSegment(Point2 p)
        {
            if (sign(crossProduct(p)) == 0) {
                if (p.x < Math.max(start.x, end.x) + 0.00000001
                    && p.x > Math.min(start.x, end.x) - 0.00000001) {
                    if (p.y < Math.max(start.y, end.y) + 0.00000001
                        && p.y > Math.min(start.y, end.y) - 0.00000001) {
                        return true;
                    }
                }

            }
            return false;
        }

        Point2 start;
        Point2 end;
    }

}
