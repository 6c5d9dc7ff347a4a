package com.zentaria.guimph.modlib;

import com.zentaria.gui.ViewManager;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.progress.RunnableProgressHandler;
import com.zentaria.model.applapi.PhysicalQuantityID;
import com.zentaria.model.util.LibraryFileDataNode;
import com.zentaria.model.util.LibraryNodeType;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.model.util.UnitUtil;
import com.zentaria.nativeutil.parser.ParseUtil;
import com.zentaria.nativeutil.runnable.MonitoredRunnable;
import com.zentaria.nativeutil.runnable.ProgressMonitor;
import com.zentaria.nativeutil.runnable.SilentProgressMonitor;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.FileManagerUtil;
import com.zentaria.util.classes.FlVersion;
import com.zentaria.util.classes.LibraryFileService;
import com.zentaria.util.exceptions.CsCancelException;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.interfaces.FileTypes;
import com.zentaria.util.library.LibraryResourceUtil;
import com.zentaria.util.logger.FlLogger;
import com.zentaria.util.methods.FlFileUtil;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlStringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.stream.Collectors;

/**
 * Keyword and computation-time search index for a library.
 */
public class LibraryIndex
{
  //  Cache of LibraryIndex instances, one object per library-name 
  private static HashMap<String, LibraryIndex> instances = new HashMap<String, LibraryIndex>();

  // Prefix character of keywords that must match exactly
  private static final char PREFIX_CHAR = '@';

  // Map from index file key to file object for the corresponding index file
  private final HashMap<String, File> indexFiles = new HashMap<String, File>();
  // Map from index file key to flag for whether the index file needs to be rewritten
  private final HashMap<String, Boolean> dirtyFlags = new HashMap<String, Boolean>();

  // Library files that match the current search criteria 
  private Set<String> matchedPaths = new HashSet<String>();
  // Library paths for which the index file has been read
  private final Set<String> updatedPaths = new HashSet<String>();

  // Map from library path name to set of index keywords
  private final HashMap<String, Set<String>> keywordsByPath = new HashMap<String, Set<String>>();
  // Map from library path name to date of last file modification
  private final HashMap<String, Long> lastModifiedByPath = new HashMap<String, Long>();
  // Map from index file key to set of library file paths registered through registerEntry()
  private final HashMap<String, Set<String>> deferredPaths = new HashMap<String, Set<String>>();

  // Prefixes used for searching by name or by computation time
  static final String NAME_PREFIX = "@name:", TIME_PREFIX = "@time:"; 
  // Search strings that select all runnable files
  static final String[] ALL_RUNNABLE_KEYWORDS = {"$app", "$featured", "$runnable"};

  protected String libraryName; // one of "models.cad", "parts", "addins", or "applications" 
  // Computation time in seconds by file path, used for "@time:" searches 
  private HashMap<String, Long> computationTimes = new HashMap<String, Long>();


  /** Constructor */
  protected LibraryIndex(String libName) 
  {
    libraryName = libName;
  }

  /**
   * Flag passed to the library file service when saving the index.
   */
  protected boolean usesCompactIndex() 
  { 
    // Passed to saveIndex(). Subclasses can override it.
    return false;
  }


  /**
   * Access method for library utility classes.  The methods below parse and index library files.
   * @param name the internal name of the relevant library: one of "models.cad", "applications", 
   *             "parts", or "addins"
   * @return the unique instance of the corresponding library utility
   */
  static LibraryIndex forLibrary(String name)
  {
    String key = name;
    // In these modes every library shares one instance. It is created with the name of the first
    // caller, so libraryName comes from that call.
    if (SystemUtil.isCadDesktop() || SystemUtil.emulateOneWindow())
      // all libraries are indexed together under a single key
      key = "models.cad";

    // The subclass is chosen by key, not by the requested name. Any other key throws.
    if (!instances.containsKey(key)) {
      if (key.equals("applications"))
        instances.put(key, new LibraryIndex(name));
      else if (key.equals("models.cad")) {
        instances.put(key, new ApplicationLibraryItem(name));
      } else if (key.equals("parts")) {
        instances.put(key, new PartLibraryItem(name));
      } else if (key.equals("addins")) {
        instances.put(key, new AddinLibrary(name));
      } else {
        throw new RuntimeException("No library utility for library with name '" + name + "'.");
      }
    }
    return instances.get(key);
  }

  /**
   * Populates the given node with its children as listed by the library file service.
   * @param parentNode the node to populate
   * @param args optional arguments passed on to the library file service
   */
  void populateNodes(LibraryFileDataNode parentNode, String... args)
  {
    String path = parentNode.getClientPath();
    String[][] childItems = LibraryFileService.getInstance().listChildren(path, libraryName, args);
    int n = childItems.length;

    for (int i = 0; i < n; ++i) {
      // Column layout: 0 directory flag, 1 and 2 passed to the node constructor, 3 type, 4 size, 5
      // last-modified. Columns 6 to 11 are optional. Columns 4 and 5 must be numeric, or parseLong
      // throws.
      boolean isDir = Boolean.valueOf(childItems[i][0].toLowerCase(Locale.ENGLISH));
      LibraryFileDataNode childNode = 
            new LibraryFileDataNode(libraryName, isDir, childItems[i][1], childItems[i][2]);

      // a few extra fields are only added for files
      if (!isDir) {
        childNode.setType(childItems[i][3]);
        childNode.setFileSize(Long.parseLong(childItems[i][4]));
        childNode.setLastModified(Long.parseLong(childItems[i][5]));
        if (childItems[i].length > 6)
          childNode.setIsRunnable(Boolean.valueOf(childItems[i][6].toLowerCase(Locale.ENGLISH)));
        if (childItems[i].length > 7)
          childNode.setPdfResources(childItems[i][7]);
        if (childItems[i].length > 8)
          childNode.setExpectedComputationTime(childItems[i][8]);
        if (childItems[i].length > 9)
          childNode.setLastComputationTime(childItems[i][9]);
        if (childItems[i].length > 10)
          childNode.setLocale(childItems[i][10]);
        // Optional comma-separated solved and compact file sizes, e.g. "5374391,22312"
        if (childItems[i].length > 11) {
          String[] fileSizes = FlStringUtil.strSplit(childItems[i][11], ','); 
          // Only plain digit strings are taken, so an empty or non-numeric size is ignored.
          if (fileSizes.length > 0 && fileSizes[0].matches("[\\d]+"))
            childNode.setSolvedFileSize(Long.valueOf(fileSizes[0]));
          if (fileSizes.length > 1 && fileSizes[1].matches("[\\d]+"))
            childNode.setCompactFileSize(Long.valueOf(fileSizes[1]));            
        }

        // For the application library, cache the computation time in seconds for "@time:" searches
        if ("applications".equals(libraryName)) {
          // The computation time is resolved for every file, and -1 is kept for files without a
          // usable time.
          long computationTime = parseComputationTime(childNode.getExpectedComputationTime(), 
                                                      childNode.getLastComputationTime());
          String filePath = childNode.getClientPath();
          computationTimes.put(filePath, 
              LibraryResourceUtil.resolveComputationTime(filePath, childNode.isRunnable(), computationTime, true));
        }        
      } // if (!isDir)
       
      parentNode.addChild(childNode);
    }
  }


  protected boolean hasChildren(String libraryPath) 
  {     
    return ModelInternalUtil.hasModelLibraryChildren(libraryPath, libraryName);
  }

  
  /**
   * Parses a string representing a time interval
   * @param number the string of digits and characters, e.g. "10 min", "6h 31min"
   * @param defaultVal the default value, applied if the expression was empty or invalid
   * @return the number of seconds given by the expression, or defaultVal if empty or invalid
   */
  private static long parseComputationTime(String number, long defaultVal)
  {
    if (number == null || "".equals(number.trim()))
      return defaultVal;

    long nSeconds = defaultVal;
    /*
     * Converts strings like "180s" or "6h 31min" into an expression in seconds
     * that the parser can evaluate:
     * 1) Remove anything after a semicolon and anything in parentheses
     * 2) A digit or white space followed by "s...", "min...", "h..." or "d..." 
     *    becomes the same character followed by nothing, "*60", "*3600" or "*86400"
     * 3) Commas and white space separate terms, which are then added
     */
    try {
      number = number.replaceFirst(";.*$", "");
      // Greedy: everything from the first "(" to the last ")" is removed, including text between
      // two separate parenthesized parts.
      number = number.replaceAll("\\(.*\\)", "");
      // Each unit word is consumed whole by [a-z]*, so "seconds" leaves no "d" for the day rule
      // and "mins" leaves no "s". A unit letter only counts after a digit or space. For example,
      // "6h 31min" becomes "6*3600  31*60 " after these four steps.
      number = number.replaceAll("([\\d\\s])s[a-z]*", "$1 ");
      number = number.replaceAll("([\\d\\s])min[a-z]*", "$1*60 ");
      number = number.replaceAll("([\\d\\s])h[a-z]*", "$1*3600 ");
      number = number.replaceAll("([\\d\\s])d[a-z]*", "$1*86400 ");
      // Joins a number to its factor, so "10 *60" becomes "10*60" and is not later split into
      // "10+*60".
      number = number.replaceAll("[\\s]+\\*", "\\*");
      // Remaining separators become "+", so "6*3600 31*60" evaluates to 21600 + 1860 = 23460
      // seconds, and "180 " evaluates to 180.
      number = number.replaceAll("[,\\s]+", " ").trim().replace(' ', '+');
      // The cast truncates fractions. Any parse or evaluation error leaves defaultVal in place.
      nSeconds = (long) ParseUtil.evaluate(number, UnitUtil.getUnitConverter());
    } catch (Throwable e) { // ignore any errors, also from the parser
    }

    return nSeconds;
  }
  
  /**
   * Checks whether a file is a library resource based on its file name
   * @param fileName the path of the file
   * @return whether the base name of the file is a known library resource name
   */
  static boolean isLibraryResource(String fileName)
  {
    String name = FileManagerUtil.getFileName(fileName, FileTypes.CLIENT);
    String baseName = FlStringUtil.subStringBeforeLast(name, ".");
    return LibraryResourceUtil.RESOURCE_NAMES.contains(baseName);
  }


  private static class SearchTerm
  {
    // Set of unique search terms, preserving the order of entry
    private final LinkedHashSet<String> terms = new LinkedHashSet<String>();
    // Flag for whether the terms have been found so far in the search
    private boolean found = false;

    /**
     * Constructor. Sets the search string, interpreting white space and dash
     * characters as delimiting separate search terms.
     * @param searchTerm the search string
     */
    private SearchTerm(String searchTerm)
    {
      StringTokenizer tokens = new StringTokenizer(searchTerm.replace('-',' '));
      while (tokens.hasMoreTokens()) {
        String token = tokens.nextToken();
        if(token != null && token.length() > 0)
          terms.add(token);
      }
    }

    /**
     * Updates the found flag, and returns whether the search terms were found within 
     * the given keyword.
     * @param keyword a keyword of a library file
     */
    private boolean matchAndRecord(String keyword) 
    {
      // The flag is overwritten on every call. applySearch only calls this while wasFound() is
      // false, so once set it stays true until reset().
      found = matchesKeyword(keyword);
      return found;
    }
    
    /**
     * Checks whether the terms occur in sequence within the keyword, each following
     * term separated from the previous one by a single space or dash.
     * Keywords starting with "@" require an exact match with one of the terms.
     * @param keyword a keyword of a library file
     * @return whether the terms match the keyword
     */
    private boolean matchesKeyword(String keyword) 
    {
      if(null == keyword || "".equals(keyword))
        return false; // this search word does not match the keyword

      // A keyword starting with "@" matches only a term equal to the whole keyword, prefix
      // included. Partial or sequential matching is not applied.
      if (keyword.charAt(0) == PREFIX_CHAR) { // Require a precise match
        for (Iterator<String>itr = terms.iterator(); itr.hasNext();)
          if (itr.next().equals(keyword))
            return true;
        return false;
      }

      boolean matched = true;
      int searchIndex = 0;

      for (Iterator<String>itr = terms.iterator(); itr.hasNext();) {
        String searchTerm = itr.next();

        // Case-sensitive matching
        int foundIndex = keyword.indexOf(searchTerm, searchIndex);

        /*
         * No match if the term is not found (-1), or if a following term does not
         * start right after a single space or dash character behind the previous term. 
         */
        if(foundIndex == -1 || (searchIndex > 0 && ( foundIndex != searchIndex + 1  
              || (keyword.charAt(searchIndex) != ' ' && keyword.charAt(searchIndex) != '-'))) ) {              
          matched = false;
          break; // Do not search for more words 
        }
         
        // Continue the search after the matched term
        searchIndex = foundIndex + searchTerm.length(); 
      }

      return matched;
    }


    /**
     * @return whether this SearchTerm object matched during its scan
     */
    private boolean wasFound() {  return found; }

    /**
     * Reinitializes the search for use with a subsequent keyword set
     */
    private void reset() 
    {
      found = false;
    }


    @Override
    public String toString()
    {
      StringBuilder sb = new StringBuilder(); 
      for (Iterator<String>itr = terms.iterator(); itr.hasNext();)
        sb.append(itr.next()).append(' ');      
      String phrase = sb.toString().trim();
      if (terms.size() > 1)
        phrase = "\"" + phrase + "\"";
      return phrase + " Found: " + found;
    }
  } // class SearchTerm
  
  
  /**
   * Applies the given search string to this library. Afterwards the matched paths
   * can be iterated with matchedPathIterator(). Multiple search terms are combined
   * with a logical AND.
   * @param library the library
   * @param searchString the filtering text input
   * @param includeAllRunnable passed on when filtering runnable files or node types
   * @throws FlException if the search expression contains an invalid time expression
   */
  protected void applySearch(String library, String searchString, boolean includeAllRunnable) throws IOException
  {
    matchedPaths.clear();
    if (searchString.startsWith(NAME_PREFIX)) { // filter by name
      String modelName = searchString.substring(NAME_PREFIX.length()).trim();
      modelName = FlStringUtil.subStringBeforeLast(modelName, ".");
      for (String match : LibraryFileDataNode.getMatchingPaths(library, modelName))
        matchedPaths.add(match);
    } 
    else if (searchString.startsWith(TIME_PREFIX)) {
      /*  Examples of search queries by computation time in seconds:
        @time: ==20 s     time == 20
        @time: <10 s      time < 10
        @time: >20 s      time > 20
        @time: >=1 min    time >= 60
        @time: 10 min     time < 600
       */
      String timeExpr = searchString.substring(TIME_PREFIX.length()).trim();
      int lessPos = timeExpr.indexOf('<');
      int greaterPos = timeExpr.indexOf('>');
      long equalTo = -1;        // "== t"
      long lessThan = -1;       // "< t"
      long lessOrEqual = -1;    // "<= t"
      long greaterThan = -1;    // "> t"
      long greaterOrEqual = -1; // ">= t"
      
      int nLessThan = FlStringUtil.countCharsOfType(timeExpr, '<');
      int nGreaterThan = FlStringUtil.countCharsOfType(timeExpr, '>');

      // The regexp below matches an expression with a single equality operator ==
      boolean isEquality = timeExpr.matches("[^=]*==[^=]+");
      // "==" excludes any "<" or ">". For example, "@time: ==20 s" keeps only files whose time is
      // exactly 20.
      if (isEquality) {
        if (nLessThan > 0 || nGreaterThan > 0) {
          FlException fle = new FlException("Invalid_time_range_expression[library_search]");
          fle.addParameterPair("Syntax_error", FlLocale.getErrorString("Equality_operator_must_not_be_combined_with_less_than_or_greater_than[library_search]")); 
          throw fle;
        }
        
        String timeStr = timeExpr.substring(timeExpr.lastIndexOf('=')+1).trim();
        equalTo = parseTimeLimit(timeStr);
      } else {
        if (nLessThan > 1 || nGreaterThan > 1) {
          FlException fle = new FlException("Invalid_time_range_expression[library_search]");
          if (nLessThan > 1)
            fle.addParameterPair("Syntax_error", FlLocale.getErrorString("Only_a_single_less_than_operator_is_allowed[library_search]")); 
          if (nGreaterThan > 1)
            fle.addParameterPair("Syntax_error", FlLocale.getErrorString("Only_a_single_greater_than_operator_is_allowed[library_search]"));
          throw fle;
        }
        
        // With no operator, the value is parsed as a strict upper limit. In that case lessPos is
        // -1, so the substring below starts at 0; "10 min" gives lessThan = 600.
        if (nLessThan == 0 && nGreaterThan == 0)
          nLessThan = 1; // a time without operator is an upper limit
        
        if (nLessThan > 0) {
          // The value runs up to the ">" when it follows the "<", otherwise to the end. For "<=10
          // min >5 s", this gives "=10 min", and then lessOrEqual = 600.
          String timeStr = timeExpr.substring(lessPos+1, (greaterPos > lessPos) ? greaterPos : timeExpr.length()).trim();
          if (timeStr.startsWith("=") && timeStr.length() > 1 && (timeStr = timeStr.substring(1).trim()).length() > 0)
            lessOrEqual = parseTimeLimit(timeStr); // "x <= 10"
          else if (timeStr.length() > 0)
            lessThan = parseTimeLimit(timeStr); // "x < 10"
        }
          
        if (nGreaterThan > 0) {
          // The value runs up to the "<" when it follows the ">". A leading "=" selects the
          // inclusive bound, so ">=1 min" gives greaterOrEqual = 60.
          String timeStr = timeExpr.substring(greaterPos+1, (lessPos > greaterPos) ? lessPos : timeExpr.length()).trim();
          if (timeStr.startsWith("=") && timeStr.length() > 1 && (timeStr = timeStr.substring(1).trim()).length() > 0)
            greaterOrEqual = parseTimeLimit(timeStr); // "x >= 20"
          else if (timeStr.length() > 0)
            greaterThan = parseTimeLimit(timeStr); // "x > 20"
        }
        
        // Operators without a value, e.g. "@time: <", leave every bound at -1 and return with no
        // matches, since matchedPaths was cleared above.
        if (lessThan == -1 && lessOrEqual == -1 && greaterThan == -1 && greaterOrEqual == -1)
          return;
      }

      for (Map.Entry<String,Long> timeEntry : computationTimes.entrySet()) {
        long computationTime = timeEntry.getValue();
        // Files whose time resolved to -1 never match any time query.
        if (computationTime == -1)
          continue; // no computation time available
        if (isEquality) {
          if (computationTime == equalTo)
            matchedPaths.add(timeEntry.getKey());
        } else if(!(lessThan > -1 && computationTime >= lessThan || 
                    greaterThan > -1 && computationTime <= greaterThan || 
                    lessOrEqual > -1 && computationTime > lessOrEqual ||
                    greaterOrEqual > -1 && computationTime < greaterOrEqual))
          matchedPaths.add(timeEntry.getKey());
      }
    } 
    else if (FlStringUtil.contains(ALL_RUNNABLE_KEYWORDS, searchString)) {
      // Replaces the set object instead of filling it, so any iterator from matchedPathIterator()
      // keeps the old set.
      matchedPaths = LibraryFileDataNode.getAllRunnable(library, includeAllRunnable);
    } 
    else if (FlStringUtil.contains(LibraryNodeType.NODE_TYPE_SEARCH_STRINGS, searchString)) {
      // the string is a valid node type, fetch all files that match that type
      matchedPaths = LibraryFileDataNode.filterByNodeType(library, searchString, includeAllRunnable);
    } else {
      /*
       * Inside quoted "@label:" phrases, replace white space with non-breaking
       * spaces so that each phrase stays a single token.
       */
      if (searchString.contains("@label:") && searchString.indexOf('"') > -1) {
        StringBuilder sb = new StringBuilder();
        int prevIndex = 0;
        int nextIndex;
        int nextStrIndex1;
        int nextStrIndex2;
        int prefixLength = "@label:".length();
        int strLength = searchString.length();
        while (prevIndex < strLength) {
          nextIndex = searchString.indexOf("@label:", prevIndex);
          if (nextIndex > -1) {
            sb.append(searchString.substring(prevIndex, nextIndex + prefixLength));
            prevIndex = nextIndex + prefixLength;
            nextStrIndex1 = searchString.indexOf("\"", nextIndex + prefixLength);
            nextStrIndex2 = (nextStrIndex1 > -1 && (nextStrIndex1+1 < strLength)) ? searchString.indexOf("\"", nextStrIndex1+1) : -1;
            // Only a quoted phrase directly after "@label:", with just white space in between and
            // a closing quote, is joined. Otherwise the loop stops and the rest of the string is
            // appended unchanged.
            if (nextStrIndex2 > nextStrIndex1 && "".equals(searchString.substring(nextIndex + prefixLength, nextStrIndex1).trim())) {
              sb.append(searchString.substring(nextIndex + prefixLength, nextStrIndex1));
              sb.append(searchString.substring(nextStrIndex1, nextStrIndex2+1).replaceAll("[\\s]+", "\u00a0"));
              prevIndex = nextStrIndex2+1;
            } else
              break;
          } else
            break;
        }
        if (prevIndex < strLength)
          sb.append(searchString.substring(prevIndex));
        searchString = sb.toString();        
      }
      
      // Runs after the "@label:" joining, which relies on the quotes to find the phrases.
      searchString = searchString.replace("\"",""); // no exact phrase search here      

      // SearchTerm has no equals() or hashCode(), so this set does not remove duplicates by
      // content. addSearchTerms() does that instead.
      HashSet<SearchTerm> searchTerms = new HashSet<SearchTerm>();        
      //add the terms in the given string to the set of unique SearchTerms to match
      addSearchTerms(searchString, searchTerms);
      
      // Loop over keywords by file path, checking whether they contain all search terms
      for (java.util.Map.Entry<String, Set<String>> entry : keywordsByPath.entrySet()) {
        // Re-initiate each search term for the keywords of each file
        for (Iterator<SearchTerm> itr = searchTerms.iterator(); itr.hasNext();) {
          // The found flags carry over between keywords of one file, so they must be cleared
          // before each new file.
          itr.next().reset();
        }
        
        for (String keyword : entry.getValue()) {
          int remaining = 0;
          for (Iterator<SearchTerm> itr = searchTerms.iterator(); itr.hasNext();) {
            SearchTerm st = itr.next();
            // A file matches when every term has been found in some keyword, not necessarily the
            // same one, which gives the logical AND. Terms found in earlier keywords are not
            // retried.
            if (!st.wasFound() && !st.matchAndRecord(keyword))
              ++remaining;
          }
          if (0 == remaining) { // Stop when all search terms have been found
            matchedPaths.add(entry.getKey());
            break;
          }
        } // for(String keyword ...
      }
    } // else
  }

  /**
   * @param timeStr the time limit string specified in the search expression, e.g. "10min"
   * @return the time limit in seconds
   * @throws FlException if the unit does not represent time or the time is invalid
   */
  private static long parseTimeLimit(String timeStr)
  {
    long timeLimit = -1;
    int[] timeDimension = UnitUtil.getUnitConverter().getDimension(timeStr, -1);
    // A string whose dimension cannot be determined (null) passes this check and is left to the
    // evaluator.
    if (timeDimension != null && !Arrays.equals(timeDimension, PhysicalQuantityID.TIME.dimension()) && !Arrays.equals(timeDimension, PhysicalQuantityID.TIME.dimension()))
      throw new FlException("Invalid_time_unit");      
    try {
      // The cast truncates, so "2.9 s" gives 2.
      timeLimit = (long) ParseUtil.evaluate(timeStr, UnitUtil.getUnitConverter());      
    }catch (Throwable t) {
      // An FlException, including the unit error above, is passed on as it is. Any other failure
      // becomes a generic expression error.
      if(t instanceof FlException) 
        throw t;
      else
        throw new FlException("Invalid_time_expression[library_search]");
    }
    // Negative limits are rejected. -1 uses the singular message key.
    if (timeLimit < 0) {
      FlException fle = new FlException("Invalid_computation_time[library_search]");
      fle.addParameterPair("Value", FlLocale.getString((timeLimit == -1 ? "x_second#" : "x_seconds#")+timeLimit));
      throw fle;
    }
    return timeLimit;
  }

  /**
   * Adds all non-redundant SearchTerms in the given searchString to the (non-redundant)
   * Collection of search terms. 
   * @param searchString the user-specified search expression
   * @param searchTerms the unique search terms
   */
  private void addSearchTerms(String searchString, Collection<SearchTerm> searchTerms) 
  {
    Collection<String> tokens = new LinkedHashSet<String>(); 
    FlStringUtil.sTokenize(searchString, tokens);
    
    for (String searchTerm : tokens) {
      // A token is dropped when an already added term matches it as if it were a keyword, so each
      // remaining token becomes its own SearchTerm.
      boolean found = false;
      for (SearchTerm term : searchTerms)
        if (term.matchesKeyword(searchTerm)) {
          found = true;
          break;
        }
      if (!found)
        searchTerms.add(new SearchTerm(searchTerm));
      }
  }
  
  /**
   * Returns an iterator over the paths of the files that matched the current search criteria 
   */
  Iterator<String> matchedPathIterator()
  {
    return matchedPaths.iterator();
  }
  
   
  /**
   * @param file the file to check
   * @return whether the given file was among the matched paths of the previous run of applySearch()
   */
  boolean containsFile(File file)
  {
    return matchedPaths.contains(file.getAbsolutePath());
  }

  
  /**
   * Updates the index: reads the index files of the given libraries and indexes
   * the files whose entries are missing or outdated. With more than five files
   * to index, the indexing runs with a cancellable progress.
   * @return whether the indexing was cancelled
   */
  boolean updateIndex(MphDesktopWindow window, final String library, final String cwd, 
                      Collection<String> libraryList, Collection<String> modifiedPaths, 
                      Collection<String> fileList, HashMap<String,Integer> numberOfFilesByLibrary)
  {    
    dirtyFlags.clear();
    // Drop index entries of previously read libraries that are no longer listed
    List<String> libraryTitles = updatedPaths.stream()
                          .filter(path -> !libraryList.contains(path) && !path.equals(cwd))
                          .collect(Collectors.toList());
    // Drops the entries of libraries read earlier but no longer listed, except the current
    // directory.
    libraryTitles.stream().forEach(path -> removeLibraryEntry(library, path));
    // Libraries whose index file key is among the given keys
    List<String> indexedLibraries = libraryList.stream()
                          .filter(path -> fileList.contains(libraryKey(library, path)))
                          .collect(Collectors.toList());
    // Include the current directory as well
    if(fileList.contains(libraryKey(library, cwd)))
        indexedLibraries.add(cwd);
    
    int nRemaining = 0;
    for (Iterator<String> itr=indexedLibraries.iterator(); itr.hasNext();) {
        String libraryPath = itr.next();
        String indexFileKey = libraryKey(library, libraryPath);
        try {
            int nIndexed = readIndexFile(library, libraryPath, indexFileKey);
            // numberOfFilesByLibrary must hold a count for every key in fileList. A missing entry
            // throws NullPointerException on unboxing.
            int remainingFiles = (numberOfFilesByLibrary.get(indexFileKey) - nIndexed);
            nRemaining += remainingFiles;
            // Fully indexed libraries leave the list, so indexLibraries() skips them. Their index
            // file is still rewritten if reading found stale or dropped entries.
            if(remainingFiles == 0) { // Whole library completed; do not index it again
                if(needsWrite(indexFileKey))
                    writeIndexFile(libraryPath, indexFileKey);
               
                itr.remove();
            }
            
            // A library whose index file failed to read is not recorded here but stays in the list
            // and is indexed from scratch.
            updatedPaths.add(libraryPath);
        } catch (IOException ioe) {
            FlLogger.logError("Failed to read library index file for library '" + libraryPath + "'.");
            FlLogger.logStackTrace(ioe);
        }
    } // for(Iterator<String> itr ...
    
    // Nothing to index and nothing to write
    if (nRemaining == 0 && !dirtyFlags.values().stream().anyMatch(dirty -> dirty)) 
      return false;
    
    boolean cancelled = false;    
    final List<String> libraries = indexedLibraries;

    // Only more than five files to index show a cancellable progress. Smaller updates run silently
    // on the calling thread.
    if (nRemaining > 5) {
      final ProgressMonitor handler = new ProgressMonitor("Updating_search_index", nRemaining, true);
        
      MonitoredRunnable runnable = new MonitoredRunnable(handler) {
        @Override
          public void execute() {
          indexLibraries(library, cwd, libraries, modifiedPaths, handler);
          }
          
          @Override
          public boolean isCancellable() { return true; }
          
          @Override
          protected String getCancelText() { return "Cancel"; }
        };
        
      RunnableProgressHandler.runWithProgress(window, runnable, handler.getTaskName());
      cancelled = handler.isCancelled();
    }
    else {
      indexLibraries(library, cwd, libraries, modifiedPaths, new SilentProgressMonitor());
    }

    return cancelled;
  }

  /**
   * @return Whether any deferred paths are registered
   */
  boolean hasDeferredPaths()
  {
    return !deferredPaths.isEmpty();
  }
  
  private void removeLibraryEntry(String library, String libraryPath) {
    this.updatedPaths.remove(libraryPath);
    
    pruneKeys(libraryPath, keywordsByPath);
    pruneKeys(libraryPath, lastModifiedByPath);
    // Deferred paths are keyed by index file key, not by library path.
    deferredPaths.remove(libraryKey(library, libraryPath));
  }

  /** Removes all keys that are under the given path. */
  private void pruneKeys(String path, HashMap<String, ?> map) {
    // Keys under the given path are removed, and all others are kept.
    for(Iterator<String> keyItr = map.keySet().iterator(); keyItr.hasNext(); )
      if(isUnderPath(path, keyItr.next()))
        keyItr.remove();
  }
 
  /**
   * Indexes the given libraries. The current directory indexes the given modified
   * paths, every other library is indexed from its own root.
   */
  private void indexLibraries(String library, String cwd, Collection<String> indexedLibraries,
                                    Collection<String> modifiedPaths, ProgressMonitor handler) 
  {
      try {
          for (String currT : indexedLibraries) {
              boolean isCurrentLibrary = currT.equals(cwd);
              String indexFileKey = libraryKey(library, currT);
              // The current directory indexes only the modified paths. Any other library is
              // indexed from its own root.
              indexFiles(library, currT, indexFileKey, isCurrentLibrary ? modifiedPaths : new ArrayList<>(Arrays.asList(currT)), handler);
          }
      } finally {
          handler.done();
      }
  }
      
  /** 
   * Indexes the files under the given paths that are not yet indexed with their current
   * last-modified time, and writes the index file if it changed. On cancellation the
   * index file is still written.
   */
  private void indexFiles(String library, String libraryPath, String indexFileKey, Collection<String> pathsToIndex, ProgressMonitor handler) {
      try {
          int nIndexed = 0;
          for (String currDir : pathsToIndex) {
              LibraryFileDataNode dirNode = LibraryFileDataNode.getDataNode(library, currDir);
              if (dirNode != null) {
                  // The return value is discarded, so nIndexed stays 0 here.
                  indexNodeTree(indexFileKey, dirNode, nIndexed, handler);
              }
          }
          if(needsWrite(indexFileKey))
              writeIndexFile(libraryPath, indexFileKey);
          
      }
      catch (FlException fle) {
          // On cancel, what was indexed so far is still written, so the next update reads it as up
          // to date and resumes from there.
          if (fle.isCancelException()) {
              try {
                  if (needsWrite(indexFileKey)) {
                      writeIndexFile(libraryPath, indexFileKey);
                  }
              } catch (IOException ex){
                  FlLogger.logError("Failed to write library index file.");
                  FlLogger.logStackTrace(ex);
              }
          } else {
              throw fle; // Unexpected exception 
          }
      } catch (IOException ioe) {
          FlLogger.logError("Indexing of library MPH-files failed.");
          FlLogger.logStackTrace(ioe);
      } finally {
        // The key is marked clean even after a failed write, so needsWrite() reports false until
        // something is indexed again.
        dirtyFlags.put(indexFileKey, false);
      }
  }

  private boolean needsWrite(String indexFileKey) 
  {
    Boolean dirtyState = dirtyFlags.get(indexFileKey);
    // No recorded state counts as dirty, so an unknown key is always written.
    return dirtyState == null || dirtyState; // null: no state recorded
  }

  private String indexFilePath(String indexFileKey) 
  {
    String fileSep = SystemUtil.getClientFileSeparator();
    
    return SystemUtil.standardizeClientPath(SystemUtil.getClientSettingsDir()
                + fileSep + "libraries" + fileSep + indexFileKey
                + fileSep + "libraryindex.txt");
  }

  /*
   * Reads the index file of a library. An entry starts with a "#name=" line followed by
   * a "#modified=" line and its keywords. Entries of files that exist in the library and
   * are not deferred are kept; they count as indexed if their stored last-modified time
   * equals the current one. Deferred files count as indexed with their current time.
   * Any other entry is dropped. The index file is marked dirty if anything differs.
   * @return the number of files that are indexed and up to date
   */
  private int readIndexFile(String library, String libraryPath, String indexFileKey) throws IOException 
  {
    int nIndexed = 0;

    // Reset before reading. Any stale, outdated or dropped entry below sets it back to true.
    dirtyFlags.put(indexFileKey, false);
    // Don't do anything if the index file does not exist
    if(!FileManagerUtil.exists(indexFilePath(indexFileKey), FileTypes.CLIENT))
      return nIndexed;
    
    File indexFile = FileManagerUtil.getFile(indexFilePath(indexFileKey), FileTypes.CLIENT, false);
    if (indexFile == null) {
      return nIndexed;
    }

    BufferedReader reader = null;
    try {
      reader = FlFileUtil.createReader(indexFile);

      // whether the lines of the current entry are added as keywords
      boolean keepEntry = false;
      Set<String> keywords = null;
            
      String line = reader.readLine();
      while (line != null) {
        if (line.startsWith("#name=")) {
          // "#name=" is 6 characters long.
          String filePath = line.substring(6, line.length());
          LibraryFileDataNode fileNode = null;
          boolean deferred = false;
          
          // zero last-modified indicates folder
          keepEntry = isUnderPath(libraryPath, filePath)
              && (fileNode = LibraryFileDataNode.getDataNode(library, filePath)) != null
              && fileNode.getLastModified() != 0 
              && !(deferred = isDeferred(indexFileKey, filePath));
          if (keepEntry) {
            keywords = new LinkedHashSet<String>();
            keywordsByPath.put(filePath, keywords);
            // The following line holds the last-modified date
            String nextLine = reader.readLine();
            // The entry's next line must be "#modified=" (10 characters) followed by digits.
            // Otherwise parseLong or substring throws, which is not an IOException.
            long storedTime = Long.parseLong(nextLine.substring(10, nextLine.length()));
            setLastModified(filePath, storedTime);
            // A changed file keeps its old keywords and stored time here. isIndexed() then sees
            // the mismatch and reindexes it.
            if(storedTime == fileNode.getLastModified())
              ++nIndexed;
            else
              dirtyFlags.put(indexFileKey, true);
          } else if (deferred) {
            setLastModified(filePath, fileNode.getLastModified());
            deferredPaths.remove(filePath);
            dirtyFlags.put(indexFileKey, true);
            ++nIndexed;
          } else {
            dirtyFlags.put(indexFileKey, true);
            keywordsByPath.remove(filePath);
          }
        }
        // keepEntry persists until the next "#name=" line, so keyword lines of dropped entries and
        // the header line before the first entry are skipped.
        if(keepEntry && !line.startsWith("#") && keywords != null)
          keywords.add(line);

        line = reader.readLine();
      } // while(line != null) ...
    }
    finally  {
      FlFileUtil.closeQuietly(reader);
    }
    
    return nIndexed;
  }
  
  /*
   * Registers a file path as deferred under the given index file key, and stores
   * its keywords if there are any.
   */
  void registerEntry(String indexFileKey, String filePath, Collection<String> keywords) 
  {
    if(!deferredPaths.containsKey(indexFileKey)) {
      Set<String> set = new HashSet<String>();
      set.add(filePath);
      deferredPaths.put(indexFileKey, set);
    } else {
      deferredPaths.get(indexFileKey).add(filePath);
    }

    // With no keywords, any previously stored keywords for the path are kept.
    if(keywords.size() > 0)     
      keywordsByPath.put(filePath, new HashSet<String>(keywords));
  }
  
 
  /*
   * Whether the file path is registered as deferred under the given index file key.
   */
  private boolean isDeferred(String indexFileKey, String filePath) 
  {
    Set<String> references = null;
    return deferredPaths.containsKey(indexFileKey)
        && (references = deferredPaths.get(indexFileKey)) != null 
        && references.contains(filePath);
  }


  private void setLastModified(String filePath, long lastModified)
  {
    // 0 marks folders, so it must never be stored as a file's time.
    if(lastModified == 0)
      throw new IllegalArgumentException("Trying to set last modified time to 0 for library file '" + filePath + "'.");

    lastModifiedByPath.put(filePath, lastModified);
  }
  
  // Returns the stored last-modified time; if none is stored, it is fetched from the
  // library file service, and a file that no longer exists is removed from the index.
  private long currentLastModified(String filePath) 
  {
    Long lastModified = lastModifiedByPath.get(filePath);
    // A missing or zero time is fetched again from the library file service.
    if(lastModified == null || lastModified == 0) {
      LibraryFileService.FileInfo fileInfo = LibraryFileService.getInstance().getFileInfo(filePath);
      lastModified = lastModifiedOf(fileInfo);
      if(lastModified > 0) {
        FlLogger.logInfo("Updated last-modified time for library file '" + filePath + "' before adding index to file.");
        lastModified = fileInfo.lastModified;
        lastModifiedByPath.put(filePath, lastModified);
      }
      else {
        // A file the service no longer reports is dropped from both maps, and -1 is returned so
        // writeIndexFile() skips it.
        FlLogger.logInfo("Library file '" + filePath + "' no longer exists - removed from index.");        
        keywordsByPath.remove(filePath);
        lastModifiedByPath.remove(filePath);
      }
    }

    return lastModified;
  }
  
  private long fetchLastModified(String filePath) 
  {
    return lastModifiedOf(LibraryFileService.getInstance().getFileInfo(filePath));
  }
  
  private long lastModifiedOf(LibraryFileService.FileInfo fileInfo)
  {
    // -1 marks a file the service does not know.
    return (fileInfo != null) ? fileInfo.lastModified : -1;
  }

  
  /**
   * Recurses through a tree of LibraryFileDataNodes and indexes the files that are not yet indexed
   * @param rootNode the topmost node in the tree to index
   * @return the given count plus the number of files indexed
   */
  private int indexNodeTree(String indexFileKey, LibraryFileDataNode rootNode, int nIndexed, final ProgressMonitor handler) {
      if (handler.isCancelled()) {
          return nIndexed;
      }
      LibraryFileDataNode[] nodes = rootNode.getChildren();
      for (LibraryFileDataNode node : nodes) {
          if (node.isDirectory()) {
              nIndexed = indexNodeTree(indexFileKey, node, nIndexed, handler);
          } else if(!isIndexed(node)) {
              dirtyFlags.put(indexFileKey, true);
              indexNode(node);
              ++nIndexed;
              // Cancellation is checked after each indexed file, so at most one file is indexed
              // after the request.
              if (handler.isCancelled()) {
                  throw new CsCancelException();
              }
              handler.advance(1.0);
          }
      }
    return nIndexed;
  }

  
  /**
   * Checks whether the node is indexed with its current last-modified time; if not,
   * the current time is stored.
   * @param node the node to check
   * @return whether the stored last-modified time equals the current one
   */
  private boolean isIndexed(LibraryFileDataNode node) 
  {
    String filePath = node.getClientPath();
    long lastModified = node.getLastModified();
    // A node time of 0 means it is not yet known, so the service is asked directly.
    if(lastModified == 0)
      lastModified = fetchLastModified(filePath);
    
    // The stored time is compared with the node's current time. Without a stored entry, the file
    // counts as not indexed.
    boolean isCurrent = lastModifiedByPath.containsKey(filePath) && currentLastModified(filePath) == lastModified; 
  
    // The current time is stored before reindexing, so the entry is written with it. A time of -1
    // or 0 is never stored.
    if (!isCurrent && !(lastModified <= 0))
      setLastModified(filePath, lastModified);

    return isCurrent;
  }

  /**
   * Writes the index file of a library. After a header line, each entry is written as
   * #name=filePath
   * #modified=dateOfLastModification
   * followed by one keyword per line.
   * @param libraryPath the library whose entries are written
   * @param indexFileKey the key of the index file
   * @throws IOException in case of write error
   */
  private void writeIndexFile(String libraryPath, String indexFileKey) throws IOException 
  {
    File indexFile = indexFiles.get(indexFileKey);
    String indexFilePath = indexFilePath(indexFileKey);
    // A cached File is reused while it still exists; otherwise a new client file is created at the
    // index path.
    if(indexFile == null || !indexFile.exists()) 
      indexFile = FileManagerUtil.createFile(indexFilePath, FileTypes.CLIENT, true);    

    PrintWriter writer = null;
    try {
      writer = FlFileUtil.createWriter(indexFile);

      writer.println("Indexed in ZENTARIA Multiphysics build: " + FlVersion.currentFullNumericalVersion());
      // Snapshot the matching paths into a list first, because currentLastModified() may remove
      // entries from keywordsByPath while they are written, which would break a live key-set
      // iterator.
      Iterator<String> pathItr = keywordsByPath.keySet()
                                    .stream()
                                    .filter(path -> isUnderPath(libraryPath, path))
                                    .collect(Collectors.toList())
                                    .iterator();
      
      while( pathItr.hasNext() ) {
        String filePath = pathItr.next();
        Long lastModified = currentLastModified(filePath);
        
        // Skip entries that have no last-modified time
        if(lastModified > 0) {
          writer.println("#name=" + filePath);
          writer.println("#modified=" + lastModified);
          Set<String> keywords = keywordsByPath.get(filePath);
          for (Iterator<String> it = keywords.iterator(); it.hasNext();)
            writer.println(it.next());
        } else {
          FlLogger.logInfo("Omitted file from index because last-modified date was not available: '" + filePath + "'.");
        }
      }
    }
    finally  {
      // Cleared even when writing throws, so a failed write is not retried until the key becomes
      // dirty again.
      dirtyFlags.put(indexFileKey, false);      
      FlFileUtil.closeQuietly(writer);
    }
    
    try {
      // A failed store is only logged, and the File is then not cached.
      FileManagerUtil.storeFile(indexFile, indexFilePath, FileTypes.CLIENT);
      indexFiles.put(indexFileKey, indexFile); // cache the instance for later writes
     } catch (FlException fle) {
      FlLogger.logException("Failed to write library index file '" + indexFilePath + "'.", fle);
     }
  }
  


  /**
   * Stores the keywords of the node's description resources in this library's index.
   * @param node the LibraryFileDataNode to index
   */
  void indexNode(LibraryFileDataNode node) 
  {
    String filePath = node.getClientPath();
    
    FileManagerUtil.DescriptionResource descRes = node.isRunnable() ?
                                                    FileManagerUtil.DescriptionResource.APPLICATION : 
                                                    FileManagerUtil.DescriptionResource.MODEL;
    String descr = FlLocale.getLibraryDescriptionResource(filePath, descRes, false);

    if (!"en_US".equals(FlLocale.getLocaleName())) {
      //  Add the localized resource to the English one
      String localDescr = FlLocale.getLibraryDescriptionResource(filePath, descRes, true);
      // The localized text is appended only when its length differs from the English text. A
      // localized text of the same length is not added.
      if (descr.length() != localDescr.length())
        descr += (' ' + localDescr);
    }

    // Preview nodes are never reindexed.
    boolean needsIndexing = !node.isPreview() && SystemUtil.reindexLibraries();
    
    // null when no keywords are available
    String[] keywords = LibraryFileService.getInstance().getKeywords(filePath, descr, needsIndexing);
    // Without keywords, the path gets no entry here, so writeIndexFile() does not write it.
    if (keywords != null) {
      Set<String> kw = new HashSet<String>(keywords.length);
      for (String keyword : keywords)
        kw.add(keyword);
      keywordsByPath.put(filePath, kw);
    }
  }

 
  static boolean isUnderPath(String libDir, String filePath) 
  {
    // The separator is appended so that "/lib/a" does not claim "/lib/ab/x". A library directory
    // is not under itself.
    return filePath.startsWith(libDir + SystemUtil.getClientFileSeparator());
  }

  static String libraryKey(String libraryTitle, String keyName) 
  {
    // The locale is part of the key, so each locale has its own index file and dirty state.
    return FlStringUtil.getKey(new String[] { libraryTitle + '_' + FlLocale.getLocaleName() + '_' + FileManagerUtil.normalizePath(keyName) });
  }
  
  /**
   * Refreshes the library trees in the application and part library views
   */
  public static void refreshViews(final MphDesktopWindow win, final String updatedDiskPath) 
  {
    ViewManager vm = win.getViewManager();
    if (vm.hasView("application_library")) 
      ((ApplicationLibraryView) vm.getView("application_library"))
        .getLibraryHelper().updateLibraryEntry(updatedDiskPath, win.getModel());
    if (vm.hasView("part_library"))
      ((PartLibraryView) vm.getView("part_library"))
      .getLibraryHelper().updateLibraryEntry(updatedDiskPath, win.getModel());
  }


  public void saveIndex() {
    LibraryFileService.getInstance().saveIndex(libraryName, usesCompactIndex());
  }
  
} // class LibraryIndex
