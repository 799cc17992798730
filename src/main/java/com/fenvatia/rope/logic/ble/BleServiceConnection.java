/*
 * Abstract ServiceConnection whose connect and disconnect callbacks do nothing, so a subclass
 * overrides only the callbacks it needs.
 */
package com.fenvatia.rope.logic.ble;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public abstract class BleServiceConnection implements ServiceConnection {

    @Override
	public void onServiceConnected(ComponentName name, IBinder service) {
        
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    	
    }
}
