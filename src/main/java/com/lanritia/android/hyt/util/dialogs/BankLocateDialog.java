package com.lanritia.android.hyt.util.dialogs;

/**
 * Declares no members.
 */
public class BankLocateDialog {
}
