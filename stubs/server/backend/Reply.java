package backend;

/**
 * A reply envelope: thrown to refuse a request, or returned for a success with its own message.
 */
public class Reply extends RuntimeException {
    final int code;
    final String msg;
    final Object data;

    Reply(int code, String msg, Object data) {
        super(msg, null, false, false);
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    static Reply ok(String msg) {
        return new Reply(0, msg, null);
    }

    static Reply ok(String msg, Object data) {
        return new Reply(0, msg, data);
    }

    static Reply fail(String msg) {
        return new Reply(1, msg, null);
    }
}
