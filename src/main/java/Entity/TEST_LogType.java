package Entity;

// 记录日志的枚举类型
public enum TEST_LogType {
    //登录
    Login,
    // 登出
    Logout,
    // 注册
    register,
    // 上传
    upload,
    // 下载
    download
}
