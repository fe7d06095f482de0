/*
 * Keeps a size-bounded, least-recently-used cache of files spread over a two-level grid of
 * subdirectories. Every change is logged in an append-only journal, so the state can be rebuilt on
 * open. Files whose keys share characters 2 to 33 (the dir key) go to the same subdirectory, and a
 * new dir key takes the directory used least recently. Writes go through an Editor that fills a
 * .tmp file; commit or abort passes through completeEdit, which renames it to the clean file and
 * logs CLEAN or REMOVE. Map and size state is guarded by the cache's monitor, and trimming and
 * journal compaction also run on a shared single-thread executor.
 */
package com.huawei.caas.messages.engine.common.cache.disk.base;

import android.text.TextUtils;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Instances come from open, which replays or creates the journal; the constructor alone leaves
 * journalWriter null, so every checked operation would fail as closed.
 */
public class DiskDirLruCache implements Closeable {
    public static final String TAG = "DiskLruCache";
    public static final String MAGIC = "libcore.io.DiskLruCache";
    public static final String VERSION_1 = "1";
    public static final String STRING_KEY_PATTERN = "[a-z0-9_-]{1,120}";
    public static final Pattern LEGAL_KEY_PATTERN = Pattern.compile(STRING_KEY_PATTERN);
    public static final String LINE_SPACE = System.lineSeparator();
    public static final String JOURNAL_FILE = "journal";
    public static final String JOURNAL_FILE_TEMP = "journal.tmp";
    public static final String JOURNAL_FILE_BACKUP = "journal.bkp";
    public static final String CLEAN = "CLEAN";
    public static final String DIRTY = "DIRTY";
    public static final String REMOVE = "REMOVE";
    public static final String READ = "READ";
    /**
     * A file key's characters from index 2 up to 34 (exclusive) are its dir key, so valid keys are
     * at least 34 characters long; the parsing helpers use the whole key as dir key when it is
     * shorter.
     */
    public static final int SHA256_INDEX_IN_FILEKEY = 2;
    public static final int SHA256_ENDINDEX_IN_FILEKEY = 34;
    /**
     * Minimum length removeDirKey accepts; equals the 32 characters cut out by the two indices
     * above.
     */
    public static final int DIRKEY_LENGTH = 32;
    /**
     * Number of leading key characters passed to CacheFileType to choose the file-name prefix.
     */
    public static final int FILE_TYPE = 2;
    /**
     * Result of indexOf when a journal line lacks the expected space.
     */
    public static final int FIRST_SPACE = -1;
    /**
     * Same -1 result, here meaning the line has no length field, as is the case for DIRTY, REMOVE
     * and READ lines.
     */
    public static final int THIRD_SPACE = -1;
    /**
     * Minimum number of redundant journal lines before the journal is compacted; see
     * journalRebuildRequired.
     */
    public static final int REDUNDANT_OP_THRESHOLD = 2000;
    public final File directory;
    public final File journalFile;
    public final File journalFileTmp;
    public final File journalFileBackup;
    public final int appVersion;
    /**
     * Limit on the sum of clean file lengths in bytes, or, when isLimitByDirKeyNum is set, on the
     * number of distinct dir keys.
     */
    public long maxSize;
    public boolean isLimitByDirKeyNum = false;
    /**
     * Subdirectories per level, giving directoryNum squared leaf directories numbered 0 to
     * directoryNum*directoryNum-1.
     */
    public final int directoryNum;
    /**
     * Size of all files in cache
     */
    public long size = 0;
    /**
     * Append writer on the journal; null means the cache is closed, which checkNotClosed and
     * cleanupCallable test.
     */
    public Writer journalWriter;
    /**
     * Access-ordered, so every get or put moves a key to the tail and iteration starts at the
     * least recently used file; eviction relies on this order.
     */
    public final LinkedHashMap<String, Entry> lruEntries =
            new LinkedHashMap<>(0, 0.75f, true);
    /**
     * Insertion-ordered map from dir key to the directory holding its files; during replay the
     * first directory seen for a dir key is kept.
     */
    public final LinkedHashMap<String, DirectoryEntry> dirKeyIndexEntries =
            new LinkedHashMap<>(0, 0.75f, false);
    /**
     * Access-ordered by directory number; the head is the directory least recently assigned or
     * touched, and edit hands it to the next new dir key.
     */
    public final LinkedHashMap<Integer, DirectoryEntry> dirLruOrderEntries =
            new LinkedHashMap<>(0, 0.75f, true);
    /**
     * Journal lines that no longer describe a live entry; drives compaction.
     */
    public int redundantOpCount;
    /**
     * Static, so at most one worker thread serves every cache instance and queued cleanups run one
     * after another.
     */
    public static final ThreadPoolExecutor EXECUTOR_SERVICE = new ThreadPoolExecutor(0, 1,
                    60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    public final Callable<Void> cleanupCallable = new Callable<Void>() {
        @Override
        public Void call() throws Exception {
            // Holds the cache lock so trimming and the journal swap can't interleave with edits; a
            // closed cache (null writer) is skipped.
            synchronized (DiskDirLruCache.this) {
                if (journalWriter == null) {
                    return null;
                }
                trimToSize();
                if (journalRebuildRequired()) {
                    rebuildJournal();
                    // A fresh journal holds one line per entry, so nothing is redundant any more.
                    redundantOpCount = 0;
                }
            }
            return null;
        }
    };

    public DiskDirLruCache(File directory, int appVersion, int directoryNum, long maxSize,
        boolean isLimitByDirKeyNum) {
        this.directory = directory;
        this.appVersion = appVersion;
        this.journalFile = new File(directory, JOURNAL_FILE);
        this.journalFileTmp = new File(directory, JOURNAL_FILE_TEMP);
        this.journalFileBackup = new File(directory, JOURNAL_FILE_BACKUP);
        this.maxSize = maxSize;
        this.isLimitByDirKeyNum = isLimitByDirKeyNum;
        this.directoryNum = directoryNum;
        // Numbers are inserted column by column, so consecutive slots alternate the first-level
        // folder: with directoryNum 2 the order is 0, 2, 1, 3, which maps to paths 0/0, 1/0, 0/1,
        // 1/1.
        for (int i = 0; i < directoryNum; i++) {
            for (int j = 0; j < directoryNum; j++) {
                int number = j * directoryNum + i;
                DirectoryEntry dirEntry = new DirectoryEntry(number);
                dirLruOrderEntries.put(number, dirEntry);
            }
        }
    }

    private void checkNotClosed() {
        if (journalWriter == null) {
            throw new IllegalStateException("cache is closed");
        }
    }

    /**
     * Only the entry's current editor may complete it. On success the .tmp file is promoted and
     * CLEAN logged; on failure the .tmp file is deleted, and a readable entry logs CLEAN with its
     * old length while a never-readable one is dropped with REMOVE.
     */
    private synchronized void completeEdit(Editor editor, boolean success) throws IOException {
        Entry entry = editor.entry;
        if (entry.currentEditor != editor) {
            throw new IllegalStateException();
        }

        // For a new entry whose .tmp file is missing, for example when newOutputStream fell back
        // to the null stream, abort re-enters this method with success false, removes the entry,
        // and the commit returns quietly.
        if (success && !entry.isReadable) {
            if (!editor.isWritten) {
                editor.abort();
                throw new IllegalStateException("Newly created entry didn't create value");
            } else if (!entry.getDirtyFile().exists()) {
                editor.abort();
                return;
            }
        }

        File dirtyFile = entry.getDirtyFile();
        if (success) {
            if (dirtyFile.exists()) {
                File cleanFile = entry.getCleanFile();
                // Length and size are read back from the clean file after the rename, so size
                // moves by new minus old length: old 100, new 250 adds 150.
                dirtyFile.renameTo(cleanFile);
                long oldLength = entry.length;
                entry.length = cleanFile.length();
                size = size - oldLength + cleanFile.length();
            }
        } else {
            deleteIfExists(dirtyFile);
        }

        // The CLEAN or REMOVE line supersedes the earlier DIRTY line, which becomes one more
        // redundant line.
        redundantOpCount++;
        entry.currentEditor = null;
        // An already readable entry stays readable after an aborted edit, keeping its old file and
        // length.
        if (entry.isReadable | success) {
            entry.isReadable = true;
            // getLength supplies the leading space, giving lines such as "CLEAN 5 key 1024".
            journalWriter.write(CLEAN + " " + entry.dir + " " + entry.key + entry.getLength()
                    + LINE_SPACE);
        } else {
            lruEntries.remove(entry.key);
            journalWriter.write(REMOVE + " " + entry.dir + " " + entry.key + LINE_SPACE);
            removeKeyFromDir(entry.dir, entry.key, entry.getDirKey());
        }
        // Flushed so the outcome is on disk before the caller continues.
        journalWriter.flush();

        // Compares the limit with the dir key count or the byte total depending on the mode; the
        // trimming itself runs later on the executor.
        long currentSize = isLimitByDirKeyNum ? dirKeyIndexEntries.size() : size;
        if (currentSize > maxSize || journalRebuildRequired()) {
            EXECUTOR_SERVICE.submit(cleanupCallable);
        }
    }

    /**
     * A missing file counts as deleted; a failed delete becomes an IOException.
     */
    public static void deleteIfExists(File file) throws IOException {
        if (file.exists() && !FileUtils.safetyDelete(file)) {
            throw new IOException();
        }
    }

    public static String inputStreamToString(InputStream in) throws IOException {
        return Util.readFully(new InputStreamReader(in, Util.UTF_8));
    }

    /**
     * Both conditions must hold: 2500 redundant lines with 3000 entries is not enough, while 2500
     * with 1500 entries triggers a rebuild.
     */
    private boolean journalRebuildRequired() {
        final int redundantOpCompactThreshold = REDUNDANT_OP_THRESHOLD;
        return redundantOpCount >= redundantOpCompactThreshold && redundantOpCount >= lruEntries
                .size();
    }

    /**
     * @param directory a writable directory
     * @param appVersion application version
     * @param directoryNum number of sub directories per level, larger than 0
     * @param maxSize maximum size in bytes, or maximum number of dir keys
     * @param isLimitByDirKeyNum whether maxSize limits the number of dir keys
     * @return LRU Disk cache opened
     * @throws IOException in case of any other IO errors
     */
    public static DiskDirLruCache open(File directory, int appVersion, int directoryNum,
            long maxSize,
            boolean isLimitByDirKeyNum) throws IOException {
        // Checks arguments, recovers from an interrupted journal swap, then replays an existing
        // journal or starts an empty one.
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        if (directoryNum <= 0) {
            throw new IllegalArgumentException("directoryNum <= 0");
        }
        if (directory == null) {
            throw new IllegalArgumentException("directory is null");
        }

        // A leftover backup means rebuildJournal stopped mid-swap: if the journal exists the
        // backup is stale, otherwise the backup is restored as the journal.
        File backupFile = new File(directory, JOURNAL_FILE_BACKUP);
        if (backupFile.exists()) {
            File journalFile = new File(directory, JOURNAL_FILE);
            if (journalFile.exists()) {
                FileUtils.safetyDelete(backupFile);
            } else {
                renameTo(backupFile, journalFile, false);
            }
        }
        DiskDirLruCache cache =
                new DiskDirLruCache(directory, appVersion, directoryNum, maxSize,
                        isLimitByDirKeyNum);
        // Any IOException while replaying (bad header, bad line or length) is treated as
        // corruption: the directory is emptied and a fresh cache is built.
        if (cache.journalFile.exists()) {
            try {
                cache.readJournal();
                cache.processJournal();
                return cache;
            } catch (IOException journalIsCorrupt) {
                cache.delete();
            }
        }
        directory.mkdirs();

        // A new instance is built because the failed one was closed by delete and may hold partly
        // replayed maps.
        cache = new DiskDirLruCache(directory, appVersion, directoryNum, maxSize, isLimitByDirKeyNum);
        cache.rebuildJournal();
        return cache;
    }

    /**
     * Runs after readJournal. An entry still holding an editor had a DIRTY line with no later
     * CLEAN, so its files are deleted and it is dropped; every other entry adds its length to
     * size.
     */
    private synchronized void processJournal() throws IOException {
        // A journal.tmp left by an interrupted rebuild is discarded.
        deleteIfExists(journalFileTmp);
        for (Iterator<Entry> i = lruEntries.values().iterator(); i.hasNext(); ) {
            Entry entry = i.next();
            if (entry.currentEditor == null) {
                size += entry.length;
            } else {
                entry.currentEditor = null;
                deleteIfExists(entry.getCleanFile());
                deleteIfExists(entry.getDirtyFile());
                i.remove();
                removeKeyFromDir(entry.dir, entry.key, entry.getDirKey());
            }
        }
    }

    private synchronized void readJournal() throws IOException {
        StrictLineReader reader = null;
        try {
            reader = new StrictLineReader(new FileInputStream(journalFile), 80, Util.US_ASCII);

            String magic = reader.readLine();
            String version = reader.readLine();
            String appVersionString = reader.readLine();
            String blank = reader.readLine();
            // The header must be the magic string, version 1, this appVersion and an empty line; a
            // different appVersion makes open discard the whole cache.
            if (!MAGIC.equals(magic)
                    || !VERSION_1.equals(version)
                    || !Integer.toString(appVersion).equals(appVersionString)
                    || !"".equals(blank)) {
                throw new IOException("unexpected journal header: [" + magic + ", " + version
                        + ", "
                        + blank + "]");
            }

            int lineCount = 0;
            for (;;) {
                try {
                    readJournalLine(reader.readLine());
                    lineCount++;
                } catch (EOFException endOfJournal) {
                    break;
                }
            }
            // Example: 10 entry lines describing 4 live entries gives 6 redundant lines.
            redundantOpCount = lineCount - lruEntries.size();

            // If we ended on a truncated line, rebuild the journal before appending to it.
            if (reader.hasUnterminatedLine()) {
                // A truncated last line could corrupt anything appended after it, so a complete
                // journal is written instead.
                rebuildJournal();
            } else {
                journalWriter = new BufferedWriter(
                        new OutputStreamWriter(new FileOutputStream(journalFile, true),
                                Util.US_ASCII));
            }
        } finally {
            Util.closeQuietly(reader);
        }
    }

    /**
     * Parses "OP dir key" or "CLEAN dir key length": the second field is the directory number, the
     * third the file key, and a fourth field appears only on CLEAN lines.
     */
    private void readJournalLine(String line) throws IOException {
        int firstSpace = line.indexOf(' ');
        if (firstSpace == FIRST_SPACE) {
            throw new IOException("unexpected journal line: " + line);
        }
        int secondSpaceIndex = firstSpace + 1;
        int secondSpace = line.indexOf(' ', secondSpaceIndex);
        int dir = 0;
        try {
            // A dir field that isn't a number leaves dir at 0.
            dir = Integer.parseInt(!TextUtils.isEmpty(line) && secondSpaceIndex <= secondSpace
                    ? line.substring(secondSpaceIndex, secondSpace) : line);
        } catch (NumberFormatException ignored) {
            // Falls back to directory 0.
        }
        String fileKey = null;
        String dirKey = null;
        int thirdSpaceIndex = secondSpace + 1;
        int thirdSpace = line.indexOf(' ', thirdSpaceIndex);
        // No fourth field means DIRTY, REMOVE or READ; "REMOVE 3 k" gives dir 3 and fileKey "k".
        if (thirdSpace == THIRD_SPACE) {
            if (!TextUtils.isEmpty(line) && line.length() >= thirdSpaceIndex) {
                fileKey = line.substring(thirdSpaceIndex);
            } else {
                fileKey = line;
            }
            if (TextUtils.isEmpty(fileKey) || fileKey.length() < SHA256_ENDINDEX_IN_FILEKEY) {
                dirKey = fileKey;
            } else {
                dirKey = fileKey.substring(SHA256_INDEX_IN_FILEKEY, SHA256_ENDINDEX_IN_FILEKEY);
            }
            // REMOVE ends here without creating an entry; the dir key stays indexed while another
            // file in that directory shares it.
            if (firstSpace == REMOVE.length() && line.startsWith(REMOVE)) {
                Entry deleteEntry = lruEntries.remove(fileKey);
                if (deleteEntry != null) {
                    removeKeyFromDir(deleteEntry.dir, fileKey, dirKey);
                }
                return;
            }
        } else {
            if (!TextUtils.isEmpty(line) && thirdSpaceIndex <= thirdSpace) {
                fileKey = line.substring(thirdSpaceIndex, thirdSpace);
            } else {
                fileKey = line;
            }
            if (TextUtils.isEmpty(fileKey) || fileKey.length() < SHA256_ENDINDEX_IN_FILEKEY) {
                dirKey = fileKey;
            } else {
                dirKey = fileKey.substring(SHA256_INDEX_IN_FILEKEY, SHA256_ENDINDEX_IN_FILEKEY);
            }
        }

        // Looking up the directory also moves it to the tail of the access order, so replay
        // reproduces how recently each directory was used.
        DirectoryEntry dirEntry = dirLruOrderEntries.get(dir);
        if (!dirKeyIndexEntries.containsKey(dirKey)) {
            dirKeyIndexEntries.put(dirKey, dirEntry);
        }

        // get also moves an existing entry to the tail, so the replayed order follows the order
        // lines were written.
        Entry entry = lruEntries.get(fileKey);
        if (entry == null) {
            entry = new Entry(fileKey, dir, dirEntry.dirPath);
            lruEntries.put(fileKey, entry);
            dirEntry.entries.put(fileKey, entry);
        }

        // "CLEAN 3 key 1024" sets dir 3, marks the entry readable and sets its length to 1024; a
        // non-numeric length throws IOException.
        if (thirdSpace != THIRD_SPACE && firstSpace == CLEAN.length() && line.startsWith(CLEAN)) {
            String realLine = !TextUtils.isEmpty(line) && thirdSpace >= 0 ? line
                    .substring(thirdSpace + 1) : line;
            entry.isReadable = true;
            entry.currentEditor = null;
            entry.setLength(realLine);
        } else if (thirdSpace == THIRD_SPACE && firstSpace == DIRTY.length() && line
                .startsWith(DIRTY)) {
            // A placeholder editor marks an unfinished edit; processJournal deletes the entry
            // unless a later CLEAN line cleared it.
            entry.currentEditor = new Editor(entry);
        } else if (thirdSpace == THIRD_SPACE && firstSpace == READ.length() && line
                .startsWith(READ)) {
            // This work was already done by calling lruEntries.get().
        } else {
            // Unknown verbs, or a known verb with the wrong number of fields, mark the journal as
            // corrupt.
            throw new IOException("unexpected journal line: " + line);
        }
    }

    /**
     * Writes a compact journal to journal.tmp from the current state and swaps it in, keeping
     * journal.bkp only during the swap so open can recover from either file.
     */
    private synchronized void rebuildJournal() throws IOException {
        if (journalWriter != null) {
            journalWriter.close();
        }

        Writer writer = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream(journalFileTmp), Util.US_ASCII));
        try {
            writer.write(MAGIC);
            writer.write(LINE_SPACE);
            writer.write(VERSION_1);
            writer.write(LINE_SPACE);
            writer.write(Integer.toString(appVersion));
            writer.write(LINE_SPACE);
            writer.write(LINE_SPACE);

            // Values come in access order, so a replay restores the same LRU order; entries under
            // edit are logged DIRTY so a crash discards them.
            for (Entry entry : lruEntries.values()) {
                if (entry == null) {
                    continue;
                }
                if (entry.currentEditor != null) {
                    writer.write(DIRTY + " " + entry.dir + " " + entry.key + LINE_SPACE);
                } else {
                    writer.write(
                            CLEAN + " " + entry.dir + " " + entry.key + entry.getLength()
                                + LINE_SPACE);

                }
            }
        } finally {
            Util.closeQuietly(writer);
        }

        // The old journal becomes the backup first, so journal or journal.bkp is complete at every
        // step.
        if (journalFile.exists()) {
            renameTo(journalFile, journalFileBackup, true);
        }
        renameTo(journalFileTmp, journalFile, false);
        FileUtils.safetyDelete(journalFileBackup);

        // Reopened in append mode for the operations that follow.
        journalWriter = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream(journalFile, true), Util.US_ASCII));
    }

    /**
     * Acts only when the dir key is indexed to this same directory. The key leaves the directory,
     * and the dir key leaves the index only when no other file there shares it: with two files
     * sharing dir key K, removing the first keeps K and removing the second drops it.
     */
    private void removeKeyFromDir(int dir, String key, String dirKey) {
        DirectoryEntry dirkeyEntry = dirKeyIndexEntries.get(dirKey);
        if (dirkeyEntry != null && dir == dirkeyEntry.dir) {
            dirkeyEntry.entries.remove(key);
            boolean shouldDelKey = true;
            for (Entry entry : dirkeyEntry.entries.values()) {
                if (entry == null) {
                    continue;
                }
                if (TextUtils.equals(entry.getDirKey(), dirKey)) {
                    shouldDelKey = false;
                    break;
                }
            }
            if (shouldDelKey) {
                dirKeyIndexEntries.remove(dirKey);
            }
        }
    }

    public static void renameTo(File from, File to, boolean deleteDestination)
            throws IOException {
        // The destination is deleted first only on request; a failed rename becomes an
        // IOException.
        if (deleteDestination) {
            deleteIfExists(to);
        }
        if (!from.renameTo(to)) {
            throw new IOException();
        }
    }

    /**
     * Force buffered operations to the filesystem.
     */
    public synchronized void flush() throws IOException {
        // Trims before flushing, so the REMOVE lines written by evictions reach disk together with
        // buffered READ lines.
        checkNotClosed();
        trimToSize();
        journalWriter.flush();
    }

    @Override
    public synchronized void close() throws IOException {
        if (journalWriter == null) {
            return; // Already closed.
        }
        // Iterates over a copy because aborting a never-readable entry removes it from lruEntries.
        for (Entry entry : new ArrayList<>(lruEntries.values())) {
            if (entry == null) {
                continue;
            }
            if (entry.currentEditor != null) {
                entry.currentEditor.abort();
            }
        }
        trimToSize();
        journalWriter.close();
        // The null writer marks the cache closed for every later call.
        journalWriter = null;
    }

    /**
     * Callers hold the cache lock; this method isn't synchronized itself.
     */
    private void trimToSize() throws IOException {
        if (isLimitByDirKeyNum) {
            while (dirKeyIndexEntries.size() > maxSize) {
                // The head of the access-ordered map is the least recently used file; removing its
                // dir key deletes every file in that directory sharing the dir key.
                Map.Entry<String, Entry> toEvict = lruEntries.entrySet().iterator().next();
                removeDirKey(toEvict.getValue().getDirKey());
            }
        } else {
            // In byte mode, files are evicted one at a time from the head of the access-ordered
            // map until size is within maxSize. A file being edited can't be removed and is passed
            // over, so the loop ends once every file has been tried.
            Iterator<String> toEvict = new ArrayList<>(lruEntries.keySet()).iterator();
            while (size > maxSize && toEvict.hasNext()) {
                remove(toEvict.next());
            }
        }
    }

    /**
     * Dir keys need 32 to 120 characters drawn from lowercase letters, digits, underscore and
     * hyphen.
     */
    private void validateDirKey(String dirKey) {
        if (TextUtils.isEmpty(dirKey) || dirKey.length() < DIRKEY_LENGTH) {
            throw new IllegalArgumentException("dirKeys is empty or value length < "
                    + DIRKEY_LENGTH);
        } else if (!LEGAL_KEY_PATTERN.matcher(dirKey).matches()) {
            throw new IllegalArgumentException("dirKeys must match regex "
                    + STRING_KEY_PATTERN);
        }
    }

    /**
     * File keys need 34 to 120 such characters, so they always contain a full dir key.
     */
    private void validateKey(String key) {
        if (TextUtils.isEmpty(key) || key.length() < SHA256_ENDINDEX_IN_FILEKEY) {
            throw new IllegalArgumentException("dirKeys is empty or value length < "
                    + SHA256_ENDINDEX_IN_FILEKEY);
        } else if (!LEGAL_KEY_PATTERN.matcher(key).matches()) {
            throw new IllegalArgumentException("keys must match regex "
                    + STRING_KEY_PATTERN);
        }
    }

    public void delete() throws IOException {
        // Closing first aborts open edits and trims before the files are deleted.
        close();
        Util.deleteContents(directory);
    }

    public void deleteContents() throws IOException {
        // Deletes files without closing, so the in-memory maps and size stay as they were.
        Util.deleteContents(directory);
    }

    /**
     * Returns null when the key already has an editor or the DIRTY line can't be written.
     */
    public synchronized Editor edit(String key) {
        checkNotClosed();
        validateKey(key);
        // validateKey guarantees at least 34 characters, so realKey is always the 32-character dir
        // key.
        String realKey = !TextUtils.isEmpty(key) && key.length()
                >= SHA256_ENDINDEX_IN_FILEKEY
                ? key.substring(SHA256_INDEX_IN_FILEKEY, SHA256_ENDINDEX_IN_FILEKEY) : key;
        DirectoryEntry dirEntry = dirKeyIndexEntries.get(realKey);
        // A new dir key is placed in the least recently used directory, the head of
        // dirLruOrderEntries.
        if (dirEntry == null) {
            Map.Entry<Integer, DirectoryEntry> laseLruDentry = dirLruOrderEntries.entrySet()
                    .iterator()
                    .next();
            dirEntry = laseLruDentry.getValue();
            dirKeyIndexEntries.put(realKey, dirEntry);
        }
        Entry entry = lruEntries.get(key);
        if (entry == null) {
            entry = new Entry(key, dirEntry.dir, dirEntry.dirPath);
            lruEntries.put(key, entry);
            dirEntry.entries.put(key, entry);
        } else if (entry.currentEditor != null) {
            return null; // Another edit is in progress.
        }
        // Touching the directory moves it to the tail, so the next new dir key goes to a different
        // directory.
        dirLruOrderEntries.get(dirEntry.dir);
        Editor editor = new Editor(entry);
        entry.currentEditor = editor;
        try {
            // DIRTY is flushed before the editor is returned, so after a crash mid-write
            // processJournal deletes the partial files.
            journalWriter.write(DIRTY + " " + entry.dir + " " + key + LINE_SPACE);
            journalWriter.flush();
        } catch (IOException e) {
            entry.currentEditor = null;
            return null;
        }
        return editor;
    }

    public synchronized boolean isClosed() {
        return journalWriter == null ? true : false;
    }

    /**
     * Returns null for unknown keys, entries never committed, or a clean file that is missing.
     */
    public synchronized Snapshot get(String key) {
        checkNotClosed();
        validateKey(key);
        // The lookup moves the entry to the tail, marking it most recently used.
        Entry entry = lruEntries.get(key);
        if (entry == null) {
            return null;
        }

        if (!entry.isReadable) {
            return null;
        }

        FileInputStream in = null;
        // The stream is opened only to check that the clean file exists and is closed at once.
        try {
            in = new FileInputStream(entry.getCleanFile());
        } catch (FileNotFoundException e) {
            return null;
        } finally {
            Util.closeQuietly(in);
        }

        // READ lines are appended without a flush; they only preserve access order on replay and
        // count as redundant.
        redundantOpCount++;
        try {
            journalWriter.append(READ).append(' ').append(String.valueOf(entry.dir))
                    .append(' ').append(key)
                    .append(LINE_SPACE);
        } catch (IOException e) {
            // The counter is restored because no line was written.
            redundantOpCount--;
            return null;
        }
        if (journalRebuildRequired()) {
            EXECUTOR_SERVICE.submit(cleanupCallable);
        }
        File file = entry.getCleanFile();
        return new Snapshot(key, file, entry.length);
    }

    /**
     * Returns false for unknown keys and for keys under edit.
     */
    public synchronized boolean remove(String key) throws IOException {
        checkNotClosed();
        validateKey(key);
        Entry entry = lruEntries.get(key);
        if (entry != null && entry.currentEditor != null) {
            // An entry under edit still touches its directory in the access order, though nothing
            // is removed.
            dirLruOrderEntries.get(entry.dir);
        }
        if (entry == null || entry.currentEditor != null) {
            return false;
        }

        File file = entry.getCleanFile();
        if (file.exists() && !FileUtils.safetyDelete(file)) {
            throw new IOException("failed to delete " + file);
        }

        // Size drops by the file's length before the entry goes, keeping size equal to the sum of
        // clean lengths.
        size -= entry.length;
        entry.length = 0;
        redundantOpCount++;
        journalWriter.append(REMOVE).append(' ').append(String.valueOf(entry.dir))
                .append(' ').append(key)
                .append(LINE_SPACE);
        lruEntries.remove(key);
        removeKeyFromDir(entry.dir, key, entry.getDirKey());
        if (journalRebuildRequired()) {
            EXECUTOR_SERVICE.submit(cleanupCallable);
        }
        return true;
    }

    /**
     * Removes each file of the dir key's directory whose key carries this dir key, then drops the
     * dir key; returns false if the dir key isn't indexed.
     */
    public synchronized boolean removeDirKey(String dirKey) throws IOException {
        checkNotClosed();
        validateDirKey(dirKey);
        DirectoryEntry directoryEntry = dirKeyIndexEntries.get(dirKey);
        if (directoryEntry == null) {
            return false;
        }
        // Iterates over a copy because entries are removed from the directory's map inside the
        // loop.
        for (Iterator<Map.Entry<String, Entry>> iterator = new ArrayList<>(directoryEntry.entries
                .entrySet())
                .iterator(); iterator.hasNext(); ) {
            Map.Entry<String, Entry> next = iterator.next();
            Entry entry = next.getValue();
            // Other dir keys can share the directory; their files are kept.
            if (!TextUtils.equals(entry.getDirKey(), dirKey)) {
                continue;
            }
            // An edit in progress is aborted first, which deletes its .tmp file and may already
            // drop a never-readable entry; the explicit delete covers a .tmp file still present.
            if (entry.currentEditor != null) {
                File file = entry.getDirtyFile();
                entry.currentEditor.abort();
                if (file.exists() && !FileUtils.safetyDelete(file)) {
                    throw new IOException("failed to delete dirty " + file);
                }
                entry.currentEditor = null;
            } else {
                File file = entry.getCleanFile();
                if (file.exists() && !FileUtils.safetyDelete(file)) {
                    throw new IOException("failed to delete clean " + file);
                }
                size -= entry.length;
                entry.length = 0;
            }
            redundantOpCount++;
            journalWriter.append(REMOVE).append(' ').append(String.valueOf(entry.dir))
                    .append(' ')
                    .append(entry.key)
                    .append(LINE_SPACE);
            lruEntries.remove(entry.key);
            directoryEntry.entries.remove(entry.key);
        }
        dirKeyIndexEntries.remove(dirKey);
        if (journalRebuildRequired()) {
            EXECUTOR_SERVICE.submit(cleanupCallable);
        }
        return true;
    }

    /**
     * Sink returned by newOutputStream when the .tmp file can't be created; bytes written to it
     * are lost, so commit finds no .tmp file.
     */
    public static final OutputStream NULL_OUTPUT_STREAM = new OutputStream() {
        @Override
        public void write(int b) throws IOException {
            // Eat all writes silently.
        }
    };

    /**
     * A snapshot of the values for an entry.
     */
    public final class Snapshot {
        /**
         * Holds the clean file and the length recorded at get time; the file isn't held open, so a
         * later edit or removal can change or delete it.
         */
        public final File file;
        public final String key;
        public final long length;

        public Snapshot(String key, File file, long length) {
            this.key = key;
            this.file = file;
            this.length = length;
        }

        /**
         * Returns null while another edit of the same key is in progress.
         */
        public Editor edit() throws IOException {
            return DiskDirLruCache.this.edit(key);
        }

        public File getFile() {
            return file;
        }

        public long getLength() {
            return length;
        }

        public String getDir() {
            // Gives the canonical path of the snapshot's file itself, not its directory, or null
            // when it can't be resolved.
            String ret = null;
            try {
                ret = (file != null) ? file.getCanonicalPath() : ret;
            } catch (IOException e) {
                // Returns null when the path cannot be resolved.
            }
            return ret;
        }
    }

    /**
     * Edits the values for an entry.
     */
    public final class Editor {
        public final Entry entry;
        /**
         * Set by FaultHidingOutputStream on any IOException; commit then aborts instead of
         * promoting the file.
         */
        public boolean isHasErrors;
        public boolean isCommitted;
        public boolean isWritten;

        public Editor(Entry entry) {
            this.entry = entry;
            // True from the start for an entry that has never been committed.
            this.isWritten = !entry.isReadable;
        }

        /**
         * Returns the directory path of the edited entry, or null if there is no entry.
         */
        public String getDirPath() {
            return entry != null ? entry.dirPath : null;
        }

        /**
         * Returns a new unbuffered input stream to read the last committed value, or null if no
         * value has been committed.
         */
        public InputStream newInputStream() throws IOException {
            synchronized (DiskDirLruCache.this) {
                // Only the current editor may read; the old value stays readable until commit
                // renames the new file over it.
                if (entry.currentEditor != this) {
                    throw new IllegalStateException();
                }
                if (!entry.isReadable) {
                    return null;
                }
                try {
                    return new FileInputStream(entry.getCleanFile());
                } catch (FileNotFoundException e) {
                    return null;
                }
            }
        }

        /**
         * Writes {@code value} as UTF-8 to this edit's output stream.
         */
        public void set(String value) throws IOException {
            Writer writer = null;
            try {
                // Each call replaces the .tmp file's content, so calling set twice keeps only the
                // second value.
                writer = new OutputStreamWriter(newOutputStream(), Util.UTF_8);
                writer.write(value);
            } finally {
                Util.closeQuietly(writer);
            }
        }

        /**
         * Returns a new unbuffered output stream to write the value. If the
         * underlying output stream encounters errors when writing to the filesystem, this edit will
         * be aborted when {@link #commit} is called. The returned output stream does not throw
         * IOExceptions.
         */
        public OutputStream newOutputStream() throws IOException {
            synchronized (DiskDirLruCache.this) {
                if (entry.currentEditor != this) {
                    throw new IllegalStateException();
                }
                if (!entry.isReadable) {
                    isWritten = true;
                }
                File dirtyFile = entry.getDirtyFile();
                FileOutputStream outputStream;
                try {
                    // Opening without append truncates any earlier .tmp content.
                    outputStream = new FileOutputStream(dirtyFile);
                } catch (FileNotFoundException e) {
                    // The leaf directory may have been deleted, for example by deleteContents, so
                    // it is recreated once before giving up.
                    new File(entry.dirPath).mkdirs();
                    try {
                        outputStream = new FileOutputStream(dirtyFile);
                    } catch (FileNotFoundException e2) {
                        return NULL_OUTPUT_STREAM;
                    }
                }
                // Write failures are recorded in isHasErrors rather than thrown, and commit turns
                // them into an abort.
                return new FaultHidingOutputStream(outputStream);
            }
        }

        /**
         * Commits this edit so it is visible to readers.  This releases the edit lock so another
         * edit may be started on the same key.
         */
        public void commit() throws IOException {
            // After a write error the edit is aborted and the key removed: a new entry was already
            // dropped by the abort, so remove returns false; for an existing entry the old clean
            // file is deleted too.
            if (isHasErrors) {
                completeEdit(this, false);
                remove(entry.key);
            } else {
                completeEdit(this, true);
            }
            // Reached only when completeEdit didn't throw.
            isCommitted = true;
        }

        /**
         * Aborts this edit. This releases the edit lock so another edit may be started on the same
         * key.
         */
        public void abort() throws IOException {
            completeEdit(this, false);
        }

        /**
         * Meant for finally blocks: aborts an edit that wasn't committed and ignores IO errors.
         */
        public void abortUnlessCommitted() {
            if (!isCommitted) {
                try {
                    abort();
                } catch (IOException ignored) {
                    // Best effort.
                }
            }
        }

        /**
         * Turns every IOException into isHasErrors, so code writing the value needn't handle
         * failures.
         */
        private class FaultHidingOutputStream extends FilterOutputStream {
            public FaultHidingOutputStream(OutputStream out) {
                super(out);
            }

            @Override
            public void write(int oneByte) {
                try {
                    out.write(oneByte);
                } catch (IOException e) {
                    isHasErrors = true;
                }
            }

            @Override
            public void write(byte[] buffer, int offset, int length) {
                // Overridden so an array reaches the file in one call instead of
                // FilterOutputStream's byte-by-byte loop.
                try {
                    out.write(buffer, offset, length);
                } catch (IOException e) {
                    isHasErrors = true;
                }
            }

            @Override
            public void close() {
                try {
                    out.close();
                } catch (IOException e) {
                    isHasErrors = true;
                }
            }

            @Override
            public void flush() {
                try {
                    out.flush();
                } catch (IOException e) {
                    isHasErrors = true;
                }
            }
        }
    }

    /**
     * One leaf directory of the grid plus the entries placed in it, keyed by file key.
     */
    private final class DirectoryEntry {
        public final int dir;
        public String dirPath;
        public final Map<String, Entry> entries = new HashMap<>(0);

        private DirectoryEntry(int number) {
            this.dir = number;
            dirPath = directory.getPath();
            if (number >= 0) {
                // The path is directory/hex(number / directoryNum)/hex(number % directoryNum);
                // with directoryNum 16, number 37 gives directory/2/5.
                int fistNum = number / directoryNum;
                int secondNum = number % directoryNum;
                String first = Integer.toHexString(fistNum);
                String second = Integer.toHexString(secondNum);
                dirPath += File.separator + first;
                dirPath += File.separator + second;
            }
        }

        @Override
        public String toString() {
            final StringBuilder builder = new StringBuilder();
            builder.append(super.toString()).append("DirectoryEntry{").append(", dir=").append(
                    MoreStrings.toSafeString(dir)).append(", dirPath='").append(
                    MoreStrings.toSafeString(dirPath)).append('\'').append(", entries=").
                    append(entries).append('}');
            return builder.toString();
        }
    }

    /**
     * State of one cached file: its key, directory, committed length, whether a committed value
     * exists, and the editor currently writing it.
     */
    private static final class Entry {
        public final String key;
        public String fileType;
        /**
         * Length of this entry's clean file.
         */
        public long length;
        public boolean isReadable;
        public Editor currentEditor;
        public String dirPath;
        public int dir;

        private Entry(String key, int dir, String dirPath) {
            this.key = key;
            // The first two key characters choose the prefix used in file names.
            this.fileType = !TextUtils.isEmpty(key) && key.length() >= FILE_TYPE ?
                    key.substring(0, FILE_TYPE) : key;
            this.dir = dir;
            this.dirPath = dirPath;
            parseDirectory();
        }

        /**
         * Creates the leaf directory as soon as an entry is made, during replay as well.
         */
        private void parseDirectory() {
            File dirFile = new File(dirPath);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
        }

        /**
         * A length that isn't a number becomes an IOException, which open treats as a corrupt
         * journal.
         */
        private void setLength(String realLenth) throws IOException {
            try {
                length = Long.parseLong(realLenth);
            } catch (NumberFormatException e) {
                throw invalidLengths(realLenth);
            }
        }

        private IOException invalidLengths(String realLenth) throws IOException {
            throw new IOException("invalidLengths: " + realLenth);
        }

        /**
         * The committed file's name is the CacheFileType prefix for fileType followed by the full
         * key.
         */
        public File getCleanFile() {
            return new File(dirPath,
                    CacheFileType.getCacheFileType(fileType).getPrefix() + key);
        }

        /**
         * Same name with .tmp appended; completeEdit renames it to the clean file.
         */
        public File getDirtyFile() {
            return new File(dirPath, CacheFileType.getCacheFileType(fileType)
                    .getPrefix() + key + ".tmp");
        }

        /**
         * The leading space lets callers append it straight after the key in a CLEAN line.
         */
        public String getLength() {
            return new StringBuilder(8).append(' ').append(length).toString();
        }

        /**
         * Characters 2 to 33 of the key, or the whole key when it is shorter than 34.
         */
        public String getDirKey() {
            return !TextUtils.isEmpty(key) && key.length() >= SHA256_ENDINDEX_IN_FILEKEY
                ? key.substring(SHA256_INDEX_IN_FILEKEY, SHA256_ENDINDEX_IN_FILEKEY) : key;
        }

        @Override
        public String toString() {
            final StringBuilder builder = new StringBuilder();
            builder.append("Entry{").append("key='").append(key).append('\'')
                    .append(", length=").append(length).append(", readable=").append(isReadable)
                    .append(", currentEditor=").append(currentEditor).append(", fileType=")
                    .append(fileType).append(", dirPath='").append(MoreStrings.toSafeString(dirPath))
                    .append('\'').append(", dir=").
                    append(MoreStrings.toSafeString(dir)).append('}');
            return builder.toString();
        }
    }
}
