/*
 * Keeps a static reference to the running Application, set in onCreate, and app-wide name and
 * cache folder strings; getInstance returns null before onCreate runs.
 */
package com.dorvovel;

import android.app.Application;

public class CommonApp extends Application {
    private static CommonApp instance;
    public static String appName="mama100_hyt" ;
    public static String imageCacheDir="image_cache" ;
    public static String jsonCacheDir="json_cache" ;

    public static CommonApp getInstance()
    {
        return instance ;
    }
    public void onCreate()
    {
        instance = this ;
    }


}
