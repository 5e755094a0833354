// Stand-in for the swipe-reveal library's ViewBinderHelper (not served here): keeps each row's open state
// by id across rebinding and saved state. Only the members the app calls.
package com.chauthai.swipereveallayout;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public class ViewBinderHelper {
    private static final String KEY = "ViewBinderHelper_Bundle_Map_Key";
    private final Map<String, Boolean> openStates = new HashMap<>();

    public void bind(SwipeRevealLayout layout, String id) {
        if (Boolean.TRUE.equals(openStates.get(id))) layout.open(false); else layout.close(false);
    }

    public void openLayout(String id) { openStates.put(id, true); }
    public void closeLayout(String id) { openStates.put(id, false); }

    public void saveStates(Bundle out) {
        if (out == null) return;
        Bundle states = new Bundle();
        for (Map.Entry<String, Boolean> e : openStates.entrySet()) states.putBoolean(e.getKey(), e.getValue());
        out.putBundle(KEY, states);
    }

    public void restoreStates(Bundle in) {
        if (in == null || !in.containsKey(KEY)) return;
        Bundle states = in.getBundle(KEY);
        openStates.clear();
        for (String key : states.keySet()) openStates.put(key, states.getBoolean(key));
    }
}
