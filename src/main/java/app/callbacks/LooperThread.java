/*
 * Thread that gives itself a Looper, makes a Handler bound to it, then blocks in Looper.loop;
 * handler stays null until run reaches that assignment.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

public final class LooperThread extends Thread {
    public Handler handler;

    @Override
    public final void run() {
        Looper.prepare();
        Handler h = new Handler();
        handler = h;
        Looper.loop();
    }
}
