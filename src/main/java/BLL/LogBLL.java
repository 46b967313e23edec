/*
 * Business layer over LogDAL for writing and querying log entries. Writing and the per-user lookup
 * first ask UserBLL.CheckExistedUser whether the user row exists; the other lookups go straight to
 * LogDAL. Every method traps exceptions, giving null for a failed write and an empty list for a
 * failed or refused query.
 */
package BLL;

import DAL.LogDAL;

import Entity.TEST_Log;
import Entity.TEST_LogType;
import Entity.TEST_User;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 日志业务逻辑 对外接口类
 */
public class LogBLL {

    private LogDAL _pvtLogDAL = new LogDAL();
    private UserBLL _pvtUserBLL = new UserBLL();

    //生成一个新的日志
    public TEST_Log GenerateNewLog(TEST_Log prmLog) {
        try {
            // A log whose user has no row is dropped and null is returned. A lookup error also
            // ends here, since CheckExistedUser reports false on exceptions.
            if (!_pvtUserBLL.CheckExistedUser(prmLog.getUser())) {
                return null;
            }
            return _pvtLogDAL.InsertLog(prmLog);
        } catch (Exception ex) {
            return null;
        }
    }

    //通过用户名查询日志，Count代表返回数据的数量
    public List<TEST_Log> GetLogsByUser(TEST_User prmUser, int Count) {
        List<TEST_Log> tmpLogs = new LinkedList<>();
        try {
            if (_pvtUserBLL.CheckExistedUser(prmUser)) {
                // Count becomes the TOP limit in LogDAL, so 5 returns at most five rows. An
                // unknown user skips the query and gets the empty list.
                tmpLogs = _pvtLogDAL.SelectLogsByUser(prmUser, Count);
            }
            return tmpLogs;
        } catch (Exception ex) {
            return tmpLogs;
        }
    }

    public List<TEST_Log> GetLogsByCreateTime(Date prmCreateTime, int Count) {
        List<TEST_Log> tmpLogs = new LinkedList<>();
        try {
            tmpLogs = _pvtLogDAL.SelectLogsByCreateTime(prmCreateTime, Count);
            return tmpLogs;
        } catch (Exception ex) {
            return tmpLogs;
        }
    }

    public List<TEST_Log> GetLogsByLogType(TEST_LogType prmLogType, int Count) {
        List<TEST_Log> tmpLogs = new LinkedList<>();
        try {
            tmpLogs = _pvtLogDAL.SelectLogsByLogType(prmLogType, Count);
            return tmpLogs;
        } catch (Exception ex) {
            return tmpLogs;
        }
    }

    public List<TEST_Log> GetLogsByLogObject(Object prmLogObject, int Count) {
        List<TEST_Log> tmpLogs = new LinkedList<>();
        try {
            tmpLogs = _pvtLogDAL.SelectLogsByLogObject(prmLogObject, Count);
            return tmpLogs;
        } catch (Exception ex) {
            return tmpLogs;
        }
    }
}
