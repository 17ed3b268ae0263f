// Stand-in for the ad SDK (no ad service is reached here): the error of an ad load that failed.
package p;

public class m_2 extends a {
    public m_2(int code, String message) {
        super(code, message);
    }
}
