/*
 * A RelativeLayout that, whichever constructor runs, inflates R.layout.hdmi_view and adds it as a
 * child, so the view's content comes from that layout file.
 */
package com.mivonia.hdmi.rx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class HdmiRxLayout extends RelativeLayout {

    public HdmiRxLayout(Context context) {
        super(context);
        init();
    }

    public HdmiRxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HdmiRxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public HdmiRxLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflating with a null parent drops the XML root's layout params, so addView gives the
        // child default RelativeLayout params.
        addView(View.inflate(getContext(), R.layout.hdmi_view, null));
    }
}
