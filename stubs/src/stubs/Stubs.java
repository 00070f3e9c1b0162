package stubs;

/**
 * Starts the stand-ins of this folder, once per JVM: the SQL Server stand-in on port 1433 and the
 * HTTP stand-in on the JVM's http.proxyPort. Its settings are system properties: stubs.dir,
 * schema.file, sms.outbox, http.proxyPort.
 */
public class Stubs {
    private static boolean started;

    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        new TdsServer("sba").start(1433, System.getProperty("schema.file"));
        new HttpStub(System.getProperty("stubs.dir") + "/catalogue.json", System.getProperty("sms.outbox"))
                .start(Integer.parseInt(System.getProperty("http.proxyPort")));
        started = true;
    }
}
