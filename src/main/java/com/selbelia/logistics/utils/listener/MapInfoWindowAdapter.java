/*
 * Supplies a custom info window for AMap markers: each time one is needed, the popup layout is
 * inflated afresh and its title view is filled from the marker's title, replacing the default
 * window frame.
 */
package com.selbelia.logistics.utils.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.selbelia.logistics.R;

public class MapInfoWindowAdapter implements AMap.InfoWindowAdapter {

    private Context context;

    public MapInfoWindowAdapter(Context ctx){
        context=ctx;
    }

    public View getInfoWindow(Marker marker) {
        // Inflated with a null parent, so a new unattached view is built per call.
        View view = LayoutInflater.from(context).inflate(R.layout.mark_popup_window, null);
        render(marker,view);
        return view;
    }
    
    public void render(Marker marker,View view){
        TextView title = view.findViewById(R.id.mark_title);
        title.setText(marker.getTitle());
    }
    public View getInfoContents(Marker marker) {

        return null;
    }

}
