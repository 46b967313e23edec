/*
 * Exercises FileBLL against the real store: uploads are kept only for a known user with the right
 * password, files are listed by owner or by name and fetched by ID with a password check, and they
 * vanish once deleted through FileDAL. The FileBLL and the user dave are shared by every test.
 */
package BLL;

import DAL.FileDAL;
import DAL.UserDAL;
import Entity.TEST_File;
import Entity.TEST_User;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class FileBLLTest {

    private static final FileBLL _pvtFileBLL = new FileBLL();
    private static final TEST_User _pvtDave = new TEST_User("dave", "pw", "info");

    @BeforeAll
    static void CreateDave() {
        // The result is ignored, so a dave left in the store from an earlier run does not stop the
        // tests, since CreateUser gives null for a name that exists.
        new UserBLL().CreateUser(_pvtDave);
    }

    /**
     * Sorts the IDs so the assertions do not depend on the order in which FileBLL returns files.
     */
    static List<String> FileIDs(List<TEST_File> prmFiles) {
        return prmFiles.stream().map(TEST_File::getFileID).sorted().collect(Collectors.toList());
    }

    @Test
    void UploadStoresFileOfKnownUser() {
        TEST_File tmpFile = _pvtFileBLL.GenerateNewFile(_pvtDave,
                new TEST_File("big.iso", "up-1", "/files/big.iso", "iso", 5000000000L));
        assertEquals("big.iso", tmpFile.getFileName());
        assertEquals("up-1", tmpFile.getFileID());
        assertEquals("/files/big.iso", tmpFile.getFilePath());
        assertEquals("iso", tmpFile.getFileType());
        assertEquals(5000000000L, tmpFile.getFileSize());
        TEST_File tmpOrphan = new TEST_File("orphan.txt", "up-2", "/files/orphan.txt", "txt", 1);
        // An unknown user and a known name with the wrong password are both refused with null.
        assertNull(_pvtFileBLL.GenerateNewFile(new TEST_User("nobody", "pw", null), tmpOrphan));
        assertNull(_pvtFileBLL.GenerateNewFile(new TEST_User("dave", "wrong", null), tmpOrphan));
        // Neither refused upload may have stored the file, so a lookup by its name finds nothing.
        assertTrue(_pvtFileBLL.GetFilesByFileName(tmpOrphan).isEmpty());
    }

    @Test
    void ListByUserAndFindByName() {
        TEST_User tmpErin = new UserBLL().CreateUser(new TEST_User("erin", "pw", "info"));
        TEST_File tmpReport = new TEST_File("report.doc", "list-1", "/files/report.doc", "doc", 10);
        _pvtFileBLL.GenerateNewFile(tmpErin, tmpReport);
        _pvtFileBLL.GenerateNewFile(tmpErin, new TEST_File("photo.jpg", "list-2", "/files/photo.jpg", "jpg", 20));
        // Dave's file shares the name of erin's report, so the name query below must cross owners
        // while the owner query must not.
        _pvtFileBLL.GenerateNewFile(_pvtDave, new TEST_File("report.doc", "list-3", "/files/report.doc", "doc", 30));
        assertEquals(List.of("list-1", "list-2"), FileIDs(_pvtFileBLL.GetFilesByUser(tmpErin)));
        assertEquals(List.of("list-1", "list-3"), FileIDs(_pvtFileBLL.GetFilesByFileName(tmpReport)));
    }

    @Test
    void FetchByIDChecksPassword() {
        TEST_File tmpFile = new TEST_File("a.txt", "fetch-1", "/files/a.txt", "txt", 3);
        _pvtFileBLL.GenerateNewFile(_pvtDave, tmpFile);
        assertEquals("a.txt", _pvtFileBLL.GetFileByFileID(_pvtDave, tmpFile).getFileName());
        assertNull(_pvtFileBLL.GetFileByFileID(new TEST_User("dave", "wrong", null), tmpFile));
    }

    @Test
    void DeleteFileAndUser() throws Exception {
        TEST_User tmpFrank = new UserBLL().CreateUser(new TEST_User("frank", "pw", "info"));
        TEST_File tmpFile = new TEST_File("gone.txt", "del-1", "/files/gone.txt", "txt", 4);
        assertNotNull(_pvtFileBLL.GenerateNewFile(tmpFrank, tmpFile));
        new FileDAL().DeleteFileByFileID(tmpFile);
        // After the direct DAL delete, a fetch with the owner's correct password gives null.
        assertNull(_pvtFileBLL.GetFileByFileID(tmpFrank, tmpFile));
        new UserDAL().DeleteUser(tmpFrank);
        assertFalse(new UserBLL().CheckExistedUser(tmpFrank));
    }
}
