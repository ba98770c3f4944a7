/*
 * Groups the integer codes used in certificate work as nested enums, each constant holding a fixed
 * int read through its getter, plus a static table from Chinese certificate-type names to
 * certType. The flow enums list the status codes a certificate passes through: issuing and
 * updating end at 4 (active), loss reporting moves 4 to 35, unlocking moves 35 back to 4, and
 * revocation ends at 25. Codes can repeat within one enum and across enums.
 */
package com.framework.core.util;

import java.util.HashMap;
import java.util.Map;

public class OperFlag {
    /**
     * Filled once by the static block when the class loads; keys are the display names and values
     * the matching certType.
     */
    static Map<String, certType> certTypeMap = new HashMap<String,certType>();
    /**
     * Mode of a certificate request: issue, update or key repeat, each with an odd code when
     * synchronous and an even code when asynchronous, plus the update key choices 10 to 13.
     */
    public enum flag {
        synchronization(1),asynchronous(2),//同步证书申请   异步证书申请
        synchronization_update (3),asynchronous_update(4),//同步证书更新   异步证书更新
        synchronization_keyRepeat(5),asynchronous_keyRepeat(6),
        update_new(10),update_continue_sign_continue_enc(11),
        update_continue_sign_new_enc(12),update_new_sign_continue_enc(13),
        out(212),log(451) ;

        private final int value;
        public int getValue() {
            return value;
        }
        flag(int value) {
            this.value = value;
        }
    }

    /**
     * Carries the same constants and codes as flag, so signOper.update_new and flag.update_new
     * both give 10.
     */
    public enum signOper {
        synchronization(1),asynchronous(2),//同步证书申请   异步证书申请
        synchronization_update (3),asynchronous_update(4),//同步证书更新   异步证书更新
        synchronization_keyRepeat(5),asynchronous_keyRepeat(6),
        update_new(10),update_continue_sign_continue_enc(11),
        update_continue_sign_new_enc(12),update_new_sign_continue_enc(13),
        out(212),log(451) ;

        private final int value;
        public int getValue() {
            return value;
        }
        signOper(int value) {
            this.value = value;
        }
    }
    public enum certType {
        user_cert(1),equip_cert(2),//个人证书      设备证书
        org_cert(3), ;//机构证书

        private final int value;
        public int getCertType() {
            return value;
        }
        certType(int value) {
            this.value = value;
        }
    }
    public enum cert {
        is_sign(1),is_enc(2),sign_enc(3),//签名证书 加密证书 同时申请签名加密证书
        /**
         * Codes 4 to 8 name system certificates (RA, CA, administrator, platform, root) rather
         * than a key usage.
         */
        org_ra_cert(4),org_ca_cert(5),admin_cert(6),cmm_cert(7),root_ca_cert(8) ;//机构 RA证书  机构CA证书  CA管理员证书 CMM平台证书 根CA证书

        private final int value;
        public int getValue() {
            return value;
        }
        cert(int value) {
            this.value = value;
        }
    }

    /**********申请证书流程********/
    public enum register_flow {
        /**
         * Two code sets share this enum: info_* track the registration review and cert_* the
         * issuing steps. Their values overlap (info_register and cert_apply are both 1), so a
         * stored code alone does not say which constant it came from.
         */
        info_register(1),info_audit(5),info_audit_not(2),info_audit_end(8),info_down_cert(10),//注册  提交审核  不通过  通过  下载证书
        cert_apply(1),cert_wait(2),cert_download(3),cert_active(4) ;//申请  排队  下载 激活

        private final int value;
        public int getValue() {
            return value;
        }
        register_flow(int value) {
            this.value = value;
        }
    }
    /**********更新证书流程********/
    public enum update_flow {
        /**
         * info_update_query and info_update_audit_end both hold 10, and cert_active keeps 4, so an
         * updated certificate ends in the same active status as a newly issued one.
         */
        info_update_query(10),info_update_audit(15),info_update_audit_not(12),info_update_audit_end(10),//申请更新   提交审核  不通过  通过
        cert_update_apply(11),cert_update_wait(12),cert_update_download(13),cert_active(4) ;//更新申请  排队  下载新证书 激活

        private final int value;
        public int getValue() {
            return value;
        }
        update_flow(int value) {
            this.value = value;
        }
    }

    /**********主体信息变更********/
    public enum mainInfo_source{
        info_local(1),info_p10(2);
        private final int value;
        public int getValue() {
            return value;
        }
        mainInfo_source(int value) {
            this.value = value;
        }
    }
    public enum mainInfo_flow{
        info_personnel(1),info_org(3),info_equip(2);
        private final int value;
        public int getValue() {
            return value;
        }
        mainInfo_flow(int value) {
            this.value = value;
        }
    }

    public enum extcode{
        utf_code(0),dmp_code(1);
        private final int value;
        public int getValue() {
            return value;
        }
        extcode(int value) {
            this.value = value;
        }
    }
    public enum critical{
        /**
         * The order is inverted: 0 marks an extension as critical and 1 as not critical.
         */
        is_critical(0),not_critical(1);
        private final int value;
        public int getValue() {
            return value;
        }
        critical(int value) {
            this.value = value;
        }
    }

    /**********证书挂失********/
    public enum cert_lockup_flow {
        /**
         * Loss reporting starts at the active status 4, goes to 31 under review and ends at 35.
         * cert_audit_end and cert_invalid share 35, so an approved report is already the
         * reported-lost state.
         */
        cert_active(4),cert_audit_not(30),cert_audit(31),cert_audit_end(35),cert_invalid(35);//  激活  审核未通过  审核中  审核通过  挂失
        private final int value;
        public int getValue() {
            return value;
        }
        cert_lockup_flow(int value) {
            this.value = value;
        }
    }
    /**********证书解挂********/
    public enum cert_unlock_flow {
        /**
         * Mirrors the lock flow: it starts at 35, is under review at 41 and refused at 40, and
         * approval returns it to active 4.
         */
        cert_active(35),cert_audit_not(40),cert_audit(41),cert_audit_end(4),cert_invalid(4);//  挂失  审核未通过  审核中  审核通过  激活
        private final int value;
        public int getValue() {
            return value;
        }
        cert_unlock_flow(int value){
            this.value = value;
        }
    }
    /**********证书注销********/

    public enum cert_invalid_flow {
        /**
         * Revocation can start from three statuses: 3, 13 and 4. Review is 21 and refusal 20,
         * revocation in progress is 24, and both approval and the final state are 25.
         */
        cert_active_1(3),cert_active_2(13),cert_active_3(4),cert_audit_not(20),cert_audit(21),cert_audit_end(25),cert_unregistering(24),cert_invalid(25);//  激活1  激活2   激活3   审核未通过  审核中  审核通过  注销中   注销
        private final int value;
        public int getValue() {
            return value;
        }
        cert_invalid_flow(int value) {
            this.value = value;
        }
    }
    static{
        certTypeMap.put("工作人员证书", certType.user_cert);
        certTypeMap.put("设备证书", certType.equip_cert);
        certTypeMap.put("机构证书", certType.org_cert);
    }
    /**
     * Returns the shared map itself rather than a copy, so a put through it changes the table for
     * every caller.
     */
    public static Map<String, certType> getCertTypeMap(){
        return certTypeMap;
    }

}
