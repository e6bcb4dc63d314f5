package com.galmeza.meiwenti_transport;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the markers the code adds to an AMap: the map engine draws nothing here and lists no
 * markers. robolectric.properties installs it for every test.
 */
@Implements(AMap.class)
public class MapMarkers {

    /** Every marker added since the last clear, in order (filled from the code's worker threads too). */
    public static final List<Marker> added = new CopyOnWriteArrayList<>();

    @RealObject
    private AMap real;

    @Implementation
    protected Marker addMarker(MarkerOptions options) {
        Marker marker = reflector(MapReflector.class, real).addMarker(options);
        added.add(marker);
        return marker;
    }

    /** The first marker added whose object is of the type and passes the test, or null. */
    public static <T> Marker find(Class<T> type, java.util.function.Predicate<T> test) {
        for (Marker m : added) {
            Object o = m.getObject();
            if (type.isInstance(o) && test.test(type.cast(o))) {
                return m;
            }
        }
        return null;
    }

    /** How many markers carry an object of the type. */
    public static int count(Class<?> type) {
        int n = 0;
        for (Marker m : added) {
            if (type.isInstance(m.getObject())) {
                n++;
            }
        }
        return n;
    }

    @ForType(AMap.class)
    interface MapReflector {
        @Direct
        Marker addMarker(MarkerOptions options);
    }
}
