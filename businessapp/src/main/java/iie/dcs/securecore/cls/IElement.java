package iie.dcs.securecore.cls;

import iie.dcs.securecore.data.ElementType;

/**
 * 元素
 */
public interface IElement extends IClose {
    /**
     * 得到元素的句柄
     */
    public long getHandle();

    /**
     * 得到元素的父元素
     */
    public IElement getParent();

    /**
     * 得到元素的名字
     */
    public String getName();

    /**
     * 得到元素的类型
     */
    public ElementType getType();

    /**
     * 得到元素的副本
     * 因为我们的元素大多是Interface，无法继承Cloneable，因此提供此功能
     */
    public IElement copy();
}
