package mediation;

/** Stand-in for the ad network's load error: a code and a message. */
public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The full error text. */
    public String ex() {
        return "code: " + code + ", message: " + message;
    }
}
