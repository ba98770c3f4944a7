/*
 * Wraps the platform Bluetooth adapter in one shared instance that runs timed BLE scans, keeps a
 * list of found devices keyed by MAC address, and manages one GATT connection. Scan hits and GATT
 * callbacks are not passed to listeners directly. They become Messages on bleHandler, and
 * processMsg delivers them to the registered IScanListener or ICommListener on that handler's
 * looper. getInstance must run first. connect then sets commListener and opens the connection
 * through gattCallback, and release closes it and drops queued messages. Classic discovery is
 * reported separately, through a BroadcastReceiver that posts to a Handler the caller supplies.
 */
package cn.telvotec.tools.bluetooth;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.telvotec.tools.bluetooth.ble.BleResult;
import cn.telvotec.tools.bluetooth.ble.GattResult;
import cn.telvotec.tools.bluetooth.ble.ICommListener;
import cn.telvotec.tools.bluetooth.ble.IScanListener;

import java.util.ArrayList;
import java.util.List;

public class BluetoothMgr {
	private static final String TAG = BluetoothMgr.class.getName();
	private static final String VERSION_2 = "1.0.0";
	
	/**
	 * Bounds in milliseconds for startScan. Any period outside 10000 to 20000 is replaced with
	 * SP_MIN, so 5000 and 30000 both become 10000.
	 */
	public class ScanPeriod {
		public static final long SP_MIN = 10 * 1000;
		public static final long SP_MAX = 20 * 1000;
	}
	
	/**
	 * Pairs a found flag with the index of the match in devList. isExist returns location 0
	 * whenever code is false, so location only has meaning when code is true.
	 */
	public class BoolResult {
		public boolean code = false;
		public int location = 0;
		
		public BoolResult(boolean code, int location) {
			this.code = code;
			this.location = location;
		}
	}
	
	/**
	 * Filled by addOne with at most one entry per MAC, compared case-insensitively. getDevList
	 * hands out this same list.
	 */
	private List<BleResult> devList = new ArrayList<BleResult>();
	private BluetoothAdapter adapter = null;
	private BroadcastReceiver receiver = null;
	private boolean available = false;
	/**
	 * Only setLastConnectedDeviceMac writes this. connect compares against it to decide whether to
	 * reuse bluetoothGatt or open a new connection.
	 */
	private String lastConnectedDevMac = null;
	private BluetoothGatt bluetoothGatt;
	/**
	 * processMsg sets this from connection messages. disconnect clears it at once, and so does
	 * connect when it closes an old GATT.
	 */
	private boolean isConnected = false;
	/**
	 * Set by stopScan so that a MSG_SCAN_FINISHED already queued does not reach onScanFinished.
	 * startScan and disconnect reset it.
	 */
	private boolean scanCanceled = false;
	Thread scanTimerThread = null;
	private Runnable scanStopTimer = null;
	/**
	 * Message codes for bleHandler. finializeHandler removes each of these eight codes.
	 */
	private static final int MSG_SCAN_FOUND = 1;
	private static final int MSG_SCAN_FINISHED = 2;
	private static final int MSG_COMM_CONNECTED = 3;
	private static final int MSG_COMM_DISCONNECTED = 4;
	private static final int MSG_COMM_SERVICES_DISCOVERED = 5;
	private static final int MSG_COMM_CHARACTERISTIC_READ = 6;
	private static final int MSG_COMM_CHARACTERISTIC_CHANGED = 7;
	private static final int MSG_ERROR = 8;
	/**
	 * Built once, by getInstance with the first Context it receives. Later Contexts are ignored.
	 */
	private static BluetoothMgr oneInstance = null;
	private IScanListener scanListener = null;
	private ICommListener commListener = null;
	private Context context;
	/**
	 * Static and shared by the single instance. It stays null when no adapter exists, which is why
	 * several paths check it first.
	 */
	private static Handler bleHandler = null;
	
	private BluetoothMgr() {
	}

	/**
	 * On API 17 and below this uses getDefaultAdapter, otherwise the BluetoothManager service of
	 * the application context. The handler is only created when an adapter was found.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	private BluetoothMgr(Context context) {
		this.context = context;
        
        if (Build.VERSION.SDK_INT <= 17) {
        	adapter = BluetoothAdapter.getDefaultAdapter();
		} else {
			BluetoothManager btManager = (BluetoothManager) context.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
			adapter = btManager.getAdapter();
		}
		
		available = (adapter != null) ? true : false;
		if (available) {
			initializeHandler();
		}
	}
	
	public static String getVersion() {
		return VERSION_2;
	}
	/**
	 * Binds BleHandler to the calling thread's looper if that thread has one, otherwise to the
	 * main looper, so all listener callbacks run on that thread.
	 */
	void initializeHandler() {
    	Looper looper = Looper.myLooper();
    	if (looper != null) {
    		bleHandler = new BleHandler(this, looper);
    	} else {
    		looper = Looper.getMainLooper();
			if (looper != null) {
				bleHandler = new BleHandler(this, looper);
			}
		}
    }
	/**
	 * Drops queued messages of all eight codes, so that no listener callback fires for events
	 * queued before release.
	 */
	void finializeHandler() {
    	if (bleHandler != null) {
    		bleHandler.removeMessages(MSG_SCAN_FOUND);
    		bleHandler.removeMessages(MSG_SCAN_FINISHED);
    		bleHandler.removeMessages(MSG_COMM_CONNECTED);
    		bleHandler.removeMessages(MSG_COMM_DISCONNECTED);
    		bleHandler.removeMessages(MSG_COMM_SERVICES_DISCOVERED);
    		bleHandler.removeMessages(MSG_COMM_CHARACTERISTIC_READ);
    		bleHandler.removeMessages(MSG_COMM_CHARACTERISTIC_CHANGED);
    		bleHandler.removeMessages(MSG_ERROR);
    	}
    }
	/**
	 * Runs on bleHandler's looper and casts msg.obj to the type its sender used: BleResult for
	 * scan hits, GattResult for GATT events, Error for MSG_ERROR. isConnected is updated before
	 * the listener is called, so isConnected() already reflects the new state inside onConnected
	 * and onDisconnected.
	 */
	void processMsg(Message msg) {
		switch (msg.what) {
		case MSG_SCAN_FOUND:
			BleResult bleResult = (BleResult) msg.obj;
			if (scanListener != null) {
				scanListener.onScanFound(bleResult);
			}
			break;
		case MSG_SCAN_FINISHED:
			if (scanListener != null) {
				// Skipped after stopScan, so a finish timer that fired just before the
				// cancellation produces no callback.
				if (!scanCanceled) {
					scanListener.onScanFinished();
				}
			}
			break;
		case MSG_COMM_CONNECTED:
			isConnected = true;
			GattResult gattResultConnected = (GattResult) msg.obj;
			if (commListener != null) {
				commListener.onConnected(gattResultConnected.gatt);
			}
			break;
		case MSG_COMM_DISCONNECTED:
			isConnected = false;
			GattResult gattResultDisconnected = (GattResult) msg.obj;
			if (commListener != null) {
				commListener.onDisconnected(gattResultDisconnected.gatt);
			}
			break;
		case MSG_COMM_SERVICES_DISCOVERED:
			GattResult gattServicesDiscovered = (GattResult) msg.obj;
			if (commListener != null) {
				commListener.onServicesDiscovered(gattServicesDiscovered.gatt);
			}
			break;
		case MSG_COMM_CHARACTERISTIC_READ:
			GattResult gattResultCRead = (GattResult) msg.obj;
			if (commListener != null) {
				commListener.onCharacteristicRead(gattResultCRead.gatt, gattResultCRead.characteristic);
			}
			break;
		case MSG_COMM_CHARACTERISTIC_CHANGED:
			GattResult gattResultCChanged = (GattResult) msg.obj;
			if (commListener != null) {
				commListener.onCharacteristicChanged(gattResultCChanged.gatt, gattResultCChanged.characteristic);
			}
			break;
		case MSG_ERROR:
			Error error = (Error)msg.obj;
			if (commListener != null && error != null) {
				commListener.onError(error.errorCode, error.more);
			}
			break;
		default:
			break;
		}
	}
	public BluetoothAdapter getAdapter() {
		return adapter;
	}
	/**
	 * Unregisters any earlier receiver first, so at most one is registered. The receiver reports
	 * classic discovery results and ACL connect and disconnect events through the given Handler.
	 */
	public void regBluetoothReceiver(Handler handler) {
		if (available) {
			unregBluetoothReceiver();
			this.receiver = new BlueToothReceiver(handler);
			IntentFilter filter = new IntentFilter();
			filter.addAction(BluetoothDevice.ACTION_FOUND);
			filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
			filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
			filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
			this.context.registerReceiver(this.receiver, filter);
		}
	}
	public void unregBluetoothReceiver() {
		if (available) {
			if (this.receiver != null) {
				this.context.unregisterReceiver(this.receiver);
				this.receiver = null;
			}
		}
	}
	public boolean isAvailable() {
		return available;
	}
	/**
	 * Asks the package manager for the LE feature, independent of whether an adapter was found.
	 */
	public boolean isSupportBLE() {
		return context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE);
	}
	public boolean isEnabled() {
		return (available && adapter.isEnabled()) ? true : false;
	}
	public static BluetoothMgr getInstance(Context context) {
		if (oneInstance == null) {
			oneInstance = new BluetoothMgr(context);
		}
		return oneInstance;
	}
	/**
	 * Cancels a classic discovery that is already running, so the call always starts a fresh one.
	 * Returns false when Bluetooth is off or unavailable.
	 */
	public boolean startDiscovery() {
		if (!isEnabled()) {
			return false;
		}
		if (adapter.isDiscovering()) {
			adapter.cancelDiscovery();
		}
		return adapter.startDiscovery();
	}
	/**
	 * Returns silently when Bluetooth is off, so the listener gets no callback at all in that
	 * case.
	 */
	public void startScan(long scanPeriod, IScanListener listener) {
		if (!isEnabled()) {
			return;
		}
		if (scanPeriod < ScanPeriod.SP_MIN || scanPeriod > ScanPeriod.SP_MAX) {
			scanPeriod = ScanPeriod.SP_MIN;
		}
		scanListener = listener;
		final long newPeriod = scanPeriod;
		// The stop timer is posted before the scan starts, and each call replaces the previous one.
		// stopScan removes it, so no MSG_SCAN_FINISHED follows a cancelled scan.
		if (scanStopTimer != null) {
			bleHandler.removeCallbacks(scanStopTimer);
		}
		scanStopTimer = new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "stopLeScan...after " + newPeriod);
				adapter.stopLeScan(leCB);
				if (bleHandler != null) {
					bleHandler.sendEmptyMessage(MSG_SCAN_FINISHED);
				}
			}
		};
		// The delay is the clamped period. For example, a request of 15000 stops the scan 15
		// seconds later and then queues MSG_SCAN_FINISHED.
		bleHandler.postDelayed(scanStopTimer, newPeriod);
		scanCanceled = false;
		Log.d(TAG, "startLeScan...");
		adapter.startLeScan(leCB);
	}
	/**
	 * Only checks available, not enabled, so it still clears the timer and sets scanCanceled after
	 * Bluetooth is turned off.
	 */
	public void stopScan() {
		if (!available) {
			return;
		}
		if (scanStopTimer != null) {
			bleHandler.removeCallbacks(scanStopTimer);
			scanStopTimer = null;
		}
		scanCanceled = true;
		Log.d(TAG, "stopScan...");
		adapter.stopLeScan(leCB);
	}
	public boolean cancelDiscovery() {
		if (!isEnabled()) {
			return false;
		}
		return adapter.cancelDiscovery();
	}
	public boolean isDiscovering() {
		if (!isEnabled()) {
			return false;
		}
		return adapter.isDiscovering();
	}
	public boolean isConnected() {
		if (!isEnabled()) {
			return false;
		}
		return isConnected;
	}
	/**
	 * Reports errors asynchronously through MSG_ERROR to the listener stored on the first line,
	 * never by return value. If the MAC matches lastConnectedDevMac and bluetoothGatt exists, that
	 * connection is reused. Any other address closes the old GATT and opens a new one with
	 * autoConnect false.
	 */
	public void connect(String address, ICommListener listener) {
		commListener = listener;
		if (!isEnabled()) {
			// The handler can be missing here when no adapter was found. It is created so that the
			// error can still be delivered.
			if (bleHandler == null) {
				initializeHandler();
			}
			Message msg = bleHandler.obtainMessage(MSG_ERROR, new Error(ICommListener.ErrorCode.ERR_BT_NOT_ENABLED, ""));
			bleHandler.sendMessage(msg);
			return;
		}
		// bleHandler needs no null check here: isEnabled() being true implies available, and
		// available created the handler.
		if ((address == null) || (address.length() == 0) || !isMACValid(address)) {
			Message msg = bleHandler.obtainMessage(MSG_ERROR, new Error(ICommListener.ErrorCode.ERR_BT_MAC_NOT_VALID, ""));
			bleHandler.sendMessage(msg);
			return;
		}
		if (lastConnectedDevMac != null && address.equalsIgnoreCase(lastConnectedDevMac) && bluetoothGatt != null) {
			if (bluetoothGatt.connect()) {
				setLastConnectedDeviceMac(address);
			} else {
				Message msg = bleHandler.obtainMessage(MSG_ERROR, new Error(ICommListener.ErrorCode.ERR_BT_CONNECT_FAILED, address));
				bleHandler.sendMessage(msg);
			}
		} else {
			if (bluetoothGatt != null) {
				bluetoothGatt.close();
				isConnected = false;
			}
			BluetoothDevice device = adapter.getRemoteDevice(address);
			// Results come back through gattCallback. lastConnectedDevMac is not updated on this
			// path.
			bluetoothGatt = device.connectGatt(context, false, gattCallback);
		}
	}
	/**
	 * Leaves bluetoothGatt open, so that connect can reuse it for the same MAC. Only release
	 * closes it.
	 */
	public void disconnect() {
		if (!isEnabled()) {
			return;
		}
		isConnected = false;
		scanCanceled = false;
		if (bluetoothGatt != null) {
			bluetoothGatt.disconnect();
		}
	}
	/**
	 * Disconnects, then closes and nulls the GATT so that the next connect opens a fresh one. It
	 * then removes queued messages and stops classic discovery.
	 */
	public void release() {
		disconnect();
		if (bluetoothGatt != null) {
			bluetoothGatt.close();
			bluetoothGatt = null;
		}
		finializeHandler();
		if (adapter != null) {
			adapter.cancelDiscovery();
		}
	}
	/**
	 * The platform check requires uppercase hex pairs separated by colons, so a lowercase address
	 * fails here, while list lookups compare case-insensitively.
	 */
	public boolean isMACValid(String macAddress) {
		return BluetoothAdapter.checkBluetoothAddress(macAddress);
	}
	/**
	 * Ignores results that are null, have no device or have an invalid address. Only the first
	 * result per MAC is kept, so later hits for the same device do not update its stored rssi or
	 * record.
	 */
	public void addOne(BleResult result) {
		if (result == null || result.device == null) {
			return;
		}
		if (!isMACValid(result.device.getAddress())) {
			return;
		}
		BoolResult ret = isExist(result);
		if (!ret.code) {
			devList.add(result);
		}	
	}
	/**
	 * Linear search that returns the index of the first case-insensitive MAC match. With devList
	 * [A, B] and B's MAC it returns (true, 1).
	 */
	public BoolResult isExist(String deviceMac) {
		if ((deviceMac == null) || (deviceMac.length() == 0) || !isMACValid(deviceMac) || isDevListEmpty()) {
			return new BoolResult(false, 0);
		}
		int i = 0;
		for (BleResult one:devList) {
			if (one.device.getAddress().equalsIgnoreCase(deviceMac)) {
				return new BoolResult(true, i);
			}
			i++;
		}
		return new BoolResult(false, 0);
	}
	public BoolResult isExist(BleResult result) {
		if (result == null || result.device == null || result.device.getAddress() == null) {
			return new BoolResult(false, 0);
		}
		if (!isMACValid(result.device.getAddress())) {
			return new BoolResult(false, 0);
		}
		return isExist(result.device.getAddress());
	}
	/**
	 * Stops at the first match. With no match, i ends at size and nothing is removed. Unlike
	 * isExist, the MAC format is not checked.
	 */
	public void deleteOne(String deviceMac) {
		if ((deviceMac == null) || (deviceMac.length() == 0)) {
			return;
		}
		int i = 0;
		while (i < devList.size()) {
			BleResult one = devList.get(i);
			if (one.device.getAddress().equalsIgnoreCase(deviceMac)) {
				break;
			}
			i++;
		}
		if (i < devList.size()) {
			devList.remove(i);
		}
	}
	public void clearAllDevices() {
		devList.clear();
	}
	/**
	 * Returns null for an index out of range, such as a location from a failed isExist.
	 */
	public BleResult findOne(int location) {
		if (location < 0 || location >= devList.size()) {
			return null;
		}
		return devList.get(location);
	}
	/**
	 * Returns the live list, so a caller's changes affect addOne and isExist.
	 */
	public List<BleResult> getDevList() {
		return devList;
	}
	@SuppressLint("NewApi")
	public List<BluetoothGattService> getSupportedGattServices() {
		return (bluetoothGatt == null) ? null : bluetoothGatt.getServices();
	}
	public boolean isDevListEmpty() {
		return (devList == null || devList.isEmpty()) ? true : false;
	}
	public void setLastConnectedDeviceMac(String lastConnectedDevMac) {
		this.lastConnectedDevMac = lastConnectedDevMac;
	}
	public String getLastConnectedDeviceMac() {
		return this.lastConnectedDevMac;
	}
	/**
	 * Every advertisement report becomes one MSG_SCAN_FOUND, including repeats for the same
	 * device. Duplicates are only filtered if the listener calls addOne.
	 */
	private BluetoothAdapter.LeScanCallback leCB = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
        	if (bleHandler != null) {
        		Message msg = bleHandler.obtainMessage(MSG_SCAN_FOUND, new BleResult(device, rssi, scanRecord));
        		bleHandler.sendMessage(msg);
        	}
        }
    };
    // Implements callback methods for GATT events.
    private final BluetoothGattCallback gattCallback =
            new BluetoothGattCallback() {
        // Only the CONNECTED and DISCONNECTED states are forwarded, and status is not examined.
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
            	Message msg = bleHandler.obtainMessage(MSG_COMM_CONNECTED, new GattResult(gatt, null));
        		bleHandler.sendMessage(msg);
                //After connected, we must discoverServices.
                if (bluetoothGatt != null) {
                	bluetoothGatt.discoverServices();
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            	Message msg = bleHandler.obtainMessage(MSG_COMM_DISCONNECTED, new GattResult(gatt, null));
        		bleHandler.sendMessage(msg);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // A failed discovery becomes MSG_ERROR, with the status text carried in more.
            if (status == BluetoothGatt.GATT_SUCCESS) {
            	Message msg = bleHandler.obtainMessage(MSG_COMM_SERVICES_DISCOVERED, new GattResult(gatt, null));
        		bleHandler.sendMessage(msg);
            } else {
                Log.w(TAG, "onServicesDiscovered - status = " + status);
                Message msg = bleHandler.obtainMessage(MSG_ERROR, new Error(ICommListener.ErrorCode.ERR_BT_SERVICES_DISCOVER_FAILED, "onServicesDiscovered - status = " + status));
        		bleHandler.sendMessage(msg);
            }
        }

        // Forwarded unconditionally, because this callback carries no status.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                BluetoothGattCharacteristic characteristic) {
        	Message msg = bleHandler.obtainMessage(MSG_COMM_CHARACTERISTIC_CHANGED, new GattResult(gatt, characteristic));
    		bleHandler.sendMessage(msg);
        }
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // A read that fails reaches onError instead of onCharacteristicRead.
            if (status == BluetoothGatt.GATT_SUCCESS) {
            	Message msg = bleHandler.obtainMessage(MSG_COMM_CHARACTERISTIC_READ, new GattResult(gatt, characteristic));
        		bleHandler.sendMessage(msg);
            } else {
                Log.e(TAG, "onCharacteristicRead - status = " + status);
                Message msg = bleHandler.obtainMessage(MSG_ERROR, new Error(ICommListener.ErrorCode.ERR_BT_CHARACTERISTIC_READ_FAILED, "onCharacteristicRead - status = " + status));
        		bleHandler.sendMessage(msg);
            }
        }
    };
	/**
	 * These three methods return false when there is no GATT. Otherwise they return whether the
	 * request was started. Read results arrive later as MSG_COMM_CHARACTERISTIC_READ, while writes
	 * get no result message here.
	 */
	public boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
        return (bluetoothGatt != null) ? bluetoothGatt.readCharacteristic(characteristic) : false;
    }
    public boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic,
            boolean enabled) {
    	return (bluetoothGatt != null) ? bluetoothGatt.setCharacteristicNotification(characteristic, enabled) : false;
    }
    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        return (bluetoothGatt != null) ? bluetoothGatt.writeCharacteristic(characteristic) : false;
    }
    /**
     * Static nested class that holds an explicit manager reference and forwards every message to
     * processMsg.
     */
    private static class BleHandler extends Handler {
    	private BluetoothMgr mgr = null;
    	public BleHandler(BluetoothMgr mgr, Looper looper) {
    		super(looper);
    		this.mgr = mgr;
    	}
    	@Override
        public void handleMessage(Message msg) {
            if (mgr != null) {
            	this.mgr.processMsg(msg);
            } else {
            	super.handleMessage(msg);
            }
        }
	}
    /**
     * Carries an ICommListener.ErrorCode value and extra text, such as the address or a status
     * line, through Message.obj to onError.
     */
    private class Error {
    	public int errorCode;
    	public String more;
    	public Error(int errorCode, String more) {
    		this.errorCode = errorCode;
    		this.more = more;
    	}
    }
   
}
