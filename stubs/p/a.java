// Stand-in for the ad SDK (no ad service is reached here): an ad error, with a code and a message.
package p;

public class a {
    public final int code;
    public final String message;

    public a(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
