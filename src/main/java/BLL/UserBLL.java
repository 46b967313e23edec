/*
 * User account logic over UserDAL: existence check, password match, login, registration, and
 * password or profile updates. CheckExistedUser is the base check and CheckPassword builds on it.
 * Login and both modify methods gate on CheckPassword before touching UserDAL. Failures come back
 * as null or false rather than as exceptions.
 */
package BLL;

import DAL.UserDAL;

import Entity.TEST_User;

/**
 * 处理关于用户的相关函数
 */
public class UserBLL {

    private UserDAL _pvtUserDAL = new UserDAL();

    //用户登录 验证用户身份 返回用户实体
    public TEST_User Login(TEST_User prmUser) {
        try {
            if (!CheckPassword(prmUser)) {
                return null;
            }
            // Returns the entity UserDAL loads by user name, after the password has matched.
            return _pvtUserDAL.SelectUserByUserName(prmUser);
        } catch (Exception ex) {
            return null;
        }
    }

    //用户注销 此处不加验证
    public void Logout(TEST_User prmUser) {
    }

    //注册新用户
    public TEST_User CreateUser(TEST_User prmUser) {
        try {
            //不允许注册已经存在的用户
            if (CheckExistedUser(prmUser)) {
                // An existing user name makes registration return null without inserting anything.
                return null;
            }
            return _pvtUserDAL.InsertNewUser(prmUser);

        } catch (Exception ex) {
            return null;
        }
    }

    //密码更改
    public TEST_User ModifyPassword(TEST_User prmUser, String prmPassword) {
        try {
            //用户不存在或原密码不正确
            if (!CheckPassword(prmUser)) {
                return null;
            }
            return _pvtUserDAL.UpdateUserPassword(prmUser, prmPassword);
        } catch (Exception ex) {
            return null;
        }
    }

    //个人信息修改
    public TEST_User ModifyUserInfo(TEST_User prmUser, String prmNewPersonalInfo) {
        try {
            if (!CheckPassword(prmUser)) {
                return null;
            }
            return _pvtUserDAL.UpdateUserPersonalInfo(prmUser, prmNewPersonalInfo);
        } catch (Exception ex) {
            return null;
        }
    }

    //密码匹配
    public boolean CheckPassword(TEST_User prmUser) {
        try {
            //用户不存在
            if (!CheckExistedUser(prmUser)) {
                return false;
            }
            // This is a second lookup by name, after the one inside CheckExistedUser. The stored
            // password is compared with String.equals, which is case-sensitive. A null stored
            // password throws, which the catch turns into false.
            TEST_User tmpUser = _pvtUserDAL.SelectUserByUserName(prmUser);
            //密码不正确
            if (!tmpUser.getPassword().equals(prmUser.getPassword())) {
                return false;
            }
            return true;

        } catch (Exception ex) {
            return false;
        }
    }

    //检查用户是否存在
    public boolean CheckExistedUser(TEST_User prmUser) {
        try {
            TEST_User tmpUser = _pvtUserDAL.SelectUserByUserName(prmUser);
            if (tmpUser != null) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            return false;
        }
    }
}
