package shared.core.widget.list.adapter;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the UI kit's sorted-list adapter that the video-call country picker extends: rows
 * are maps, sorted in place by their sortKey value (by section, then as the user's language orders
 * words), and a row's section is the upper-cased first letter of its sortKey value ('#' when it
 * does not start with a letter). Subclasses supply the row views.
 */
public abstract class SectionIndexerAdapter extends BaseAdapter implements SectionIndexer {
    private final List<Map<String, String>> rows;
    private final String sortKey;

    public SectionIndexerAdapter(Context context, int resource, List<Map<String, String>> rows, String sortKey) {
        this.rows = rows;
        this.sortKey = sortKey;
        Collator collator = Collator.getInstance();
        rows.sort((a, b) -> sectionOf(a).equals(sectionOf(b))
                ? collator.compare(a.get(sortKey), b.get(sortKey)) : sectionOf(a).compareTo(sectionOf(b)));
    }

    public Object getSectionNameForPosition(int position) {
        return sectionOf(rows.get(position));
    }

    private String sectionOf(Map<String, String> row) {
        String value = row.get(sortKey);
        if (value == null || value.isEmpty() || !Character.isLetter(value.charAt(0))) {
            return "#";
        }
        return value.substring(0, 1).toUpperCase(Locale.ENGLISH);
    }

    @Override
    public Object[] getSections() {
        List<Object> sections = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            Object name = getSectionNameForPosition(i);
            if (!sections.contains(name)) {
                sections.add(name);
            }
        }
        return sections.toArray();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        Object[] sections = getSections();
        if (sectionIndex < 0 || sectionIndex >= sections.length) {
            return -1;
        }
        for (int i = 0; i < rows.size(); i++) {
            if (sections[sectionIndex].equals(getSectionNameForPosition(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        Object name = getSectionNameForPosition(position);
        Object[] sections = getSections();
        for (int i = 0; i < sections.length; i++) {
            if (sections[i].equals(name)) {
                return i;
            }
        }
        return 0;
    }
}
