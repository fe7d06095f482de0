/*
 * Empty type, used only as the manager view holder's constructor parameter.
 */
package app.videocall.settings;

public class PhoneNumberManagerPlaceholder {
}
