package chat.media.util;

/**
 * Note: placeholder to support special args.
 */
public class PlaceholderArg { }
