/*
 * Declares a class with no members; ShareControl holds a field of this type.
 */
package com.dorvovel.libshare;

public class QQShare {
}
