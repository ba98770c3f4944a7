/*
 * Declares two no-argument callbacks, onRefresh and onLoad, for implementers to supply.
 */
package iie.dcs.interfaces;

public interface LoadSCListener {
    void onRefresh();
    void onLoad();
}
