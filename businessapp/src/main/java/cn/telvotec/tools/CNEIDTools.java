package cn.telvotec.tools;

/**
 * <p>CNEIDTools</p>
 *
 * @description tools for CNeid operations
 *
 * @version 1.0.3
 */
public class CNEIDTools {
    /**
     * Keep in step with the version in the class doc comment.
     */
    private static final String VERSION_INFO = "1.0.3";


    /**
     * get cneid version info
     *
     * @return return cneid version info
     */
    public static String getVersionInfo() {
        return VERSION_INFO;
    }
}
