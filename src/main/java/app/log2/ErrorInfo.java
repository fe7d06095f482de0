/*
 * Plain mutable holder for one crash or error record; fields are public, and only some have
 * getters or setters.
 */
package app.log2;

public class ErrorInfo {


    public int level;

    /**
     * String fields start empty rather than null, so readers need no null checks unless a setter
     * stores null; level and crashLine start at 0.
     */
    public String errorCode = "";

    public String type = "";

    public String message = "";

    public String extra = "";

    public String eventType = "";

    public String location = "";

    /**
     * Starts with placeholder text, so a record whose stack was never set still carries a readable
     * value.
     */
    public String stackInfo = "stackInfo is null";

    public String crashModule = "";

    public String crashClass = "";

    public String crashMethod = "";

    public int crashLine;

    public String crashReason = "";

    public String crashKey = "";

    public String logType = "";

    public String getCrashModule() {
        return crashModule;
    }

    public void setCrashModule(String crashModule) {
        this.crashModule = crashModule;
    }

    public void setCrashClass(String crashClass) {
        this.crashClass = crashClass;
    }

    public String getCrashMethod() {
        return crashMethod;
    }

    public void setCrashMethod(String crashMethod) {
        this.crashMethod = crashMethod;
    }

    public void setCrashLine(int crashLine) {
        this.crashLine = crashLine;
    }


    public void setExtra(String extra) {
        this.extra = extra;
    }


    public String getType() {
        return type;
    }


    public String getStackInfo() {
        return stackInfo;
    }


    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }


    public void setType(String type) {
        this.type = type;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
