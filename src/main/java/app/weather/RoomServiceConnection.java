/*
 * A ServiceConnection whose behaviour depends on kind. On connect, kind 1 asks for location
 * permission for the owner presenter's activity. Every other kind, and every disconnect, does
 * nothing.
 */
package app.weather;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import permission.PermissionHelper;

public final class RoomServiceConnection implements ServiceConnection {
public final Object owner; 
    public final int kind;
 
    public RoomServiceConnection(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
        /*Service connected*/
    public void onServiceConnected(ComponentName name, IBinder service) {
        switch(kind){
        case 0: break;
        // When kind is 1, owner must be a MainPresenter, or this cast throws ClassCastException.
        case 1: PermissionHelper.requestLocationPermission(((MainPresenter)owner).activity);
 
        break;
    }}
    /*Service disconnected*/
    @Override
    public void onServiceDisconnected(ComponentName name) {
        switch(kind){
        case 0:;break;
        case 1: ; break;
        }
    }
}
