/*
 * Stores, reads, updates and deletes user rows in UserTable over JDBC, matching rows by Username.
 * Each data method opens its own connection with OpenDB, runs one parameterized statement, then
 * closes with CloseDB. Insert and both updates then re-read the row through SelectUserByUserName,
 * so the caller gets the stored values. The connection and statement live in instance fields
 * shared by all methods, so each method closes before the next OpenDB overwrites them. On any
 * failure the method closes and rethrows.
 */
package DAL;

import Entity.TEST_User;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

public class UserDAL {
    /**
     * Set by OpenDB and nulled by CloseDB, so it is null between calls.
     */
    private Connection _pvtConnection;
    private Statement _pvtStatement;

    public UserDAL() {
    }

    public TEST_User InsertNewUser(TEST_User prmUser) throws Exception {
        try {
            // 初始化数据库连接
            this.OpenDB();

            // 插入语句
            String tmpInsertStr = "INSERT INTO UserTable(Username,Password,PersonalInfo)" +
                                  "VALUES(?,?,?);";
            // 设置SQL语句
            PreparedStatement tmpInsertStmt = this._pvtConnection.prepareStatement(tmpInsertStr);
            // Storing the insert statement here lets CloseDB close it, since this method never
            // closes it itself.
            this._pvtStatement = tmpInsertStmt;
            tmpInsertStmt.setString(1, prmUser.getUserName());
            tmpInsertStmt.setString(2, prmUser.getPassword());
            tmpInsertStmt.setString(3, prmUser.getPersonalInfo());
            int flag = tmpInsertStmt.executeUpdate();
            // The one-second pause runs only when exactly one row was reported inserted; any other
            // count goes straight to the read-back.
            if(flag == 1){
                Thread.sleep(1000);
            }
            // Must close first: SelectUserByUserName calls OpenDB, which overwrites both fields.
            this.CloseDB();
            TEST_User tmpInsertedUser = this.SelectUserByUserName(prmUser);
            return tmpInsertedUser;
        } catch (Exception ex) {
            // CloseDB nulls the fields, so a second call after an inner method already closed does
            // nothing; the exception is rethrown unchanged.
            this.CloseDB();
            throw ex;
        }
    }

    /**
     * Uses only the argument's user name; returns a new TEST_User from the first matching row (the
     * first of any duplicates), or null when none matches.
     */
    public TEST_User SelectUserByUserName(TEST_User prmUser) throws Exception {
        try {
            this.OpenDB();
            TEST_User tmpUser=null;
            String tmpSelectStr="SELECT Username,Password,PersonalInfo FROM UserTable " +
                                "WHERE Username=?;";
            PreparedStatement tmpSelectStmt = this._pvtConnection.prepareStatement(tmpSelectStr);
            tmpSelectStmt.setString(1, prmUser.getUserName());
            ResultSet tmpRS = tmpSelectStmt.executeQuery();
            if(tmpRS.next()) {
                tmpUser = new TEST_User(tmpRS.getString(1), tmpRS.getString(2), tmpRS.getString(3));
            }
            tmpRS.close();
            tmpSelectStmt.close();
            this.CloseDB();

            return tmpUser;
        } catch (Exception ex) {
            this.CloseDB();
            throw ex;
        }
    }

    /**
     * Sets PersonalInfo on every row with the user's name, then returns the re-read row; with no
     * matching row nothing changes and the result is null.
     */
    public TEST_User UpdateUserPersonalInfo(TEST_User prmUser,String prmNewPersonalInfo) throws Exception{
        // 更新UserTable中用户信息
        try{
            this.OpenDB();
            String tmpUpdateStr="UPDATE UserTable SET PersonalInfo=?" +
                                " WHERE Username=?;";
            PreparedStatement tmpUpdateStmt = this._pvtConnection.prepareStatement(tmpUpdateStr);
            tmpUpdateStmt.setString(1, prmNewPersonalInfo);
            tmpUpdateStmt.setString(2, prmUser.getUserName());
            tmpUpdateStmt.executeUpdate();
            tmpUpdateStmt.close();
            this.CloseDB();
            TEST_User tmpUpdatedUser = this.SelectUserByUserName(prmUser);

            return tmpUpdatedUser;
        }catch (Exception ex){
            this.CloseDB();
            throw ex;
        }
    }

    /**
     * Same steps as UpdateUserPersonalInfo, but writes the Password column.
     */
    public TEST_User UpdateUserPassword(TEST_User prmUser,String prmNewPassword) throws Exception{
        try{
            this.OpenDB();
            String tmpUpdateStr="UPDATE UserTable SET Password=?" +
                                " WHERE Username=?;";
            PreparedStatement tmpUpdateStmt = this._pvtConnection.prepareStatement(tmpUpdateStr);
            tmpUpdateStmt.setString(1, prmNewPassword);
            tmpUpdateStmt.setString(2, prmUser.getUserName());
            tmpUpdateStmt.executeUpdate();
            tmpUpdateStmt.close();
            this.CloseDB();
            TEST_User tmpUpdatedUser = this.SelectUserByUserName(prmUser);

            return tmpUpdatedUser;
        }catch (Exception ex){
            this.CloseDB();
            throw ex;
        }
    }

    /**
     * Removes every row with the user's name; a name with no row is not reported.
     */
    public void DeleteUser(TEST_User prmUser) throws Exception{
        // 根据用户名在UserTable删除
        try {
            this.OpenDB();
            String tmpDeleteStr = "DELETE FROM UserTable WHERE Username=?;";
            PreparedStatement tmpDeleteStmt = this._pvtConnection.prepareStatement(tmpDeleteStr);
            tmpDeleteStmt.setString(1, prmUser.getUserName());
            tmpDeleteStmt.executeUpdate();
            tmpDeleteStmt.close();
            this.CloseDB();
        }catch (Exception ex){
            this.CloseDB();
            throw ex;
        }
    }

    /**
     * Loads the JDBC-ODBC bridge driver and connects to the TEST_DB data source, passing the
     * gb2312 character set along with the credentials as properties.
     */
    public void OpenDB() throws Exception {
        try {
            //连接数据库
            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
            String dburl  = "jdbc:odbc:TEST_DB;";
            String user = "admin";
            String psw = "<DB_PASSWORD>";

            Properties prop = new Properties();
            prop.put("charSet", "gb2312");
            prop.put("user", user);
            prop.put("password", psw);
            this._pvtConnection = DriverManager.getConnection(dburl, prop);
            this._pvtStatement = this._pvtConnection.createStatement();
        }
        catch (Exception e)
        {
            // Any failure, including a missing driver class, is printed and rethrown as an
            // SQLException holding the cause's text.
            System.out.println(e.toString()+"连接数据库失败！");
            throw new SQLException("连接数据库失败！"+e);
        }
    }

    /**
     * Closes the statement before its connection and nulls each field, so repeated calls are
     * harmless. Close errors are swallowed, so the catch blocks that call it still rethrow their
     * own exception.
     */
    public void CloseDB(){
        try{
            if( this._pvtStatement!=null ){
                this._pvtStatement.close(); //关闭语句
                this._pvtStatement=null;
            }
            if( this._pvtConnection!=null ){
                this._pvtConnection.close(); //关闭连接
                this._pvtConnection=null;
            }
        }catch (Exception e){}
    }
}
