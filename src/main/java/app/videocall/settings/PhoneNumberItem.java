/*
 * Row model for the setting list: a number and whether it is selected.
 */
package app.videocall.settings;

public class PhoneNumberItem {
    public boolean selected;
    public String phoneNumber;

    public PhoneNumberItem(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean isSelected() {
        return selected;
    }
}
