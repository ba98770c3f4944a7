/*
 * Shows a toast message from the given context, either briefly or for the long duration, with no
 * cancelling or reuse of earlier toasts.
 */
package iie.dcs.utils;

import android.content.Context;
import android.widget.Toast;

public final class TUtils {
    private TUtils() {
        throw new IllegalAccessError();
    }

    /**
     * 短时间显示Toast
     */
    public static void showTextShort(Context context, String info) {
        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
    }

    //长时间显示Toast
    public static void showTextLong(Context context, String info) {
        Toast.makeText(context, info, Toast.LENGTH_LONG).show();
    }
}
