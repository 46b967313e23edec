// Stand-in for the JDBC-ODBC bridge, which left the JDK in Java 8, and for its MS Access ODBC data source.
// It hands jdbc:odbc:<DSN> on to UCanAccess on an Access file: the system property odbc.<DSN>, else
// <DSN>.accdb in the working directory, created from the classpath resource <DSN>.sql when missing.
// User, password and charSet are not checked.
package sun.jdbc.odbc;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

public class JdbcOdbcDriver implements Driver {

    private static final String _pvtPrefix = "jdbc:odbc:";

    static {
        try {
            DriverManager.registerDriver(new JdbcOdbcDriver());
        } catch (SQLException ex) {
            throw new ExceptionInInitializerError(ex);
        }
    }

    public Connection connect(String prmUrl, Properties prmInfo) throws SQLException {
        if (!acceptsURL(prmUrl)) {
            return null;
        }
        // Attributes after the DSN, as in jdbc:odbc:DSN;UID=x, stay part of the file name in this
        // stub, whereas the bridge reads them as connection settings.
        String tmpDSN = prmUrl.substring(_pvtPrefix.length()).replaceFirst(";$", "");
        Path tmpFile = Paths.get(System.getProperty("odbc." + tmpDSN, tmpDSN + ".accdb")).toAbsolutePath();
        String tmpUrl = "jdbc:ucanaccess://" + tmpFile;
        if (Files.exists(tmpFile)) {
            return DriverManager.getConnection(tmpUrl);
        }
        // 新建数据源文件，并执行 <DSN>.sql 建表
        Connection tmpConnection = DriverManager.getConnection(tmpUrl + ";newDatabaseVersion=V2016");
        try (InputStream tmpIn = JdbcOdbcDriver.class.getClassLoader().getResourceAsStream(tmpDSN + ".sql");
             Statement tmpStatement = tmpConnection.createStatement()) {
            if (tmpIn == null) {
                throw new SQLException("no resource " + tmpDSN + ".sql");
            }
            for (String tmpSql : new String(tmpIn.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
                if (!tmpSql.isBlank()) {
                    tmpStatement.execute(tmpSql);
                }
            }
        } catch (IOException | SQLException ex) {
            tmpConnection.close();
            throw new SQLException("cannot create " + tmpFile, ex);
        }
        return tmpConnection;
    }

    public boolean acceptsURL(String prmUrl) {
        return prmUrl != null && prmUrl.startsWith(_pvtPrefix);
    }

    public DriverPropertyInfo[] getPropertyInfo(String prmUrl, Properties prmInfo) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
