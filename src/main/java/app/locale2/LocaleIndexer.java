/*
 * Maps names to alphabetic section indexes and labels for grouping lists by the current locale.
 * LocaleIndexer picks an indexer by locale and delegates to it. BaseIndexer wraps an ICU
 * AlphabeticIndex and moves its last bucket up one slot, with slot 0 labelled "#". getSectionLabel
 * reverses the offsets that getBucketIndex adds, so both must come from the same indexer.
 * getInstance caches one LocaleIndexer and rebuilds it when the default locale changes.
 */
package app.locale2;

import android.icu.text.AlphabeticIndex;
import android.os.Build;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class LocaleIndexer {

    public static final Locale localeArabic = new Locale("ar");
    public static final Locale localePersian = new Locale("fa");
    public static final Locale localeGreek = new Locale("el");
    public static final Locale localeHebrew = new Locale("he");
    public static final Locale localeThai = new Locale("th");
    public static final Locale localeUkrainian = new Locale("uk");
    public static final Locale localeHindi = new Locale("hi");
    public static final String japaneseLanguage = Locale.JAPANESE.getLanguage();
    public static LocaleIndexer instance;
    public final Locale locale;
    public final BaseIndexer indexer;
    public String language;

    /**
     * A null locale means the default. Japanese gets JapaneseIndexer, exactly zh_CN gets
     * ChinaIndexer (which adds nothing to BaseIndexer), and any other locale gets BaseIndexer.
     */
    public LocaleIndexer(Locale locale) {
        if (locale == null) {
            this.locale = Locale.getDefault();
        } else {
            this.locale = locale;
        }

        this.language = this.locale.getLanguage();

        if (language.equals(japaneseLanguage)) {
            indexer = new JapaneseIndexer(this.locale);
        } else if (this.locale.equals(Locale.CHINA)) {
            indexer = new ChinaIndexer(this.locale);
        } else {
            indexer = new BaseIndexer(this.locale);
        }
    }

    /**
     * Synchronized so concurrent callers see one rebuild; after the default changes from en_US to
     * ja_JP, the next call builds a JapaneseIndexer.
     */
    public synchronized static LocaleIndexer getInstance() {

        if (instance == null || !instance.locale.equals(Locale.getDefault())) {

            LocaleIndexer.instance = new LocaleIndexer(null);
        }

        return LocaleIndexer.instance;

    }

    public int getBucketIndex(String name) {
        return indexer.getBucketIndex(name);
    }

    public String getSectionLabel(String title) {

        if (!TextUtils.isEmpty(title)) {
            if ("TW".equals(locale.getCountry())) {
                title = indexer.normalize(title);
                char firstChar = title.charAt(0);
                if (firstChar >= '\u3105' && firstChar <= '\u3129') {
                    return String.valueOf(firstChar);
                }
            }

            if ("ar".equals(locale.getLanguage())) {
                title = indexer.normalize(title);
                char firstChar = title.charAt(0);
                if (firstChar < 1574 && firstChar > 1569) {
                    return "\u0622";
                }
            }
        }

        title = indexer.normalize(title);
        int index = indexer.getBucketIndex(title);
        return indexer.getSectionLabel(index);
    }

    private static class ChinaIndexer extends BaseIndexer {

        public ChinaIndexer(Locale locale) {
            super(locale);
        }
    }

    private static class JapaneseIndexer extends BaseIndexer {

        public static final Set<Character.UnicodeBlock> cjkBlocks;

        static {
            Set<Character.UnicodeBlock> blocks = new HashSet<>();
            blocks.add(Character.UnicodeBlock.HIRAGANA);
            blocks.add(Character.UnicodeBlock.KATAKANA);
            blocks.add(Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS);
            blocks.add(Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS);
            blocks.add(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS);
            blocks.add(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A);
            blocks.add(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B);
            blocks.add(Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION);
            blocks.add(Character.UnicodeBlock.CJK_RADICALS_SUPPLEMENT);
            blocks.add(Character.UnicodeBlock.CJK_COMPATIBILITY);
            blocks.add(Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS);
            blocks.add(Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS);
            blocks.add(Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT);

            cjkBlocks = Collections.unmodifiableSet(blocks);
        }

        /**
         * Runs after the BaseIndexer constructor has built index; super is called directly because
         * the override reads kanjiBucket, still 0 here.
         */
        public final int kanjiBucket = super.getBucketIndex("日");

        public JapaneseIndexer(Locale locale) {
            super(locale);
        }

        /**
         * Keeps CJK-first names in kanjiBucket and shifts the rest up one. With kanjiBucket 20, a
         * CJK name at 20 stays 20, another name at 20 becomes 21, and 22 becomes 23. Name must be
         * non-empty when the base index is kanjiBucket, since codePointAt(name, 0) is then read.
         */
        @Override
        public int getBucketIndex(String name) {
            int index = super.getBucketIndex(name);

            boolean beforeKana = (index == kanjiBucket) && (!cjkBlocks.contains(
                    Character.UnicodeBlock.of(Character.codePointAt(name, 0))));

            if (beforeKana || index > kanjiBucket) {
                index++;
            }
            return index;
        }

        @Override
        public int getSectionCount() {
            // One extra slot for the last-bucket shift and one for the kanji split.
            return bucketCount + 1 + 1;
        }

        /**
         * Reverses getBucketIndex, so a shifted non-CJK name at 21 is labelled like base bucket
         * 20.
         */
        @Override
        public String getSectionLabel(int bucketIndex) {

            if (bucketIndex == kanjiBucket) {
                return "\u4ed6";
            }

            if (bucketIndex > kanjiBucket) {
                bucketIndex -= 1;
            }

            if (bucketIndex < 0 || bucketIndex >= getSectionCount()) {
                return "";
            }

            if (bucketIndex == 0) {
                return "#";
            }

            if (bucketIndex > lastBucketIndex) {
                bucketIndex -= 1;
            }

            return (index.getBucket(bucketIndex) != null)
                    ? index.getBucket(bucketIndex).getLabel()
                    : "";
        }
    }

    private static class BaseIndexer {

        public final Locale locale;
        public int lastBucketIndex = 0;
        public int bucketCount = 0;
        public AlphabeticIndex.ImmutableIndex index  = null;
        public BaseIndexer(Locale locale) {

            this.locale = locale;

            Locale a = localeArabic;
            if ("fa".equals(locale.getLanguage())) {
                a = localePersian;
            }
            Locale h = localeHebrew;
            Locale g = localeGreek;
            Locale t = localeThai;
            Locale u = localeUkrainian;
            Locale hi = localeHindi;

            int sdk = Build.VERSION.SDK_INT;

            // Adds labels for English, Japanese, Korean, Thai, Arabic or Persian, Hebrew, Greek,
            // Ukrainian and Hindi on top of the locale's own, capped at 300.
            index = new AlphabeticIndex(locale).setMaxLabelCount(300).addLabels(
                    Locale.ENGLISH).addLabels(Locale.JAPANESE).addLabels(
                    Locale.KOREAN).addLabels(t).addLabels(a).addLabels(h).addLabels(
                    g).addLabels(u).addLabels(hi).buildImmutableIndex();

            bucketCount = index.getBucketCount();
            lastBucketIndex = bucketCount - 1;
        }

        public String normalize(String value) {
            return value;
        }

        /**
         * Returns -1 for null or a negative ICU bucket. With bucketCount 30, raw bucket 29 becomes
         * 30, which getSectionLabel maps back to 29.
         */
        public int getBucketIndex(String name) {

            if (name == null) {
                return -1;
            }

            int count = name.length();
            int i = 0;

            // Skips leading spaces and + ( ) . - #; i is used only by the TW branch, and the ICU
            // lookup still gets the whole name.
            while (i < count) {

                int ch = Character.codePointAt(name, i);
                if ((Character.isDigit(ch)) || ((!Character.isSpaceChar(ch)) &&
                        (ch != '+') && (ch != '(') && (ch != ')') && (ch != '.') && (ch != '-') &&
                        (ch !=  '#'))) {
                    break;
                }
                i += Character.charCount(ch);
            }

            int sdk = Build.VERSION.SDK_INT;
            int index = this.index.getBucketIndex(name);

            if (index < 0) {
                return -1;
            }

            if (index >= lastBucketIndex) {
                index++;
            } else if ("TW".equals(locale.getCountry())) {

                // In TW a first significant code point from 12549 to 12585 replaces the ICU
                // bucket: 12549 returns 1 and 12550 returns 2.
                if (count <= i) {
                    return index;
                }

                int point1 = Character.codePointAt(name, i);
                if (point1 >= 12549 && point1 <= 12573) {
                    point1 -= 12549;
                } else if (point1 >= 12573 && point1 <= 12585) {
                    point1 -= 12549;
                } else {
                    return index;
                }

                return point1 + 1;

            }

            return index;
        }

        public int getSectionCount() {
            return bucketCount + 1;
        }

        /**
         * Out-of-range indexes and missing buckets give an empty label.
         */
        public String getSectionLabel(int bucketIndex) {

            if (bucketIndex < 0 || bucketIndex >= getSectionCount()) {
                return "";
            }

            if (bucketIndex == 0) {
                return "#";
            }

            if (bucketIndex > lastBucketIndex) {
                bucketIndex -= 1;
            }

            return (index.getBucket(bucketIndex) != null)
                    ? index.getBucket(bucketIndex).getLabel()
                    : "";
        }
    }
}
