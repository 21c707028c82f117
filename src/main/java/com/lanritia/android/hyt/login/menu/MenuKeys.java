/*
 * Holds string constants named as menu keys. Each value is the constant's name in lowercase with
 * the underscores removed, except SALES_NEW_DATA, whose value is camel case. The class has no
 * state or methods.
 */
package com.lanritia.android.hyt.login.menu;

public class MenuKeys {

    public static final String SHURU_SHOUJIHAOMA = "shurushoujihaoma";

    public static final String DAICHULI_DINGDAN = "daichulidingdan";

    public static final String DUIHUAN_HEXIAO = "duihuanhexiao";

    public static final String SUCAI_KU = "sucaiku";

    public static final String YINGXIAO_RILI = "yingxiaorili";

    public static final String SHANGPIN_DAOGOU = "shangpindaogou";

    public static final String HUODONG_TUIGUANG = "huodongtuiguang";

    public static final String SHOUYE_VIEW1 = "shouyeview1";

    public static final String SHOUYE_VIEW2 = "shouyeview2";

    public static final String SHOUYE_NIWENWODA = "shouyeniwenwoda";

    public static final String SALES_NEW_DATA = "salesNewData";

}
