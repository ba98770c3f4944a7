/*
 * Base for elements that wrap a native handle, keeping the parent, name, type and a reference
 * count shared by every holder of the same object. copy hands out the same instance with the count
 * raised, and SKF_CloseHandle lowers it, calling CoreLib's CloseHandle only for the final holder
 * and turning its return code into a ResultCode.
 */
package iie.dcs.securecore;

import iie.dcs.securecore.cls.IElement;
import iie.dcs.securecore.data.ElementType;
import iie.dcs.securecore.data.ResultCode;
import iie.dcs.securecore.tool.EnumUtils;
import iie.dcs.utils.LogUtils;

abstract class BaseElement implements IElement {
    protected static final String TAG = "SC-LOC";
    protected long mHandle = 0;
    protected String mName = "";
    /**
     * Stays Unknown unless a subclass assigns it; its value() is what CloseHandle receives.
     */
    protected ElementType mType = ElementType.Unknown;
    protected IElement mParent = null;
    protected int mReferenceCount = 0;

    public BaseElement(IElement parent,long handle,String name){
        mParent = parent;
        mHandle = handle;
        mName = name;
        mReferenceCount = 1;
    }
    @Override
    public IElement copy() {
        mReferenceCount++;
        return this;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public long getHandle() {
        return mHandle;
    }

    @Override
    public ElementType getType() {
        return mType;
    }

    @Override
    public IElement getParent() {
        return mParent;
    }

    @Override
    public ResultCode SKF_CloseHandle() {
        // Drops one reference; the native handle is closed only when the last holder closes it.
        if (mReferenceCount > 1) {
            mReferenceCount--;
            // Example: created with count 1, copy raises it to 2; a first close drops it to 1 and
            // returns the ResultCode for 0 without a native call, and a second close reaches
            // CloseHandle.
            return EnumUtils.getEnum(ResultCode.class,0L);
        }
        mReferenceCount = 0;
        long lRet = CoreLib.getInstance().CloseHandle(mHandle,mType.value());
        LogUtils.i(TAG,mType + " handle " + mHandle + " closed, ret=" + Long.toHexString(lRet));
        return EnumUtils.getEnum(ResultCode.class,lRet);
    }
}
