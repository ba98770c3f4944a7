/*
 * Receives scan results one BleResult at a time, a failure code, or the end of the scan.
 */
package cn.telvotec.tools.bluetooth.ble;

public interface IScanListener {

    void onScanFailed(int errCode);

    void onScanFound(BleResult result);

    void onScanFinished();
}
