/*
 * Stand-in for the JDBC-ODBC bridge, which Java 17 no longer has and no registry serves.
 * It takes jdbc:odbc:NAME URLs and hands the connection on to the JDBC URL that
 * odbc.properties in the working folder gives for NAME, as an ODBC data source list does.
 */
package sun.jdbc.odbc;

import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class JdbcOdbcDriver implements Driver
{
  static final String PREFIX = "jdbc:odbc:";
  static final String SOURCES = "odbc.properties";

  static
  {
    try {
      DriverManager.registerDriver(new JdbcOdbcDriver());
    } catch (SQLException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  public boolean acceptsURL(String url)
  {
    return url != null && url.startsWith(PREFIX);
  }

  public Connection connect(String url, Properties info) throws SQLException
  {
    if (!acceptsURL(url))
      return null;
    String name = url.substring(PREFIX.length());
    Properties sources = new Properties();
    try (FileInputStream in = new FileInputStream(SOURCES)) {
      sources.load(in);
    } catch (IOException e) {
      throw new SQLException("Cannot read " + SOURCES + ": " + e.getMessage(), e);
    }
    String target = sources.getProperty(name);
    if (target == null)
      throw new SQLException("Unknown ODBC data source: " + name);
    return DriverManager.getConnection(target.trim(), info);
  }

  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
  {
    return new DriverPropertyInfo[0];
  }

  public int getMajorVersion()
  {
    return 1;
  }

  public int getMinorVersion()
  {
    return 0;
  }

  public boolean jdbcCompliant()
  {
    return false;
  }

  public Logger getParentLogger() throws SQLFeatureNotSupportedException
  {
    throw new SQLFeatureNotSupportedException();
  }
}
