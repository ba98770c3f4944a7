package iie.dcs.securecore.excep;

import iie.dcs.securecore.data.ResultCode;
import iie.dcs.securecore.tool.EnumUtils;

/**
 * Carries a numeric error code that toString maps back to the matching ResultCode constant.
 */
public class SecureCoreException extends Exception {
    private long mError = 0;

    public SecureCoreException(long error) {
        this.mError = error;
    }

    public long getError() {
        return mError;
    }

    @Override
    public String toString() {
        // Looked up through ResultCode's "value" field, so a known code prints as ResultCode's
        // text; an unknown code prints as its number.
        Object code = EnumUtils.getEnum(ResultCode.class, mError);
        return code != null ? code.toString() : String.valueOf(mError);
    }
}
