package com.mitetec.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.GoogleMap;

/** The layout around home's map; applyMapSettings hands it the map and the bottom offset in pixels. */
public class MapWrapperLayout extends RelativeLayout {
    public GoogleMap map;
    public int bottomOffset;

    public MapWrapperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
