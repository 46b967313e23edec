/*
 * Business layer over FileDAL for listing, fetching and adding files. The two list lookups pass
 * straight through and turn any failure into an empty list. Fetching by ID and inserting first
 * require UserBLL.CheckPassword to accept the caller, and return null when it refuses or the data
 * layer throws.
 */
package BLL;

import DAL.FileDAL;

import Entity.TEST_File;
import Entity.TEST_User;

import java.util.LinkedList;
import java.util.List;

/**
 *文件相关类
 */
public class FileBLL {

    /**
     * Each FileBLL owns its own UserBLL and FileDAL, and every FileDAL method opens and closes its
     * own database connection.
     */
    private UserBLL _pvtUserBLL = new UserBLL();
    private FileDAL _pvtFileDAL = new FileDAL();
    //通过用户名得到文件列表

    public List<TEST_File> GetFilesByUser(TEST_User prmUser) {
        // The list is created before the try, so a thrown query still returns an empty, non-null
        // list; callers cannot tell a failure from no matches.
        List<TEST_File> tmpFiles = new LinkedList<>();
        try {
            tmpFiles = _pvtFileDAL.SelectFilesByUser(prmUser);
            return tmpFiles;
        } catch (Exception ex) {
            return tmpFiles;
        }
    }
    //通过文件名称得到文件列表

    public List<TEST_File> GetFilesByFileName(TEST_File prmFile) {
        List<TEST_File> tmpFiles = new LinkedList<>();
        try {
            tmpFiles = _pvtFileDAL.SelectFilesByFileName(prmFile);
            return tmpFiles;
        } catch (Exception ex) {
            return tmpFiles;
        }
    }
    //通过FileID得到文件（由于文件ID为唯一ID，该函数将返回一个文件）

    public TEST_File GetFileByFileID(TEST_User prmUser, TEST_File prmFile) {
        try {
            //读取之前先验证用户身份
            if (!_pvtUserBLL.CheckPassword(prmUser)) {
                return null;
            }
            return _pvtFileDAL.SelectFileByFileID(prmFile);

        } catch (Exception ex) {
            return null;
        }
    }
    //上传一个新文件

    public TEST_File GenerateNewFile(TEST_User prmUser, TEST_File prmFile) {
        try {
            //写入之前先验证用户身份
            if (!_pvtUserBLL.CheckPassword(prmUser)) {
                return null;
            }
            return _pvtFileDAL.InsertNewFile(prmFile, prmUser);

        } catch (Exception ex) {
            return null;
        }
    }
}
