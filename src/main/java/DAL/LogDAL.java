/*
 * JDBC access to LogTable: inserting one log row, and fetching up to a given count of rows by
 * user, exact creation time, log type or log object. As in FileDAL, each method opens a connection
 * through OpenDB into shared fields and closes it with CloseDB before returning or rethrowing.
 * Times are written as text in the default date-time format and read back with getTimestamp. Log
 * types go out via toString and come back via valueOf.
 */
package DAL;

import Entity.TEST_Log;
import Entity.TEST_LogType;
import Entity.TEST_User;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

public class LogDAL {

    /**
     * Shared by all methods of one instance. The creation-time and type queries use the plain
     * Statement created in OpenDB instead of a prepared one.
     */
    private Connection _pvtConnection;
    private Statement _pvtStatement;

    public TEST_Log InsertLog(TEST_Log prmLog) throws Exception {//记录一个日志

        try {
            this.OpenDB();
            // Stores the log's own creation time, not the insert time. It is rendered in the
            // default-locale date-time format, so the stored text depends on the JVM locale.
            Date now = prmLog.getCreateTime();              //日志生成时间
            DateFormat day = DateFormat.getDateTimeInstance();//日期时间格式
            String tmpLogTime = day.format(now);
            String tmpUser = prmLog.getUser().getUserName();
            String tmpLogType = prmLog.getLogType().toString();
            // A null log object is stored as the empty string; this covers the login, logout and
            // register entries that LogManager makes.
            String tmpLogObject = "";
            if (prmLog.getLogObject() != null) {
                tmpLogObject = prmLog.getLogObject().toString();
            }
            String tmpInsertStr = "INSERT INTO LogTable("
                    + "Username,CreateTime,LogType,LogObjectID)"
                    + "VALUES(?,?,?,?);";

            PreparedStatement tmpPS = _pvtConnection.prepareStatement(tmpInsertStr);
            tmpPS.setString(1, tmpUser);
            tmpPS.setString(2, tmpLogTime);
            tmpPS.setString(3, tmpLogType);
            tmpPS.setString(4, tmpLogObject);
            tmpPS.executeUpdate();
            tmpPS.close();
            this.CloseDB();
            // Returns the caller's log unchanged; nothing is read back from the table.
            return prmLog;
        } catch (Exception ex) {
            this.CloseDB();
            throw ex;
        }
    }

    public List<TEST_Log> SelectLogsByUser(TEST_User prmUser, int prmCount) throws Exception {
        List<TEST_Log> tmpList = new LinkedList<>();
        try {
            this.OpenDB();
            // The count is concatenated into the SQL and the name is bound as a parameter. For
            // example, 20 gives SELECT TOP 20 * FROM LogTable WHERE Username=?;. No ORDER BY is
            // given, so the database decides which rows fall within the limit.
            String tmpSelectStr = "SELECT TOP " + prmCount + " * FROM LogTable"
                    + " WHERE Username=?;";
            PreparedStatement tmpPS = _pvtConnection.prepareStatement(tmpSelectStr);
            tmpPS.setString(1, prmUser.getUserName());
            ResultSet tmpRS = tmpPS.executeQuery();
            while (tmpRS.next()) {
                Date tmpTime = tmpRS.getTimestamp("CreateTime");
                String tmpLogTypeStr = tmpRS.getString("LogType");
                // valueOf must accept the text that toString wrote in InsertLog; otherwise it
                // throws and the whole query fails.
                TEST_LogType tmpLogType = TEST_LogType.valueOf(tmpLogTypeStr);
                Object tmpObject = tmpRS.getObject("LogObjectID");
                // Each entry reuses the caller's user object instead of building one from the row.
                TEST_Log tmpLog = new TEST_Log(prmUser, tmpTime, tmpLogType, tmpObject);
                tmpList.add(tmpLog);
            }
            tmpRS.close();
            tmpPS.close();
            this.CloseDB();
            return tmpList;
        } catch (Exception ex) {
            this.CloseDB();
            throw ex;
        }
    }

    public List<TEST_Log> SelectLogsByCreateTime(Date prmCreateTime, int prmCount) throws Exception {
        List<TEST_Log> tmpList = new LinkedList<>();
        DateFormat day = DateFormat.getDateTimeInstance();//日期时间格式
        // Uses the same default date-time format as InsertLog so the text lines up with stored
        // values. It is placed between # marks as a date literal and compared for equality, so
        // only entries with exactly this time match.
        String tmpDate = day.format(prmCreateTime);      //查询的日志时间

        try {
            this.OpenDB();
            String tmpSelectStr = "SELECT TOP " + prmCount + " * FROM LogTable" + " WHERE CreateTime=#" + tmpDate + "#";
            ResultSet tmpRS = _pvtStatement.executeQuery(tmpSelectStr);
            while (tmpRS.next()) {
                TEST_User tmpUser = new TEST_User(tmpRS.getString("Username"), null, null);
                TEST_LogType tmpLogType = TEST_LogType.valueOf(tmpRS.getString("LogType"));
                Object tmpObject = tmpRS.getObject("LogObjectID");
                // Each entry carries the queried time rather than the row's, and a user that holds
                // only the name.
                TEST_Log tmpLog = new TEST_Log(tmpUser, prmCreateTime, tmpLogType, tmpObject);
                tmpList.add(tmpLog);
            }
            this.CloseDB();
            return tmpList;
        } catch (Exception ex) {
            this.CloseDB();
            throw ex;
        }
    }

    public List<TEST_Log> SelectLogsByLogType(TEST_LogType prmLogType, int prmCount) throws Exception {
        List<TEST_Log> tmpList = new LinkedList<>();
        try {
            this.OpenDB();
            String tmpSelectStr = "SELECT TOP " + prmCount + " * FROM LogTable"
                    + " WHERE LogType='" + prmLogType.toString() + "';";
            ResultSet tmpRS = _pvtStatement.executeQuery(tmpSelectStr);
            while (tmpRS.next()) {
                Date tmpTime = tmpRS.getTimestamp("CreateTime");
                Object tmpObject = tmpRS.getObject("LogObjectID");
                //只带用户名的用户实体
                TEST_User tmpUser = new TEST_User(tmpRS.getString("Username"), null, null);
                TEST_Log tmpLog = new TEST_Log(tmpUser, tmpTime, prmLogType, tmpObject);
                tmpList.add(tmpLog);
            }
            tmpRS.close();
            this.CloseDB();
            return tmpList;
        } catch (Exception ex) {
            this.CloseDB();
            throw ex;
        }
    }

    public List<TEST_Log> SelectLogsByLogObject(Object prmLogObject, int prmCount) throws Exception {
        List<TEST_Log> tmpList = new LinkedList<>();
        try {
            this.OpenDB();
            String tmpSelectStr = "SELECT TOP " + prmCount + " * FROM LogTable"
                    + " WHERE LogObjectID=?;";
            PreparedStatement tmpPS = _pvtConnection.prepareStatement(tmpSelectStr);
            // The object is compared by its toString text, matching how InsertLog stored it. A
            // null object throws a NullPointerException here.
            tmpPS.setString(1, prmLogObject.toString());
            ResultSet tmpRS = tmpPS.executeQuery();
            while (tmpRS.next()) {
                Date tmpTime = tmpRS.getTimestamp("CreateTime");
                String tmpLogTypeStr = tmpRS.getString("LogType");
                TEST_LogType tmpLogType = TEST_LogType.valueOf(tmpLogTypeStr);
                //只带用户名的用户实体
                TEST_User tmpUser = new TEST_User(tmpRS.getString("Username"), null, null);
                // Each entry keeps the caller's object rather than the column value.
                TEST_Log tmpLog = new TEST_Log(tmpUser, tmpTime, tmpLogType, prmLogObject);
                tmpList.add(tmpLog);
            }
            tmpRS.close();
            tmpPS.close();
            this.CloseDB();
            return tmpList;
        } catch (Exception ex) {
            this.CloseDB();
            throw ex;
        }
    }

    public void OpenDB() throws Exception { // 连接数据库函数 
        try {
            // Same setup as FileDAL.OpenDB: an ODBC data source, with credentials and charSet
            // passed as properties and failures rethrown as SQLException.
            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
            String dburl = "jdbc:odbc:TEST_DB;";
            String user = "admin";
            String psw = "<DB_PASSWORD>";
            Properties prop = new Properties();
            prop.put("charSet", "gb2312");
            prop.put("user", user); //设置用户名 
            prop.put("password", psw); //设置密码 
            _pvtConnection = DriverManager.getConnection(dburl, prop);
            _pvtStatement = _pvtConnection.createStatement();
        } catch (Exception e) {
            System.out.println(e.toString() + "连接数据库失败！");
            throw new SQLException("连接数据库失败！" + e);
        }
    }

    public void CloseDB() {
        try {
            // Nulling both fields makes the repeated calls from catch blocks do nothing further.
            // Close errors are swallowed.
            if (_pvtStatement != null) { //是否为空判断就是为了避免产生空指针 
                _pvtStatement.close();
                _pvtStatement = null;
            }
            if (_pvtConnection != null) {
                _pvtConnection.close();
                _pvtConnection = null;
            }
        } catch (Exception e) {
        }
    }
}
