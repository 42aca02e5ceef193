/*
 * Keeps an in-memory index of keys in access order, rebuilt from file names when the cache opens.
 * Reads and writes go through snapshots and editors. Each key allows one open edit at a time, and
 * commit or abort both pass through completeEdit, which updates sizes and then trims. Public
 * methods synchronize on the cache.
 */
package org.zw.android.framework.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A size-bounded file cache in one directory. Each key has valueCount files "key.N"; an edit
 * writes "key.N.tmp" and commit renames them. The least recently used entries are deleted when
 * the total exceeds maxSize. A directory written with another appVersion or valueCount is
 * cleared on open.
 */
public final class DiskLruCache {

	private static final String VERSION_FILE = "cache.version";

	private final File directory;
	private final int valueCount;
	private final long maxSize;
	/**
	 * The sum of the recorded lengths of all clean files in the index.
	 */
	private long size;
	/**
	 * Access order: each get or put moves the key to the end, so iteration starts with the least
	 * recently used.
	 */
	private final LinkedHashMap<String, Entry> entries = new LinkedHashMap<String, Entry>(0,
			0.75f, true);

	private DiskLruCache(File directory, int valueCount, long maxSize) {
		this.directory = directory;
		this.valueCount = valueCount;
		this.maxSize = maxSize;
	}

	public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize)
			throws IOException {
		// A zero or negative count or size is rejected before anything touches the disk.
		if (valueCount <= 0 || maxSize <= 0) {
			throw new IllegalArgumentException("valueCount and maxSize must be > 0");
		}
		if (!directory.exists() && !directory.mkdirs()) {
			throw new IOException("cannot create " + directory);
		}
		DiskLruCache cache = new DiskLruCache(directory, valueCount, maxSize);
		// An appVersion of 3 with one value per key writes "3,1".
		String version = appVersion + "," + valueCount;
		File versionFile = new File(directory, VERSION_FILE);
		// A missing or different version file deletes every plain file in the directory,
		// subdirectories excepted, before the new version is written.
		if (!version.equals(readText(versionFile))) {
			deleteContents(directory);
			OutputStream out = new FileOutputStream(versionFile);
			try {
				out.write(version.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		}
		cache.readEntries();
		return cache;
	}

	private void readEntries() {
		File[] files = directory.listFiles();
		if (files == null) {
			return;
		}
		// oldest first, so the access order starts with the least recently written
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return a.lastModified() < b.lastModified() ? -1
						: (a.lastModified() > b.lastModified() ? 1 : 0);
			}
		});
		for (File f : files) {
			String name = f.getName();
			// Temp files come from edits that never completed, so they are deleted.
			if (name.endsWith(".tmp")) {
				f.delete();
				continue;
			}
			int dot = name.lastIndexOf('.');
			// Only the ".0" file starts an entry, so each key is read once. "cache.version" ends
			// in "version" and is skipped.
			if (dot <= 0 || !name.substring(dot + 1).equals("0")) {
				continue;
			}
			String key = name.substring(0, dot);
			Entry entry = new Entry(key);
			boolean complete = true;
			for (int i = 0; i < valueCount; i++) {
				File clean = entry.getCleanFile(i);
				if (!clean.exists()) {
					complete = false;
					break;
				}
				entry.lengths[i] = clean.length();
			}
			// Incomplete keys stay out of the index, and their files are left as they are.
			if (complete) {
				entry.readable = true;
				entries.put(key, entry);
				for (long l : entry.lengths) {
					size += l;
				}
			}
		}
	}

	public synchronized Snapshot get(String key) {
		// The lookup also marks the key as most recently used.
		Entry entry = entries.get(key);
		if (entry == null || !entry.readable) {
			return null;
		}
		// A clean file deleted from outside drops the whole entry, and the method returns null.
		for (int i = 0; i < valueCount; i++) {
			if (!entry.getCleanFile(i).exists()) {
				removeEntry(entry);
				return null;
			}
		}
		return new Snapshot(entry);
	}

	/**
	 * null while another edit of the same key is open.
	 */
	public synchronized Editor edit(String key) {
		Entry entry = entries.get(key);
		// A new key is unreadable until its first successful commit.
		if (entry == null) {
			entry = new Entry(key);
			entries.put(key, entry);
		} else if (entry.currentEditor != null) {
			return null;
		}
		Editor editor = new Editor(entry);
		entry.currentEditor = editor;
		return editor;
	}

	public synchronized boolean remove(String key) {
		Entry entry = entries.get(key);
		// A key being edited cannot be removed.
		if (entry == null || entry.currentEditor != null) {
			return false;
		}
		removeEntry(entry);
		return true;
	}

	private void removeEntry(Entry entry) {
		// Deletes each file and subtracts its recorded length, so size stays equal to the sum of
		// lengths.
		for (int i = 0; i < valueCount; i++) {
			entry.getCleanFile(i).delete();
			size -= entry.lengths[i];
			entry.lengths[i] = 0;
		}
		entries.remove(entry.key);
	}

	public synchronized void flush() throws IOException {
		trimToSize();
	}

	public synchronized long size() {
		return size;
	}

	/**
	 * Deletes every entry that is not being edited.
	 */
	public synchronized void clearDiskFile() {
		// Copied first because removeEntry changes the map while this loop runs.
		List<Entry> all = new ArrayList<Entry>(entries.values());
		for (Entry entry : all) {
			if (entry.currentEditor == null) {
				removeEntry(entry);
			}
		}
	}

	private void trimToSize() {
		Iterator<Map.Entry<String, Entry>> it = entries.entrySet().iterator();
		List<Entry> evict = new ArrayList<Entry>();
		// The first pass picks victims oldest first without touching the map, and the second pass
		// deletes them. With maxSize 100 and size 130, oldest entries of 20 and 15 are both
		// evicted, since 110 is still above 100.
		long remaining = size;
		while (remaining > maxSize && it.hasNext()) {
			Entry entry = it.next().getValue();
			// Entries being edited, and new ones not yet committed, are never evicted.
			if (entry.currentEditor == null && entry.readable) {
				evict.add(entry);
				for (long l : entry.lengths) {
					remaining -= l;
				}
			}
		}
		for (Entry entry : evict) {
			removeEntry(entry);
		}
	}

	private synchronized void completeEdit(Editor editor, boolean success) {
		Entry entry = editor.entry;
		// An editor that no longer owns the entry has no effect.
		if (entry.currentEditor != editor) {
			return;
		}
		for (int i = 0; i < valueCount; i++) {
			File dirty = entry.getDirtyFile(i);
			// A committed slot with no temp file keeps its old clean file. An abort deletes every
			// temp file.
			if (success && dirty.exists()) {
				File clean = entry.getCleanFile(i);
				clean.delete();
				dirty.renameTo(clean);
				// Adds only the change: an old length of 40 with a new one of 55 adds 15.
				size += clean.length() - entry.lengths[i];
				entry.lengths[i] = clean.length();
			} else {
				dirty.delete();
			}
		}
		entry.currentEditor = null;
		// After a commit, the entry is readable only if every slot now has a clean file.
		if (success) {
			entry.readable = true;
			for (int i = 0; i < valueCount; i++) {
				if (!entry.getCleanFile(i).exists()) {
					entry.readable = false;
				}
			}
		}
		// A new key that was aborted, or one that is still incomplete, is removed from the index
		// here.
		if (!entry.readable) {
			removeEntry(entry);
		}
		// Each finished edit can push the total over maxSize, so trimming follows every one.
		trimToSize();
	}

	private static String readText(File file) {
		if (!file.exists()) {
			return null;
		}
		try {
			FileInputStream in = new FileInputStream(file);
			try {
				// Reads the whole version file in one call.
				byte[] buf = new byte[(int) file.length()];
				int n = in.read(buf);
				// A read returning -1 yields an empty string, which never equals a version, so the
				// directory is cleared.
				return n < 0 ? "" : new String(buf, 0, n, "UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	private static void deleteContents(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isFile()) {
					f.delete();
				}
			}
		}
	}

	private final class Entry {
		final String key;
		/**
		 * Sized from the cache's valueCount, one length per slot.
		 */
		final long[] lengths = new long[valueCount];
		boolean readable;
		Editor currentEditor;

		Entry(String key) {
			this.key = key;
		}

		File getCleanFile(int i) {
			return new File(directory, key + "." + i);
		}

		File getDirtyFile(int i) {
			return new File(directory, key + "." + i + ".tmp");
		}
	}

	public final class Snapshot {
		private final Entry entry;

		private Snapshot(Entry entry) {
			this.entry = entry;
		}

		public File getCleanFile(int index) {
			return entry.getCleanFile(index);
		}
	}

	public final class Editor {
		private final Entry entry;

		private Editor(Entry entry) {
			this.entry = entry;
		}

		/**
		 * Writes go to the temp file. Readers see nothing until commit renames it.
		 */
		public OutputStream newOutputStream(int index) throws IOException {
			return new FileOutputStream(entry.getDirtyFile(index));
		}

		public void commit() {
			completeEdit(this, true);
		}

		public void abort() {
			completeEdit(this, false);
		}
	}
}
