/*
 * Keeps one process-wide NfcAdapter behind a lazily created singleton. Callers obtain it through
 * getInstance and then ask whether NFC hardware exists and whether it is switched on, both of
 * which start from a null check on the adapter.
 */
package cn.telvotec.tools.nfc;

import android.content.Context;
import android.nfc.NfcAdapter;

public class NFCManager {
    private static NFCManager oneInstance = null;

    /**
     * Static and assigned only by the context constructor; it stays null when the device has no
     * NFC adapter, which is exactly what isAvailable and isEnabled test.
     */
    private static NfcAdapter nfcAdapter = null;

    private NFCManager() {
    }

    private NFCManager(Context context) {
        nfcAdapter = NfcAdapter.getDefaultAdapter(context.getApplicationContext());
    }

    /**
     * 获取提供Nfc功能代理类的实例
     *
     * @return NFCManager的实例
     */
    public static NFCManager getInstance(Context context) {
        // Only the first call's context is used, reduced to its application context; later calls
        // return the same instance and ignore their argument.
        if (oneInstance == null) {
            oneInstance = new NFCManager(context);
        }
        return oneInstance;
    }

    /**
     * 获得用于Nfc操作的NfcAdapter, 可以进一步操作NFC硬件资源
     *
     * @return NfcAdapter
     */
    public NfcAdapter getAdapter() {
        return nfcAdapter;
    }

    /**
     * 查看当前设备是否有NFC硬件
     *
     * @return 当前设备是否有NFC硬件
     */
    public boolean isAvailable() {
        return nfcAdapter != null;
    }

    /**
     * 查看NFC功能是否打开
     *
     * @return NFC功能是否打开
     */
    public boolean isEnabled() {
        return nfcAdapter != null && nfcAdapter.isEnabled();
    }

}
