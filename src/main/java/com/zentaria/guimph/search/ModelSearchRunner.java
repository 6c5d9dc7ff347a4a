/*
 * Walks a model's tree and collects search hits from the strings each entity offers, matching them
 * against search terms compiled in the constructor from a per-type term map and a set of options.
 * A run token must be set through startRun before search is called, because progress, the
 * traversal budget and the final finish all go through getRunState. search recurses through
 * searchNode, which hands the runner to each entity's search method with currentPath and
 * currentLabel set for that entity. The public search* methods then test candidates with
 * matchCandidate, or with searchMethod for method code, and append SearchHit records to the shared
 * results list.
 */
package com.zentaria.guimph.search;

import com.zentaria.application.util.MethodEditorUtil;
import com.zentaria.design.util.PropFeatureUtil;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.views.ModelSearchResultsView;
import com.zentaria.model.application.util.CodeType;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.edit.util.ShowMoreOptionsType;
import com.zentaria.model.featuredata.IModelDesktopDataModel;
import com.zentaria.model.util.BuilderUtil;
import com.zentaria.model.util.IModelSearch;
import com.zentaria.model.util.ModelEntityUtil;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.nativeutil.properties.IAnnotation;
import com.zentaria.nativeutil.runnable.RunnableTask;
import com.zentaria.util.classes.TextRange;
import com.zentaria.util.exceptions.FlException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ModelSearchRunner implements IModelSearch {

  /**
   * One recorded match: the matched text or line, the entity path, the API name, the candidate
   * type and the range it came from. label is assigned after construction from the runner's
   * currentLabel.
   */
  public static class SearchHit {
    public final String text;
    public final String path;
    public final String apiName;
    public String label;
    public final IModelSearch.Type type;
    public final TextRange range;

    private SearchHit(String candidate, String path, String apiName, TextRange range, IModelSearch.Type type) {
      this.text = candidate;
      this.path = path;
      this.apiName = apiName;
      this.range = range;
      this.type = type;
    }

    /**
     * Same as the private constructor, but it takes the type before the range and reorders them
     * when delegating.
     */
    protected SearchHit(String candidate, String path, String apiName, IModelSearch.Type type, TextRange range) {
      this(candidate, path, apiName, range, type);
    }
  }

  /**
   * Flags read both when patterns are compiled and by matchCandidate. With every flag false, the
   * search is a case-insensitive substring test of one term shared by all types.
   */
  public static class SearchOptions {
    public boolean wholeWord = false;
    public boolean regex = false;
    public boolean matchCase = false;
    public boolean perTypeOptions = false;
    public boolean includeApiNames = false;
  }

  protected Model model;
  protected final MphDesktopWindow window;
  /**
   * Search term per type. The null key holds the all-types term; in per-type mode, matchCandidate
   * reads it as the attribute filter for settings and table cells.
   */
  private final Map<IModelSearch.Type, String> typeNames = new HashMap<>();
  private final Map<IModelSearch.Type, Pattern> typePatterns = new HashMap<>();
  private final Map<IModelSearch.Type, Pattern> typeWholeWordPatterns = new HashMap<>();
  /**
   * Stays null between runs. startRun sets it and finishRun clears it; search, searchNode and the
   * progress methods dereference it, so they need an active run.
   */
  private RunnableTask.RunToken runState = null;
  /**
   * Set only while searchEntity runs, so hits recorded from an entity's callbacks carry that
   * entity's path and label.
   */
  private String currentPath;
  private String currentLabel;
  protected List<SearchHit> results;
  private final List<IAnnotation.AdvancedType> hiddenTypes;
  private final SearchOptions options;

  public ModelSearchRunner(
      Model model,
      MphDesktopWindow window,
      Map<IModelSearch.Type, String> names,
      SearchOptions options) {

    this.model = model;
    this.window = window;
    this.options = options;

    // Term under the null key. When perTypeOptions is off, it applies to every type.
    String allTypes = names.get(null);

    // Returns null unless regex mode is on. A malformed expression is rethrown as an FlException
    // carrying the error text and the expression, so the constructor fails.
    Function<String, Pattern> toRegex =
        name -> {
          if (options.regex && name != null) {
            try {
              if (options.matchCase) {
                return Pattern.compile(name);
              } else {
                return Pattern.compile(name, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
              }
            } catch (PatternSyntaxException e) {
              FlException ex = new FlException("Invalid_regular_expression", e);
              ex.addParameterPair("Error", e.getMessage());
              ex.addParameterPair("Expression", name);
              throw ex;
            }
          } else {
            return null;
          }
        };
    // The quoted term must sit at the start or after a non-word character, and at the end or
    // before one. Since the .* parts let the pattern absorb the rest, it works with matches():
    // "mass" matches "total mass value" but not "massive".
    Function<String, Pattern> toWholeWord =
        name -> {
          if (options.wholeWord && name != null) {
            if (options.matchCase) {
              return Pattern.compile("(^|.*\\W)" + Pattern.quote(name) + "($|\\W.*)");
            } else {
              return Pattern.compile(
                  "(^|.*\\W)" + Pattern.quote(name) + "($|\\W.*)",
                  Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
            }
          } else {
            return null;
          }
        };

    // Compiled once and reused for every type in shared mode, and for the null key in per-type
    // mode.
    Pattern allPat = toRegex.apply(allTypes);
    Pattern wholePat = toWholeWord.apply(allTypes);

    for (IModelSearch.Type type : IModelSearch.Type.values()) {
      // In shared mode, every type gets the same term and the same patterns.
      if (!options.perTypeOptions) {
        typeNames.putIfAbsent(type, allTypes);
        Optional.ofNullable(allPat).ifPresent(pattern -> typePatterns.put(type, pattern));
        Optional.ofNullable(wholePat).ifPresent(pattern -> typeWholeWordPatterns.put(type, pattern));
      } else {
        // In per-type mode, only types with a non-null entry in names get a term. Any other type
        // has none, so matchCandidate returns false for it.
        Optional.ofNullable(names.get(type))
            .ifPresent(
                name -> {
                  typeNames.put(type, name);
                  Optional.ofNullable(toRegex.apply(name))
                      .ifPresent(pattern -> typePatterns.put(type, pattern));
                  Optional.ofNullable(toWholeWord.apply(name))
                      .ifPresent(pattern -> typeWholeWordPatterns.put(type, pattern));
                  // Hack: If TABLE_CELL not explicitly set, set it here
                  if (type == IModelSearch.Type.SETTING) {
                    // TABLE_CELL falls back to the SETTING term. An explicit TABLE_CELL entry wins
                    // in either enum order: putIfAbsent keeps it if it was stored first, and the
                    // later put overwrites this one otherwise.
                    typeNames.putIfAbsent(IModelSearch.Type.TABLE_CELL, name);
                    Optional.ofNullable(toRegex.apply(name))
                        .ifPresent(
                            pattern -> typePatterns.putIfAbsent(IModelSearch.Type.TABLE_CELL, pattern));
                    Optional.ofNullable(toWholeWord.apply(name))
                        .ifPresent(pattern -> typeWholeWordPatterns.putIfAbsent(IModelSearch.Type.TABLE_CELL,
                            pattern));
                    // Hack: Put all types into key 'null' too
                    typeNames.put(null, allTypes);
                    // The null-key entries are stored only when a SETTING term exists, which is
                    // the only case where matchCandidate reads them as the attribute filter.
                    Optional.ofNullable(allPat).ifPresent(pattern -> typePatterns.put(null, pattern));
                    Optional.ofNullable(wholePat).ifPresent(pattern -> typeWholeWordPatterns.put(null, pattern));
                  }
                });
      }
    }
    // Computed once from the preferences at construction, so later preference changes do not
    // affect this runner.
    this.hiddenTypes = new ArrayList<>();
    if (!ShowMoreOptionsType.SHOW_ADVANCED_PHYSICS.getValue()) {
      this.hiddenTypes.add(IAnnotation.AdvancedType.ADVANCED_PHYSICS);
    }
    if (!ShowMoreOptionsType.SHOW_STABILIZATION.getValue()) {
      this.hiddenTypes.add(IAnnotation.AdvancedType.STABILIZATION);
    }
  }

  protected SearchOptions getOptions() {
    return this.options;
  }

  /**
   * Copies the entry field by field only when both runners hold the very same model instance,
   * compared by reference. Any other pair throws.
   */
  public ModelSearchResultsView.SearchEntry convertResult(
      ModelSearchResultsView.SearchEntry entry, ModelSearchRunner newRunner) {
    if (this.model == newRunner.model) {
      return new ModelSearchResultsView.SearchEntry(
          entry.name,
          entry.path,
          entry.group,
          entry.location,
          entry.count,
          entry.source,
          entry.type);
    } else {
      throw new IllegalArgumentException("No support for conversion between different models");
    }
  }

  /**
   * The token is created before the task, which runs runFunction with this runner. A second call
   * replaces the token, since the runner holds only one.
   */
  public RunnableTask startRun(
      final String description, final Consumer<ModelSearchRunner> runFunction) {
    this.setRunState(new RunnableTask.RunToken(description));
    return new RunnableTask(this.runState) {

      @Override
      protected void execute() {
        runFunction.accept(ModelSearchRunner.this);
      }
    };
  }

  /**
   * Finishes the token unless it has already been finished, for example by finishSearch, then
   * clears it.
   */
  public void finishRun() {
    if (!this.getRunState().isFinished()) {
      this.getRunState().finish();
    }
    this.setRunState(null);
  }

  protected final void setRunState(RunnableTask.RunToken runState) {
    this.runState = runState;
  }

  private boolean hasSearchablePattern() {
    // In regex mode with no compiled pattern at all, for instance per-type mode with every name
    // null, there is nothing to match. Non-regex mode always counts as searchable.
    return !this.options.regex || !this.typePatterns.isEmpty();
  }

  public List<SearchHit> search() {
    // Returns before touching the run state, so the token is not finished on this path.
    if (!this.hasSearchablePattern()) {
      return Collections.emptyList();
    }
    // A fresh list for each search. The returned list is this field itself.
    this.results = new ArrayList<>();
    // A global static flag, so it is reset in finally, even when the traversal throws.
    BuilderUtil.forceWidgetNodes = true;
    try {
      this.searchNode(this.model, this.getProgressBudget());
    } catch (FlException e) {
      // A cancellation ends the search quietly with the hits found so far. Any other FlException
      // propagates after finally has run.
      if (!e.isCancelException()) {
        throw e;
      }
    } finally {
      BuilderUtil.forceWidgetNodes = false;
      // Finishes the token on every exit path of the traversal.
      this.finishSearch();
    }
    return this.results;
  }

  protected void finishSearch() {
    this.getRunState().finish();
  }

  protected double getProgressBudget() {
    return this.getRunState().getRemainingWork();
  }

  /**
   * Property features use the standard display path; other entities use their display string.
   */
  private String getDisplayName(ModelEntity entity) {
    return entity instanceof PropFeature
        ? PropFeatureUtil.getDisplayPath((PropFeature) entity, PropFeatureUtil.DisplayPathType.STANDARD)
        : entity.getDisplayString();
  }

  /**
   * Identity here; subclasses can rewrite the entity path stored in hits.
   */
  protected String adjustPath(String path) {
    return path;
  }

  /**
   * Every node is traversed, but only ModelEntity nodes are searched. The budget is split into
   * children+1 shares, one for the node itself: with a budget of 1.0 and three children, each
   * child gets 0.25.
   */
  protected void searchNode(final Object node, final double progressBudget) {
    if (node instanceof ModelEntity) {
      this.searchEntity((ModelEntity) node);
    }

    IModelDesktopDataModel desktopModel = this.getDesktopModel();
    Collection<?> children =
        desktopModel.getFeatureDataProvider(node).getChildren(node, desktopModel, this.window.getWindowType());

    final double childBudget = progressBudget / (children.size() + 1);
    // Set before recursing, so the step reflects the share of this node's children.
    this.getRunState().setProgressStep(childBudget);

    for (Object child : children) {
      this.searchNode(child, childBudget);
    }
  }

  protected void searchEntity(ModelEntity entity) {
    // The path and label are set before entity.search and cleared after it, so hits are tagged
    // with this entity only.
    this.currentPath = this.adjustPath(ModelEntityUtil.getEntityPath(entity));
    this.currentLabel = this.getDisplayName(entity);
    entity.search(this);
    this.currentPath = null;
    this.currentLabel = null;
  }

  protected IModelDesktopDataModel getDesktopModel() {
    return this.window.getDesktopDataModel();
  }

  /**
   * Splits the text on "\n" and tests each line's range. Only the first matching line is recorded,
   * and then the method returns. For "a\nfoo" with term "foo": range [0,1) "a" fails, then i=2
   * gives range [2,5) "foo", a hit. An empty string never enters the loop and returns false.
   */
  public boolean searchMultilineString(final IModelSearch.Candidate candidate) {
    if (candidate.candidate == null) {
      throw new IllegalArgumentException("candidate may not be null.");
    }

    if (candidate.type == IModelSearch.Type.METHOD) {
      return this.searchMethod(candidate);
    }

    final String newline = "\n";
    int newlineIndex = -1;
    final int candidateLength = candidate.candidate.length();

    for (int i = 0; i < candidateLength; ) {
      newlineIndex = candidate.candidate.indexOf(newline, i);
      if (newlineIndex < 0) {
        newlineIndex = candidateLength;
      }
      // TextRange ends are exclusive here, matching the substring calls in this method and in
      // matchCandidate.
      final TextRange range = new TextRange(i, newlineIndex);
      if (this.matchCandidate(candidate, range)) {
        String line = candidate.candidate.substring(i, newlineIndex);
        SearchHit hit = new SearchHit(
            line, this.currentPath, candidate.apiName, candidate.type, range);
        hit.label = this.currentLabel;
        return this.results.add(hit);
      }
      // Skips past the newline. A trailing "\n" leaves i equal to the length, which ends the loop
      // without an empty line.
      i = newlineIndex + newline.length();
    }
    return false;
  }

  /**
   * Unlike the multiline variant, a null candidate returns false instead of throwing. The hit
   * stores candidate.text and candidate.range rather than the tested string.
   */
  public boolean searchString(final IModelSearch.Candidate candidate) {
    if (candidate.candidate == null) {
      return false;
    }

    if (candidate.type == IModelSearch.Type.METHOD) {
      return this.searchMethod(candidate);
    }

    if (this.matchCandidate(candidate, null)) {
      // Node labels of entities whose identifier type tags them as labels are never recorded, even
      // when they match.
      if (candidate.modelEntity.getIdentifierType().isTagAsLabel()
          && candidate.type == IModelSearch.Type.NODE_LABEL) {
        return false;
      } else {
        SearchHit hit = new SearchHit(
            candidate.text, this.currentPath, candidate.apiName, candidate.type, candidate.range);
        hit.label = this.currentLabel;
        return this.results.add(hit);
      }
    } else {
      return false;
    }
  }

  /**
   * Records every match in method code, not only the first. The entity must be a PropFeature
   * because of the cast.
   */
  private boolean searchMethod(final IModelSearch.Candidate candidate) {
    // Whole-word matching is not supported for method code
    if (options.wholeWord) {
      return false;
    }
    final PropFeature propFeature = (PropFeature) candidate.modelEntity;
    final String path = ModelEntityUtil.getEntityPath(propFeature);
    final int tabWidth =
        Preferences.getInstance().getIntegerPreference("methodeditor.settings.tabwidth");
    final TextRange propFeatRange = MethodEditorUtil.getCodeRange(propFeature);
    final CodeType codeType = CodeType.fromPropFeature(propFeature);
    // All code is searched when the preference says so, or when the code range is (-1, -1).
    final boolean showAllCode =
        Preferences.getInstance().getBooleanPreference("methodeditor.settings.showallcode")
            || (propFeatRange.start == -1 && propFeatRange.end == -1);

    List<MethodEditorUtil.Match> methodSearchRanges = Collections.emptyList();
    // Non-regex mode passes the raw term with the case flag. Regex mode passes the compiled
    // pattern. With no term or pattern for the type, the list stays empty.
    if (!options.regex) {
      String normalizedSearch = typeNames.get(candidate.type);
      if (normalizedSearch != null) {
        methodSearchRanges = MethodEditorUtil.findMatches(
            candidate.candidate,
            normalizedSearch,
            path,
            options.matchCase,
            showAllCode,
            propFeatRange,
            tabWidth,
            false,
            codeType);
      }
    } else {
      Pattern pattern = typePatterns.get(candidate.type);
      if (pattern != null) {
        methodSearchRanges = MethodEditorUtil.findPatternMatches(
            candidate.candidate,
            pattern,
            path,
            showAllCode,
            propFeatRange,
            tabWidth,
            false,
            codeType);
      }
    }

    // Widens each match to its whole line. For "x=1;\ny=2;" with match range (5,6), lineStart =
    // 4+1 = 5 and indexOf returns -1, so lineEnd = 9 and the line is "y=2;". The hit keeps the
    // match range and the API name "code".
    for (final MethodEditorUtil.Match subcandidate : methodSearchRanges) {
      TextRange lineRange = subcandidate.getRange();
      int lineStart = candidate.candidate.lastIndexOf("\n", lineRange.start) + 1;
      int lineEnd = candidate.candidate.indexOf("\n", lineRange.end);
      lineEnd = lineEnd == -1 ? candidate.candidate.length() : lineEnd;
      String line = candidate.candidate.substring(lineStart, lineEnd).trim();
      SearchHit hit =
          new SearchHit(line, this.currentPath, "code", lineRange, IModelSearch.Type.METHOD);
      hit.label = this.currentLabel;
      this.results.add(hit);
    }
    // True when at least one match was recorded.
    return !methodSearchRanges.isEmpty();
  }

  /**
   * Matching is decided by the options: plain substring, whole word or exact, or full regex. A
   * candidate type with no term never matches. A non-null textRange limits the test to that slice
   * of the candidate.
   */
  private boolean matchCandidate(final IModelSearch.Candidate candidate, final TextRange textRange) {
    String soughtRaw = typeNames.get(candidate.type);
    if (soughtRaw == null) {
      return false;
    }
    String candidateRaw =
        textRange != null ? candidate.candidate.substring(textRange.start, textRange.end) : candidate.candidate;
    String apiName = candidate.apiName;
    String apiCandidate = candidate.apiCandidate;
    // The API-side candidate is tested as an alternative only when API names are included and one
    // is supplied.
    boolean checkApiCandidate = this.options.includeApiNames && apiCandidate != null;
    String attributes = candidate.attribute;
    String attSearched = null;

    // Code for matching attributes
    if (options.perTypeOptions) {
      // attSearched becomes non-null only here, where apiName and attributes are known to be
      // non-null. The later branches rely on this when they dereference those two without a null
      // check.
      if (apiName != null && attributes != null) {
        if (candidate.type == IModelSearch.Type.SETTING || candidate.type == IModelSearch.Type.TABLE_CELL) {
          // setting attribute search
          attSearched = typeNames.get(null);

          if (candidate.range != null && candidate.range.start >= 0) {
            // Appends the index range so attribute searches can match indexed API names: "val"
            // with range (2,3) becomes "val[2,3]", and with end -1 it becomes "val[2]".
            apiName =
                new StringBuilder(apiName)
                    .append('[')
                    .append(candidate.range.start)
                    .append(candidate.range.end >= 0 ? "," + candidate.range.end : "")
                    .append(']')
                    .toString();
          }
        }
      }
    }

    // Lowercasing both sides makes the later contains and equals checks ignore case when neither
    // regex nor case matching is on.
    if (!this.options.regex && !this.options.matchCase) {
      soughtRaw = soughtRaw.toLowerCase();
      candidateRaw = candidateRaw.toLowerCase();
      apiCandidate = Optional.ofNullable(apiCandidate).map(String::toLowerCase).orElse(null);
      apiName = Optional.ofNullable(apiName).map(String::toLowerCase).orElse(null);
      attributes = Optional.ofNullable(attributes).map(String::toLowerCase).orElse(null);
      attSearched = Optional.ofNullable(attSearched).map(String::toLowerCase).orElse(null);
    }

    // Substring mode: the attribute filter must pass first, through the attribute or, with API
    // names included, the indexed API name. Then the value or the API candidate must contain the
    // term.
    if ((!this.options.wholeWord && !this.options.regex)) {
      if (!((attSearched == null)
          || attributes.contains(attSearched)
          || (this.options.includeApiNames && apiName.contains(attSearched)))) {
        return false;
      }
      if (candidateRaw.contains(soughtRaw)
          || (checkApiCandidate && apiCandidate.contains(soughtRaw))) {
        return true;
      }
    } else if (this.options.wholeWord && !this.options.regex) {
      // Settings and table cells need special treatment
      if (candidate.type == IModelSearch.Type.SETTING
          || candidate.type == IModelSearch.Type.TABLE_CELL) {
        Pattern p = typeWholeWordPatterns.get(candidate.type);

        if (attSearched == null) {
          // If no attribute name specified, always proceed
        } else {
          // The attribute filter uses the null-key whole-word pattern. If that pattern is absent,
          // the filter is skipped.
          Pattern pa = typeWholeWordPatterns.get(null);
          if (pa != null
              && !(pa.matcher(attributes).matches()
                  || (this.options.includeApiNames && pa.matcher(apiName).matches()))) {
            return false;
          }
        }
        if ((p != null && p.matcher(candidateRaw).matches())
            || (checkApiCandidate && p.matcher(apiCandidate).matches())) {
          return true;
        }
      } else {
        // Exact comparison: the term "mass" matches "Mass" with case matching off, but never "mass
        // flow".
        if (!((attSearched == null)
            || attributes.equals(attSearched)
            || (this.options.includeApiNames && apiName.equals(attSearched)))) {
          return false;
        }
        if (candidateRaw.equals(soughtRaw)
            || (checkApiCandidate && apiCandidate.equals(soughtRaw))) {
          return true;
        }
      }
    } else if (this.options.regex) {
      Pattern p = typePatterns.get(candidate.type);

      if (attSearched == null) {
        // If no attribute name specified, always proceed
      } else {
        Pattern pa = typePatterns.get(null);
        if (pa != null
            && !(pa.matcher(attributes).matches()
                || (this.options.includeApiNames && pa.matcher(apiName).matches()))) {
          return false;
        }
      }

      if (p != null
          && (p.matcher(candidateRaw).matches()
              || (checkApiCandidate && p.matcher(apiCandidate).matches()))) {
        return true;
      }
    }
    return false;
  }

  /**
   * Advanced annotation types that the preferences hid when this runner was created.
   */
  public List<IAnnotation.AdvancedType> hiddenTypes() {
    return this.hiddenTypes;
  }

  public RunnableTask.RunToken getRunState() {
    return this.runState;
  }

  /**
   * Intentionally does nothing for this runner.
   */
  @Override
  public void addSearchProperty(final String prop, final String currLabelString) {}

  public Model getModel() {
    return this.model;
  }

  @Override
  public boolean includeApiNames() {
    return this.options.includeApiNames;
  }

  @Override
  public com.zentaria.nativeutil.runnable.RunLog getRunLog() {
    return this.getRunState();
  }
}
