package com.telnelix.frogstreet.Network;

/**
 * 返回服务器返回内容
 * 
 */
public enum ReturnDataType
{
    /** 成功，服务器返回结果可用 */
    Success,
    /** 服务器返回错误 */
    Fault,
    /** 发生异常 */
    Exception,
    /** 连接超时 */
    TimeOut
}
