/*
 * Singleton that brings up Bluetooth LE support, relays device events to registered listeners and
 * drives automatic reconnects and disconnects. init stores the context and data source; createBle
 * then checks platform support, fetches the adapter and wires the scanner, request queue and
 * broadcast receivers. Scanner and receiver events arrive through onDeviceResult, which records
 * the connected device, forwards each event to notifyListeners and, while the app is in the
 * foreground, schedules reconnect attempts. Reconnects and disconnects run as two reusable
 * ConnectTask runnables on a main-looper Handler, gated by the reconnectEnabled flag and by
 * whether the main screen is showing. destroy tears everything down and turns reconnects off.
 */
package com.fenvatia.blesdk.bluetooh.service;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.fenvatia.blesdk.bluetooh.BleConnectManager;
import com.fenvatia.blesdk.bluetooh.BleResponseListener;
import com.fenvatia.blesdk.bluetooh.BleUserDataSource;
import com.fenvatia.blesdk.bluetooh.BleUtils;
import com.fenvatia.blesdk.bluetooh.bean.BleUserSettings;
import com.fenvatia.blesdk.bluetooh.bean.ConnType;
import com.fenvatia.blesdk.boardcast.ScreenInfoReceiverNew;
import com.fenvatia.blesdk.common.AppState;
import com.fenvatia.blesdk.core.AbstractClientBle;
import com.fenvatia.blesdk.core.BleBroadcastReceiver;
import com.fenvatia.blesdk.core.BleRequestQueue;
import com.fenvatia.blesdk.core.BleResponse;
import com.fenvatia.blesdk.core.BleScanResult;
import com.fenvatia.blesdk.core.DisconnectInfo;
import com.fenvatia.blesdk.core.DissConnectType;
import com.fenvatia.blesdk.core.ScanResultListener;
import com.fenvatia.blesdk.core.base.BleScanner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressWarnings("deprecation")
public class BleFactory implements ScanResultListener {
	
    /**
     * Source of the stored settings and device info. It is set by init, and most getters that use
     * it assume init has run.
     */
    private BleUserDataSource dataStore;
    /**
     * Static, so it is shared by every caller. It is reset to empty at each scan start in connect
     * and set from the result on a connect event; the name is also refreshed on each data event.
     */
    private static  String connectedDeviceName ="";
    private static  String connectedDeviceMac="";

    public static Context appContext;

    /**
     * Class-name fragment matched against the top activity in the screen checks. When it is null,
     * isMainActivity falls back to the process importance test.
     */
    private static String mainActivityName;

    private BleRequestQueue bleCoreClient;

    private BleConnectManager connectManager;

    /**
     * Static and created by init. clearListeners may set it to null, after which addListener,
     * removeListener and notifyListeners do nothing for listeners until init runs again.
     */
    private static CopyOnWriteArrayList<BleResponseListener> listeners;

    private StateReceiver stateReceiver;

    private BleBroadcastReceiver bleReceiver ;

    private ScreenInfoReceiverNew screenReceiver ;

    private BLESDK sdkType;

    /**
     * Scanner singleton assigned in initBleConnect and null before createBle. The client getters
     * and handleDisconnect's per-device branches call it directly, so createBle must run first.
     */
    private BleScanner coreManager = null;

    private static final String TAG = "BleFactory";

    private BluetoothAdapter bluetoothAdapter;

    private boolean started;

    private boolean connecting;

    /**
     * Bound to the main looper, so every scheduled connect, disconnect and ResponseTask runs on
     * the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Single shared instances. Scheduling first removes any pending copy, so at most one of each
     * is queued, and the disconnect task's target is reconfigured in place before each post.
     */
    private ConnectTask disconnectTask = new ConnectTask(true);

    public ConnectTask connectTask = new ConnectTask(false);

    /**
     * When false, a disconnect event does not trigger a reconnect. connect, a successful
     * connection and timeout or single-device disconnects turn it on; Bluetooth going off, destroy
     * and the other disconnect types turn it off.
     */
    private boolean reconnectEnabled = true;
    
    
    public Handler getHandler(){
    	return handler;
    }
    
    /**
     * Lazily copies the holder's instance into the static field. The JVM initializes the holder
     * class once, so every caller gets the same object even if two threads race on the null check.
     */
    public static BleFactory getInstance() {
    	if (instance == null) {// 为null是创建对象
    		instance = createInstance();
    	}
    	return instance;
    }

    /**
     * Returns deviceId from the data source's current settings, which requires init to have
     * supplied a data source.
     */
    public int getCurrentUserId(){
        return dataStore.getUserInfo().getDeviceId();
    }

    /**
     * True only when the last recorded device name contains one of the two fixed model markers.
     * Right after a scan starts the name is empty, which yields false.
     */
    public boolean isSmartScale(){
        boolean isScale =false;
        String deviceName =getConnectedDeviceName();
        if(deviceName!=null){
            if(deviceName.contains("FENVATIA-ISMW2")||deviceName.contains("FENVATIA-IS2P")){
                isScale=true;
            }
        }

        return isScale;
    }

    public String getDeviceNameByType(int type){
        return dataStore.getStringById(type);
    }
    
    public int  getSdkVersion(){
        return dataStore.getSyncState();
    }

    public boolean isConnecting() {
        return connecting;
    }

    public void setConnecting(boolean connect) {
        this.connecting = connect;
    }

    private static BleFactory createInstance() {
		/**
		 * 此处使用一个内部类来维护单例 存在懒加载 线程安全 方式一:延时加载
		 */
    	 return InstanceHolder.instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Must run before createBle. It replaces the listener list and builds the three receivers but
     * registers none of them; registration happens during createBle.
     */
    public void init(Context context,BleUserDataSource ds) {
        appContext =context;
        dataStore=ds;
        listeners= new CopyOnWriteArrayList<BleResponseListener>();
        stateReceiver = new StateReceiver(context);
        bleReceiver =new BleBroadcastReceiver();
        screenReceiver = new ScreenInfoReceiverNew(context);
    }
    
    public void setMainActivityName(String activityName){
        mainActivityName =activityName;
    }
    
    /**
     * Returns null before init, otherwise whatever the data source returns.
     */
    public BleUserSettings getCurrentUserProfile(){
        if(dataStore!=null){
            return dataStore.getUserInfo();
        }
        return null;
    }

    /**
     * Requires initBluetoothAdapter to have run first, because the scanner is initialized with the
     * adapter. Clearing the list here drops any listener added between init and createBle, so
     * listeners should be added afterwards.
     */
    protected void initBleConnect() {
        if (null != listeners) {
            listeners.clear();
        }
		// 初始化请求对象
        connectManager = new BleConnectManager(appContext);
        bleCoreClient = BleRequestQueue.getInstance(appContext);
        BleScanner.getInstance().init(appContext,bluetoothAdapter);
        coreManager = BleScanner.getInstance();
        // Registration failures are caught and printed. The connect manager, queue and scanner set
        // up above stay in place.
        try {
        	BleBroadcastReceiver.setEventListener(this);
        	BleBroadcastReceiver.setBleListener(coreManager);
            if(bleReceiver!=null){
            	bleReceiver.register(appContext);
            }
            if(stateReceiver!=null){
                stateReceiver.register();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        timber.log.Timber.d("initBleConnect sdk: " + bleCoreClient + ":" + coreManager);
    }

    /**
     * Order matters. The support check may return early with only a not-supported broadcast sent.
     * Otherwise the adapter is fetched before the scanner that needs it, and the screen receiver
     * is registered before the connect machinery.
     */
    public void createBle() {
        sdkType = BleUtils.getBleSdk(appContext);
        timber.log.Timber.d("bleCreate sdk: " + sdkType);
        if (sdkType == BLESDK.NOT_SUPPORTED) {
            Intent intent = new Intent("com.fenvatia.scale.ble.not_supported");
            appContext.sendBroadcast(intent);
            timber.log.Timber.e("bleCreate bluetooth no support!");
            return;
        }
        initBluetoothAdapter();
        screenReceiver.register();
		initBleConnect();
    }
    
    /**
     * The adapter is read only on API 18 and above. On older releases, or when the device has no
     * adapter, it stays null and a no-adapter broadcast is sent; later isBluetoothEnabled reports
     * false.
     */
    public void initBluetoothAdapter(){
        try {
            BluetoothManager bluetoothManager = (BluetoothManager) appContext.getSystemService(Context.BLUETOOTH_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                bluetoothAdapter = bluetoothManager.getAdapter();
            }
            if(bluetoothAdapter==null){
                Intent intent = new Intent("com.fenvatia.scale.ble.no_bt_adapter");
                if(appContext!=null){
                    appContext.sendBroadcast(intent);
                }
                timber.log.Timber.e("bleCreate BluetoothAdapter null");
            }
        } catch (Exception e) {
           timber.log.Timber.e("blecreate exception:" + e.getMessage());
        }
    }

	/**
	 * 销毁ble service
	 */
	public void destroy() {
        // Reconnect is disabled first so disconnect events raised during teardown cannot schedule
        // a new connect. The service-destroy disconnect then closes every client through
        // disconnectAll before receivers and the queue are released. If the listener list held
        // entries, it ends up null, so init is needed before listeners can be added again.
        setReconnectEnabled(false);
        stopScanning();
        handleDisconnect(new DisconnectInfo(DissConnectType.DISSTYPE_SERVICEDESTORY, -1));
		if (stateReceiver != null) {
			stateReceiver.unregister();
		}
        if (bleReceiver != null) {
            bleReceiver.unregister(appContext);
        }
        if(bleCoreClient!=null){
        	bleCoreClient.clearRequests();
        }
        if(connectManager!=null){
            connectManager.release();
        }
        if(coreManager!=null){
            coreManager.stopListening();
        }
        screenReceiver.unregister();
        clearListeners();
        timber.log.Timber.d("bleDestory ......");
	}

	/**
	 * 重启蓝牙，蓝牙关闭时直接开启
	 */
	public boolean toggleBluetooth() {
		// 未支持蓝牙，不报错
		if (bluetoothAdapter == null) {
			return true;
		}
		// While Bluetooth is on, disable is attempted first and enable runs only if disable
		// reported success. A failed disable returns false without trying enable.
		if (bluetoothAdapter.isEnabled()) {
			boolean result = bluetoothAdapter.disable();
			return result ? bluetoothAdapter.enable() : false;
		}
		// 开启蓝牙
		return bluetoothAdapter.enable();
	}

    /**
     * Synchronized so two callers cannot start overlapping scans. A scan starts only when the
     * scanner exists and both canStartScan and anyClientIdle return true; otherwise the only
     * effect is re-enabling reconnects.
     */
    public synchronized void  connect(){
        timber.log.Timber.d("bleconnect:" + bleCoreClient);
        setReconnectEnabled(true);
        if(coreManager!=null){
        	    if(coreManager.canStartScan()){
        		    if(coreManager.anyClientIdle()){
        			    // The recorded device identity is cleared before scanning, so stale values
        			    // are not reported while a new connection is sought.
        			    connectedDeviceMac = "";
        	        	connectedDeviceName = "";
        	            timber.log.Timber.d("startConnectBle");
        	    		if(coreManager.startScanDevices()){//扫描成功
        	    			timber.log.Timber.d("startScanDevices success!");
        	    			BleScanResult startResult = new BleScanResult();
        	    			startResult.setStatus(coreManager.getCurrentSmartType());
        	    			// Listeners get STARTSCAN (code 13) with a result carrying the current smart type.
        	    			BleFactory.getInstance().notifyListeners(13, startResult);
            			
        	    		}
        		    }else{
        			    timber.log.Timber.e("本地无未连接设备");
        		    }
        	    }
        }
    }

    /**
     * Reconnect stays enabled only for a timeout or a single-device disconnect; every other type
     * disables it before acting.
     */
    public  void handleDisconnect(DisconnectInfo info) {
    	if(info ==null){
    		return;
    	}
    	DissConnectType disType = info.getType();
        if (disType == DissConnectType.DISSTYPE_TIMEOUT ||
                disType == DissConnectType.DISSTYPE_ONE_DISSCONNECT||
                disType == DissConnectType.DISSTYPE_ONE_SMARTBAND_DISSCONNECT) {
            setReconnectEnabled(true);
        }else{
            setReconnectEnabled(false);
        }
        // For the three per-device types, the info code is used as the client type (1 scale, 2
        // band, as in getScaleClient and getBandClient). Only that client is disconnected, with
        // the type's value passed along, and a missing client is ignored.
        if(disType == DissConnectType.DISSTYPE_TIMEOUT){
            AbstractClientBle client = coreManager.findClientByType(info.getCode());
            if(client!=null){
                timber.log.Timber.d("DISSTYPE_TIMEOUT timeout dissconn！type=" + info.getCode());
                client.disconnect(disType.getVal());
            }

        }else if(disType==DissConnectType.DISSTYPE_ONE_DISSCONNECT){
            AbstractClientBle client = coreManager.findClientByType(info.getCode());
            if(client!=null){
                client.disconnect(disType.getVal());
            }
        }else if(disType==DissConnectType.DISSTYPE_ONE_SMARTBAND_DISSCONNECT){
            AbstractClientBle client = coreManager.findClientByType(info.getCode());
            if(client!=null){
                client.disconnect(disType.getVal());
            }
        }else if(disType==DissConnectType.DISSTYPE_SERVICEDESTORY ||disType==DissConnectType.DISSTYPE_BACKGROUND ||
                disType==DissConnectType.DISSTYPE_LOGOUT){
            // Service destroy, background and logout close all clients at once. Any other type
            // only changes the reconnect flag.
            timber.log.Timber.d("DISSTYPE_TIMEOUT timeout DISSTYPE_LOGOUT！dissType=" + info.getCode());
            if(coreManager!=null){
                coreManager.disconnectAll(info.getType().getVal());
            }
        }
    }
	
	/**
	 * Ignores duplicates, and does nothing once the list has been cleared to null.
	 */
	public void addListener(BleResponseListener listener) {
		if(listeners!=null){
			if(!listeners.contains(listener)){
				listeners.add(listener);
			}
		}
	}

    public void removeListener(BleResponseListener listener) {
        if(listeners!=null){
            if(listeners.contains(listener)){
                listeners.remove(listener);
            }
        }
    }
    
    /**
     * An empty list is kept rather than set to null, so listeners can still be added after
     * clearing an empty list.
     */
    public void clearListeners(){
        if(listeners!=null && listeners.size()>0){
            listeners.clear();
            listeners=null;
        }
    }

    /**
     * The data source sees every code, even codes with no listener mapping. Each listener then
     * gets its own BleResponse tagged with the matching code. For example, codes 5 and 9 both
     * become DISCONNECT, code 1 becomes NOSUPPORT with no result attached, and an unmapped code
     * such as 8 reaches no listener.
     */
    public void notifyListeners(int vResponseCode, BleScanResult result) {
        if(dataStore!=null){
        	dataStore.handleDevice(vResponseCode, result);
        }
        if (null == listeners) {
            return;
        }
        // The list is copy-on-write, so a listener that removes itself during onResponse does not
        // disturb the loop. The lock serializes concurrent notifications.
        synchronized (listeners) {
            BleResponse response;
            if (null == listeners ||listeners.size()<=0) {
                return;
            }
            for (BleResponseListener _listener : listeners) {
                switch (vResponseCode) {
                    case 6:
                        response = new BleResponse(result);
                        response.setCode(BleResponse.BleResponseCode.FOUNDDEVICES);
                        _listener.onResponse(response);
                        break;
                    case 0:
                        response = new BleResponse(result);
                        response.setCode(BleResponse.BleResponseCode.BLEON);
                        _listener.onResponse(response);
                        break;
                    case 11:
                        response = new BleResponse(result);
                        response.setCode(BleResponse.BleResponseCode.BLEOFF);
                        _listener.onResponse(response);
                        break;
                    case 1:
                        response = new BleResponse();
                        response.setCode(BleResponse.BleResponseCode.NOSUPPORT);
                        _listener.onResponse(response);
                        break;
                    case 2:
                        response = new BleResponse(result);
                        response.setCode(BleResponse.BleResponseCode.CONNECTED);
                        _listener.onResponse(response);
                        timber.log.Timber.d("ble connected!listeren：" + _listener);
                        break;
                    case 7:
                        response = new BleResponse(result);
                        response.setCode(BleResponse.BleResponseCode.BLEDISCOVERED);
                        _listener.onResponse(response);
                        timber.log.Timber.d("ble discover!");
                        break;
                    case 3:
                        response = new BleResponse(result);
                        response.setCode(BleResponse.BleResponseCode.SUCCESS);
                        _listener.onResponse(response);
                        break;
                    case 10:
                        response = new BleResponse(result);
                        response.setCode(BleResponse.BleResponseCode.FAIL);
                        _listener.onResponse(response);
                        break;
                    case 5:
                    case 9:
                        response = new BleResponse(result);
                        response.setCode(BleResponse.BleResponseCode.DISCONNECT);
                        _listener.onResponse(response);
                        break;
                    case 15:
                        response = new BleResponse(result);
                        response.setCode(BleResponse.BleResponseCode.BLEGATTSUCCESS);
                        _listener.onResponse(response);
                        break;
                    case 4:
                        response = new BleResponse(result);
                        response.setCode(BleResponse.BleResponseCode.BLEWRITE);
                        _listener.onResponse(response);
                        break;
                    case 13:
                        response = new BleResponse(result);
                        response.setCode(BleResponse.BleResponseCode.STARTSCAN);
                        _listener.onResponse(response);
                        break;

                    default:
                           break;
                }
            }
        }
    }

    /**
     * Returns false when the scanner was never created, otherwise the scanner's own result.
     */
    public boolean stopScanning(){
	if(coreManager!=null){
		timber.log.Timber.d("BleFactory stopDevicesScaner000");
		return coreManager.stopScanDevices();
	}
	return false;
    }

    @Override
    public void onDeviceResult(int vResponseCode, BleScanResult vInBleResult) {
    	switch (vResponseCode) {
    	case 0:
            notifyListeners(0, vInBleResult);
            if(AppState.isForeground){
                setReconnectEnabled(true);
                scheduleReconnect(2000, ConnType.BLEON);
                timber.log.Timber.d("ble is on ,reconnect service! ");
            }else{
                timber.log.Timber.d("ble is on ,is background! ");
            }
            
    		
	        break;
    	case 1://连接失败
    		timber.log.Timber.e("ble connect fail ,not supported!");
            notifyListeners(1, vInBleResult);
            // A connection failure also records CONNFAIL on the scanner.
            setConnState(AbstractClientBle.ConnState.CONNFAIL);
	        break;
    	case 2://连接成功
            timber.log.Timber.d("Ble connected >> " + vInBleResult.getName() + "  RSSI " + vInBleResult.getRssi());
    		connectedDeviceMac = vInBleResult.getAddress();
            connectedDeviceName = vInBleResult.getName();
            notifyListeners(2, vInBleResult);
            setReconnectEnabled(true);
	        break;
    	case 7:
    		timber.log.Timber.d("ble discover service! ");
    		 notifyListeners(7, vInBleResult);
	        break; 
    	case 3://传输数据
        	connectedDeviceName = vInBleResult.getName();
            timber.log.Timber.d("ble connect work ,read data >> " + (vInBleResult != null ? vInBleResult.getResult() : " no data"));
            // Data is not dispatched directly. A ResponseTask is posted to the main handler, so
            // listeners receive SUCCESS on the UI thread, and only if a scale client exists when
            // it runs.
            getHandler().post(new ResponseTask(vInBleResult));

	        break; 
    	case 8://ymeng上报数据
            // Code 8 is only logged; it reaches neither the data source nor the listeners.
            timber.log.Timber.d("ble connect fail ,ymeng data report!");
	        break; 
    	case 4://传输数据
            timber.log.Timber.d("ble connect work ,wirte data! ");
            notifyListeners(4, vInBleResult);
	        break;
    	case 9://异常
    		timber.log.Timber.e("ble connect error/abnormal!");
            notifyListeners(9, vInBleResult);
	        break;
    	case 11://off
            notifyListeners(11, vInBleResult);
            // Turning reconnects off here keeps the disconnect events that follow Bluetooth going
            // off from scheduling a connect.
            reconnectEnabled =false;
            break;
    	case 5://disconnect
            notifyListeners(5, vInBleResult);
            if(reconnectEnabled&&AppState.isForeground){
                // The scanner's current smart type is set from which clients remain connected
                // before the reconnect, so the STARTSCAN event from connect carries it.
                updateSmartType(vInBleResult);
                scheduleReconnect(1000, ConnType.BLERECONN);
                timber.log.Timber.d("ble disconnect !reconnect reconnect isconnect:"+vInBleResult.getName() );
            }
	        break;
    	default:
            break;
        }
    }

    /**
     * With more than one client, a disconnected band plus a connected scale gives type 1, and a
     * connected band gives 2 whatever the scale's state. With one client or none, the band is
     * checked first, then the scale. If nothing matches, the type is left unchanged; for example,
     * both clients connected gives 2.
     */
    private void updateSmartType(BleScanResult vInBleResult) {
        if(vInBleResult!=null) {
            AbstractClientBle smartBand = getBandClient();
            AbstractClientBle smartScale = getScaleClient();
            if (getConnectedCount() > 1) {
                if (smartBand.isDisconnected() && smartScale.isConnected()) {
                    com.fenvatia.scale.common.log.LogUtil.debug("dev1", "set smarttype smart scale!");
                    coreManager.setCurrentSmartType(1);
                } else if ((smartBand.isConnected() && smartScale.isDisconnected()) || (smartBand.isConnected() && smartScale.isConnected())) {
                    com.fenvatia.scale.common.log.LogUtil.debug("dev1", "set smarttype smart band!");
                    coreManager.setCurrentSmartType(2);
                }
            } else {
                if (smartBand != null && smartBand.isConnected()) {
                    com.fenvatia.scale.common.log.LogUtil.debug("dev1", "单设备：set smarttype SMART_BAND!");
                    coreManager.setCurrentSmartType(2);
                } else if (smartScale != null && smartScale.isConnected()) {
                    com.fenvatia.scale.common.log.LogUtil.debug("dev1", "单设备：set smarttype SMART_SCALE!");
                    coreManager.setCurrentSmartType(1);
                }
            }
        }
    }

    private void setConnState(AbstractClientBle.ConnState connState) {
        coreManager.setConnState(connState);
    }

    public static String getConnectedDeviceName() {
        return connectedDeviceName;
    }

    public static String getConnectedDeviceMac() {
        return connectedDeviceMac;
    }

    /**
     * Adapter queries can throw SecurityException when the Bluetooth permission is missing. That
     * case and a null adapter both report false.
     */
    public boolean isBluetoothEnabled(){
		try {
	        if (bluetoothAdapter != null) {
	            return bluetoothAdapter.isEnabled();
	        }
		} catch (SecurityException e) {
            timber.log.Timber.e( " isBleOpen error!:" + e.getMessage());
		}
        return false;
    }
    
    /**
     * 判断主界面是否在前端显示
     */
    public boolean isMainActivityForeground() {
    	// Reads the top activity of the most recent task and returns true only when its class name
    	// starts with the app's package and contains mainActivityName. Lookup errors, a null
    	// mainActivityName or no task all yield false.
    	if (appContext == null) {
			return false;
		}
    	String packageName = appContext.getPackageName();
    	String topActivityName = null;
    	try {
    		ActivityManager am = (ActivityManager) appContext
    				.getSystemService(Context.ACTIVITY_SERVICE);
    		List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
    		if (runningTasks != null) {
    			if (runningTasks.size() > 0) {
    				ActivityManager.RunningTaskInfo ar = runningTasks.get(0);
    				if(ar!=null){
    					topActivityName = ar.topActivity.getClassName();
    				}
    			}
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	if (mainActivityName ==null ||topActivityName == null) {
    		return false;
    	}
    	if (topActivityName.startsWith(packageName) &&
    			topActivityName.contains(mainActivityName)) {
    		return true;
    	} else {
    		return false;
    	}
    }

    /**
     * Like isMainActivityForeground, with two differences. With no main activity name set, any
     * foreground process state counts as the main screen. With a name set, the listed setup and
     * device screens are also accepted by substring, without the package prefix check.
     */
    public boolean isMainActivity() {
    	if (appContext == null) {
			return false;
		}
    	String packageName = appContext.getPackageName();
    	String topActivityName = null;
    	try {
    		ActivityManager am = (ActivityManager) appContext
    				.getSystemService(Context.ACTIVITY_SERVICE);
    		List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
    		if (runningTasks != null) {
    			if (runningTasks.size() > 0) {
    				ActivityManager.RunningTaskInfo ar = runningTasks.get(0);
    				if(ar!=null){
    					topActivityName = ar.topActivity.getClassName();
    				}
    			}
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	if (mainActivityName == null) {
    		boolean ishome =isAppInBackground();
    		timber.log.Timber.d("ismainActivity....ishome:" + ishome);

    		return !ishome;
    	} else {
    		if (topActivityName == null) {
	    		return false;
	    	}
            if (topActivityName.startsWith(packageName) &&
                    topActivityName.contains(mainActivityName)) {
                return true;
            }else if(topActivityName.contains("BleSearchActivity")||
            		topActivityName.contains("RequestPermissionActivity")||
            		topActivityName.contains("BindDeviceActivity")||
            		topActivityName.contains("MyDeviceClockActivity")||
            		topActivityName.contains("MyDeviceEditClockActivity")||
            		topActivityName.contains("MyDeviceClockRingsActivity")||
                    topActivityName.contains("BindBandDeviceActivity")||
                    topActivityName.contains("SmartBandSettingAcitivity")||
                    topActivityName.contains("SmartBandUpdateFirmwareActivity")||
                    topActivityName.contains("VisitorActivity")||
            		topActivityName.contains("BindFirmwareUpdateActivity")) {
                // these screens also count as the main screen
                timber.log.Timber.d("tttt:ismainActivity....");
            	return true;
            }else {
                return false;
            }
    	}

    }

    /**
     * Finds this app's process by package name and reports background when its importance is
     * anything other than IMPORTANCE_FOREGROUND. A null context, an empty process list or no
     * matching process all report false, meaning foreground.
     */
    public boolean isAppInBackground(){
        boolean isBackground = false;
        if (appContext == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null || appProcesses.size() == 0) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is in
            if (appProcess.processName.equals(getAppContext().getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {//后台
                    isBackground = true;
                }

                break;
            }
        }
        return  isBackground;
    }

    /**
     * Gate for scheduled reconnects: the main screen must be showing and the display on, as
     * tracked by ScreenInfoReceiverNew.
     */
    public boolean isUserOnMainScreen(){
        return isMainActivity()&& ScreenInfoReceiverNew.screenOn;
    }

    public boolean isBackgroundScreenOff(){
        return isAppInBackground()&&(!ScreenInfoReceiverNew.screenOn);
    }
	
	/**
	 * Forwards adapter state changes as app broadcasts. The off state also stops scanning and
	 * queues an immediate disconnect of all clients.
	 */
	final class StateReceiver extends BroadcastReceiver {
		private Context context;

		StateReceiver(Context context) {
			this.context = context;
		}

		@TargetApi(15)
		public void register() {
			IntentFilter iFilter = new IntentFilter();
			iFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
			if (Build.VERSION.SDK_INT > 14) {
				iFilter.addAction("android.bluetooth.device.action.UUID");
			}
			context.registerReceiver(this, iFilter);
		}

		public void unregister() {
			context.unregisterReceiver(this);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// An intent without EXTRA_STATE reads as 0, which matches neither branch below.
			int state = intent.getExtras().getInt(
					BluetoothAdapter.EXTRA_STATE);
			Intent result = null;
			// Nothing is broadcast when the adapter was never obtained.
			if (bluetoothAdapter == null) {
				return;
			}
			if (state == BluetoothAdapter.STATE_ON) {
				result = new Intent("com.fenvatia.scale.ble.on");
				context.sendBroadcast(result);
				timber.log.Timber.d("broadcast bluetoothadapter on");
			} else if (state == BluetoothAdapter.STATE_OFF) {
				timber.log.Timber.d("broadcast bluetoothadapter off");
                result = new Intent(
						"com.fenvatia.scale.ble.off");
	            context.sendBroadcast(result);
	            if(coreManager!=null){
            	    timber.log.Timber.d("BleFactory onReceive000");
            	    coreManager.stopScanDevices();
                }
	            // A zero delay still posts through the handler, so the disconnect runs after this
	            // receiver returns.
	            scheduleDisconnect(0);
			}
		}

	}

    /**
     * Cancels any pending reconnect as well as any pending disconnect. It then posts the shared
     * disconnect task set for all devices (type -1), which ends in a background disconnect of
     * every client.
     */
    public void scheduleDisconnect(int delay) {
    	/*cancel reconnecting*/
        handler.removeCallbacks(connectTask);
        handler.removeCallbacks(disconnectTask);
        disconnectTask.setClientType(-1);
        disconnectTask.setOneDevice(false);
        handler.postDelayed(disconnectTask, delay);
    }
    
    /**
     * Same cancellation, but targets one client. Only types 1 and 2 lead to a disconnect; any
     * other type just stops scanning when the task runs.
     */
    public void scheduleDeviceDisconnect(int delay,int type) {
        handler.removeCallbacks(connectTask);
        handler.removeCallbacks(disconnectTask);
        disconnectTask.setClientType(type);
        disconnectTask.setOneDevice(true);
        handler.postDelayed(disconnectTask, delay);
    }
    
    /**
     * One class serves both directions: isClose, fixed at construction, picks either the
     * disconnect path or a call to connect. The type and one-device flags are mutable and read
     * only on the disconnect path.
     */
    class ConnectTask implements Runnable {

        private int clientType;
        private boolean isOneDevice=false;
        private final boolean isClose;

        ConnectTask(boolean isCancelTask) {
            this.isClose = isCancelTask;
        }

        public void setOneDevice(boolean isOneDevice) {
            this.isOneDevice = isOneDevice;
        }

        public void setClientType(int type) {
            this.clientType = type;
        }

        @Override
        public void run() {
            timber.log.Timber.d("isClose = " + isClose);
            // Scanning is stopped before any disconnect, whether or not a client is then matched.
            if (this.isClose) {
                boolean isStop = BleFactory.getInstance().stopScanning();
            	if(isOneDevice){
                    if(clientType == 1) {
                        BleFactory.getInstance().handleDisconnect(new DisconnectInfo(DissConnectType.DISSTYPE_ONE_DISSCONNECT, 1));
                    }else if(clientType==2){
                        BleFactory.getInstance().handleDisconnect(new DisconnectInfo(DissConnectType.DISSTYPE_ONE_SMARTBAND_DISSCONNECT, 2));
                    }
            	}else {
                    BleFactory.getInstance().handleDisconnect(new DisconnectInfo(DissConnectType.DISSTYPE_BACKGROUND, -1));
            	}
                timber.log.Timber.d("myConnectRunnable close run !isone:" + isOneDevice + " isstop:" + isStop + " clienttype:" + clientType);
            } else {
                timber.log.Timber.d("myConnectRunnable connect run !");
                // Calls connect on this factory, which re-enables reconnects and starts a scan if
                // one is allowed.
                BleFactory.this.connect();
            }
        }
    }

    /**
     * Outside the main screen, or with the display off, the request is dropped rather than
     * deferred. Otherwise any pending connect is replaced, while a queued disconnect is left in
     * place.
     */
    public void scheduleReconnect(int delay, ConnType type) {

        if(isUserOnMainScreen()){
            handler.removeCallbacks(connectTask);
            handler.postDelayed(connectTask, delay);
        }else{
            timber.log.Timber.e("is noMainActivity or screen off! ");
        }
    }

    public boolean isBluetoothOff() {
        return !isBluetoothEnabled();
    }

    public void pingConnection(){
        if(connectManager!=null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                }
            }).start();
        }
    }
    
    /**
     * Runs on the main handler and checks for a scale client at run time, so data arriving after
     * the scale client is gone is dropped.
     */
    public class ResponseTask implements Runnable {
        private BleScanResult response;

        public ResponseTask(BleScanResult response){
        	this.response =response;
        }

        @Override
        public void run() {
        	if(BleFactory.this.getScaleClient()!=null){
	        	BleFactory.getInstance().notifyListeners(3,response);
        	}
        }
    }
	
	public void setReconnectEnabled(boolean enabled) {
	     this.reconnectEnabled = enabled;
	 }

    /**
     * Reports the scanner's isIdle result, or false before the scanner exists.
     */
    public boolean isBleOpen() {
        boolean isOpen = false;
        if(coreManager!=null){
            isOpen = coreManager.isIdle();
        }
        return isOpen;
    }

    /**
     * Type 1 is the scale client and 2 the band. Both getters need createBle to have set up the
     * scanner.
     */
    public AbstractClientBle getScaleClient(){
        return coreManager.findClientByType(1);
    }

    public AbstractClientBle getBandClient(){
        return coreManager.findClientByType(2);
    }

    /**
     * Returns the scanner's client count, which updateSmartType uses to choose between its
     * multi-device and single-device rules.
     */
    public int getConnectedCount(){
        return coreManager.getClientCount();
    }

    /**
     * These methods pass straight through to the data source and need init first.
     */
    public boolean hasStoredUser(){
        return dataStore.isConnected();
    }

    public boolean hasStoredDevice(){
        return dataStore.isReady();
    }

    public int getStoredMode(){
        return dataStore.getDeviceType();
    }

    public void saveUserProfile(String prifix,String uuid,String channel,String name,int userId){
        dataStore.saveDeviceInfo(prifix, uuid, channel, name, userId);
    }

	/**
	 * Filled from InstanceHolder by getInstance; the holder's field is where the single object is
	 * created.
	 */
	private static BleFactory instance;//单例对象

    private static class InstanceHolder {
        private static BleFactory instance=new BleFactory();
    }

}
