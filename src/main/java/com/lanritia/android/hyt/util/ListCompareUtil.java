/*
 * Static list helpers: a one-sided difference of two string lists, a console dump of a list, and a
 * ceiling division, with output going to standard output.
 */
package com.lanritia.android.hyt.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The helpers here print with System.out rather than LogUtil2.
 */
public class ListCompareUtil {
	/*
	java快速比较两个List<String> 将B中不包含的元素列表保存在C中并输出。
	*/
	public static List<String> compareListsGetOnlyAListContainsItems(List<String> aList, List<String> bList) {
		List<String> cList;
		
		// A null or empty bList returns the same aList object, not a copy, and prints nothing.
		if(bList == null || bList.isEmpty())
		{
			return aList;
		}
		else
		{
	        // Value 1 marks a string seen only in A and 2 one also in B. Duplicates in A collapse,
	        // and the result follows HashMap order, not A's; for example, A=[x,y,y] with B=[y,z]
	        // gives [x].
	        HashMap<String, Integer> map = new HashMap<String, Integer>();
			// 将第一个List的内容保存到HashMap中，此时Value均设成1
			for(String string : aList) {
				map.put(string, 1);
			}
			// 比较第二个List的内容，相同的话Value设成2
			for(String string : bList) {
				if (map.keySet().contains(string)) {
					// 相同的的话，设为2
					map.put(string, 2);
				}
			}
	
			cList = new ArrayList<String>();// 这里用来保存只在A中出现的项
			Iterator<Map.Entry<String, Integer>> iter = map.entrySet().iterator();
			Integer value;
			String key;
	
			StringBuilder	sb3	=	new	StringBuilder();
			while (iter.hasNext()) {
				Map.Entry<String, Integer> entry = iter.next();
				key = entry.getKey();
				value = entry.getValue();
				if(value == 1) {
					cList.add(key);
					sb3.append(key+",");
				}
			}
			System.out.println(sb3.toString());
			System.out.println(cList.size());
		}
					
		return cList;
	}	
			
			
	public static void displayAllListInfo(List<String> mlist)
	{		
		System.out.println(""); 
		System.out.println("List名单");
		
		// The heading is printed even for a null or empty list, but the end marker is not.
		if(mlist != null && !mlist.isEmpty())
		{
			for(int i=0 ; i< mlist.size(); i++)
			{		
				System.out.print(mlist.get(i)+" , ");
			}
			
			System.out.println("名单结束 \n");
		}
	}
	
	
	/**
	 *  分享总件数total_share对比分享平均份数SIZE
	 *  例如：TOTAL_SHARE=26 AVG_SIZE=3
	 *  (1)可以分成几份？这份数=Math.ceil(26/3)  = Math.ceil(8.66666666667) =9
	 *  (2)如果可以份,可以平均分几次？分份次数=Math.floor(26/3)=floor(8.66666666667)= 8
	 * @param total_share 分享总件数
	 * @param SIZE 指定平均分享份数
	 * @return 可以分成的份数
	 */
	public static int computeTimes(int total_share, int SIZE)
	{
		// Ceiling division done in integers: 26 and 3 give 8 with remainder 2, so 9; 24 and 3 give
		// 8 exactly. SIZE must not be zero.
		int count_share = total_share / SIZE;
		int balance = total_share % SIZE;
		return balance == 0 ? count_share : count_share + 1;
	}

}
