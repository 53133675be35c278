// Stand-in for Google Play services' analytics event builder; the analytics service is not rebuilt.
package com.google.android.gms.a;

import java.util.HashMap;
import java.util.Map;

public class c {
    private final Map<String, String> hit = new HashMap<String, String>();

    public c a(String category) {
        hit.put("category", category);
        return this;
    }

    public c b(String action) {
        hit.put("action", action);
        return this;
    }

    public c c(String label) {
        hit.put("label", label);
        return this;
    }

    // Builds the hit
    public Map<String, String> a() {
        return hit;
    }
}
