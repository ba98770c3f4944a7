package com.framework.core.pki.devicetype;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.belrerix.pki.DeviceSet;
import net.belrerix.pki.PkiException;

public abstract class PKIDeviceType {

    static Map<String,Integer> pkidevicetype = new HashMap<>();
    static Map<Integer,String> netcapkidevicetype = new HashMap<>();


    /**
     * Refills the shared map with key and value swapped when the device info can be read; entries
     * from earlier calls stay, and a name seen twice keeps whichever type comes last.
     */
    public static Map<String, Integer> getPkidevicetypes() {
        Map<Integer, String> devices = getBelreRixPkidevicetypes();
        if (devices == null) {
            return pkidevicetype;
        }
        netcapkidevicetype = devices;
        Iterator it = netcapkidevicetype.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, String> entry = (Map.Entry) it.next();
            Integer type = entry.getKey();
            String name = entry.getValue();
            pkidevicetype.put(name, type);
        }
        return pkidevicetype;
    }

    /**
     * Returns null when DeviceSet throws PkiException, after printing the trace.
     */
    public static Map<Integer, String> getBelreRixPkidevicetypes() {
        Map deviceInfo = null;
        try {
            deviceInfo = DeviceSet.getDeviceInfo();
        } catch (PkiException e) {
            e.printStackTrace();
        }
        return deviceInfo;
    }

}
