// Stand-in for Google Play services' cloud state load result: a loaded state or a conflict.
package com.google.android.gms.b;

import com.google.android.gms.common.api.r;

public class e implements r {
    private final d loaded;
    private final c conflict;

    public e(d loaded, c conflict) {
        this.loaded = loaded;
        this.conflict = conflict;
    }

    public d a() {
        return loaded;
    }

    public c b() {
        return conflict;
    }
}
