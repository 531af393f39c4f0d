/*
 * Supplies the code and msg String fields to every bean here that extends it.
 */
package com.cytetec.waimaishangjia.bean;

public class JsonBeanBase {
    //code,msg
    public String code;
    public String msg;
}
