// Stand-in for the app's backend (not available): a business error. A handler throws it and the
// server answers the envelope {"code": code, "msg": msg} with HTTP 200, as the backend does.
package server;

public class Fail extends RuntimeException {

    /** A missing or stale accessToken (the app's callers check no dedicated code; this one is ours). */
    public static final int TOKEN = 900401;
    /** A required request field is missing or empty. */
    public static final int PARAM = 100001;
    /** No record with the key the request names. */
    public static final int NOT_FOUND = 100404;

    public final int code;

    public Fail(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
