/*
 * Empty Serializable base type with a fixed serialVersionUID for beans.
 */
package com.lanritia.android.hyt.global.bean;

import java.io.Serializable;

public class BaseBean implements Serializable
{
    private static final long serialVersionUID = 1L;
}
