/*
 * Immutable holder for one value that may be null, with no accessor.
 */
package com.mellerel.apilibrary.rx;

/**
 * 包装可能为null的数据
 */
public class DataWrapper<M> {
  private final M data;

  public DataWrapper(M data) {
    this.data = data;
  }
}
