package com.huawei.hwidauth.factory;

/**
 * A service the factory hands out.
 */
public interface Service {
}
