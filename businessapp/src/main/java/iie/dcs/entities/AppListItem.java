/*
 * Holds one row of an app list: the app's name, package, version, icon, two time strings and a
 * selection flag, all as public fields, with accessors for the name, times and flag.
 */
package iie.dcs.entities;

import android.graphics.drawable.Drawable;

/**
 * 加密应用列表项
 */
public class AppListItem {
    public String appName;// 应用名称
    public String packageName = "";// 应用包名
    public String versionName = "";//版本号
    public int versionCode = 0;//版本编码
    public Drawable appIcon = null;//应用的图标
    public String hmsTime;// 加密时的时分秒
    public String dmyTime;// 加密时的日月年
    public boolean isChecked = false;//是否为用户选中
    public AppListItem(){
    }

    /**
     * Sets only the name and the two time strings; the package, version and icon keep their field
     * initial values.
     */
    public AppListItem(String name,String hms, String dmy){
        appName = name;
        hmsTime = hms;
        dmyTime = dmy;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getHmsTime() {
        return hmsTime;
    }

    public void setHmsTime(String hmsTime) {
        this.hmsTime = hmsTime;
    }

    public String getDmyTime() {
        return dmyTime;
    }

    public void setDmyTime(String dmyTime) {
        this.dmyTime = dmyTime;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

}
