/*
 * Declares four postMsg overloads that record an event under a dbflag, with optional state, extra
 * and success values.
 */
package com.jallatro.client;

/**
 * 消息发送接口
 *
 */

public interface IMessageManager {
    public void postMsg(String dbflag, String strState, String payextra);
    public void postMsg(String dbflag, String strState);
    public void postMsg(String dbflag);
    public void postMsg(String dbflag, String strState, String payextra, String success);
}
