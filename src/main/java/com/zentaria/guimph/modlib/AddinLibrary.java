/*
 * Builds the child nodes of an add-in library tree from the entries LibraryFileService reads for a
 * parent path. Each file entry that AddinManager knows becomes an add-in file node, with child
 * nodes for its forms and methods. Each folder entry becomes a plain folder node. The
 * imported-scope set decides the imported flag on new add-in and feature nodes, so
 * setImportedScopes must run before populateNodes for those flags to reflect it.
 */
package com.zentaria.guimph.modlib;

import com.zentaria.model.application.util.AddinInfo;
import com.zentaria.model.application.util.AddinManager;
import com.zentaria.model.util.AddinFeatureLibraryDataNode;
import com.zentaria.model.util.AddinLibraryFileDataNode;
import com.zentaria.model.util.LibraryFileDataNode;
import com.zentaria.util.classes.LibraryFileService;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Class to manage the client library nodes of an add-in library.
 * It reads the library entries and adds the nodes
 */
public class AddinLibrary extends LibraryIndex {

    /**
     * Scopes whose add-ins are flagged imported. The set is never null and is refilled in place by
     * setImportedScopes.
     */
    private Set<String> importedScopes;

    protected AddinLibrary(String libName) {
        super(libName);
        importedScopes = new HashSet<>();
    }

    @Override
    void populateNodes(LibraryFileDataNode node, String... indexItems) {
        String parentPath = node.getClientPath();
        String[][] libraryItems = LibraryFileService.getInstance().readEntries(parentPath, libraryName, indexItems);
        // Each entry is a string array: index 0 is the folder flag, 1 the name, 4 the size and 5
        // the last-modified value; 6, 7 and 10 are optional.
        for (String[] item : libraryItems) {
            // Boolean.valueOf is true only for "true" in any case, so any other text makes the
            // entry a file.
            boolean isFolder = Boolean.valueOf(item[0].toLowerCase(Locale.ENGLISH)).booleanValue();
            LibraryFileDataNode newNode;
            if (!isFolder) {
                String flatFileName = item[1];
                AddinInfo addinInfo = AddinManager.getInstance().getAddinInfo(flatFileName);
                // File entries with no add-in info are skipped and get no node.
                if (addinInfo == null) {
                    continue;
                }
                boolean imported = importedScopes.contains(addinInfo.scope);
                newNode = new AddinLibraryFileDataNode(libraryName, flatFileName, item[2], addinInfo);
                ((AddinLibraryFileDataNode) newNode).imported(imported);
                // A non-numeric size or time throws NumberFormatException and stops the whole
                // population.
                newNode.setFileSize(Long.parseLong(item[4]));
                newNode.setLastModified(Long.parseLong(item[5]));

                // Optional columns are read only when the entry is long enough. For example, an
                // 8-element entry sets runnable and PDF resources but no locale.
                if (item.length > 6) {
                    newNode.setIsRunnable(Boolean.valueOf(item[6].toLowerCase(Locale.ENGLISH)).booleanValue());
                }
                if (item.length > 7) {
                    ((LibraryFileDataNode) newNode).setPdfResources(item[7]);
                }
                if (item.length > 10) {
                    ((LibraryFileDataNode) newNode).setLocale(item[10]);
                }

                // Feature nodes share their parent file's imported flag.
                addFeatureNodes((AddinLibraryFileDataNode) newNode, addinInfo.getForms(), imported);
                addFeatureNodes((AddinLibraryFileDataNode) newNode, addinInfo.getMethods(), imported);
            } else {
                newNode = new LibraryFileDataNode(libraryName, isFolder, item[1], item[2]);
            }
            node.addChild(newNode);
        }
    }

    private void addFeatureNodes(AddinLibraryFileDataNode parent, List<? extends AddinInfo.AddinFeature> features, boolean imported) {
        for (AddinInfo.AddinFeature af : features) {
            // Only features shown in the model builder get nodes. A parent tag "lib" and a feature
            // named "f" give the node name "lib:f".
            if (af.showInModelBuilder()) {
                AddinFeatureLibraryDataNode dn = new AddinFeatureLibraryDataNode(parent.getTag() + ":" + af.getName(), af);
                dn.imported(imported);
                parent.addChild(dn);
            }
        }
    }

    @Override
    public void saveIndex() {
        // Client add-ins are reset before the base class writes the index.
        AddinManager.getInstance().resetClientAddins();
        super.saveIndex();
    }

    public void setImportedScopes(Set<String> scopes) {
        // Clearing and then copying keeps this class's own set. A null argument would throw at
        // addAll, after the set was already cleared.
        importedScopes.clear();
        importedScopes.addAll(scopes);
    }

}
