CREATE TABLE UserTable (Username TEXT, Password TEXT, PersonalInfo TEXT);
CREATE TABLE FileTable (FileID TEXT, FileName TEXT, FileType TEXT, FilePath TEXT, FileSize BIGINT, FileCreator TEXT);
CREATE TABLE LogTable (Username TEXT, CreateTime DATETIME, LogType TEXT, LogObjectID TEXT);
