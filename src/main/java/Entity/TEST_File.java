/*
 * Holds one file's name, ID, path, type and size. The constructor sets every field once, and the
 * getters only return them.
 */
package Entity;

/**
 * The constructor takes the name before the ID, so callers must keep that argument order.
 */
public class TEST_File {
    private String _pvtFileName;
    private String _pvtFileID;

    private String _pvtFilePath;
    private String _pvtFileType;
    /**
     * Stored as a long, so sizes beyond the int range fit. Nothing here rejects a negative value.
     */
    private long _pvtFileSize;


    // 构造函数
    public TEST_File(String prmFileName, String prmFileID, String prmFilePath, String prmFileType, long prmFileSize){
        // 设置文件ID
        this._pvtFileID=prmFileID;
        // 设置文件名
        this._pvtFileName=prmFileName;
        // 设置文件路径
        this._pvtFilePath=prmFilePath;
        // 设置文件类型
        this._pvtFileType=prmFileType;
        // 设置文件大小
        this._pvtFileSize=prmFileSize;
    }

    // 获取文件名
    public String getFileName(){
        return this._pvtFileName;
    }

    // 获取文件ID
    public String getFileID(){
        return this._pvtFileID;
    }

    // 获取文件路径
    public String getFilePath(){
        return this._pvtFilePath;
    }

    // 获取文件大小
    public long getFileSize(){
        return this._pvtFileSize;
    }

    // 获取文件类型
    public String getFileType(){
        return this._pvtFileType;
    }
}
