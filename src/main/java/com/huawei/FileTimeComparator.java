package com.huawei;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Picks the CPU core entries (cpu0, cpu1, ...) of /sys/devices/system/cpu, so their count is the
 * number of cores.
 */
public class FileTimeComparator implements FileFilter {
    private static final Pattern CPU_PATTERN = Pattern.compile("cpu[0-9]+");

    private final AudioDeviceAndroid mAudioDevice;

    public FileTimeComparator(AudioDeviceAndroid audioDevice) {
        mAudioDevice = audioDevice;
    }

    @Override
    public boolean accept(File file) {
        return file != null && CPU_PATTERN.matcher(file.getName()).matches();
    }
}
