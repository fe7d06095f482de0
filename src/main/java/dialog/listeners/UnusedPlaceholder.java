package dialog.listeners;

/**
 * 占位类
 */
public class UnusedPlaceholder {}
