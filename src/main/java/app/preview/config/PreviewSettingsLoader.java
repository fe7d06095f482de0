/*
 * Pairs a value type holding an enabled flag, start and end times and a repeat flag with a loader
 * whose constructor reads each of those fields.
 */
package app.preview.config;

public class PreviewSettingsLoader {
    public PreviewSettingsLoader(PreviewSettings settings, PreviewSettingsBase base) {
        boolean enabled = settings.enabled;
        long startTime = settings.startTime;
        long endTime = settings.endTime;
        boolean repeat = settings.repeat;
    }

    public static final class PreviewSettings {
        public boolean enabled;
        public long startTime;
        public long endTime;
        public boolean repeat;
    }
}
