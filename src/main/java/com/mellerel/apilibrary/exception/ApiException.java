/*
 * Exception carrying a server message and a numeric code, which stays 0 when only a message is
 * given.
 */
package com.mellerel.apilibrary.exception;

/**
 * 服务器返回错误异常
 */
public class ApiException extends Exception {
  private int code;

  public ApiException(String msg) {
    super(msg);
  }

  public ApiException(int code, String msg) {
    super(msg);
    this.code = code;
  }

  public int getCode() {
    return code;
  }
}
