/*
 * Accepts TDS connections on the loopback address and runs each batch line or prepared-statement
 * RPC on one shared in-memory H2 database, writing the results back as TDS tokens. Unlike SQL
 * Server, it reads only the packet and parameter types handled here and offers no encryption.
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN for the firm's SQL Server (SQL7002.site4now.net, port 1433), which can't be had here.
 * It speaks the part of TDS 7.1 that the real jTDS 1.3.1 driver uses for this app's calls
 * (PRELOGIN, LOGIN7, SQL batches, and the sp_prepare / sp_execute / sp_executesql RPCs of a
 * PreparedStatement) and hands every statement to an in-memory H2 database in MSSQLServer mode,
 * loaded from the app's T-SQL schema. Like SQL Server, an insert without a column list skips the
 * table's IDENTITY column. Each connection is served on its own thread.
 */
public class TdsServer {

    private static final byte[] COLLATION = {0x09, 0x04, (byte) 0xD0, 0x00, 0x34}; // SQL_Latin1_General_CP1_CI_AS
    private static final Charset UCS2 = StandardCharsets.UTF_16LE;
    private static final Pattern MARKER = Pattern.compile("@P\\d+");
    private static final Pattern INSERT = Pattern.compile("(?is)^\\s*insert\\s+into\\s+(\\w+)\\s+values\\s*\\(");

    private final String h2url;
    private final Map<Integer, String> prepared = new ConcurrentHashMap<>();
    /**
     * Handles count up from 1 across every connection of this server, and any connection can
     * execute or unprepare any handle, unlike SQL Server, where a prepared handle belongs to the
     * session that made it.
     */
    private final AtomicInteger nextHandle = new AtomicInteger(1);
    private ServerSocket server;

    public TdsServer(String h2name) {
        this.h2url = "jdbc:h2:mem:" + h2name + ";MODE=MSSQLServer;DB_CLOSE_DELAY=-1";
    }

    /** Loads the schema (statements end with ';') and listens on the port. */
    public void start(int port, String schemaFile) throws Exception {
        String schema = new String(Files.readAllBytes(Paths.get(schemaFile)), StandardCharsets.UTF_8);
        try (Connection c = h2(); java.sql.Statement st = c.createStatement()) {
            for (String sql : schema.replaceAll("(?m)^\\s*--.*$", "").split(";")) {
                if (!sql.trim().isEmpty()) {
                    st.execute(sql);
                }
            }
        }
        // Listens only on the loopback address, so unlike SQL Server it cannot be reached from
        // other hosts.
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(() -> {
            while (true) {
                try {
                    Socket s = server.accept();
                    Thread t = new Thread(() -> serve(s), "tds-connection");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "tds-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** A connection to the H2 database behind the server. */
    public Connection h2() throws SQLException {
        return DriverManager.getConnection(h2url, "sa", "");
    }

    private void serve(Socket socket) {
        try (Socket s = socket; Connection db = h2()) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                int[] type = new int[1];
                byte[] msg = readMessage(in, type);
                if (msg == null) {
                    return;
                }
                Reply reply = new Reply();
                switch (type[0]) {
                    case 0x12: // PRELOGIN: version, then encryption 2 = not supported
                        reply.bytes(0, 0, 11, 0, 6, 1, 0, 17, 0, 1, 0xFF, 8, 0, 0, 0, 0, 0, 2);
                        break;
                    case 0x10:
                        // Any login succeeds without the user name or password being checked,
                        // unlike SQL Server; the reply always reports database sba and packet size
                        // 4096, whatever the client asked for.
                        login(reply);
                        break;
                    case 0x01:
                        batch(db, new String(msg, UCS2), reply);
                        break;
                    case 0x03:
                        rpc(db, ByteBuffer.wrap(msg).order(ByteOrder.LITTLE_ENDIAN), reply);
                        break;
                    default:
                        reply.error("Unsupported TDS packet type " + type[0]);
                        reply.done(0xFD, 0x02, 0);
                }
                reply.send(out);
            }
        } catch (Exception e) {
            // the client went away
        }
    }

    /** Reads the packets of one message; null at end of stream. */
    private static byte[] readMessage(DataInputStream in, int[] type) throws IOException {
        ByteArrayOutputStream msg = new ByteArrayOutputStream();
        byte[] header = new byte[8];
        while (true) {
            int first = in.read();
            if (first < 0) {
                return null;
            }
            header[0] = (byte) first;
            in.readFully(header, 1, 7);
            type[0] = header[0] & 0xFF;
            int len = ((header[2] & 0xFF) << 8) | (header[3] & 0xFF);
            byte[] body = new byte[len - 8];
            in.readFully(body);
            msg.write(body);
            if ((header[1] & 0x01) != 0) {
                return msg.toByteArray();
            }
        }
    }

    private void login(Reply r) {
        r.envChange(1, "sba".getBytes(UCS2), 3, "master".getBytes(UCS2), 6);
        r.envChange(7, COLLATION, 5, new byte[0], 0);
        r.envChange(4, "4096".getBytes(UCS2), 4, "4096".getBytes(UCS2), 4);
        byte[] name = "SQL Server stand-in".getBytes(UCS2);
        r.b(0xAD).s(1 + 4 + 1 + name.length + 4).b(1).bytes(0x07, 0x01, 0x00, 0x00)
                .b(name.length / 2).raw(name).bytes(8, 0, 0, 0);
        r.done(0xFD, 0, 0);
    }

    /** A batch runs line by line; session SET options are taken as they are. */
    private void batch(Connection db, String sql, Reply r) {
        List<String> statements = new ArrayList<>();
        // Each non-empty line runs as its own statement, unlike SQL Server, which parses the whole
        // batch, so a statement spread over several lines is split apart here; SET lines are
        // answered as done without being run.
        for (String line : sql.split("\\r?\\n")) {
            if (!line.trim().isEmpty()) {
                statements.add(line.trim());
            }
        }
        for (int i = 0; i < statements.size(); i++) {
            int more = i < statements.size() - 1 ? 0x01 : 0;
            String st = statements.get(i);
            if (st.toUpperCase().startsWith("SET ")) {
                r.done(0xFD, more, 0);
            } else {
                execute(db, st, new ArrayList<>(), r, 0xFD, more);
            }
        }
    }

    private void rpc(Connection db, ByteBuffer in, Reply r) {
        int nameLen = in.getShort() & 0xFFFF;
        String proc;
        if (nameLen == 0xFFFF) {
            int id = in.getShort();
            proc = id == 10 ? "sp_executesql" : id == 11 ? "sp_prepare" : id == 12 ? "sp_execute"
                    : id == 15 ? "sp_unprepare" : "proc " + id;
        } else {
            byte[] name = new byte[nameLen * 2];
            in.get(name);
            proc = new String(name, UCS2);
        }
        in.getShort(); // option flags
        List<Object> params = new ArrayList<>();
        while (in.hasRemaining()) {
            int len = in.get() & 0xFF;
            in.position(in.position() + len * 2 + 1); // name and status
            params.add(readValue(in));
        }
        if (proc.equalsIgnoreCase("sp_prepare")) {
            int handle = nextHandle.getAndIncrement();
            prepared.put(handle, (String) params.get(2));
            r.b(0x79).i(0);
            r.b(0xAC).s(0).b(0).b(1).s(0).s(0).b(0x26).b(4).b(4).i(handle);
            r.done(0xFE, 0, 0);
        } else if (proc.equalsIgnoreCase("sp_execute") || proc.equalsIgnoreCase("sp_executesql")) {
            String sql = proc.equalsIgnoreCase("sp_execute")
                    ? prepared.get(((Number) params.get(0)).intValue()) : (String) params.get(0);
            List<Object> values = params.subList(proc.equalsIgnoreCase("sp_execute") ? 1 : 2, params.size());
            if (execute(db, sql, values, r, 0xFF, 0x01)) {
                r.b(0x79).i(0);
                r.done(0xFE, 0, 0);
            } else {
                r.b(0x79).i(1);
                r.done(0xFE, 0x02, 0);
            }
        } else if (proc.equalsIgnoreCase("sp_unprepare")) {
            prepared.remove(((Number) params.get(0)).intValue());
            r.b(0x79).i(0);
            r.done(0xFE, 0, 0);
        } else {
            r.error("Could not find stored procedure '" + proc + "'.");
            r.done(0xFE, 0x02, 0);
        }
    }

    /** Reads one RPC parameter value of the types jTDS sends for ints and strings. */
    private static Object readValue(ByteBuffer in) {
        int type = in.get() & 0xFF;
        switch (type) {
            case 0x26: { // INTN
                in.get();
                int len = in.get() & 0xFF;
                return len == 0 ? null : len == 4 ? (Object) in.getInt() : (Object) in.getLong();
            }
            case 0x38: // INT4
                return in.getInt();
            case 0xE7: // NVARCHAR
            case 0xA7: // VARCHAR
            case 0xEF: // NCHAR
            case 0xAF: { // CHAR
                in.getShort();
                in.position(in.position() + 5);
                int len = in.getShort() & 0xFFFF;
                if (len == 0xFFFF) {
                    return null;
                }
                byte[] b = new byte[len];
                in.get(b);
                return new String(b, type == 0xE7 || type == 0xEF ? UCS2 : StandardCharsets.ISO_8859_1);
            }
            case 0x63: // NTEXT
            case 0x23: { // TEXT
                in.getInt();
                in.position(in.position() + 5);
                byte[] b = new byte[in.getInt()];
                in.get(b);
                return new String(b, type == 0x63 ? UCS2 : StandardCharsets.ISO_8859_1);
            }
            default:
                throw new IllegalArgumentException("Unsupported parameter type " + type);
        }
    }

    /** Runs one statement on H2 and writes its result set or update count; false on an error. */
    private boolean execute(Connection db, String sql, List<Object> values, Reply r, int doneToken, int more) {
        try (PreparedStatement ps = db.prepareStatement(toH2(db, sql))) {
            for (int i = 0; i < values.size(); i++) {
                ps.setObject(i + 1, values.get(i));
            }
            if (ps.execute()) {
                try (ResultSet rs = ps.getResultSet()) {
                    int rows = r.resultSet(rs);
                    r.done(doneToken, more | 0x10, rows);
                }
            } else {
                r.done(doneToken, more | 0x10, ps.getUpdateCount());
            }
            return true;
        } catch (SQLException e) {
            r.error(e.getMessage());
            r.done(doneToken, more | 0x02, 0);
            return false;
        }
    }

    /** T-SQL as jTDS sends it, made into H2's form. */
    private static String toH2(Connection db, String sql) throws SQLException {
        sql = MARKER.matcher(sql).replaceAll("?").replace("@@MAX_PRECISION", "CAST(38 AS TINYINT)");
        Matcher m = INSERT.matcher(sql);
        if (m.find()) {
            List<String> columns = new ArrayList<>();
            boolean identity = false;
            try (PreparedStatement ps = db.prepareStatement("SELECT COLUMN_NAME, IS_IDENTITY FROM INFORMATION_SCHEMA.COLUMNS"
                    + " WHERE UPPER(TABLE_NAME) = UPPER(?) ORDER BY ORDINAL_POSITION")) {
                ps.setString(1, m.group(1));
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    if ("YES".equals(rs.getString(2))) {
                        identity = true;
                    } else {
                        columns.add('"' + rs.getString(1) + '"');
                    }
                }
            }
            if (identity) {
                sql = "INSERT INTO " + m.group(1) + " (" + String.join(", ", columns) + ") VALUES ("
                        + sql.substring(m.end());
            }
        }
        return sql;
    }

    /** The tokens of one reply, sent as REPLY packets. */
    private static class Reply {
        private final ByteArrayOutputStream buf = new ByteArrayOutputStream();

        Reply b(int v) {
            buf.write(v);
            return this;
        }

        Reply bytes(int... vs) {
            for (int v : vs) {
                buf.write(v);
            }
            return this;
        }

        Reply raw(byte[] b) {
            buf.write(b, 0, b.length);
            return this;
        }

        Reply s(int v) {
            return b(v).b(v >> 8);
        }

        Reply i(int v) {
            return s(v).s(v >> 16);
        }

        void done(int token, int status, int count) {
            b(token).s(status).s(0).i(count);
        }

        void envChange(int type, byte[] now, int nowLen, byte[] old, int oldLen) {
            b(0xE3).s(3 + now.length + old.length).b(type).b(nowLen).raw(now).b(oldLen).raw(old);
        }

        void error(String message) {
            byte[] text = (message == null ? "error" : message).getBytes(UCS2);
            byte[] server = "SQL7002".getBytes(UCS2);
            b(0xAA).s(4 + 1 + 1 + 2 + text.length + 1 + server.length + 1 + 2);
            // Every error goes out as number 50000 with severity 16, whatever H2 raised, unlike
            // SQL Server, which reports each error under its own number.
            i(50000).b(1).b(16).s(text.length / 2).raw(text).b(server.length / 2).raw(server).b(0).s(1);
        }

        /** COLMETADATA and ROWs: ints as INTN, everything else as NVARCHAR. Returns the row count. */
        int resultSet(ResultSet rs) throws SQLException {
            ResultSetMetaData md = rs.getMetaData();
            int n = md.getColumnCount();
            boolean[] ints = new boolean[n + 1];
            b(0x81).s(n);
            for (int c = 1; c <= n; c++) {
                int t = md.getColumnType(c);
                // Only INTEGER, SMALLINT and TINYINT columns keep an integer type; every other
                // column, including BIGINT, decimals and dates, is sent as NVARCHAR text, unlike
                // SQL Server, which describes each column with its own type.
                ints[c] = t == Types.INTEGER || t == Types.SMALLINT || t == Types.TINYINT;
                s(0).s(0x01);
                if (ints[c]) {
                    b(0x26).b(4);
                } else {
                    b(0xE7).s(8000).raw(COLLATION);
                }
                byte[] name = md.getColumnLabel(c).getBytes(UCS2);
                b(name.length / 2).raw(name);
            }
            int rows = 0;
            while (rs.next()) {
                rows++;
                b(0xD1);
                for (int c = 1; c <= n; c++) {
                    if (ints[c]) {
                        int v = rs.getInt(c);
                        if (rs.wasNull()) {
                            b(0);
                        } else {
                            b(4).i(v);
                        }
                    } else {
                        String v = rs.getString(c);
                        if (v == null) {
                            s(0xFFFF);
                        } else {
                            byte[] text = v.getBytes(UCS2);
                            s(text.length).raw(text);
                        }
                    }
                }
            }
            return rows;
        }

        void send(OutputStream out) throws IOException {
            byte[] data = buf.toByteArray();
            int off = 0;
            do {
                int len = Math.min(4088, data.length - off);
                boolean last = off + len == data.length;
                out.write(new byte[]{4, (byte) (last ? 1 : 0), (byte) ((len + 8) >> 8), (byte) (len + 8), 0, 0, 1, 0});
                out.write(data, off, len);
                off += len;
            } while (off < data.length);
            out.flush();
        }
    }
}
