package com.zentemex.user.sbaayurvedpronew;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.Stubs;

/** The stand-ins of stubs/ running, and what the tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startStubs() throws Exception {
        Stubs.start();
    }

    /** Runs the main looper until the condition holds (background work finishing), at most 30 s. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** A statement on the SQL Server stand-in, as the firm's admin runs it; rows as string lists. */
    static List<List<String>> sql(String query, String... values) throws Exception {
        Class.forName("net.sourceforge.jtds.jdbc.Driver");
        try (Connection con = DriverManager.getConnection(
                "jdbc:jtds:sqlserver://SQL7002.site4now.net/YOUR_DATABASE;user=admin;password=admin;");
             PreparedStatement ps = con.prepareStatement(query)) {
            for (int i = 0; i < values.length; i++) {
                ps.setString(i + 1, values[i]);
            }
            List<List<String>> rows = new ArrayList<>();
            if (ps.execute()) {
                ResultSet rs = ps.getResultSet();
                while (rs.next()) {
                    List<String> row = new ArrayList<>();
                    for (int c = 1; c <= rs.getMetaData().getColumnCount(); c++) {
                        row.add(rs.getString(c));
                    }
                    rows.add(row);
                }
            }
            return rows;
        }
    }

    /** The SMS gateway stand-in's outbox: "number TAB text" lines. */
    static List<String> outbox() throws Exception {
        return Files.exists(Paths.get(System.getProperty("sms.outbox")))
                ? Files.readAllLines(Paths.get(System.getProperty("sms.outbox")), StandardCharsets.UTF_8)
                : new ArrayList<String>();
    }
}
