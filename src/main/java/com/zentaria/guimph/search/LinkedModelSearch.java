/*
 * Extends a model search so it can walk the open model and then, one at a time, the design files
 * linked to it. Links reported through addSearchProperty under the keys upQueue and downQueue are
 * queued with a depth one more than the file that reported them. loadNextDesign, which the
 * Iterator's next also calls, points this runner at the next design that loads. All queued files
 * share one progress token, whose step count grows as files are queued and whose message lists the
 * files still pending. Each loaded design is tagged from the two queue positions, so clearQueues
 * can remove its provider maps when a run starts or ends.
 */
package com.zentaria.guimph.search;

import com.zentaria.design.util.Pair;
import com.zentaria.gui.views.QuestionView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.views.ModelSearchResultsView;
import com.zentaria.guimph.views.ModelSearchView;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.design.Design;
import com.zentaria.model.featuredata.IModelDesktopDataModel;
import com.zentaria.model.featuredata.NonEntityProviderFactory;
import com.zentaria.model.search.IMatch;
import com.zentaria.model.search.ISearch;
import com.zentaria.model.search.SearchProviderManager;
import com.zentaria.model.search.SearchType;
import com.zentaria.model.util.BuilderAreaManager;
import com.zentaria.model.util.BuilderUtil;
import com.zentaria.model.util.IModelSearch;
import com.zentaria.nativeutil.runnable.ProgressTask;
import com.zentaria.nativeutil.runnable.RunLog;
import com.zentaria.nativeutil.runnable.RunnableTask;
import com.zentaria.util.classes.FileUri;
import com.zentaria.util.classes.LibraryFileService;
import com.zentaria.util.classes.StringIntPair;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.logger.FlLogger;
import com.zentaria.util.methods.FlLocale;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;

/**
 * Recursive sequential search for Physics Builder files.
 */

public class LinkedModelSearch extends ModelSearchRunner implements Iterator {

    /**
     * Linked file paths with their link depth; every entry here is loaded before any entry of
     * downQueue.
     */
    private List<StringIntPair> upQueue;
    private List<StringIntPair> downQueue;
    /**
     * Position of the next upQueue entry to load; -1 means the open model itself has not been
     * handed out yet.
     */
    private int upIndex;
    /**
     * Depth of the upQueue file loaded last; new upQueue entries get this plus one.
     */
    private int upDepth;
    private int downIndex;
    private int downDepth;
    private ISearch searchEngine;
    private IModelDesktopDataModel tempDataModel;

    public static class SearchOptions extends ModelSearchRunner.SearchOptions {

        public ModelSearchView.SearchViewTabs tab = ModelSearchView.SearchViewTabs.General;
        public String filePath;
        public boolean queueDownEnabled;
        public int downLimit;
        public boolean queueUpEnabled;
        public int upLimit;
        /**
         * Key and value pairs handed to the search engine in the constructor; both halves are cast
         * to String.
         */
        public Pair[] settings;
    }

    private static final boolean DEBUG_FLAG = false;
    private static final String SEARCH_TAG_PREFIX = "LocalSearchModel_u";

    public LinkedModelSearch(Model model, MphDesktopWindow window, Map<IModelSearch.Type, String> searchTabMap, SearchOptions options) {
        super(model, window, searchTabMap, options);
        this.upQueue = new ArrayList<StringIntPair>();
        this.downQueue = new ArrayList<StringIntPair>();
        this.upIndex = -1;
        this.upDepth = 0;
        this.downIndex = 0;
        this.downDepth = 0;
        this.searchEngine = null;
        this.tempDataModel = null;
        // Only the PhysicsBuilderLinks tab gets a search engine; for any other tab it stays null
        // and searchNode uses the inherited search.
        switch (options.tab) {
        case PhysicsBuilderLinks: {
            this.searchEngine = SearchProviderManager.getSearch(SearchType.ModelSearch, options.filePath);
            if (options.settings != null) {
                for (Pair setting : options.settings) {
                    this.searchEngine.setValue((String) setting.first, (String) setting.second);
                }
            }
        }
            break;
        default:
            this.searchEngine = null;
            break;
        }
    }

    protected SearchOptions getSearchOptions() {
        return (SearchOptions) super.getOptions();
    }

    /**
     * Returns the run state cast to the progress token shared by the whole linked run; the cast
     * relies on startRun having stored a ProgressToken.
     */
    public ProgressTask.ProgressToken hasSearchablePattern() {
        return (ProgressTask.ProgressToken) super.getRunState();
    }

    @Override
    public RunnableTask startRun(String id, final Consumer<ModelSearchRunner> callback) {
        // Each run gets a fresh token, and the queues are then emptied so links from an earlier
        // run are not searched again.
        setRunState((RunnableTask.RunToken) new ProgressTask.ProgressToken(id));
        clearQueues();
        return new ProgressTask(hasSearchablePattern()) {

            @Override
            protected void doRun() {
                callback.accept(LinkedModelSearch.this);
            }
        };
    }

    @Override
    protected void finishSearch() {
        hasSearchablePattern().finish();
    }

    @Override
    protected double getProgressBudget() {
        return hasSearchablePattern().getProgress();
    }

    @Override
    public void finishRun() {
        super.finishRun();
        clearQueues();
    }

    @Override
    public String adjustPath(String path) {
        // While a linked design is searched, paths become entity URIs of that design rather than
        // paths in the open model.
        if (super.window.getModel() != super.model) {
            return BuilderUtil.createModelEntityUri(super.model, path);
        }
        return super.adjustPath(path);
    }

    @Override
    protected IModelDesktopDataModel getDesktopModel() {
        if (super.window.getModel() != super.model) {
            // Fetched once per design and cached; loadNextDesign resets it when it moves to
            // another design.
            if (this.tempDataModel == null) {
                this.tempDataModel = super.window.getTemporaryDesktopDataModel();
            }
            return this.tempDataModel;
        }
        return super.getDesktopModel();
    }

    @Override
    public void addSearchProperty(final String key, final String value) {
        if ("upQueue".equals(key)) {
            // An upQueue link is taken only if queueDownEnabled is set and upDepth is below
            // downLimit, the path is not the open model's file and not already in upQueue, and no
            // downQueue entry has been loaded yet.
            if (this.getSearchOptions().queueDownEnabled && this.upDepth < this.getSearchOptions().downLimit) {
                if (value.equals(super.window.getModel().getFilePath())) {
                    return;
                }
                if (containsPath(this.upQueue, value)) {
                    return;
                }
                if (this.downIndex != 0) {
                    return;
                }
                // Each queued file adds one progress step, and the pending message is rebuilt to
                // include it.
                this.hasSearchablePattern().addSteps(1);
                this.upQueue.add(new StringIntPair(value, this.upDepth + 1));
                this.updatePendingMessage(this.hasSearchablePattern());
                // A path queued here is dropped from downQueue, so the same file is not loaded
                // twice.
                removePath(this.downQueue, value);
            }
        } else if ("downQueue".equals(key)) {
            // A downQueue link needs queueUpEnabled and downDepth below upLimit, and it is skipped
            // if it is the open model's file or already in either queue.
            if (this.getSearchOptions().queueUpEnabled && this.downDepth < this.getSearchOptions().upLimit) {
                if (value.equals(super.window.getModel().getFilePath())) {
                    return;
                }
                if (containsPath(this.upQueue, value)) {
                    return;
                }
                if (containsPath(this.downQueue, value)) {
                    return;
                }
                this.hasSearchablePattern().addSteps(1);
                // A link reported by a design loaded at down depth 1 is queued at depth 2; with
                // upLimit 2, files at that depth queue no further down links.
                this.downQueue.add(new StringIntPair(value, this.downDepth + 1));
                this.updatePendingMessage(this.hasSearchablePattern());
            }
        } else {
            super.addSearchProperty(key, value);
        }
    }

    private static boolean containsPath(final List<StringIntPair> queue, final String path) {
        for (StringIntPair q : queue) {
            if (q.first.equals(path)) {
                return true;
            }
        }
        return false;
    }

    private static boolean removePath(final List<StringIntPair> queue, final String path) {
        for (Iterator<StringIntPair> i = queue.iterator(); i.hasNext();) {
            // Removes every matching entry, not only the first.
            if (i.next().first.equals(path)) {
                i.remove();
            }
        }
        return false;
    }

    @Override
    protected void searchNode(final Object node, final double fractionOfWork) {
        switch (this.getSearchOptions().tab) {
        case PhysicsBuilderLinks: {
            // On the links tab only the model node itself is searched, through searchEntity and
            // the search engine; every other node is skipped.
            if (node == super.model) {
                this.searchEntity(super.model);
                this.addMatches(this.searchEngine.find(super.model));
                break;
            }
            break;
        }
        default:
            super.searchNode(node, fractionOfWork);
            break;
        }
    }

    private void addMatches(List<IMatch> match) {
        String prefix = BuilderUtil.createModelEntityUri(super.window.getModel(), "/");
        for (IMatch result : match) {
            String path = result.getValue("path");
            // Hits inside the open model keep the prefix's final slash, so with prefix P/ the path
            // P/a/b becomes /a/b; other paths are kept whole.
            if (path.startsWith(prefix)) {
                path = path.substring(prefix.length() - 1);
            }
            SearchHit hit = new SearchHit(result.getValue("tag"), path, null, IModelSearch.Type.SETTING, null);
            hit.label = result.getValue("description");
            super.results.add(hit);
        }
    }

    @Override
    public ModelSearchResultsView.SearchEntry convertResult(final ModelSearchResultsView.SearchEntry searchResult, final ModelSearchRunner derivedRunner) {
        final FileUri thisUri = BuilderUtil.getURI(super.model);
        final FileUri derivedUri = BuilderUtil.getURI(derivedRunner.model);
        // Results from the same model, by identity or by an equal URI, are copied unchanged.
        if (super.model == derivedRunner.model || (thisUri != null && thisUri.equals(derivedUri))) {
            return new ModelSearchResultsView.SearchEntry(searchResult.name, searchResult.path, searchResult.group, searchResult.location, searchResult.count, searchResult.source, searchResult.type);
        }
        String group = searchResult.group;
        final Matcher matcher = BuilderUtil.zentariaFileProtocol.matcher(searchResult.group);
        // A group that already carries a file URI is cut to its local part (group 3) when that URI
        // is this model's; a group from another file is left as it is.
        if (matcher.find()) {
            if (FileUri.of(matcher.group(2)).equals(thisUri)) {
                group = matcher.group(3);
            }
        } else {
            // A plain group is qualified with the derived model's URI.
            group = BuilderUtil.createModelEntityUri(derivedUri, searchResult.group);
        }
        return new ModelSearchResultsView.SearchEntry(searchResult.name, searchResult.path, group, searchResult.location, searchResult.count, searchResult.source, searchResult.type);
    }

    private String buildTag() {
        // For example, upIndex 2 and downIndex 1 give LocalSearchModel_u2_d1.
        return LinkedModelSearch.SEARCH_TAG_PREFIX + this.upIndex + "_d" + this.downIndex;
    }

    private void clearQueues() {
        // Replays the tags loadNextDesign gave out: up entries were tagged after upIndex was
        // incremented, with downIndex 0, and down entries after downIndex was incremented, with
        // upIndex equal to the upQueue size. With two up entries and one down entry, this removes
        // _u1_d0, _u2_d0 and _u2_d1.
        for (this.upIndex = 0, this.downIndex = 0; this.upIndex < this.upQueue.size();) {
            ++this.upIndex;
            NonEntityProviderFactory.instance().removeFromMaps(this.buildTag());
        }
        while (this.downIndex < this.downQueue.size()) {
            ++this.downIndex;
            NonEntityProviderFactory.instance().removeFromMaps(this.buildTag());
        }
        this.upIndex = -1;
        this.upQueue.clear();
        this.downIndex = 0;
        this.downQueue.clear();
        // Points the runner back at the window's open model.
        super.model
                = super.window.getModel();
    }

    @Override
    public boolean hasNext() {
        // Cancelling the progress token ends the iteration even while files remain queued.
        return !this.hasSearchablePattern().isCancelled() && (this.upIndex < this.upQueue.size() || this.downIndex < this.downQueue.size());
    }

    public ModelSearchRunner loadNextDesign() {
        // The first call hands out the open model itself and moves upIndex to 0.
        if (this.upIndex < 0) {
            ++this.upIndex;
            return this;
        }
        Design dev = null;
        // Takes queued paths until one loads, draining upQueue before downQueue; the loaded
        // entry's depth becomes the depth used for the links it reports.
        while (dev == null && this.hasNext()) {
            try {
                StringIntPair path = null;
                if (this.upIndex < this.upQueue.size()) {
                    path = this.upQueue.get(this.upIndex++);
                    this.upDepth = path.second;
                } else {
                    path = this.downQueue.get(this.downIndex++);
                    this.downDepth = path.second;
                }
                final String name = path.first;
                final LibraryFileService.FileInfo info = LibraryFileService.getInstance().lookup(name);
                dev = BuilderAreaManager.getInstance().getImportedDevelopmentFile(info.path);
                // An imported design is reused unless it is missing or read-only, in which case
                // the file is loaded and registered in its place.
                if (dev == null || dev.isReadOnly()) {
                    dev = BuilderUtil.loadGeneralDesign(FileUri.of(info.path), this.hasSearchablePattern(), true, false);
                    BuilderAreaManager.getInstance().addImportedDevelopmentFile(info.path, dev);
                }
                dev.tag(this.buildTag());
                this.updatePendingMessage(this.hasSearchablePattern());
            } catch (FlException e) {
                // Cancellation stops the loop; any other failure is logged and the next queued
                // path is tried.
                if (e.isCancelException()) {
                    break;
                }
                FlLogger.logException(e);
            }
        }
        // Provider maps of the design just searched are dropped, but never those of the open
        // model.
        if (super.model != super.window.getModel()) {
            NonEntityProviderFactory.instance().removeFromMaps(super.model.tag());
        }
        if (dev != null) {
            super.model = dev;
            this.tempDataModel = null;
            return this;
        }
        // When nothing more loads, a runner over the open model is returned whose search only
        // finishes the shared progress token and returns no hits.
        final ModelSearchRunner empty = new ModelSearchRunner(super.window.getModel(), super.window, Collections.singletonMap(null, ""), new ModelSearchRunner.SearchOptions()) {

            @Override
            public List<SearchHit> search() {
                hasSearchablePattern().finish();
                return Collections.emptyList();
            }

            public ProgressTask.ProgressToken hasSearchablePattern() {
                return LinkedModelSearch.this.hasSearchablePattern();
            }

            @Override
            public RunnableTask.RunToken getRunState() {
                return this.hasSearchablePattern();
            }

            @Override
            public RunLog getRunLog() {
                return this.hasSearchablePattern();
            }
        };
        return empty;
    }

    private void updatePendingMessage(final ProgressTask.ProgressToken state) {
        // Lists the entries still ahead of both queue positions, or clears the message once
        // hasNext is false, which includes after cancellation.
        if (this.hasNext()) {
            final StringBuilder pending = new StringBuilder(FlLocale.getString("Pending_files_to_search:"));
            for (int i = this.upIndex; i < this.upQueue.size(); i += 1) {
                pending.append("\n - ").append(this.upQueue.get(i).first);
            }
            for (int i = this.downIndex; i < this.downQueue.size(); i += 1) {
                pending.append("\n - ").append(this.downQueue.get(i).first);
            }
            state.setMessage(pending.toString());
        } else {
            state.setMessage("");
        }
    }

    public boolean checkLinkSources() {
        final BuilderAreaManager manager = BuilderAreaManager.getInstance();
        // Asks about following link sources when down links are enabled with a positive limit and
        // the manager reports isQuickReadingLinkInfo; the message key depends on whether any
        // builder archive exists.
        if (this.getSearchOptions().queueDownEnabled && this.getSearchOptions().downLimit > 0 && manager.isQuickReadingLinkInfo()) {
            String message;
            if (manager.getBuilderArchives().length == 0) {
                message = "No_builder_archive_in_Physics_builder_manager_question";
            } else {
                message = "Failed_to_update_the_link_sources_in_Physics_builder_manager_question";
            }
            super.window.getViewManager().showQuestionDialog(QuestionView.Type.QUESTION, "Follow_link_sources", message);
        }
        return false;
    }

    @Override
    public Object next() {
        return this.loadNextDesign();
    }

    @Override
    protected ModelSearchRunner.SearchOptions getOptions() {
        return this.getSearchOptions();
    }

    @Override
    public RunnableTask.RunToken getRunState() {
        // Run state and run log are both the shared progress token.
        return this.hasSearchablePattern();
    }

    @Override
    public RunLog getRunLog() {
        return this.hasSearchablePattern();
    }

}
