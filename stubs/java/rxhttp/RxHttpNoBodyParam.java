package rxhttp;

/**
 * Stand-in for rxhttp's GET request type (see RxHttp).
 */
public class RxHttpNoBodyParam extends RxHttp {
    RxHttpNoBodyParam(String url) {
        super(url, false);
    }
}
