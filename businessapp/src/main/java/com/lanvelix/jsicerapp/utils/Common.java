/*
 * Static helpers with no shared state: each works only on its arguments, the clock or a new UUID.
 * They cover posting a request, masking ID numbers, byte and image conversion, QR rendering,
 * timestamps and flattening JSON into a string map.
 */
package com.lanvelix.jsicerapp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanvelix.jsicerapp.interfaceImp.impl.IInterfaceImpl;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共方法
 */
public class Common {

    /**
     * 将请求报文POST到指定地址，返回应答报文（出错时为""）
     */
    public static String httpPost(String path, String reqJson) {
        return new IInterfaceImpl().moreVerifyDown(path, reqJson);
    }

    /**
     * 身份证号脱敏显示：保留前6位和后4位
     */
    public static String replaceIDCard(String idCard) {
        // Null, or ten characters or fewer, comes back unchanged, since keeping six at the front
        // and four at the end would leave nothing to hide.
        if (idCard == null || idCard.length() <= 10) {
            return idCard;
        }
        StringBuilder sb = new StringBuilder(idCard.substring(0, 6));
        // Every character between the kept ends becomes an asterisk, e.g. 123456789012345678
        // becomes 123456********5678.
        for (int i = 6; i < idCard.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(idCard.substring(idCard.length() - 4)).toString();
    }

    /**
     * 删除数组中指定位置的字节
     */
    public static byte[] deleteAt(byte[] bytes, int index) {
        // bytes must be non-empty and index within 0..length-1, or the allocation or arraycopy
        // throws. For example, {1,2,3} with index 1 gives {1,3}.
        byte[] result = new byte[bytes.length - 1];
        System.arraycopy(bytes, 0, result, 0, index);
        System.arraycopy(bytes, index + 1, result, index, bytes.length - index - 1);
        return result;
    }

    public static InputStream byte2Input(byte[] buf) {
        return new ByteArrayInputStream(buf);
    }

    public static Bitmap Bytes2Bimap(byte[] b) {
        // Null or empty input gives null without decoding. Data that decodeByteArray cannot decode
        // also yields null.
        if (b == null || b.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    /**
     * 生成二维码图片
     */
    public static Bitmap createQRCode(String content) throws WriterException {
        int size = 400;
        // The UTF-8 hint lets non-ASCII text such as Chinese be encoded.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Set modules become black and the rest white, stored row by row with stride size,
                // as setPixels reads them.
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        return bitmap;
    }

    public static String currentTime() {
        // Each call builds a new SimpleDateFormat, since one shared instance is not thread-safe.
        // Time is in the default zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String currentTimeNow() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /**
     * 生成唯一编号
     */
    public static String getID() {
        // Yields 32 hex characters: the 36-character UUID form with its four hyphens removed.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * JSON对象的各字段转为Map
     */
    public static Map<String, String> getMapForJson(String json) throws JSONException {
        Map<String, String> map = new HashMap<String, String>();
        // Text that is not a JSON object throws JSONException here.
        JSONObject object = new JSONObject(json);
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // getString gives the string form of each value, so numbers and booleans arrive as
            // text.
            map.put(key, object.getString(key));
        }
        return map;
    }
}
