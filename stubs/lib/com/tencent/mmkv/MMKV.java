// Stand-in for MMKV (its native library can't load on the JVM): a key-value store per id, kept in memory and appended record by record to the file <root dir>/<id>, so a reopened id reads back what was stored.
package com.tencent.mmkv;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.BufferedInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MMKV {

    public interface LibLoader {
        void loadLibrary(String libName);
    }

    public static final int SINGLE_PROCESS_MODE = 1;

    private static final String DEFAULT_ID = "mmkv.default";
    private static final byte STRING = 'S';
    private static final byte LONG = 'L';
    private static final byte REMOVE = 'R';

    private static String rootDir;
    private static final Map<String, MMKV> OPEN = new HashMap<>();

    private final String mmapID;
    private final File file;
    private final Map<String, Object> values = new LinkedHashMap<>();
    private FileOutputStream fileOut;
    private DataOutputStream out;

    /** No native library is loaded; the loader is not needed. */
    public static String initialize(String rootDir, LibLoader loader) {
        new File(rootDir).mkdirs();
        MMKV.rootDir = rootDir;
        return rootDir;
    }

    public static String getRootDir() {
        return rootDir;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_ID, SINGLE_PROCESS_MODE);
    }

    /**
     * The mode argument is ignored here, so every id behaves as single-process and a multi-process
     * mode gets no locking across processes, unlike MMKV, which honours the mode it is given.
     */
    public static MMKV mmkvWithID(String mmapID, int mode) {
        synchronized (OPEN) {
            if (rootDir == null) {
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
            MMKV kv = OPEN.get(mmapID);
            if (kv == null) {
                kv = new MMKV(mmapID, new File(rootDir, mmapID));
                OPEN.put(mmapID, kv);
            }
            return kv;
        }
    }

    private MMKV(String mmapID, File file) {
        this.mmapID = mmapID;
        this.file = file;
        load();
    }

    public String mmapID() {
        return mmapID;
    }

    public synchronized boolean encode(String key, String value) {
        return put(key, value);
    }

    public synchronized MMKV putString(String key, String value) {
        put(key, value);
        return this;
    }

    public synchronized MMKV putLong(String key, long value) {
        put(key, value);
        return this;
    }

    public synchronized String getString(String key, String defValue) {
        Object v = values.get(key);
        return v instanceof String ? (String) v : defValue;
    }

    public synchronized long getLong(String key, long defValue) {
        Object v = values.get(key);
        return v instanceof Long ? (Long) v : defValue;
    }

    public synchronized String[] allKeys() {
        return values.keySet().toArray(new String[0]);
    }

    public synchronized long count() {
        return values.size();
    }

    public synchronized void removeValueForKey(String key) {
        if (values.remove(key) != null) {
            append(REMOVE, key, null);
        }
    }

    /** Forces what was written down to the disk. */
    public synchronized void sync() {
        try {
            if (out != null) {
                out.flush();
                fileOut.getFD().sync();
            }
        } catch (IOException ignored) {
        }
    }

    public void close() {
        synchronized (OPEN) {
            if (OPEN.get(mmapID) == this) {
                OPEN.remove(mmapID);
            }
        }
        synchronized (this) {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
            out = null;
            fileOut = null;
        }
    }

    private boolean put(String key, Object value) {
        if (key == null) {
            return false;
        }
        if (value == null) {
            removeValueForKey(key);
            return true;
        }
        values.put(key, value);
        return append(value instanceof Long ? LONG : STRING, key, value);
    }

    /**
     * Each change, removals included, appends one more record, and the file is never compacted, so
     * it keeps growing with every write and a reopen replays all of it; MMKV instead rewrites its
     * file without stale entries when its space runs out.
     */
    private boolean append(byte type, String key, Object value) {
        try {
            if (out == null) {
                fileOut = new FileOutputStream(file, true);
                out = new DataOutputStream(new BufferedOutputStream(fileOut));
            }
            out.writeByte(type);
            writeText(key);
            if (type == STRING) {
                writeText((String) value);
            } else if (type == LONG) {
                out.writeLong((Long) value);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void writeText(String s) throws IOException {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    private void load() {
        if (!file.isFile()) {
            return;
        }
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            while (true) {
                byte type;
                try {
                    type = in.readByte();
                } catch (EOFException end) {
                    break;
                }
                String key = readText(in);
                if (type == STRING) {
                    values.put(key, readText(in));
                } else if (type == LONG) {
                    values.put(key, in.readLong());
                } else if (type == REMOVE) {
                    values.remove(key);
                } else {
                    break;
                }
            }
        } catch (IOException ignored) {
            // A record cut short at the end (a write that never finished) is left out.
        }
    }

    private static String readText(DataInputStream in) throws IOException {
        int length = in.readInt();
        if (length < 0) {
            throw new IOException("bad length");
        }
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
