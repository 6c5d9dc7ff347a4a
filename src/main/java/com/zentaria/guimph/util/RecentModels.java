package com.zentaria.guimph.util;

import com.zentaria.guimph.internal.CsPlugin;
import com.zentaria.model.database.DatabaseModelDescriptor;
import com.zentaria.model.util.ModelType;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.CsAbstractPlugin;
import com.zentaria.util.classes.CsXMLWriter;
import com.zentaria.util.classes.FileManagerUtil;
import com.zentaria.util.classes.UriUtil;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.interfaces.InputTree;
import com.zentaria.util.interfaces.XmlTreeNode;
import com.zentaria.util.methods.XmlUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility class for saving and loading information about
 * most-recently-used models.
 */
public class RecentModels {

    /**
     * The type of model stored for a RecentModelEntry below.
     */
    public enum RecentModelType {

        /**
         * A disk file.
         */
        FILE,

        /**
         * A database model.
         */
        DATABASE
    }

    /**
     * A recent model entry.  Call getters to extract data
     * if type == FILE:
     * <ul>
     * <li>Title via getTitle()</li>
     * <li>Path via getPath()</li>
     * </ul>
     * else if type == DATABASE:
     * <ul>
     * <li>DatabaseModelDescriptor via getDatabaseDescriptor()</li>
     * </ul>
     * The model type is available via getModelType() in both cases.
     */
    public static class RecentModelEntry {

        /**
         * The type of this model.
         */
        private RecentModelType type;

        /**
         * The internal index number, e.g. recent0.xml.
         */
        private int index;

        /**
         * The last opened time of this model.
         */
        private long time;

        /**
         * The model type.
         */
        private ModelType modelType;

        /**
         * The model title.
         */
        private String title;

        /**
         * The database model descriptor.
         */
        private DatabaseModelDescriptor databaseDescriptor;

        /**
         * The path.
         */
        private String path;

        public RecentModelType getType() {
            return type;
        }

        public long getTime() {
            return time;
        }

        public ModelType getModelType() {
            return modelType;
        }

        public String getTitle() {
            return title;
        }

        public DatabaseModelDescriptor getDatabaseDescriptor() {
            return databaseDescriptor;
        }

        public String getPath() {
            return path;
        }

        /**
         * An entry is kept only when type, model type and a nonzero time are set, plus title and
         * path for FILE or a descriptor for DATABASE. A missing time attribute leaves time at 0,
         * so such a file fails this check.
         */
        private boolean isValid() {
            if (type == null || modelType == null || time == 0) {
                return false;
            }

            switch (type) {
            case FILE:
                if (title == null || path == null) {
                    return false;
                }
                break;
            case DATABASE:
                if (databaseDescriptor == null) {
                    return false;
                }
                break;
            default:
                return false;
            }
            return true;
        }

        /**
         * Two entries can match even if they have different timestamps,
         * indices etc.; this function returns true if they should be
         * considered the same model.
         *
         * @param other Other model.
         */
        public boolean matches(RecentModelEntry other) {
            // For FILE only the paths are compared, and Objects.equals lets two null paths match.
            // For DATABASE the other entry must also be DATABASE, with equal database source keys
            // and equal model keys.
            switch (type) {
            case FILE:
                return Objects.equals(path, other.path);
            case DATABASE:
                return other.type == RecentModelType.DATABASE &&
                        databaseDescriptor.getDatabaseDescriptor()
                            .getDbSourceKey().equals(other.databaseDescriptor
                                    .getDatabaseDescriptor().getDbSourceKey())
                        && databaseDescriptor.getDbModelKey().equals(
                                other.databaseDescriptor.getDbModelKey());
            default:
                return false;
            }
        }


    }

    /**
     * The regex to match a file name.
     */
    private static final Pattern FILE_NAME_PATTERN = Pattern.compile("^recent(\\d+)\\.xml$"); //$NON-NLS-1$

    /**
     * The name of the recent models directory and the prefix of its files.
     */
    private static final String RECENT_PREFIX = "recent"; //$NON-NLS-1$

    /**
     * The maximum number of recent models to save.
     */
    private static final int MAX_RECENT = 10;

    /**
     * The singleton instance.
     */
    private static RecentModels instance;

    /**
     * The path of the recent models directory as used by the file manager.
     */
    private String recentDirPath;

    /**
     * The local directory that contains the recent model files.
     */
    private File recentDirectory;

    /**
     * The models, most recent first.
     */
    private TreeMap<Long, RecentModelEntry> recentByTime =
            new TreeMap<>((l, l1) -> Long.compare(l1, l));

    /**
     * Private constructor.
     */
    private RecentModels() {
        // Construction reads the stored entries, so the first getInstance() call touches the disk
        // or the client.
        loadRecents();
    }

    /**
     * Get the singleton instance of the class.  The recent models are
     * loaded the first time this method is called.
     */
    public static RecentModels getInstance() {
        // The instance is created once; later calls return it without reloading. Use refresh() to
        // reread the files.
        if (instance == null) {
            instance = new RecentModels();
        }

        return instance;
    }

    /**
     * Reloads the recent models of an existing instance.
     */
    public static void refresh() {
        if (instance != null) {
            instance.loadRecents();
        }
    }


    /**
     * Get a list of recent models, sorted by recency (descending).
     */
    public Collection<RecentModelEntry> getRecentModels() {
        // The read-only view is backed by the map, so later adds and removals show through it in
        // newest-first order.
        return Collections.unmodifiableCollection(recentByTime.values());
    }

    /**
     * Loads the recent models from XML.
     */
    private void loadRecents() {
        // Start from an empty state so that a reload replaces the previous entries rather than
        // merging with them.
        recentByTime.clear();
        recentDirPath = null;
        recentDirectory = null;

        if (FileManagerUtil.isLocalFileSystem()) {
            recentDirPath = SystemUtil.getSettingsDirName() +
                    File.separator + RECENT_PREFIX;
            recentDirectory = new File(SystemUtil.getSettingsDirName() +
                    File.separator + RECENT_PREFIX);
        } else {
            try {
                recentDirPath = FileManagerUtil.getClientSettingsDirName() +
                        SystemUtil.getClientFileSeparator() + RECENT_PREFIX;
                // Otherwise the files live on the client. They are copied into a random local
                // temporary directory and read from there, while recentDirPath keeps the client
                // location for later copy and delete calls.
                recentDirectory = new File(SystemUtil.getRndTmpDirPath());
                // Copy the client's files to a local temporary directory.
                FileManagerUtil.copyFromClient(recentDirPath,
                        recentDirectory.getAbsolutePath(), null, 0);
            } catch (IOException ioe) {
                // A failed copy propagates out of the constructor or refresh() as FlException.
                throw new FlException(ioe);
            }
        }

        // A missing directory means there are no recent models yet; saveRecentModel creates it on
        // the first save.
        if (!recentDirectory.exists()) {
            return;
        }

        for (File f : recentDirectory.listFiles()) {
            String name = f.getName();

            Matcher m = FILE_NAME_PATTERN.matcher(name);
            // Only files named recentN.xml are read, and N becomes the entry's index, so saving
            // that entry again overwrites the same file.
            if (m.matches()) {
                int index = Integer.parseInt(m.group(1));

                RecentModelEntry entry = new RecentModelEntry();
                entry.index = index;

                XmlTreeNode root = new XmlTreeNode("xml-root", null); //$NON-NLS-1$

                try (FileReader reader = new FileReader(f)) {
                    XmlUtil.read(reader, root);

                    // The first child of the wrapper root is the RecentModel element that
                    // saveRecentModel writes. If there is no child, the runtime exception is
                    // logged below.
                    InputTree node = root.getChildren()[0];

                    String type = node.getAttribute("type"); //$NON-NLS-1$
                    if (type != null) {
                        // valueOf throws IllegalArgumentException for an unknown name. It is
                        // caught below, so that file is logged and left on disk.
                        entry.type = RecentModelType.valueOf(type);
                    }

                    String modelTypeStr = node.getAttribute("modelType"); //$NON-NLS-1$
                    if (modelTypeStr != null) {
                        entry.modelType = ModelType.valueOf(modelTypeStr);
                    }

                    String time = node.getAttribute("time"); //$NON-NLS-1$
                    if (time != null) {
                        entry.time = Long.parseLong(time);
                    }

                    entry.title = node.getAttribute("title"); //$NON-NLS-1$

                    entry.path = node.getAttribute("path"); //$NON-NLS-1$

                    String dbUri = node.getAttribute("dburi"); //$NON-NLS-1$
                    if (dbUri != null) {
                        entry.databaseDescriptor = DatabaseModelDescriptor
                                .fromDbUri(UriUtil.parse(dbUri));
                    }
                    // A parsed but incomplete entry has its file deleted so it is not read again.
                    // Files that fail to parse are only logged.
                    if (entry.isValid()) {
                        // The map's comparator orders keys descending, so the newest time comes
                        // first.
                        recentByTime.put(entry.time, entry);
                    } else {
                        f.delete();
                    }

                } catch (RuntimeException | IOException e) {
                    CsPlugin.log(CsAbstractPlugin.LogLevel.ERROR,
                            "Error reading recovery info XML: " + name, e); //$NON-NLS-1$
                }
            }
        }
    }

    /**
     * Add to the list of recent models (and flush to a file).
     *
     * @param modelType type of model being opened.
     * @param title model title, if a file otherwise null
     * @param path path, if a file otherwise null
     * @param descriptor database descriptor if an db otherwise null
     */
    public void addRecentModel(ModelType modelType,
            String title, String path, DatabaseModelDescriptor descriptor) {

        // Runs under test never record or write recent models.
        if (SystemUtil.isRunningTest()) {
            return;
        }

        RecentModelEntry candidate = new RecentModelEntry();

        // A non-null descriptor makes this a database entry, and title and path are then not
        // stored.
        candidate.type = (descriptor == null) ? RecentModelType.FILE :
            RecentModelType.DATABASE;
        candidate.modelType = modelType;

        // Find the first available index.
        boolean[] indexUsed = new boolean[recentByTime.size() + 1];
        // The array has size + 1 slots, so at least one index in 0..size is free. For example,
        // indices 0, 1 and 3 give a length of 4, and slot 2 is the free one. Indices past the
        // array cannot collide with any slot and are skipped.
        recentByTime.values().stream().forEach(t -> {
            if (t.index < indexUsed.length) {
                indexUsed[t.index] = true;
            }
        });
        // Takes the lowest free index.
        for (int i = 0; i < indexUsed.length; i++) {
            if (!indexUsed[i]) {
                candidate.index = i;
                break;
            }
        }

        if (descriptor == null) {
            candidate.title = title;
            candidate.path = path;
        } else {
            candidate.databaseDescriptor = descriptor;
        }

        // Use an existing entry if it's the same logical model.
        RecentModelEntry entry = recentByTime.values().stream()
                .filter(e -> candidate.matches(e))
                .findFirst()
                .orElse(candidate);

        // A matched entry keeps its index, and so its file; only its time moves. For a new
        // candidate oldTime is 0, and no loaded entry has that key.
        long oldTime = entry.time;
        entry.time = System.currentTimeMillis();
        // The descriptor always comes from this call, so a matched database entry stores the
        // latest descriptor.
        entry.databaseDescriptor = descriptor;

        // The file is written before the map is touched. If writing throws UncheckedIOException,
        // the map keys stay as they were.
        saveRecentModel(entry);
        // Re-keying under the new time moves the entry to the front of the newest-first order.
        recentByTime.remove(oldTime);
        recentByTime.put(entry.time, entry);

        // Each call adds at most one entry, so a single removal keeps the count at MAX_RECENT
        // (10).
        if (recentByTime.size() > MAX_RECENT) {
            removeOldest();
        }
    }

    /**
     * Writes a recent model entry to XML.
     *
     * @param entry The entry to write.
     */
    private void saveRecentModel(RecentModelEntry entry) {
        // Creates the local directory on the first save and does nothing when it already exists.
        recentDirectory.mkdirs();

        File file = new File(recentDirectory, RECENT_PREFIX +
                entry.index + ".xml"); //$NON-NLS-1$

        // FileWriter truncates, so the file always holds only this entry.
        try (BufferedWriter out = new BufferedWriter(new FileWriter(file))) {
            CsXMLWriter writer = new CsXMLWriter(out);
            writer.startDocument();

            XmlTreeNode root = new XmlTreeNode("xml_root", null); //$NON-NLS-1$
            XmlTreeNode node = new XmlTreeNode("RecentModel", root); //$NON-NLS-1$
            // type, time and modelType are always written. Database entries get dburi instead of
            // title and path, which matches what isValid requires on load.
            node.setAttribute("type", entry.type.name()); //$NON-NLS-1$
            node.setAttribute("time", String.valueOf(entry.time)); //$NON-NLS-1$
            node.setAttribute("modelType", entry.modelType.name()); //$NON-NLS-1$
            if (entry.databaseDescriptor != null) {
                node.setAttribute("dburi", entry.databaseDescriptor //$NON-NLS-1$
                        .toDbUri().toString());
            } else {
                node.setAttribute("title", entry.title); //$NON-NLS-1$
                node.setAttribute("path", entry.path); //$NON-NLS-1$
            }
            root.addChild(node);

            // Only the RecentModel node is written, not the wrapper root, so loadRecents supplies
            // its own root when reading.
            XmlUtil.write(writer, node, false);
            writer.endDocument();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // The written file is mirrored to recentDirPath under the same name, the location
        // loadRecents copies from in client mode.
        FileManagerUtil.copyToClient(file, recentDirPath +
                SystemUtil.getClientFileSeparator() + file.getName(),
                null, false);
    }

    private void removeOldest() {
        // With the descending comparator, the last entry is the oldest.
        Map.Entry<Long, RecentModelEntry> entry = recentByTime.lastEntry();
        if (entry == null) {
            return;
        }

        String prefixc = SystemUtil.getClientFileSeparator();

        String name = RECENT_PREFIX + entry.getValue().index + ".xml"; //$NON-NLS-1$
        // The file is removed on the client and locally so neither copy is read back.
        FileManagerUtil.deleteOnClient(recentDirPath + prefixc + name, null);

        File file = new File(recentDirectory, name);
        file.delete();

        recentByTime.remove(entry.getKey());
    }
}
