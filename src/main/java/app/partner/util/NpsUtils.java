package app.partner.util;

import app.locale.CountryUtils;

/**
 * The NPS questionnaire is offered in China only.
 */
public final class NpsUtils {
    private NpsUtils() {
    }

    public static boolean isNpsCountry() {
        return !CountryUtils.isNotChina();
    }
}
