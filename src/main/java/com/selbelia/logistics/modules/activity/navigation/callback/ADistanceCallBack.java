/*
 * Receives distance-pen callbacks as the stub side of a binder interface and handles only the
 * navigation request itself: it turns that request into a choice among the installed third-party
 * map apps and hands the route to the chosen app. The remaining callbacks are empty here, so
 * subclasses override only the ones they need. The context given at construction is used for the
 * toast, the dialog and the map launch.
 */
package com.selbelia.logistics.modules.activity.navigation.callback;

import android.content.Context;
import android.os.RemoteException;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.selbelia.distance.DistancePenCallBack;
import com.selbelia.logistics.model.map.MapFactory;
import com.selbelia.logistics.model.map.MapInterface;
import com.selbelia.logistics.utils.DialogUtil;

public abstract class ADistanceCallBack extends DistancePenCallBack.Stub {

    private Context context;

    protected final Context getContext() {
        return context;
    }

    public ADistanceCallBack(Context context) {
        this.context = context;
    }

    @Override
    public final void navigationToRigin(double startLat, double startLon, String startAddress,
                                        double endLat, double endLon, String endAddress) throws RemoteException {
        String [] maps = MapFactory.getInstalledMapsName(context);
        // With no map app installed, the user sees only a toast and no dialog is shown.
        if(maps.length <= 0){
            Toast.makeText(context, "请安装第三方地图后再操作", Toast.LENGTH_LONG).show();
            return;
        }
        // Navigation starts only after the user picks a package in the dialog; if opening that
        // package yields no MapInterface, the choice is silently dropped.
        DialogUtil.showMapsNavigation(context, maps, pkg->{
            //打开对应的包path
            MapInterface mapInterface =  MapFactory.openNavigation(context, pkg);
            if(mapInterface != null){
                MapFactory.startNavigation(mapInterface, new LatLng(startLat,startLon),new LatLng(endLat,endLon),startAddress,endAddress);
            }
        });
    }
    @Override
    public void admissionClock(String gid, double lat, double lon) throws RemoteException {

    }

    @Override
    public void artificialClock(double lat, double lon) throws RemoteException {

    }

    @Override
    public void confirmTo(double lat, double lon) throws RemoteException {

    }

    @Override
    public void showConfirmButton() throws RemoteException {

    }

    @Override
    public void sweepCodeByCar(double lat, double lon, String serialNumber) throws RemoteException {

    }
}
