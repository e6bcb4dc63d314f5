/*
 * Replays a fixed sequence of map coordinates one point per call, to simulate a moving position.
 * initGpsData fills a shared static list, getNextLatlng walks it with a shared static index and
 * returns null past the end, and reSetIndex rewinds to the first point. initGpsData must run
 * before getData or getNextLatlng, since the list is null until then.
 */
package com.galmeza.meiwenti_transport.Config;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapMoveGps {

    private static List<LatLng> latLngList;
    /**
     * Position of the next point to hand out. It starts at 0 and only reSetIndex sets it back,
     * because initGpsData rebuilds the list without touching it.
     */
    private static int index;

    //模拟移动轨迹的坐标点
    public static void initGpsData() {

        latLngList = new ArrayList<>();

        latLngList.add(new LatLng(22.536186, 113.954184));
        latLngList.add(new LatLng(22.536084, 113.954482));
        latLngList.add(new LatLng(22.535964, 113.954616));
        latLngList.add(new LatLng(22.536047, 113.954868));
        latLngList.add(new LatLng(22.536082, 113.954722));
        latLngList.add(new LatLng(22.535910, 113.954851));
        latLngList.add(new LatLng(22.535843, 113.954967));
        latLngList.add(new LatLng(22.535633, 113.955196));
        latLngList.add(new LatLng(22.535485, 113.955351));
        latLngList.add(new LatLng(22.535478, 113.955410));
        // This point appears four times in a row, so four consecutive calls return an unchanged
        // position.
        latLngList.add(new LatLng(22.535478, 113.955410));
        latLngList.add(new LatLng(22.535478, 113.955410));
        latLngList.add(new LatLng(22.535478, 113.955410));
        latLngList.add(new LatLng(22.535313, 113.955507));

        latLngList.add(new LatLng(22.535110, 113.955190));

        latLngList.add(new LatLng(22.534903, 113.955149));
        latLngList.add(new LatLng(22.534812, 113.955081));

        latLngList.add(new LatLng(22.535218, 113.954785));

        latLngList.add(new LatLng(22.535223, 113.954551));
        latLngList.add(new LatLng(22.535212, 113.954111));
        latLngList.add(new LatLng(22.535466, 113.953922));

        latLngList.add(new LatLng(22.535537, 113.953693));

        latLngList.add(new LatLng(22.535477, 113.953436));
        latLngList.add(new LatLng(22.535479, 113.953411));

        latLngList.add(new LatLng(22.535640, 113.952495));

        latLngList.add(new LatLng(22.535660, 113.952190));

        latLngList.add(new LatLng(22.535148, 113.952174));

        latLngList.add(new LatLng(22.534510, 113.951516));

        latLngList.add(new LatLng(22.534634, 113.951785));

        latLngList.add(new LatLng(22.534506, 113.952004));

        latLngList.add(new LatLng(22.534513, 113.951957));

        latLngList.add(new LatLng(22.534508, 113.952000));

        latLngList.add(new LatLng(22.534519, 113.951967));
        latLngList.add(new LatLng(22.534472, 113.951984));

        latLngList.add(new LatLng(22.534557, 113.951839));

        latLngList.add(new LatLng(22.535442, 113.951662));
        latLngList.add(new LatLng(22.535658, 113.951914));
    }

    public static List<LatLng> getData() {

        // Returns the static list itself rather than a copy, so a caller that changes it also
        // changes what getNextLatlng replays.
        return latLngList;
    }

    public static LatLng getNextLatlng() {

        // With 37 points, indexes 0 to 36 are returned in order. At 37 the method returns null and
        // leaves the index there until reSetIndex is called.
        if (index <= latLngList.size() - 1) {

            LatLng latLng = latLngList.get(index);
            index++;
            return latLng;
        }
        return null;
    }

    public static void reSetIndex() {

        index = 0;
    }
}
