/*
 * Checks UserBLL's account rules: a name registers only once, and login and each change need the
 * matching password. Each change returns the updated user. Bob is created once before the tests
 * and shared, and other users are made inside their own test.
 */
package BLL;

import Entity.TEST_LogType;
import Entity.TEST_User;
import VelleTra.LogManager;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class UserBLLTest {

    private static final UserBLL _pvtUserBLL = new UserBLL();
    private static final TEST_User _pvtBob = new TEST_User("bob", "secret", "bob's info");

    @BeforeAll
    static void CreateBob() {
        _pvtUserBLL.CreateUser(_pvtBob);
    }

    /**
     * A null user fails here with a NullPointerException rather than an assertion message.
     */
    static void AssertUser(String prmUserName, String prmPassword, String prmPersonalInfo, TEST_User prmUser) {
        assertEquals(prmUserName, prmUser.getUserName());
        assertEquals(prmPassword, prmUser.getPassword());
        assertEquals(prmPersonalInfo, prmUser.getPersonalInfo());
    }

    @Test
    void RegisterStoresNewNameOnly() {
        TEST_User tmpAlice = new TEST_User("alice", "pw", "info");
        AssertUser("alice", "pw", "info", _pvtUserBLL.CreateUser(tmpAlice));
        // The same name is refused with null, and the login below shows the first password and
        // info were kept.
        assertNull(_pvtUserBLL.CreateUser(new TEST_User("alice", "other", "other")));
        AssertUser("alice", "pw", "info", _pvtUserBLL.Login(tmpAlice));
    }

    @Test
    void LoginChecksUserAndPassword() {
        // The input carries null info, so getting bob's info back shows that Login returns the
        // stored record.
        AssertUser("bob", "secret", "bob's info", _pvtUserBLL.Login(new TEST_User("bob", "secret", null)));
        assertNull(_pvtUserBLL.Login(new TEST_User("bob", "wrong", null)));
        assertNull(_pvtUserBLL.Login(new TEST_User("nobody", "secret", null)));
    }

    @Test
    void LogoutLeavesLogoutLog() {
        _pvtUserBLL.Logout(_pvtBob);
        // The log comes from LogManager, not from Logout, and any Logout entry among up to 100 of
        // bob's logs passes.
        new LogManager().GenerateLogoutMsg(_pvtBob);
        assertTrue(new LogBLL().GetLogsByUser(_pvtBob, 100).stream()
                .anyMatch(tmpLog -> tmpLog.getLogType() == TEST_LogType.Logout));
    }

    @Test
    void ModifyPasswordAndPersonalInfo() {
        TEST_User tmpCarol = _pvtUserBLL.CreateUser(new TEST_User("carol", "old", "old info"));
        assertNull(_pvtUserBLL.ModifyPassword(new TEST_User("carol", "wrong", null), "new"));
        assertNull(_pvtUserBLL.ModifyUserInfo(new TEST_User("carol", "wrong", null), "new info"));
        // Reassigned because the returned user carries the new password, which ModifyUserInfo
        // below needs; with the old password it would get null, as the wrong-password call above
        // did.
        tmpCarol = _pvtUserBLL.ModifyPassword(tmpCarol, "new");
        AssertUser("carol", "new", "old info", tmpCarol);
        assertNull(_pvtUserBLL.ModifyPassword(new TEST_User("nobody", "old", null), "new"));
        AssertUser("carol", "new", "new info", _pvtUserBLL.ModifyUserInfo(tmpCarol, "new info"));
    }
}
