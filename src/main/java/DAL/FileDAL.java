/*
 * JDBC access to FileTable for listing files by creator or by name, fetching one file by FileID,
 * inserting and deleting. Each data method opens its own connection with OpenDB and runs one
 * prepared statement. It then calls CloseDB on both success and failure, rethrowing on failure.
 * The connection and statement live in instance fields shared by all methods, so calls on one
 * FileDAL must not overlap.
 */
package DAL;

import Entity.TEST_File;
import Entity.TEST_User;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

/*
 * 文件实体存放在 FileTable 里
 */
public class FileDAL {

    /**
     * Set by OpenDB and cleared to null by CloseDB, so it holds a connection only during a single
     * method call.
     */
    private Connection _pvtConnection;
    private Statement _pvtStatement;

//用户查看自己上传的文件
    public List<TEST_File> SelectFilesByUser(TEST_User prmUser) throws Exception {
        // The creator is matched by user name only. Each matching row becomes a TEST_File built
        // from name, ID, path, type and size.
        try {
            this.OpenDB();
            List<TEST_File> tmpFiles = new LinkedList<>();
            String tmpSelectStr = "Select * FROM FileTable WHERE FileCreator=?;";
            PreparedStatement tmpPS = _pvtConnection.prepareStatement(tmpSelectStr);
            tmpPS.setString(1, prmUser.getUserName());
            ResultSet tmpRS = tmpPS.executeQuery();
            while (tmpRS.next()) {
                String tmpFileName = tmpRS.getString("FileName");
                String tmpFileID = tmpRS.getString("FileID");
                String tmpFilePath = tmpRS.getString("FilePath");
                String tmpFileType = tmpRS.getString("FileType");
                long tmpFileSize = tmpRS.getLong("FileSize");
                TEST_File tmpFile = new TEST_File(tmpFileName, tmpFileID, tmpFilePath, tmpFileType, tmpFileSize);
                tmpFiles.add(tmpFile);
            }
            tmpRS.close();
            tmpPS.close();
            this.CloseDB();
            return tmpFiles;
        } catch (Exception ex) {
            this.CloseDB();
            throw ex;
        }
    }
    /*
     * 用户根据文件名查找文件，返回链表
     */

    public List<TEST_File> SelectFilesByFileName(TEST_File prmFile) throws Exception {
        try {
            this.OpenDB();
            List<TEST_File> tmpFiles = new LinkedList<>();
            // Exact equality on FileName, so there is no partial or wildcard matching; several
            // files can share a name, hence the list.
            String tmpSelectStr = "Select * FROM FileTable WHERE FileName=?;";
            PreparedStatement tmpPS = _pvtConnection.prepareStatement(tmpSelectStr);
            tmpPS.setString(1, prmFile.getFileName());
            ResultSet tmpRS = tmpPS.executeQuery();
            while (tmpRS.next()) {
                String tmpFileName = tmpRS.getString("FileName");
                String tmpFileID = tmpRS.getString("FileID");
                String tmpFilePath = tmpRS.getString("FilePath");
                String tmpFileType = tmpRS.getString("FileType");
                long tmpFileSize = tmpRS.getLong("FileSize");
                TEST_File tmpFile = new TEST_File(tmpFileName, tmpFileID, tmpFilePath, tmpFileType, tmpFileSize);
                tmpFiles.add(tmpFile);
            }
            tmpRS.close();
            tmpPS.close();
            this.CloseDB();
            return tmpFiles;
        } catch (Exception ex) {
            this.CloseDB();
            throw ex;
        }
    }
//用户根据ID查找唯一文件

    public TEST_File SelectFileByFileID(TEST_File prmFile) throws Exception {
        try {
            this.OpenDB();
            // Stays null when no row has this ID, and GetFileByFileID passes that null back to its
            // caller.
            TEST_File tmpFile = null;
            String tmpSelectStr = "Select * FROM FileTable WHERE FileID=?;";
            PreparedStatement tmpPS = _pvtConnection.prepareStatement(tmpSelectStr);
            tmpPS.setString(1, prmFile.getFileID());
            ResultSet tmpRS = tmpPS.executeQuery();

            // Uses if, not while, so only the first row is read; this relies on FileID being
            // unique.
            if (tmpRS.next()) {
                String tmpFileName = tmpRS.getString("FileName");
                String tmpFileID = tmpRS.getString("FileID");
                String tmpFilePath = tmpRS.getString("FilePath");
                String tmpFileType = tmpRS.getString("FileType");
                long tmpFileSize = tmpRS.getLong("FileSize");
                tmpFile = new TEST_File(tmpFileName, tmpFileID, tmpFilePath, tmpFileType, tmpFileSize);
            }
            tmpRS.close();
            tmpPS.close();
            this.CloseDB();
            return tmpFile;

        } catch (Exception ex) {
            this.CloseDB();
            throw ex;
        }
    }
//用户上传新文件

    public TEST_File InsertNewFile(TEST_File prmFile, TEST_User prmUser) throws Exception {
        try {
            this.OpenDB();
            TEST_File tmpFile = null;
            // The placeholders follow this column order: ID, name, type, path, size, creator. That
            // differs from the TEST_File constructor order used on read.
            String tmpInsertStr = "INSERT INTO FileTable("
                    + "FileID,FileName,FileType,FilePath,FileSize,FileCreator)"
                    + "VALUES(?,?,?,?,?,?);";
            PreparedStatement tmpPS = _pvtConnection.prepareStatement(tmpInsertStr);
            tmpPS.setString(1, prmFile.getFileID());
            tmpPS.setString(2, prmFile.getFileName());
            tmpPS.setString(3, prmFile.getFileType());
            tmpPS.setString(4, prmFile.getFilePath());
            tmpPS.setLong(5, prmFile.getFileSize());
            // The creator column stores the user name, which SelectFilesByUser later matches
            // against.
            tmpPS.setString(6, prmUser.getUserName());
            tmpPS.executeUpdate();
            tmpPS.close();
            // The connection is closed first because SelectFileByFileID opens its own through the
            // same fields. The returned file is the row as reloaded from the table.
            this.CloseDB();
            tmpFile = this.SelectFileByFileID(prmFile);
            return tmpFile;
        } catch (Exception ex) {
            this.CloseDB();
            throw ex;
        }
    }
//用户删除文件

    public void DeleteFileByFileID(TEST_File prmFile) throws Exception {
        try {
            this.OpenDB();
            // Deleting an ID with no row affects zero rows, and the update count is not inspected.
            String tmpDeleteStr = "DELETE FROM FileTable WHERE FileID=?";
            PreparedStatement tmpPS = _pvtConnection.prepareStatement(tmpDeleteStr);
            tmpPS.setString(1, prmFile.getFileID());
            tmpPS.executeUpdate();
            tmpPS.close();
            this.CloseDB();
        } catch (Exception ex) {
            this.CloseDB();
            throw ex;
        }
    }

    //以下部分通用，代码基本一致
    public void OpenDB() throws Exception { // 连接数据库函数 
        try {
            // Loads the JDBC-ODBC bridge driver by class name. If that class is absent, the
            // ClassNotFoundException is caught below and rethrown as SQLException.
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
            // Any connection failure, whatever its type, reaches callers as SQLException with the
            // cause's text appended.
            throw new SQLException("连接数据库失败！" + e);
        }
    }

    public void CloseDB() {
        try {
            // Nulling each field after closing makes a repeated CloseDB do nothing, as happens
            // when the catch blocks run after an inner close. Close errors are ignored.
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
