/*
 * Checks that each LogManager message writes a log for grace that LogBLL can find by user, time,
 * type and object. Grace and the file log-1 are created once before the tests. Each test notes a
 * time window around its own calls and searches only inside it, so older logs do not match. A log
 * for an unknown user is refused and leaves nothing behind.
 */
package VelleTra;

import BLL.FileBLL;
import BLL.LogBLL;
import BLL.UserBLL;
import Entity.TEST_File;
import Entity.TEST_Log;
import Entity.TEST_LogType;
import Entity.TEST_User;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.Date;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LogManagerTest {

    private static final LogManager _pvtLogManager = new LogManager();
    private static final LogBLL _pvtLogBLL = new LogBLL();
    private static final TEST_User _pvtGrace = new TEST_User("grace", "pw", "info");
    private static final TEST_File _pvtFile = new TEST_File("log.txt", "log-1", "/files/log.txt", "txt", 1);

    @BeforeAll
    static void CreateGraceAndFile() {
        new UserBLL().CreateUser(_pvtGrace);
        new FileBLL().GenerateNewFile(_pvtGrace, _pvtFile);
    }

    // 找到由 grace 在 prmBefore 与 prmAfter 之间写下、类型与对象相符的日志（时间精确到秒）
    static TEST_Log FindLog(List<TEST_Log> prmLogs, TEST_LogType prmLogType, String prmLogObject, long prmBefore, long prmAfter) {
        // Gives null when nothing matches, which the assertNotNull calls turn into failures;
        // calling equals on prmLogObject keeps a null log object from throwing.
        return prmLogs.stream().filter(tmpLog -> tmpLog.getUser().getUserName().equals("grace")
                        && tmpLog.getLogType() == prmLogType && prmLogObject.equals(tmpLog.getLogObject())
                        && tmpLog.getCreateTime().getTime() >= prmBefore && tmpLog.getCreateTime().getTime() <= prmAfter)
                .findFirst().orElse(null);
    }

    @Test
    void EachGenerateMsgLeavesItsLog() {
        // Rounds down to the whole second, e.g. 12345 ms becomes 12000, so a log whose time is
        // stored only to the second still falls in the window.
        long tmpBefore = System.currentTimeMillis() / 1000 * 1000;
        _pvtLogManager.GenerateRegisterMsg(_pvtGrace);
        _pvtLogManager.GenerateLoginMsg(_pvtGrace);
        _pvtLogManager.GenerateUploadMsg(_pvtGrace, _pvtFile);
        _pvtLogManager.GenerateDownloadMsg(_pvtGrace, _pvtFile);
        _pvtLogManager.GenerateLogoutMsg(_pvtGrace);
        long tmpAfter = System.currentTimeMillis();
        List<TEST_Log> tmpLogs = _pvtLogBLL.GetLogsByUser(_pvtGrace, 100);
        // Register, login and logout logs carry an empty object, while upload and download carry
        // the file ID log-1.
        assertNotNull(FindLog(tmpLogs, TEST_LogType.register, "", tmpBefore, tmpAfter));
        assertNotNull(FindLog(tmpLogs, TEST_LogType.Login, "", tmpBefore, tmpAfter));
        assertNotNull(FindLog(tmpLogs, TEST_LogType.upload, "log-1", tmpBefore, tmpAfter));
        assertNotNull(FindLog(tmpLogs, TEST_LogType.download, "log-1", tmpBefore, tmpAfter));
        assertNotNull(FindLog(tmpLogs, TEST_LogType.Logout, "", tmpBefore, tmpAfter));
        TEST_User tmpNobody = new TEST_User("nobody", "pw", null);
        // GenerateNewLog is called directly here; it gives null for a user that does not exist,
        // and the query after it confirms nothing was stored.
        assertNull(_pvtLogBLL.GenerateNewLog(new TEST_Log(tmpNobody, new Date(), TEST_LogType.Login, null)));
        assertTrue(_pvtLogBLL.GetLogsByUser(tmpNobody, 100).isEmpty());
    }

    @Test
    void QueryLogsByUserTimeTypeAndObject() {
        long tmpBefore = System.currentTimeMillis() / 1000 * 1000;
        _pvtLogManager.GenerateLoginMsg(_pvtGrace);
        _pvtLogManager.GenerateUploadMsg(_pvtGrace, _pvtFile);
        long tmpAfter = System.currentTimeMillis();
        // The limit caps the list: two logs were just written, yet only one comes back.
        assertEquals(1, _pvtLogBLL.GetLogsByUser(_pvtGrace, 1).size());
        TEST_Log tmpLogin = FindLog(_pvtLogBLL.GetLogsByUser(_pvtGrace, 100), TEST_LogType.Login, "", tmpBefore, tmpAfter);
        assertNotNull(tmpLogin);
        // A query by the login log's own time must return that same log.
        assertNotNull(FindLog(_pvtLogBLL.GetLogsByCreateTime(tmpLogin.getCreateTime(), 100), TEST_LogType.Login, "", tmpBefore, tmpAfter));
        assertNotNull(FindLog(_pvtLogBLL.GetLogsByLogType(TEST_LogType.upload, 100), TEST_LogType.upload, "log-1", tmpBefore, tmpAfter));
        assertNotNull(FindLog(_pvtLogBLL.GetLogsByLogObject("log-1", 100), TEST_LogType.upload, "log-1", tmpBefore, tmpAfter));
    }
}
