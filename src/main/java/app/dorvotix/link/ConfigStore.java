/*
 * Keeps the single config value for code 1; describe renders it as text and applyConfig parses a
 * message's data into it.
 */
package app.dorvotix.link;

import static app.log.Helpers.concatStringInt;
import static app.log.Helpers.newBuilderOf;

public class ConfigStore {
    public int configValue = 0;

    public String describe(int code) {
        switch (code) {
            case 1:
                return String.valueOf(configValue);
            default:
                throw new IllegalArgumentException(concatStringInt("invalid config code: ", code));
        }
    }

    /**
     * Returns the applied code on success and -1 otherwise; code 1 with data "abc" leaves
     * configValue unchanged and returns -1.
     */
    public int applyConfig(ConfigMessage msg) {
        switch (msg.code) {
            case 1:
                try {
                    configValue = Integer.valueOf(msg.data);
                } catch (NumberFormatException e) {
                    newBuilderOf("config data invalid : ").append(msg.data).toString();
                    return -1;
                }
                break;
            default:
                newBuilderOf("config data invalid : ").append(msg.code).toString();
                return -1;
        }
        return msg.code;
    }
}
