/*
 * Declares no members; PreviewSettingsLoader's constructor takes an instance as its second
 * argument.
 */
package app.preview.config;

public class PreviewSettingsBase {
}
