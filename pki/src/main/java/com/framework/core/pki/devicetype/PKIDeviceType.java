package com.framework.core.pki.devicetype;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.belrerix.pki.DeviceSet;
import net.belrerix.pki.PkiException;

/**
 * getPkidevicetypes() refreshes both static maps on each call when the device info can be read,
 * and returns the shared instance.
 */
public abstract class PKIDeviceType {
	//key:pki类型名称,value:pki类型编号
	static Map<String, Integer> pkidevicetype = new HashMap<String, Integer>();
	//BELRERIX api对应的pki类型
    static Map<Integer, String> netcapkidevicetype = new HashMap<Integer, String>();

    
    /**
     * 获取pki类型
     */
    public static Map<String, Integer> getPkidevicetypes(){
    	Map<Integer, String> devices = getBelreRixPkidevicetypes();
    	if (devices == null) {
    		return pkidevicetype;
    	}
    	netcapkidevicetype = devices;
    	//获取map的Iterator对象
    	Iterator<Map.Entry<Integer, String>> it = netcapkidevicetype.entrySet().iterator();

        while( it.hasNext() ){
            Map.Entry<Integer, String> entry = it.next();
            Integer key = entry.getKey(); //获取key值  
            String value = entry.getValue(); //获取value值  
            // This inverts number to name. Entries are only added, so names from earlier calls
            // remain, and a repeated name keeps the last number iterated.
            pkidevicetype.put(value, key);
        }
    	return pkidevicetype;
    }
    
    /**
     * 获取NETCA api对应的pki类型的map，出错时返回null
     */
    public static Map<Integer, String> getBelreRixPkidevicetypes(){
    	try {
			return DeviceSet.getDeviceInfo();
		}catch (PkiException e) {
			e.printStackTrace();
		}
		return null;
    }
    

}
