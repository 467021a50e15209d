package chatserver;

/**
 * The stand-in chat server for the tests, one per JVM on a free port of this machine. Its payment pages answer
 * unpaid unless a test sets {@link #paid}: only tests do.
 */
public class TestServer extends ChatServer {

    public static final TestServer INSTANCE = startOnce();

    public volatile boolean paid;

    private static TestServer startOnce() {
        try {
            TestServer server = new TestServer();
            server.listen(0);
            return server;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected boolean isPaid(String orderNo) {
        return paid;
    }

    public String address() {
        return "127.0.0.1:" + getPort();
    }
}
