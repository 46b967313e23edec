/*
 * Builds a log entry for each user action, stamped with the current time, and hands it to
 * LogBLL.GenerateNewLog. Login, logout and register carry no log object; upload and download carry
 * the file's ID. The result is discarded, so an entry refused for an unknown user, or a failed
 * write, goes unnoticed by callers.
 */
package VelleTra;

import BLL.LogBLL;

import Entity.TEST_File;
import Entity.TEST_Log;
import Entity.TEST_LogType;
import Entity.TEST_User;

import java.util.Date;

//日志生成控制类
public class LogManager {

    LogBLL _pvtLogBLL = new LogBLL();

    //日志 用户登录
    public void GenerateLoginMsg(TEST_User prmUser) {
        Date now = new Date();
        TEST_Log tmpLog = new TEST_Log(prmUser, now, TEST_LogType.Login, null);
        _pvtLogBLL.GenerateNewLog(tmpLog);
    }

    //日志 用户注销
    public void GenerateLogoutMsg(TEST_User prmUser) {
        Date now = new Date();
        TEST_Log tmpLog = new TEST_Log(prmUser, now, TEST_LogType.Logout, null);
        _pvtLogBLL.GenerateNewLog(tmpLog);
    }

    //日志 用户注册
    public void GenerateRegisterMsg(TEST_User prmUser) {
        Date now = new Date();
        TEST_Log tmpLog = new TEST_Log(prmUser, now, TEST_LogType.register, null);
        _pvtLogBLL.GenerateNewLog(tmpLog);
    }
    //日志 用户上传
    public void GenerateUploadMsg(TEST_User prmUser, TEST_File prmFile) {
        Date now = new Date();
        // The file ID becomes the log object, which SelectLogsByLogObject later matches by its
        // text.
        TEST_Log tmpLog = new TEST_Log(prmUser, now, TEST_LogType.upload, prmFile.getFileID());
        _pvtLogBLL.GenerateNewLog(tmpLog);
    }
    //日志 用户下载
    public void GenerateDownloadMsg(TEST_User prmUser, TEST_File prmFile) {
        Date now = new Date();
        TEST_Log tmpLog = new TEST_Log(prmUser, now, TEST_LogType.download, prmFile.getFileID());
        _pvtLogBLL.GenerateNewLog(tmpLog);
    }
}
