package com.lanritia.android.hyt.activities.home.interfaces;

/**
 * @ClassName: KeyBoardViewInterface
 * @Description: 键盘输入编辑框的输入 的点击按钮的事件监听
 */
public interface KeyBoardViewInterface {
    /**
     * Called with the number entered on the keypad to look up a member.
     */
    public void queryMember(String phoneNum);
}
