/*
 * Plain holder for an error's code, sub-code and message, filled by the constructor.
 */
package app.remote.model;

public class ErrorInfo {
    public int code;

    public int subCode;

    public String message;

    public ErrorInfo(int code, int subCode, String message) {
        this.code = code;
        this.subCode = subCode;
        this.message = message;
    }
}
