/*
 * Carries one user's name, password and personal info. UserDAL builds it from UserTable rows and
 * reads it back through the getters.
 */
package Entity;

public class TEST_User {
    private String _pvtUserName;
    private String _pvtPassword;
    private String _pvtPersonalInfo;

    // 构造方法
    public TEST_User(String prmUserName,String prmPassword,String prmPersonalInfo){
        // Arguments are stored as given, nulls included. UserDAL matches rows by this name alone.
        this._pvtUserName=prmUserName;
        this._pvtPassword=prmPassword;
        this._pvtPersonalInfo=prmPersonalInfo;
    }

    public String getUserName() {
        // 返回用户名
        return this._pvtUserName;
    }

    public String getPassword() {
        // 返回用户密码
        return this._pvtPassword;
    }
    // 返回用户信息
    public String getPersonalInfo(){
        return this._pvtPersonalInfo;
    }

}
