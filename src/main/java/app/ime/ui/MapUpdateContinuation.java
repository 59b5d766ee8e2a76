package app.ime.ui;

import com.weike.ime.MainActivity;

import java.util.Map;

/**
 * Takes a map, stores it as the activity's current map, then shows it.
 */
public final class MapUpdateContinuation extends t1.g_2 implements A1.p_2 {
    public Object map;
    public final MainActivity activity;

    public MapUpdateContinuation(MainActivity mainActivity, r1.d_2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Object e(Object obj, Object obj2) {
        return ((MapUpdateContinuation) j((Map) obj, (r1.d_2) obj2)).m(m1.h_2.a);
    }

    @Override
    public final r1.d_2 j(Object obj, r1.d_2 continuation) {
        // A new instance per call keeps each run's map separate.
        MapUpdateContinuation mapUpdateContinuation = new MapUpdateContinuation(this.activity, continuation);
        mapUpdateContinuation.map = obj;
        return mapUpdateContinuation;
    }

    @Override
    public final Object m(Object obj) {
        b2.d_2.b0(obj);
        Map map = (Map) this.map;
        MainActivity mainActivity = this.activity;
        // Assigned before showCurrentMap runs, so currentMap already holds the map during that
        // call.
        mainActivity.currentMap = map;
        mainActivity.showCurrentMap(map);
        return m1.h_2.a;
    }
}
