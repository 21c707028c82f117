/*
 * Empty class with no fields or methods.
 */
package com.lanritia.android.hyt.unittest;

public class ChatTest {

}
