package app.remote.model;

/**
 * Mutable holder pairing a result code with a name and value.
 */
public class ResultInfo2 {
    public int code;

    public String name;

    public String value;

    public ResultInfo2(int code, String name, String value) {
        this.code = code;
        this.name = name;
        this.value = value;
    }
}
