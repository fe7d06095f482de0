/*
 * Empty type, used only as the setting view holder's constructor parameter.
 */
package app.videocall.settings;

public class PhoneNumberSettingPlaceholder {
}
