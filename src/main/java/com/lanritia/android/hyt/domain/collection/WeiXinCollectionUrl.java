/*
 * Declares a class that has no fields or methods.
 */
package com.lanritia.android.hyt.domain.collection;

public class WeiXinCollectionUrl {

}
