/*
 * Declares callbacks to show a password prompt, confirm, cancel and signal cancellation.
 */
package iie.dcs.interfaces;

/*
此处描述时需要输入口令接口
 */

public interface IUsePassword {

    //显示输入口令界面
    void showPasswordWidget();
    //点击确认和取消时的逻辑触发
    void confirmOperation();
    void cancelButton();

    // 取消操作流程时使用到
    void cancellationSingal();

}
