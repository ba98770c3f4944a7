package iie.dcs.comm;

/**
 * Base of the JSON answers HttpRequestAyscTask parses: result 0 is success.
 */
public class ResponseBase {
    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
