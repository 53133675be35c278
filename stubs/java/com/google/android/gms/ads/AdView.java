// Stand-in for Google Play services' banner view: it loads nothing from the network and draws
// one solid placeholder bar.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private a_2 listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }

    // Loads a banner for the request
    public void a(b_2 request) {
        Log.d("AdView", "banner loaded");
        // Reports the load within this call, whereas Play services reports it later.
        if (listener != null)
            listener.a();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(255, 193, 7));
    }
}
