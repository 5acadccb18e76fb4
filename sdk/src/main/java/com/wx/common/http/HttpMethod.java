package com.wx.common.http;

/**
 * Http 请求方法
 */
public enum HttpMethod {
  /**
   * Its name is passed as-is to setRequestMethod, so names must match HTTP verbs.
   */
  GET, POST
}
