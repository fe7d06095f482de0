package app.core.util;

/**
 * Placeholder type used as a constructor argument.
 */
public class SyntheticArg {
}
