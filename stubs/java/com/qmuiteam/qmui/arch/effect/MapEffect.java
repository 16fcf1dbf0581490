// Stand-in for QMUI arch's MapEffect (com.qmuiteam:arch is not served here): an effect carrying
// named values.
package com.qmuiteam.qmui.arch.effect;

import java.util.Map;

public class MapEffect extends Effect {

    private final Map<String, Object> values;

    public MapEffect(Map<String, Object> values) {
        this.values = values;
    }

    public Object getValue(String key) {
        return values.get(key);
    }
}
