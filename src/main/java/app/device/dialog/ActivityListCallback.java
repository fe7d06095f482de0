package app.device.dialog;

import app.connection.StringCallback;

/**
 * The class ActivityListCallback implements the interface StringCallback and is used to check the list of activity.
 */
public class ActivityListCallback implements StringCallback {
    public final ActivityListCheckTask owner;

    public ActivityListCallback(ActivityListCheckTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String activityName) {
        HdControlCommands.checkActivityInList(activityName, owner.activityList);
    }
}
