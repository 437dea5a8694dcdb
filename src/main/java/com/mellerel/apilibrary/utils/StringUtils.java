package com.mellerel.apilibrary.utils;

public class StringUtils {

  /**
   * null、""、"\t"、"\n"等空字符返回true
   * @param str 检测字符串
   * @return 判断结果
   */
  public static boolean isBlank(String str) {
    if (str == null) {
      return true;
    }
    // trim strips chars up to U+0020, so tabs and newlines count as blank.
    return "".equals(str.trim());
  }
}
