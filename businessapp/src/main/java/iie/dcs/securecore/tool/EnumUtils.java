/*
 * Maps a number back to the enum constant whose field named value holds it, read by reflection, so
 * codes such as error numbers can become constants again; a lookup that finds nothing falls back
 * to a default.
 */
package iie.dcs.securecore.tool;

import java.lang.reflect.Field;

public class EnumUtils {
    public static <T extends Enum<T>> T getEnum(Class<T> enumType,
                                                long val) {
        // Passes null as the default, so a miss returns null.
        return getEnum(enumType, val, null);
    }

    public static <T extends Enum<T>> T getEnum(Class<T> enumType,
                                                long val, T defaultT) {
        T ret = defaultT;
        try {
            T[] myEnums = enumType.getEnumConstants();  //获取枚举类的枚举数组 values[]
            Field field = enumType.getDeclaredField("value");
            if (myEnums != null && myEnums.length > 0) {
                for (T t : myEnums) {
                    try {
                        // getLong also reads an int field by widening; the first matching constant
                        // wins and ends the scan.
                        if (val == field.getLong(t)) {
                            ret = t;
                            break;
                        }
                    } catch (IllegalArgumentException e1) {
                        e1.printStackTrace();
                    } catch (IllegalAccessException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
