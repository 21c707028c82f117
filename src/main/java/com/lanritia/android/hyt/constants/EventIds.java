/*
 * Holds fixed string identifiers, one per tracked event, so every caller uses the same spelling.
 * The class has no state or behaviour. Values fall into lowercase word tags near the top and
 * digit-only codes below, where a four-digit code is usually followed by six-digit codes that
 * begin with the same four digits. Because the fields are static final String literals, javac
 * copies their values into each class that uses them, so a changed value reaches only callers that
 * are recompiled.
 */
package com.lanritia.android.hyt.constants;

public class EventIds {
	/**
	 * MENU_CLICK's value is camel case ("menuClick"), so it is not simply its field name
	 * lowercased. Every other word tag in this block does follow that rule, down to
	 * setting_bind_wechat.
	 */
	public static final String MENU_CLICK = "menuClick";
	public static final String DUIHUANHEXIAO = "duihuanhexiao";
	public static final String TUISHANGPIN = "tuishangpin";
	public static final String TUIHONGDONG = "tuihongdong";
	public static final String SHOUYESHUHAOMA = "shouyeshuhaoma";
	public static final String QIEHUANMENDIAN = "qiehuanmendian";
	public static final String SHOUYEJIAODIAN = "shouyejiaodian";
	public static final String SYJDNR = "syjdnr";
	public static final String SHOUYEGONGGAO = "shouyegonggao";
	public static final String TIANJIACAIDAN = "tianjiacaidan";
	public static final String SHOUYEERWEIMA = "shouyeerweima";
	public static final String QUYUTONGZHI = "quyutongzhi";
	public static final String PINGTAIHUODONG = "pingtaihuodong";
	public static final String PTGG = "ptgg";
	public static final String GONGSIDONGTAI = "gongsidongtai";
	public static final String BANBENGENGIXN = "banbengengixn";
	public static final String XXNR = "xxnr";
	public static final String SHEZHI = "shezhi";
	public static final String XINXIWEIHU = "xinxiweihu";
	public static final String XIUGAIMIMA = "xiugaimima";
	public static final String YIJIANFANKUI = "yijianfankui";
	public static final String TUICHUDENGLU = "tuichudenglu";
	public static final String SETTING_BIND_WECHAT = "setting_bind_wechat";

	/**
	 * From here on, the values are letter abbreviations whose field names are the same letters in
	 * upper case, so value.toUpperCase() gives the field name. DDCLFL and KJFYSCPXYB_ALT are the
	 * exceptions.
	 */
	public static final String DHHXSM = "dhhxsm";
	public static final String DHHXSDSM = "dhhxsdsm";
	public static final String DDCL = "ddcl";

	/**
	 * DDCLFL is the only value with mixed case ("ddCLFL"). String.equals is case-sensitive, so a
	 * tag arriving as "ddclfl" will not match it.
	 */
	public static final String DDCLFL = "ddCLFL";
	public static final String KJFWXSM = "kjfwxsm";
	public static final String HYZLYBDWX = "hyzlybdwx";
	public static final String KJFHYZLTX = "kjfhyzltx";
	public static final String HYZLDDH = "hyzlddh";
	public static final String HYZLDDHHJ = "hyzlddhhj";
	public static final String HYZLFDX = "hyzlfdx";
	public static final String HYZLWSZL = "hyzlwszl";
	public static final String HYZLYBQ = "hyzlybq";

	public static final String HYZLYKJF = "hyzlykjf";
	public static final String HYZLYKDH = "hyzlykdh";
	public static final String HYZLYTSP = "hyzlytsp";
	public static final String HYZLCKGD = "hyzlckgd";
	public static final String HYZLYTYEZS = "hyzlytyezs";

	public static final String KJFYHQ = "kjfyhq";
	public static final String KJFYSCPXYB = "kjfyscpxyb";
	/**
	 * KJFYSCPXYB_ALT holds exactly the same value as KJFYSCPXYB, so events sent through either
	 * field cannot be told apart once they are strings. A switch cannot list both as cases,
	 * because duplicate case labels do not compile.
	 */
	public static final String KJFYSCPXYB_ALT = "kjfyscpxyb";
	public static final String KJFSMCJ = "kjfsmcj";
	public static final String KJFSYYHQ = "kjfsyyhq";
	public static final String KJFFQ = "kjffq";
	public static final String KJFZJJF = "kjfzjjf";
	public static final String KJFYHQYZM = "kjfyhqyzm";
	public static final String KJFSDSM = "kjfsdsm";
	public static final String KJFSMCPFWM = "kjfsmcpfwm";
	public static final String KDHSMCP = "kdhsmcp";
	public static final String KDHSMCG = "kdhsmcg";
	public static final String KDHSMSB = "kdhsmsb";
	public static final String KDHSDSM = "kdhsdsm";
	public static final String KDHWXDH = "kdhwxdh";

	public static final String KDHDXDH = "kdhdxdh";

	/**
	 * Several TSP values have a counterpart that adds an hyzl or hyzly prefix to the same suffix,
	 * for example tspfxhy and hyzltspfxhy, or tspsmgm and hyzlytspsmgm. They are separate strings;
	 * matching one never matches the other.
	 */
	public static final String TSPCFY = "tspcfy";
	public static final String TSPSS = "tspss";
	public static final String TSPFXHY = "tspfxhy";
	public static final String TSPFXPYQ = "tspfxpyq";
	public static final String TSPLJFX = "tspljfx";
	public static final String HYZLYTSPLJFX = "hyzlytspljfx";
	public static final String HYZLTSPFXHY = "hyzltspfxhy";
	public static final String HYZLTSPFXPYQ = "hyzltspfxpyq";
	public static final String TSPSMGM = "tspsmgm";
	public static final String HYZLYTSPSMGM = "hyzlytspsmgm";

	public static final String TSPDKXD = "tspdkxd";
	public static final String HYZLYTSPDKXD = "hyzlytspdkxd";
	public static final String TSPSP = "tspsp";
	public static final String TSPSPFX = "tspspfx";
	public static final String TSPSPFXHY = "tspspfxhy";
	public static final String TSPSPFXPYQ = "tspspfxpyq";
	public static final String TSPTXHYZL = "tsptxhyzl";
	/**
	 * TSPYM1 and TSPYM2 are the only word tags ending in a digit, and the digit is part of the
	 * value.
	 */
	public static final String TSPYM1 = "tspym1";

	public static final String TSPYM2 = "tspym2";
	public static final String TSPPP = "tsppp";
	public static final String TSPPPSX = "tspppsx";
	public static final String TSPXLYX = "tspxlyx";
	public static final String TSPDZZT = "tspdzzt";

	public static final String TSPSPLB = "tspsplb";

	public static final String TSPDKXDSCDD = "tspdkxdscdd";
	public static final String TSPWXZF = "tspwxzf";
	public static final String TSPZFB = "tspzfb";

	public static final String TSPDKXDTJDD = "tspdkxdtjdd";
	/**
	 * These two return to underscore-separated words, again equal to the field name lowercased.
	 */
	public static final String REQUEST_ERROR = "request_error";
	public static final String VIDEO_PAGE_SELECT_ONE = "video_page_select_one";

	/**
	 * The numeric codes start here. They are strings, not numbers, so leading zeros matter.
	 * EVENT_0001 ("0001") and EVENT_000001 ("000001") are different keys, yet Integer.parseInt
	 * returns 1 for both, so storing them as int would merge them.
	 */
	public static final String EVENT_0000 = "0000";
	/**
	 * EVENT_0000's children 000000 to 000004 all begin with its four digits, so
	 * value.startsWith(EVENT_0000) selects the group. The same holds for the headers and children
	 * below, for example "030501".startsWith("0305").
	 */
	public static final String EVENT_000000 = "000000";
	public static final String EVENT_000001 = "000001";
	public static final String EVENT_000002 = "000002";
	public static final String EVENT_000003 = "000003";
	public static final String EVENT_000004 = "000004";
	/**
	 * EVENT_0001 heads the longest run, 000100 through 000122 with none skipped. The run continues
	 * past the blank line with no new header.
	 */
	public static final String EVENT_0001 = "0001";
	public static final String EVENT_000100 = "000100";
	public static final String EVENT_000101 = "000101";
	public static final String EVENT_000102 = "000102";
	public static final String EVENT_000103 = "000103";
	public static final String EVENT_000104 = "000104";
	public static final String EVENT_000105 = "000105";
	public static final String EVENT_000106 = "000106";
	public static final String EVENT_000107 = "000107";
	public static final String EVENT_000108 = "000108";

	public static final String EVENT_000109 = "000109";
	public static final String EVENT_000110 = "000110";
	public static final String EVENT_000111 = "000111";
	public static final String EVENT_000112 = "000112";
	public static final String EVENT_000113 = "000113";
	public static final String EVENT_000114 = "000114";
	public static final String EVENT_000115 = "000115";
	public static final String EVENT_000116 = "000116";
	public static final String EVENT_000117 = "000117";
	public static final String EVENT_000118 = "000118";
	public static final String EVENT_000119 = "000119";
	public static final String EVENT_000120 = "000120";
	public static final String EVENT_000121 = "000121";
	public static final String EVENT_000122 = "000122";

	/**
	 * In the 02 family most four-digit codes have a single 00 child, for example 0203 with 020300.
	 * EVENT_0202 and EVENT_0209 have no six-digit child declared.
	 */
	public static final String EVENT_0200 = "0200";
	public static final String EVENT_020000 = "020000";
	public static final String EVENT_0201 = "0201";
	public static final String EVENT_020100 = "020100";
	public static final String EVENT_0202 = "0202";
	public static final String EVENT_0203 = "0203";
	public static final String EVENT_020300 = "020300";
	public static final String EVENT_0204 = "0204";
	public static final String EVENT_020400 = "020400";
	public static final String EVENT_0205 = "0205";
	public static final String EVENT_020500 = "020500";

	public static final String EVENT_0206 = "0206";
	public static final String EVENT_020600 = "020600";
	public static final String EVENT_0207 = "0207";
	public static final String EVENT_020700 = "020700";
	public static final String EVENT_0208 = "0208";
	public static final String EVENT_020800 = "020800";
	public static final String EVENT_0209 = "0209";
	/**
	 * EVENT_0300 has the children 030000 and 030001. The 03 sequence then jumps from 0303 to 0305,
	 * with no 0304 or 0304xx value.
	 */
	public static final String EVENT_0300 = "0300";
	public static final String EVENT_030000 = "030000";
	public static final String EVENT_030001 = "030001";

	public static final String EVENT_0301 = "0301";
	public static final String EVENT_030100 = "030100";
	public static final String EVENT_030101 = "030101";
	public static final String EVENT_030102 = "030102";
	public static final String EVENT_030103 = "030103";
	public static final String EVENT_030104 = "030104";
	public static final String EVENT_030105 = "030105";

	public static final String EVENT_0302 = "0302";
	public static final String EVENT_030200 = "030200";
	public static final String EVENT_030201 = "030201";
	public static final String EVENT_030202 = "030202";
	public static final String EVENT_030203 = "030203";

	public static final String EVENT_0303 = "0303";
	public static final String EVENT_030300 = "030300";
	public static final String EVENT_030301 = "030301";
	public static final String EVENT_030302 = "030302";
	public static final String EVENT_030303 = "030303";

	public static final String EVENT_0305 = "0305";
	public static final String EVENT_030500 = "030500";
	public static final String EVENT_030501 = "030501";
	public static final String EVENT_030502 = "030502";

	/**
	 * EVENT_030503 closes the 0305 group, which runs from 030500 to 030503.
	 */
	public static final String EVENT_030503 = "030503";

	public static final String EVENT_0306 = "0306";
	public static final String EVENT_030600 = "030600";
	public static final String EVENT_030601 = "030601";
	public static final String EVENT_0307 = "0307";
	public static final String EVENT_030700 = "030700";
	public static final String EVENT_030701 = "030701";
	public static final String EVENT_0308 = "0308";
	public static final String EVENT_030800 = "030800";

	/**
	 * In the 04 family, 0400 has 040000 and 040001, 0401 has 040100 and 040101, and 0402 has only
	 * 040200.
	 */
	public static final String EVENT_0400 = "0400";
	public static final String EVENT_040000 = "040000";
	public static final String EVENT_040001 = "040001";

	public static final String EVENT_0401 = "0401";
	public static final String EVENT_040100 = "040100";
	public static final String EVENT_040101 = "040101";
	public static final String EVENT_0402 = "0402";
	public static final String EVENT_040200 = "040200";

	public static final String EVENT_0500 = "0500";
	public static final String EVENT_050000 = "050000";
	/**
	 * EVENT_050000_ALT duplicates EVENT_050000's value, so, as with KJFYSCPXYB_ALT, the two cannot
	 * be told apart or both used as switch cases.
	 */
	public static final String EVENT_050000_ALT = "050000";

	public static final String EVENT_0501 = "0501";
	public static final String EVENT_050100 = "050100";
	public static final String EVENT_050101 = "050101";
	public static final String EVENT_0502 = "0502";
	public static final String EVENT_050200 = "050200";

	public static final String EVENT_050201 = "050201";
	public static final String EVENT_0503 = "0503";
	public static final String EVENT_050300 = "050300";
	public static final String EVENT_050301 = "050301";
	public static final String EVENT_050302 = "050302";

	public static final String EVENT_050303 = "050303";
	public static final String EVENT_0504 = "0504";
	public static final String EVENT_050400 = "050400";
	public static final String EVENT_050401 = "050401";

	/**
	 * The 06 and 07 families follow the same header-then-children layout: 0600 with 060000 to
	 * 060003, 0700 with 070000 to 070002, and 0701 with 070100 and 070101.
	 */
	public static final String EVENT_0600 = "0600";
	public static final String EVENT_060000 = "060000";
	public static final String EVENT_060001 = "060001";
	public static final String EVENT_060002 = "060002";
	public static final String EVENT_060003 = "060003";

	public static final String EVENT_0700 = "0700";
	public static final String EVENT_070000 = "070000";
	public static final String EVENT_070001 = "070001";
	public static final String EVENT_070002 = "070002";
	public static final String EVENT_0701 = "0701";

	public static final String EVENT_070100 = "070100";
	public static final String EVENT_070101 = "070101";
	/**
	 * EVENT_0800 has no six-digit child. All 08 children sit under 0801, running from 080100 to
	 * 080108.
	 */
	public static final String EVENT_0800 = "0800";

	public static final String EVENT_0801 = "0801";
	public static final String EVENT_080100 = "080100";
	public static final String EVENT_080101 = "080101";
	public static final String EVENT_080102 = "080102";
	public static final String EVENT_080103 = "080103";

	public static final String EVENT_080104 = "080104";
	public static final String EVENT_080105 = "080105";
	public static final String EVENT_080106 = "080106";
	public static final String EVENT_080107 = "080107";
	public static final String EVENT_080108 = "080108";
	/**
	 * In the 09 family, 0900 has 090000 to 090004 and 0901 has 090100 to 090102.
	 */
	public static final String EVENT_0900 = "0900";

	public static final String EVENT_090000 = "090000";
	public static final String EVENT_090001 = "090001";
	public static final String EVENT_090002 = "090002";
	public static final String EVENT_090003 = "090003";
	public static final String EVENT_090004 = "090004";

	public static final String EVENT_0901 = "0901";
	public static final String EVENT_090100 = "090100";
	public static final String EVENT_090101 = "090101";
	public static final String EVENT_090102 = "090102";
	/**
	 * The 10 family is declared out of order: 1001 to 1006, then 1014 to 1016, 1100, 1101 and the
	 * 12 family, and only then 1007 to 1013, with 1013 before 1012. Declaration order has no
	 * effect on the values, so find a code by its value, not by its position here.
	 */
	public static final String EVENT_1001 = "1001";

	public static final String EVENT_100100 = "100100";
	public static final String EVENT_1002 = "1002";
	public static final String EVENT_1003 = "1003";
	public static final String EVENT_1004 = "1004";
	public static final String EVENT_1005 = "1005";

	public static final String EVENT_100500 = "100500";
	public static final String EVENT_1006 = "1006";
	public static final String EVENT_1014 = "1014";
	public static final String EVENT_1015 = "1015";
	public static final String EVENT_101500 = "101500";
	public static final String EVENT_101501 = "101501";

	public static final String EVENT_101502 = "101502";
	public static final String EVENT_1016 = "1016";
	/**
	 * EVENT_1100 and EVENT_1101 have no six-digit children.
	 */
	public static final String EVENT_1100 = "1100";
	public static final String EVENT_1101 = "1101";
	public static final String EVENT_1200 = "1200";

	public static final String EVENT_120000 = "120000";
	public static final String EVENT_120001 = "120001";
	public static final String EVENT_120002 = "120002";
	public static final String EVENT_1007 = "1007";
	public static final String EVENT_100700 = "100700";

	public static final String EVENT_100701 = "100701";
	public static final String EVENT_100702 = "100702";
	public static final String EVENT_100703 = "100703";
	public static final String EVENT_100704 = "100704";
	public static final String EVENT_1008 = "1008";

	public static final String EVENT_100800 = "100800";
	public static final String EVENT_100801 = "100801";
	public static final String EVENT_1009 = "1009";

	public static final String EVENT_100900 = "100900";
	public static final String EVENT_100901 = "100901";
	public static final String EVENT_1010 = "1010";

	public static final String EVENT_101000 = "101000";
	public static final String EVENT_1011 = "1011";
	public static final String EVENT_101100 = "101100";
	public static final String EVENT_101101 = "101101";
	public static final String EVENT_1013 = "1013";
	public static final String EVENT_101300 = "101300";
	public static final String EVENT_1012 = "1012";
	/**
	 * EVENT_1012's only child is 101204; no 101200 to 101203 is declared.
	 */
	public static final String EVENT_101204 = "101204";
	/**
	 * The 01 family appears after the 10 family. EVENT_0100's children start at 010001 rather than
	 * 010000, EVENT_0101 has no child, and EVENT_0102 has 010200 and 010201.
	 */
	public static final String EVENT_0100 = "0100";
	public static final String EVENT_010001 = "010001";
	public static final String EVENT_010002 = "010002";
	public static final String EVENT_0101 = "0101";
	public static final String EVENT_0102 = "0102";

	public static final String EVENT_010200 = "010200";
	public static final String EVENT_010201 = "010201";
	/**
	 * EVENT_101204_ALT repeats EVENT_101204's value but sits inside the 01 block, away from its
	 * twin.
	 */
	public static final String EVENT_101204_ALT = "101204";
	/**
	 * EVENT_1300 and EVENT_1301 head the 13 family. The codes 130100 to 130102 extend 1301, while
	 * 130200 and 130201 share the prefix 1302, which no constant holds.
	 */
	public static final String EVENT_1300 = "1300";
	public static final String EVENT_1301 = "1301";

	public static final String EVENT_130100 = "130100";
	public static final String EVENT_130101 = "130101";
	public static final String EVENT_130102 = "130102";
	public static final String EVENT_130200 = "130200";
	public static final String EVENT_130201 = "130201";

	/**
	 * EVENT_1400 has eleven children, 140000 to 140010. As strings, "140010" still sorts after
	 * "140009", because both are six characters long.
	 */
	public static final String EVENT_1400 = "1400";
	public static final String EVENT_140000 = "140000";
	public static final String EVENT_140001 = "140001";
	public static final String EVENT_140002 = "140002";
	public static final String EVENT_140003 = "140003";
	public static final String EVENT_140004 = "140004";
	public static final String EVENT_140005 = "140005";
	public static final String EVENT_140006 = "140006";

	public static final String EVENT_140007 = "140007";
	public static final String EVENT_140008 = "140008";
	public static final String EVENT_140009 = "140009";
	public static final String EVENT_140010 = "140010";
	/**
	 * The codes 140100 to 140103 use the prefix 1401, whose constant is declared further down. The
	 * codes 140200 to 140204 have no EVENT_1402.
	 */
	public static final String EVENT_140100 = "140100";
	public static final String EVENT_140101 = "140101";
	public static final String EVENT_140102 = "140102";
	public static final String EVENT_140103 = "140103";

	public static final String EVENT_140200 = "140200";
	public static final String EVENT_140201 = "140201";
	public static final String EVENT_140202 = "140202";
	public static final String EVENT_140203 = "140203";
	public static final String EVENT_140204 = "140204";

	public static final String EVENT_1403 = "1403";
	public static final String EVENT_140300 = "140300";
	public static final String EVENT_140301 = "140301";
	public static final String EVENT_1404 = "1404";
	public static final String EVENT_140400 = "140400";

	public static final String EVENT_140401 = "140401";
	/**
	 * EVENT_1401 is declared here, after 1403 and 1404, although its children appear earlier.
	 */
	public static final String EVENT_1401 = "1401";
	public static final String EVENT_1405 = "1405";
	public static final String EVENT_140500 = "140500";
	public static final String EVENT_140501 = "140501";

	public static final String EVENT_140502 = "140502";
	/**
	 * No 15 family is declared. EVENT_1600 is followed by twelve children, 160000 to 160011.
	 */
	public static final String EVENT_1600 = "1600";

	public static final String EVENT_160000 = "160000";
	public static final String EVENT_160001 = "160001";
	public static final String EVENT_160002 = "160002";
	public static final String EVENT_160003 = "160003";
	public static final String EVENT_160004 = "160004";
	public static final String EVENT_160005 = "160005";
	public static final String EVENT_160006 = "160006";
	public static final String EVENT_160007 = "160007";
	public static final String EVENT_160008 = "160008";
	public static final String EVENT_160009 = "160009";
	public static final String EVENT_160010 = "160010";
	public static final String EVENT_160011 = "160011";
	/**
	 * EVENT_1700 has nine children, 170000 to 170008, and EVENT_170008 is the last constant in the
	 * class.
	 */
	public static final String EVENT_1700 = "1700";
	public static final String EVENT_170000 = "170000";
	public static final String EVENT_170001 = "170001";
	public static final String EVENT_170002 = "170002";
	public static final String EVENT_170003 = "170003";

	public static final String EVENT_170004 = "170004";
	public static final String EVENT_170005 = "170005";
	public static final String EVENT_170006 = "170006";
	public static final String EVENT_170007 = "170007";

	public static final String EVENT_170008 = "170008";
}
