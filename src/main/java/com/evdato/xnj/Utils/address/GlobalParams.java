/*
 * Holds one mutable global debug flag, initially true.
 */
package com.evdato.xnj.Utils.address;

/**
 * des:地址定位全局参数
 */
public class GlobalParams {

    public static boolean isDebug = true;
}
