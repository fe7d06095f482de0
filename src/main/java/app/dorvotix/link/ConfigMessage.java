/*
 * A type-6 Message carrying a type, an integer code and a data string, which toString writes after
 * the header, separated by semicolons.
 */
package app.dorvotix.link;

import static app.log.Helpers.appendAndBuild;

public class ConfigMessage extends Message {
    public ConfigMessage() {
        super(6);
        // Placeholders until ConfigController.handleMessage assigns the parsed fields.
        this.type = "null";
        this.code = -1;
    }

    public ConfigMessage(String type, int code, String data) {
        super(6);
        this.type = type;
        this.code = code;
        this.data = data;
    }

    public String type;
    public int code;
    public String data;

    public String toString() {
        return appendAndBuild(new StringBuilder().append(super.toString()).append(this.type).append(";")
                .append(this.code).append(";"), this.data, ";");
    }
}
