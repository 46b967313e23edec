/*
 * Runs each backend feature once in the order a front end would use it, printing one line per
 * result. The steps are register, login, the password and info changes, upload and its lookups,
 * the four log queries, logout, and then deleting the file and the user. Each user or file action
 * is followed by the matching LogManager call, which writes the log that the later queries read.
 * The user variable is replaced by each modify result, so later calls carry the current password.
 */
import BLL.FileBLL;
import BLL.LogBLL;
import BLL.UserBLL;
import DAL.FileDAL;
import DAL.UserDAL;
import Entity.TEST_File;
import Entity.TEST_Log;
import Entity.TEST_LogType;
import Entity.TEST_User;
import VelleTra.LogManager;

import java.text.DateFormat;
import java.util.List;

// 示例：前端调用一次后端的各项功能，逐行打印结果
public class Example {

    public static void main(String[] args) throws Exception {
        UserBLL tmpUserBLL = new UserBLL();
        FileBLL tmpFileBLL = new FileBLL();
        LogBLL tmpLogBLL = new LogBLL();
        LogManager tmpLogManager = new LogManager();

        TEST_User tmpUser = new TEST_User("alice", "pw", "info");
        Print("register", tmpUserBLL.CreateUser(tmpUser));
        tmpLogManager.GenerateRegisterMsg(tmpUser);
        // Registering the same name a second time prints null.
        Print("register again", tmpUserBLL.CreateUser(tmpUser));
        Print("login", tmpUserBLL.Login(tmpUser));
        tmpLogManager.GenerateLoginMsg(tmpUser);
        tmpUser = tmpUserBLL.ModifyPassword(tmpUser, "pw2");
        Print("change password", tmpUser);
        tmpUser = tmpUserBLL.ModifyUserInfo(tmpUser, "new info");
        Print("change info", tmpUser);

        // 5000000000 bytes exceeds the int range, so the printed size shows whether the value is
        // carried as a long.
        TEST_File tmpFile = new TEST_File("a.txt", "F1", "/files/a.txt", "txt", 5000000000L);
        Print("upload", tmpFileBLL.GenerateNewFile(tmpUser, tmpFile));
        tmpLogManager.GenerateUploadMsg(tmpUser, tmpFile);
        System.out.println("files of alice: " + tmpFileBLL.GetFilesByUser(tmpUser).size());
        System.out.println("files named a.txt: " + tmpFileBLL.GetFilesByFileName(tmpFile).size());
        Print("fetch by ID", tmpFileBLL.GetFileByFileID(tmpUser, tmpFile));
        tmpLogManager.GenerateDownloadMsg(tmpUser, tmpFile);

        List<TEST_Log> tmpLogs = tmpLogBLL.GetLogsByUser(tmpUser, 10);
        Print("logs of alice", tmpLogs);
        // Uses the first returned log's time for the time query; get(0) needs at least one log,
        // and the calls above write several.
        Print("logs at " + DateFormat.getDateTimeInstance().format(tmpLogs.get(0).getCreateTime()),
                tmpLogBLL.GetLogsByCreateTime(tmpLogs.get(0).getCreateTime(), 10));
        Print("upload logs", tmpLogBLL.GetLogsByLogType(TEST_LogType.upload, 10));
        Print("logs of F1", tmpLogBLL.GetLogsByLogObject("F1", 10));

        tmpUserBLL.Logout(tmpUser);
        tmpLogManager.GenerateLogoutMsg(tmpUser);
        Print("logout logs", tmpLogBLL.GetLogsByLogType(TEST_LogType.Logout, 10));

        // The deletes go straight through the DAL classes, and the two prints that follow are
        // expected to show null.
        new FileDAL().DeleteFileByFileID(tmpFile);
        Print("fetch deleted file", tmpFileBLL.GetFileByFileID(tmpUser, tmpFile));
        new UserDAL().DeleteUser(tmpUser);
        Print("login deleted user", tmpUserBLL.Login(tmpUser));
    }

    /**
     * A missing user prints as null instead of its fields.
     */
    private static void Print(String prmJob, TEST_User prmUser) {
        System.out.println(prmJob + ": " + (prmUser == null ? "null"
                : prmUser.getUserName() + "/" + prmUser.getPassword() + "/" + prmUser.getPersonalInfo()));
    }

    private static void Print(String prmJob, TEST_File prmFile) {
        System.out.println(prmJob + ": " + (prmFile == null ? "null"
                : prmFile.getFileID() + " " + prmFile.getFileName() + " " + prmFile.getFileSize() + " bytes"));
    }

    /**
     * Puts every log on one line as a bracketed entry; an empty list prints only the job name and
     * the colon.
     */
    private static void Print(String prmJob, List<TEST_Log> prmLogs) {
        StringBuilder tmpLine = new StringBuilder(prmJob + ":");
        for (TEST_Log tmpLog : prmLogs) {
            tmpLine.append(" [").append(tmpLog.getUser().getUserName()).append(' ')
                    .append(DateFormat.getDateTimeInstance().format(tmpLog.getCreateTime())).append(' ')
                    .append(tmpLog.getLogType()).append(' ').append(tmpLog.getLogObject()).append(']');
        }
        System.out.println(tmpLine);
    }
}
