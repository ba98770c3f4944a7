/*
 * Lists operation codes, each with a Chinese label and a numeric type splitting them into two
 * groups: type 0, the YW codes, counts as business, and type 1, the FB codes, as publish. getCode
 * returns the constant name itself, and contains checks a string against those names.
 */
package com.business.remot.util;

import java.util.Arrays;
import java.util.List;

/**
 * 存储发布配置 操作类型编号
 *
 */
public enum OperCode {
    YW00("测试", 0),

    YW01("系统运行数据", 0),
    YW02("新执照下载信息", 0),
    YW03("下载回执信息", 0),
    YW04("业务受理子系统下载回执信息", 0),

    YW05("系统运行日志统计信息", 0),
    YW06("亮照备案信息", 0),
    YW07("营业执照发放情况", 0),
    YW08("受理子系统业务日志统计信息", 0),
    YW09("传输数据据加密", 0),
    YW10("异常任务自动处理", 0),

    YW11("软执照备案信息", 0),

    FB00("测试", 1),
    FB01("电子营业执照信息", 1),
    FB02("电子营业执照状态信息", 1),
    FB03("电子应用执照异常信息", 1),
    FB04("电子应用执照解挂信息", 1),
    FB05("封装的电子营业执照信息", 1),
    FB06("封装的电子应用执照异常信息", 1),
    ;

    private String name;
    private int type;

    OperCode(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getCode() {
        return this.toString();
    }

    public String getName() {
        return this.name;
    }

    public int getType() {
        return type;
    }

    public boolean isBusiness() {
        // A type other than 0 or 1 would be neither business nor publish; every shown constant
        // uses 0 or 1.
        return this.type == 0;
    }

    public boolean isPublish() {
        return this.type == 1;
    }

    public static List<OperCode> list() {
        return Arrays.asList(OperCode.values());
    }

    /**
     * valueOf throws for unknown names and for null, and both are caught, so null or "yw01" (case
     * matters) yields false.
     */
    public static boolean contains(String value) {
        boolean flag = false;
        try{
            valueOf(value);
            flag = true;
        }catch (Exception ex) {
        }
        return flag;
    }

}
