package app.weather;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import k3.w_2;

import permission.PermissionHelper;

import y0.e_2;
import y0.f_2;
import y0.m_2;

public final class RoomServiceConnection implements ServiceConnection {
public final Object me; 
    public final int kind;
 
    public RoomServiceConnection(Object me, int kind) {
        this.kind = kind;
        this.me = me;
    }

    @Override
        /*Service connected*/
    public void onServiceConnected(ComponentName name, IBinder service) {
        switch(kind){
        case 0: break;
        case 1: PermissionHelper.requestLocationPermission(((MainPresenter)me).activity);
 
        break;
        default:
        w_2 db=(w_2)me;
                    int state = m_2.d;
                    if (service != null) {
                        IInterface local = service.queryLocalInterface("androidx.room.IMultiInstanceInvalidationService");
                        if (!(local instanceof f_2)) {
                            new e_2(service);
                        }
                    }
                    throw null;
    }}
    /*Service disconnected*/
    @Override
    public void onServiceDisconnected(ComponentName name) {
        switch(kind){
        case 0:;break;
        case 1: ; break;
        default:
                    w_2 db=(w_2)me;
                    throw null;
        }
    }
}
