/*
 * Records one logged event: the user who caused it, its time, its TEST_LogType and a payload
 * object. The constructor sets each field once, and the getters only read them.
 */
package Entity;

import java.util.Date;

public class TEST_Log {
    private TEST_User _pvtUser;
    private Date _pvtCreateTime;
    private TEST_LogType _pvtLogType;
    /**
     * Typed as Object, so readers must cast getLogObject's result to whatever type was stored for
     * that log type.
     */
    private Object _pvtLogObject;

    public TEST_Log(TEST_User prmUser,Date prmCreateTime,TEST_LogType prmLogType,Object prmLogObject){
        // 设置日志创建者
        this._pvtUser=prmUser;
        // 设置日志创建时间
        this._pvtCreateTime=prmCreateTime;
        // 设置日志类型
        this._pvtLogType=prmLogType;
        // 设置日志对象
        this._pvtLogObject=prmLogObject;
    }

    // 获取日志创建者
    public TEST_User getUser(){
        return this._pvtUser;
    }

    // 获取日志创建时间
    public Date getCreateTime(){
        return this._pvtCreateTime;
    }

    // 获取日志类型
    public TEST_LogType getLogType(){
        return this._pvtLogType;
    }

    // 获取日志对象
    public Object getLogObject(){
        return this._pvtLogObject;
    }
}
