/*
 * Small string helpers for counting, null defaults, decimal trimming and masking.
 */
package com.evrinor.xunbufang.tools;

import android.text.TextUtils;

public class StringUtils {

	//在一个字符串中寻找另一个字符串出现的次数
	public static int getSubStrCount(String longStr, String subStr) {
		// The value -1 marks an empty argument; matches are counted without overlap, so "aaaa"
		// with "aa" gives 2.
		int count = -1;
		if (!TextUtils.isEmpty(longStr) && !TextUtils.isEmpty(subStr)) {
			count = 0;
			int firstIndex = longStr.indexOf(subStr);
			while (firstIndex != -1) {
				count++;

				longStr = longStr.substring(firstIndex + subStr.length());
				firstIndex = longStr.indexOf(subStr);
			}
		}

		return count;
	} // end getSubStrCount()


	/************** 判断字符串是否为空；为空则赋值一个空字符串 **************/
	public static String changeNull(String input) {
		return (input == null ? "" : input);
	}
	public static String changeNullToInt(String input) {
		return (TextUtils.isEmpty(input) ? "0" : input);
	}
	public static String changeNullToFloat(String input) {
		return (TextUtils.isEmpty(input) ? "0.00" : input);
	}

	// 去掉数字字符串尾部的0
	public static String subZeroAndDot(String s){
		// This runs only when a dot follows the first character: "1.500" becomes "1.5", "2.00"
		// becomes "2", and "100" is untouched.
		if(s.indexOf(".") > 0){
			s = s.replaceAll("0+?$", "");//去掉多余的0
			s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
		}
		return s;
	}


	/************** 根据身份证、手机号隐藏中间的字符串，用空格包起来 **************/
	public static String hideSubStr(String input) {
		// Keeps the first 3 characters and everything from index 7, so "ABCDEFGHIJK" gives "ABC
		// **** HIJK"; input shorter than 7 characters throws.
		if (input == null) {
			return "";
		} else {
			// 只替换第4到第7位，不按内容查找
			return input.substring(0, 3) + " **** " + input.substring(7);
		}
	}
}
