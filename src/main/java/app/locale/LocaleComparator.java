/*
 * Orders country display names by the collation rules of one locale; getCountryList uses it.
 */
package app.locale;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public final class LocaleComparator implements Comparator {
    public final Locale locale;

    public LocaleComparator(Locale locale2) {
        this.locale = locale2;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        String displayCountry = (String) obj;
        String displayCountry2 = (String) obj2;
        // A null on either side compares as equal; a Collator is fetched on every call.
        if (displayCountry == null || displayCountry2 == null) {
            return 0;
        }
        return Collator.getInstance(this.locale).compare(displayCountry, displayCountry2);
    }
}
