package com.garbemex.protocols.bean.request;

/**
 * 描述: 请求参数基类
 * Empty base of the request beans that go as a JSON body.
 */
public class BaseRequestBean {
}
