/*
 * Builds a vector-valued expression for the property behind a PropArrayEdit, from a start/stop
 * range by step size, number of values, steps per decade or ISO preferred-frequency interval, and
 * writes the expression text back into the editor. The editor must be set before preInit, which
 * declares the dialog properties, fills them from the editor's value or from its "<name>_vector_"
 * companion properties, and then lays out the panel. A button press passes the properties to
 * valueBuilder, which returns the expression, writes it into the editor with a rollback on
 * failure, copies the dialog values back to the companion properties and hides the dialog.
 * loadModelFunctions must run before preInit for model-defined functions to appear in the function
 * choice.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.guimph.prop.PropWidgetFactory;
import com.zentaria.model.dbimodel.FunctionFeature;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.ResultBaseFeature;
import com.zentaria.model.edit.util.ShowMoreOptionsType;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.nativeutil.parser.ParseUtil;
import com.zentaria.nativeutil.properties.AllowedValuesCheck;
import com.zentaria.nativeutil.properties.ChoiceCheck;
import com.zentaria.nativeutil.properties.ChoiceProperty;
import com.zentaria.nativeutil.properties.DescribedProperty;
import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.nativeutil.properties.PropEditorRegistry;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.nativeutil.properties.PropSideEffect;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.StringProperty;
import com.zentaria.propwidgets.PropArrayEdit;
import com.zentaria.propwidgets.PropCombo;
import com.zentaria.propwidgets.PropLabel;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropSetModel;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.ComparablePair;
import com.zentaria.util.classes.Pair;
import com.zentaria.util.classes.exprparser.BuiltInFunctions;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.license.LicenseType;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlNumberUtil;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsButtonPanel;
import com.zentaria.widgets.CsCardPanel;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsTriggerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class VectorInputView extends DialogViewInfo implements ICsTriggerListener {

	
	/**
	 * Tag of the dialog without the ISO method; declareProperties compares getTag() with isoTag to
	 * decide whether ISO entries are offered.
	 */
	protected static final String baseTag = "vectorinput";
	protected static final String isoTag = baseTag + "_iso";
	/**
	 * Editor whose value is read on open and replaced on commit. An index of -1 is treated as a
	 * scalar property; any other index selects an element of the array-valued companion
	 * properties.
	 */
	protected PropArrayEdit propEdit;
		
	/**
	 * Set in declareProperties from the tag and read by activeRangeParams, so it is only
	 * meaningful after preInit has started.
	 */
	private boolean isoMode = false;
	/**
	 * Strategy that turns the dialog's property registry into the expression text; a subclass can
	 * assign another implementation.
	 */
	protected ValueBuilder valueBuilder = new DefaultValueBuilder(this);
	
	/**
	 * Returns isoTag when the model uses the acoustics license or the advanced-physics option is
	 * shown, so only then does the dialog offer the ISO method.
	 */
	public static String getDialogID(Model oModel) {
		boolean isoFeat = false;
		if(ModelInternalUtil.getUsedLicenses(oModel).contains(LicenseType.ACOUSTICS) ||
				ShowMoreOptionsType.SHOW_ADVANCED_PHYSICS.getValue()){
			isoFeat = true;
		}
		
		return isoFeat ? isoTag : baseTag;
	}

	public void setPropArrayEdit(PropArrayEdit oArrayEdit) {
		propEdit = oArrayEdit;
	}
	
	@Override
	public void onHide() {
		super.onHide();
		// The editor reference is dropped on hide, so setPropArrayEdit must be called again before
		// the dialog is shown and initialized anew.
		propEdit = null;
	}
	
	protected VectorInputView(String IDstring, String sTitle) {
		super(IDstring, sTitle);
		
        CsButtonPanel btn;
		// Only the button order differs by platform: on macOS, Cancel comes first. In both cases
		// Replace is the default button.
		if(SystemUtil.isMacOSXClient()) {
	        btn = new CsButtonPanel("buttons", new String[] { "cancel", "add", "replace" }, new String[] { "Cancel", "Add", "Replace" });

		} else {
	        btn = new CsButtonPanel("buttons", new String[] { "replace", "add", "cancel" }, new String[] { "Replace", "Add", "Cancel" });

		}
        btn.addTriggerListener(this);
        setDefaultButton("replace");
        setButtons(btn);
	}
	
	public VectorInputView(String IDstring) {
		this(IDstring, "Range");
	}

	/**
	 * Lays out one row: a label, a combo of the entry methods and a card panel holding one card
	 * per method. Each card is keyed by the method name and holds that method's registered
	 * properties, so choosing a method in the combo shows its card.
	 */
	protected void fillPanel(PropPanel oPanel) {
		DescribedProperty rangeMethod = (DescribedProperty)getProperties().getRegistry().getFromAllProperty(RangeParameter.METHOD.getName());
		String rangePrefix = rangeMethod.getName();

		PropPanel g = new PropPanel(rangePrefix + "group");
		g.setFill(1);

		// The allowed values come from the method property's check, so the ISO card exists only
		// when declareProperties kept ISO_METHOD.
		String[] rangeMethods = ((AllowedValuesCheck)rangeMethod.getCheck()).getAllPossibleAllowedValues();
		PropPanel[] panels = new PropPanel[rangeMethods.length];
		for (int j = 0; j < rangeMethods.length; ++j) {
			String[] names = rangeMethod.getNames(rangeMethods[j]);

			panels[j] = new PropPanel(rangePrefix + rangeMethods[j] + "panel");

			PropSet pset = rangeMethod.getPropSet(rangeMethods[j]);
			// Only the property names registered for this method are added to its card.
			PropWidgetFactory.addProperties(getDesktop(), panels[j], pset, names, true);
		}

		g.addAt(new PropLabel(rangeMethod.getName()), 0, 0);

		PropCombo c = PropWidgetFactory.createCombo(rangeMethod, false);
		g.addAt(c, 1, 0);

		CsCardPanel ccp = new CsCardPanel(rangeMethod.getName() + "cards", 2);
		ccp.setFitToCard(true);
		c.setCardPanel(ccp);
		for (int idx = 0; idx < panels.length; ++idx) {
			panels[idx].finishLayout();
			ccp.addCard(rangeMethods[idx], panels[idx]);
		}		
		g.addAt(ccp, 2, 0);
		
		oPanel.setFill(1);
		oPanel.addAt(g, 0, 0);
	}

	@Override
	public void preInit() {
		// The order matters: properties are declared, wrapped in the model, and only then filled
		// by loadInitialValues, which looks them up through getProperties().
		PropSet oPropSet = new PropSet(this.getTag(), "Range");
		declareProperties(oPropSet);

		setProperties(new PropSetModel(oPropSet));

		loadInitialValues();
		
		super.preInit();
	}

	protected void declareProperties(PropSet pset) {
		// ISO mode depends only on the tag chosen by getDialogID.
		isoMode = this.getTag().equals(isoTag);

		RangeParameter[] methodChoices = RangeParameter.methodChoices;
		// Without ISO mode, the ISO method is removed from the choices and none of its properties
		// is registered.
		if (!isoMode)
			methodChoices = (RangeParameter[]) ActionUtils.removeAll(methodChoices, new RangeParameter[] { RangeParameter.ISO_METHOD });
		final DescribedProperty methodProp = new DescribedProperty(RangeParameter.METHOD.getName(), 
				RangeParameter.METHOD.getDescription(), RangeParameter.METHOD.getDefaultValue(),
				RangeParameter.getNames(methodChoices),
				RangeParameter.getDescriptions(methodChoices));

		Property startProp = new StringProperty(RangeParameter.RANGE_START.getName(), RangeParameter.RANGE_START.getDescription(), RangeParameter.RANGE_START.getDefaultValue());
		Property stopProp = new StringProperty(RangeParameter.RANGE_STOP.getName(), RangeParameter.RANGE_STOP.getDescription(), RangeParameter.RANGE_STOP.getDefaultValue());
		Property stepSizeProp = new StringProperty(RangeParameter.STEP_SIZE.getName(), RangeParameter.STEP_SIZE.getDescription(), RangeParameter.STEP_SIZE.getDefaultValue());
		Property numValSizeProp = new StringProperty(RangeParameter.NUM_VAL_SIZE.getName(), RangeParameter.NUM_VAL_SIZE.getDescription(), RangeParameter.NUM_VAL_SIZE.getDefaultValue());
		Property numValDecProp = new StringProperty(RangeParameter.FREQ_DEC.getName(), RangeParameter.FREQ_DEC.getDescription(), RangeParameter.FREQ_DEC.getDefaultValue());
		
		// When the ISO method is selected, the shared start and stop fields show the start and
		// stop frequency descriptions instead of the generic ones.
		startProp.annotate().description().setProvider(new PropAnnotationInfo.DescriptionProvider() {
			@Override
			public String getDescription() {
				if (RangeParameter.ISO_METHOD.getName().equals(methodProp.getString()))
					return RangeParameter.FREQ_START.getDescription();
				return RangeParameter.RANGE_START.getDescription();
			}
		});
		stopProp.annotate().description().setProvider(new PropAnnotationInfo.DescriptionProvider() {
			@Override
			public String getDescription() {
				if (RangeParameter.ISO_METHOD.getName().equals(methodProp.getString()))
					return RangeParameter.FREQ_STOP.getDescription();
				return RangeParameter.RANGE_STOP.getDescription();
			}
		});
		stepSizeProp.annotate().description();
		numValSizeProp.annotate().description();
		numValDecProp.annotate().description();
		
		// The same start and stop property objects are registered under several methods, so their
		// values stay when the user switches methods. Step uses start, step size and stop; number
		// of values uses start, stop and count; logarithmic uses start, stop and steps per decade.
		methodProp.registerProp(RangeParameter.STEP_METHOD.getName(), startProp);
		methodProp.registerProp(RangeParameter.STEP_METHOD.getName(), stepSizeProp);
		methodProp.registerProp(RangeParameter.STEP_METHOD.getName(), stopProp);
		methodProp.registerProp(RangeParameter.NUM_VAL_METHOD.getName(), startProp);
		methodProp.registerProp(RangeParameter.NUM_VAL_METHOD.getName(), stopProp);
		methodProp.registerProp(RangeParameter.NUM_VAL_METHOD.getName(), numValSizeProp);
		methodProp.registerProp(RangeParameter.LOG_METHOD.getName(), startProp);
		methodProp.registerProp(RangeParameter.LOG_METHOD.getName(), stopProp);
		methodProp.registerProp(RangeParameter.LOG_METHOD.getName(), numValDecProp);
		
		if (isoMode) {
			methodProp.registerProp(RangeParameter.ISO_METHOD.getName(), startProp);
			methodProp.registerProp(RangeParameter.ISO_METHOD.getName(), stopProp);
			// ISO adds an interval choice that defaults to octave; its values are the names of the
			// isoIntervalChoices entries.
			ChoiceProperty intervalProp = new ChoiceProperty(RangeParameter.INTERVAL.getName(), 
					RangeParameter.INTERVAL.getDescription(), RangeParameter.INTERVAL.getDefaultValue(), 
					new ChoiceCheck(RangeParameter.getNames(
							RangeParameter.isoIntervalChoices), RangeParameter.getDescriptions(RangeParameter.isoIntervalChoices)));

			methodProp.registerProp(RangeParameter.ISO_METHOD.getName(), intervalProp);
		}
		pset.registerProp(methodProp);
		
		// The function choice lists the static functions first, then model functions. It is
		// registered only for the step and count methods, matching the builders that call
		// applyFunction.
		ChoiceProperty functionProp = new ChoiceProperty(RangeParameter.FUNC.getName(), 
				RangeParameter.FUNC.getDescription(), RangeParameter.FUNC.getDefaultValue(),
				new ChoiceCheck(getFunctionNames(), getFunctionDescriptions()));
		methodProp.registerProp(RangeParameter.STEP_METHOD.getName(), functionProp);
		methodProp.registerProp(RangeParameter.NUM_VAL_METHOD.getName(), functionProp);
		
		// Any change of the entry method triggers readValues.
		methodProp.addSideEffect(new PropSideEffect() {
			@Override
			public void activate(Property prop) {
				readValues();
			}
		});
	}
	
	/**
	 * Descriptions are merged in the same order as getFunctionNames, static first, so each name
	 * keeps its description at the same index.
	 */
	private String[] getFunctionDescriptions() {
		String[] boundFunctionDescriptions = modelFunctions.stream().map(f -> f.second).toArray(String[]::new); 
		String[] staticFunctionDescriptions = RangeParameter.getDescriptions(RangeParameter.functionChoices);
		return FlStringUtil.merge(staticFunctionDescriptions, boundFunctionDescriptions);
	}
	
	private String[] getFunctionNames() {
		String[] boundFunctionNames = modelFunctions.stream().map(f -> f.first).toArray(String[]::new);
		String[] staticFunctionNames = RangeParameter.getNames(RangeParameter.functionChoices);
		return FlStringUtil.merge(staticFunctionNames, boundFunctionNames);
	}

	/**
	 * Fills the dialog from the editor. If the start companion is empty and the editor value is
	 * exactly "range(a,b,c)", the three tokens go to start, step size and stop, and the method
	 * keeps its default. For example, "range(0,0.1,1)" gives start 0, step 0.1 and stop 1.
	 * Otherwise, values come from the "<name>_vector_" companions.
	 */
	private void loadInitialValues() {
		String vector = propEdit.getValue();
		
		String vectorPropName = propEdit.getProperty().getName();
		Property vectorStartProp = propEdit.getProperty().getContainingPropSet().getFromAllProperty(vectorPropName + "_vector_start");
		String vectorStart = "";
		if (vectorStartProp != null) {
			// With an index, the start is taken from that element of the companion array; an index
			// past its end leaves the start empty.
			if (propEdit.getIndex() != -1) {
					String[] starts = vectorStartProp.getStringArray();
					if (propEdit.getIndex() < starts.length) 
						vectorStart = starts[propEdit.getIndex()];
			} else
				vectorStart = vectorStartProp.getString();				
		}
		if (vectorStart.length() == 0 && vector.startsWith("range(") && vector.endsWith(")")) {
			// The substring strips the leading "range(" and the trailing ")" before splitting on
			// commas. Any token count other than three falls through to the companion copy.
			String[] tokens = FlStringUtil.strSplit(vector.substring(6, vector.length() - 1), ',');
			if (tokens.length == 3)
				try {
					getProperties().getRegistry().getFromAllProperty(RangeParameter.RANGE_START.getName()).set(tokens[0]);
					getProperties().getRegistry().getFromAllProperty(RangeParameter.STEP_SIZE.getName()).set(tokens[1]);
					getProperties().getRegistry().getFromAllProperty(RangeParameter.RANGE_STOP.getName()).set(tokens[2]);
					return;
				} catch(FlException e) {
					if(!"Syntax_error_in_expression".equals(e.getMessage()))
						throw new FlException(e);
				}
		}

		copyRangeValues(propEdit.getProperty().getContainingPropSet(), propEdit.getProperty().getName() + "_vector_", getProperties().getRegistry(), "", true);
	}
	
	/**
	 * Copies each active range parameter from sPrefixF+name in source to sPrefixT+name in target,
	 * skipping names missing on either side. With index -1, a scalar is copied if the target check
	 * accepts it, else the parameter default is used. With an index and bArrays, that array
	 * element is copied, falling back to the default when out of range or invalid. With an index
	 * and no bArrays, the scalar is written into that target element through setIndex.
	 */
	protected void copyRangeValues(PropEditorRegistry source, String sPrefixF, PropEditorRegistry target, String sPrefixT, boolean bArrays) {
		RangeParameter[] fet = activeRangeParams( );
		
		for(int i = 0; i < fet.length; i++) {
			String name = fet[i].getName();

			PropertyBinding pSrcValue = source.getFromAllProperty(sPrefixF + name);
			PropertyBinding pDstValue = target.getFromAllProperty(sPrefixT + name);
			if(pDstValue != null && pSrcValue != null)
				if(propEdit.getIndex() == -1) 
					if(pDstValue.getCheck().isValid(pSrcValue.getString()))
						pDstValue.set(pSrcValue.getString());
					else
						pDstValue.set(fet[i].getDefaultValue());
				else if(bArrays) {
					String[] srcArray = pSrcValue.getStringArray();
					if(propEdit.getIndex() < srcArray.length && pDstValue.getCheck().isValid(srcArray[propEdit.getIndex()]))
						pDstValue.set(srcArray[propEdit.getIndex()]);
					else
						pDstValue.set(fet[i].getDefaultValue());
				} else
						pDstValue.setIndex(pSrcValue.getString(), propEdit.getIndex());
		}

	}

	/**
	 * ISO mode adds INTERVAL to the parameters copied to and from the companion properties.
	 */
	private RangeParameter[] activeRangeParams( ) {
		if(isoMode)
			return RangeParameter.rangeParamsIso;
		
		return RangeParameter.rangeParams;
	}
	
	/**
	 * Given the dialog's property registry, returns the expression that commitRange writes after
	 * its prefix.
	 */
	public interface ValueBuilder {
		
		String buildValue(PropEditorRegistry props);
		
	}
	
	/**
	 * Each entry carries a property or choice name, a description key, an id defaulting to the
	 * name, and a default value defaulting to "". STEP_METHOD and STEP_SIZE share the name "step",
	 * and the two "numvalues" entries share theirs, but their ids differ, so the id map stays
	 * unique.
	 */
	protected enum RangeParameter {
		
        METHOD("method", "Entry_method", "method", "step"),
        STEP_METHOD("step", "Step[range]", "stepmethod"),
        NUM_VAL_METHOD("numvalues", "Number_of_values", "numvaluesmethod"),
        LOG_METHOD("log", "Logarithmic"),
        ISO_METHOD("iso", "ISO_preferred_frequencies"),
        
        RANGE_START("start", "Start"),
        RANGE_STOP("stop", "Stop"),
        STEP_SIZE("step", "Step[range]", "stepsize"),
        NUM_VAL_SIZE("numvalues", "Number_of_values", "numvaluessize"),
        
        FUNC("function", "Function_to_apply_to_all_values", "function", "none"),
        FUNC_NONE("none","None"),
        FUNC_EXP10("exp10", "#exp10(x) \u2013 " + FlLocale.getString(BuiltInFunctions.EXP10.getDescriptionKey())),
        FUNC_EXP("exp", "#exp(x) \u2013 " + FlLocale.getString(BuiltInFunctions.EXP.getDescriptionKey())),
        FUNC_COS("cos", "#cos(x) \u2013 " + FlLocale.getString(BuiltInFunctions.COS.getDescriptionKey())),
        FUNC_SIN("sin", "#sin(x) \u2013 " + FlLocale.getString(BuiltInFunctions.SIN.getDescriptionKey())),
        FUNC_SQRT("sqrt", "#sqrt(x) \u2013 " + FlLocale.getString(BuiltInFunctions.SQRT.getDescriptionKey())),

        FREQ_START("startfreq", "Start_frequency", "startFreq"),
        FREQ_STOP("stopfreq", "Stop_frequency", "stopFreq"),
        FREQ_DEC("freqperdec", "Steps_per_decade"),

        INTERVAL("interval", "Interval[range]", "interval", "octave"),
        OCTAVE("octave", "Octave"),
        OCTAVE_1_3("thirdoct", "1/3_octave"),
        OCTAVE_1_6("sixthoct", "1/6_octave"),
        OCTAVE_1_12("twelthoct", "1/12_octave"),
        OCTAVE_1_24("twenyfourthoct", "1/24_octave");
		
        /**
         * Entry methods in the order shown in the combo; ISO_METHOD is dropped outside ISO mode.
         */
        private static final RangeParameter[] methodChoices = {
        	STEP_METHOD,
        	NUM_VAL_METHOD,
        	LOG_METHOD,
        	ISO_METHOD
        };
        
        /**
         * Built-in functions, in display order, offered ahead of model functions; FUNC_NONE leaves
         * the range unchanged.
         */
        private static final RangeParameter[] functionChoices = {
            FUNC_NONE,
            FUNC_EXP10,
            FUNC_EXP,
            FUNC_COS,
            FUNC_SIN,
            FUNC_SQRT
        };
        
        private static final RangeParameter[] isoIntervalChoices = {
        	OCTAVE,
        	OCTAVE_1_3,
        	OCTAVE_1_6,
        	OCTAVE_1_12,
        	OCTAVE_1_24
        };
        
        /**
         * Parameters copied between the dialog and the "<name>_vector_" companions outside ISO
         * mode.
         */
        private static final RangeParameter[] rangeParams = {
    		METHOD,
    		RANGE_START,
    		RANGE_STOP,
    		STEP_SIZE,
    		NUM_VAL_SIZE,
    		FUNC,
    		FREQ_DEC
        };
        
        private static final RangeParameter[] rangeParamsIso = {
    		METHOD,
    		RANGE_START,
    		RANGE_STOP,
    		STEP_SIZE,
    		NUM_VAL_SIZE,
    		FUNC,
    		FREQ_DEC,
    		INTERVAL
        };
        
		private String name;
		private String desc;
		private String id;
		private String defaultValue;
		
		RangeParameter(String name, String desc) {
			this(name, desc, name);
		}
		
		RangeParameter(String name, String desc, String id) {
			this (name, desc, id, "");
		}
		
		RangeParameter(String name, String desc, String id, String defaultValue) {
			this.name = name;
			this.desc = desc;
			this.id = id;
			this.defaultValue = defaultValue;
		}
		
		public String getName() {
			return name;
		}
		
		public String getDescription() {
			return desc;
		}
		
		public String getId() {
			return id;
		}
		
		public String getDefaultValue() {
			return defaultValue;
		}
		
		/**
		 * Keys are ids upper-cased with the English locale, so fromId is case-insensitive. A
		 * duplicate id throws while the enum initializes.
		 */
		private static HashMap<String, RangeParameter> byId = new HashMap<String, RangeParameter>();
		
		static {
			
			for (RangeParameter v : RangeParameter.values())
				if (v.getId() != null) 
					if (byId.put(v.getId().toUpperCase(Locale.ENGLISH), v) != null)
						throw new RuntimeException("#Internal design error, duplicate range parameter id: " + v.getId());
			
		}
		
		/**
		 * Returns null for a null or unknown id.
		 */
		public static RangeParameter fromId(String id) {
			if (id == null)  { 
				return null;
			}
			return byId.get(id.toUpperCase(Locale.ENGLISH));
		}
		
		/**
		 * Names in input order; a null array gives null.
		 */
		public static String[] getNames(RangeParameter[] fetNames) {
			if (fetNames == null) {
				return null;
			}
			LinkedList<String> A = new LinkedList<String>();

			for(RangeParameter rngP: fetNames)	
				A.add(rngP.getName());
			
			return A.toArray(new String[A.size()]);
		}
		
		/**
		 * Descriptions in input order; a null array gives null.
		 */
		public static String[] getDescriptions(RangeParameter[] fetNames) {
			if (fetNames == null) {
				return null;
			}
			LinkedList<String> A = new LinkedList<String>();

			for(RangeParameter rngP: fetNames)	
				A.add(rngP.getDescription());
			
			return A.toArray(new String[A.size()]);
		}
        
	}
	
	protected static class DefaultValueBuilder implements ValueBuilder {
		
		private final VectorInputView owner;
		
		public DefaultValueBuilder(VectorInputView owner) {
			this.owner = owner;
		}
		
		@Override
		public String buildValue(PropEditorRegistry props) {
			// The names "step" and "numvalues" are shared with the size parameters, so they are
			// turned into the method ids before lookup. "log" and "iso" are both name and id.
			String method = props.getProperty(RangeParameter.METHOD.getName()).getString();
			if (RangeParameter.STEP_METHOD.getName().equals(method))
				method = RangeParameter.STEP_METHOD.getId();
			else if (RangeParameter.NUM_VAL_METHOD.getName().equals(method))
				method = RangeParameter.NUM_VAL_METHOD.getId(); 
			
			RangeParameter rp = RangeParameter.fromId(method);
			String ret;
			switch(rp) {
			case STEP_METHOD:
				ret = buildLinearRange(props);
				break;
			case NUM_VAL_METHOD:
				ret = buildCountRange(props);
				break;
			case LOG_METHOD:
				ret = buildDecadeRange(props);
				break;
			case ISO_METHOD:
				ret = buildIsoRange(props);
				break;
			// METHOD and any other matched entry yield an empty expression.
			case METHOD:
			default:
				ret = "";
				break;
			}
			return ret;
		}
		
		/**
		 * Produces "range(start,step,stop)", each part passed through formatExpression so numbers
		 * are normalized and other expressions pass unchanged. A blank part throws, and the
		 * optional function is applied last.
		 */
		protected String buildLinearRange(PropEditorRegistry props) {
			String newValue = "";
			String sStart = props.getFromAllProperty(RangeParameter.RANGE_START.getName()).getString();
			String sStop = props.getFromAllProperty(RangeParameter.RANGE_STOP.getName()).getString();
			String sStep = props.getFromAllProperty(RangeParameter.STEP_SIZE.getName()).getString();
			
			sStart = owner.formatExpression(sStart, false);
			sStop = owner.formatExpression(sStop, false);
			sStep = owner.formatExpression(sStep, false);
			
			if(((sStart.trim().length() == 0) || (sStop.trim().length() == 0) || (sStep.trim().length() == 0)))
				throw new FlException("Empty_input_from_range_dialog_is_not_allowed");
			
			newValue = "range(" + sStart + 
				"," + sStep +
				"," + sStop + ")";
				
			return applyFunction(props, newValue);		
		}
		
		/**
		 * For distinct start and stop, the step is (stop−start)/(count−1); start 0, stop 10, count
		 * 5 gives a step of 10/4 = 2.5, that is 0, 2.5, 5, 7.5, 10. The count itself is not
		 * normalized before the blank check.
		 */
		protected String buildCountRange(PropEditorRegistry props) {
			String newValue = "";
			String sStart = props.getFromAllProperty(RangeParameter.RANGE_START.getName()).getString();
			String sStop = props.getFromAllProperty(RangeParameter.RANGE_STOP.getName()).getString();
			String sStep = props.getFromAllProperty(RangeParameter.NUM_VAL_SIZE.getName()).getString();
					
			sStart = owner.formatExpression(sStart, false);
			sStop = owner.formatExpression(sStop, false);
			
			if(((sStart.trim().length() == 0) || (sStop.trim().length() == 0) || (sStep.trim().length() == 0)))
				throw new FlException("Empty_input_from_range_dialog_is_not_allowed");
			
			if(!sStart.equals(sStop)) {
				// Start is formatted again with parentheses so that a non-numeric start is
				// subtracted as a whole in "stop-(start)".
				String sDivStart = owner.formatExpression(sStart, true);

				String sRStep = owner.formatExpression(sStop + "-" + sDivStart, true);
				String sRStop = owner.formatExpression(sStep + "-1", true);
	
				newValue = "range(" + sStart + 
					"," + sRStep +
					"/" + sRStop +  
					"," + sStop + ")";
			} else {
				// With equal start and stop, the result is 1^range(1,count), prefixed by "start*"
				// unless start is the literal "1"; start 3, count 4 gives "3*1^range(1,4)".
				newValue = "1^range(1," + sStep + ")";
				if(!sStart.equals("1"))
					newValue = sStart + "*" + newValue;
			}

			return applyFunction(props, newValue);		
		}
		
		/**
		 * Builds 10^{range(log10(start),1/steps,log10(stop))}. Start 10, stop 1000 and 10 steps
		 * per decade give exponents 1 to 3 in steps of 0.1. The three inputs are evaluated through
		 * the edited property only to check signs, and no function is applied.
		 */
		protected String buildDecadeRange(PropEditorRegistry props) {
			String newValue = "";
			String sStart = props.getFromAllProperty(RangeParameter.RANGE_START.getName()).getString();
			String sStop = props.getFromAllProperty(RangeParameter.RANGE_STOP.getName()).getString();
			String sDecs = props.getFromAllProperty(RangeParameter.FREQ_DEC.getName()).getString();
			
			sStart = owner.formatExpression(sStart, false);
			sStop = owner.formatExpression(sStop, false);
			sDecs = owner.formatExpression(sDecs, false);
			
			if(((sStart.trim().length() == 0) || (sStop.trim().length() == 0) || (sDecs.trim().length() == 0)))
				throw new FlException("Empty_input_from_range_dialog_is_not_allowed");
			
			double dStart = owner.propEdit.getProperty().evaluate(sStart).getReal();
			double dStop = owner.propEdit.getProperty().evaluate(sStop).getReal();
			double dDecs = owner.propEdit.getProperty().evaluate(sDecs).getReal();
			
			if (dStart > 0 && dStop > 0) {
				
				// A descending range (start above stop, positive steps) negates the step so the
				// range runs downward.
				if (dStart > dStop && dDecs > 0)
					newValue = "10^{range(log10(" + sStart + "),-(1/" + sDecs + "),log10(" + sStop + "))}";
				else
					newValue = "10^{range(log10(" + sStart + "),1/" + sDecs + ",log10(" + sStop + "))}";
				
			} else 
				throw new FlException("Start_and_stop_must_be_larger_than_0");
							
			return newValue;		
		}
			
		/**
		 * Looks up the interval by id, which equals the choice name for the octave entries, then
		 * maps it to its frequency table. Start and stop are evaluated without blank checks and
		 * must both be positive.
		 */
		protected String buildIsoRange(PropEditorRegistry props) {
			String sStart = props.getFromAllProperty(RangeParameter.RANGE_START.getName()).getString();
			String sStop = props.getFromAllProperty(RangeParameter.RANGE_STOP.getName()).getString();
			RangeParameter intervalParam = RangeParameter.fromId(props.getFromAllProperty(RangeParameter.INTERVAL.getName()).getString());
			
			double dStart = owner.propEdit.getProperty().evaluate(sStart).getReal();
			double dStop = owner.propEdit.getProperty().evaluate(sStop).getReal();
			
			if (dStart > 0 && dStop > 0)
				return buildIsoList(IsoDefinedFrequency.fromOctave(intervalParam), dStart, dStop);
			else 
				throw new FlException("Frequency_must_be_larger_than_0");
							
		}
		
		/**
		 * Tables other than R1 cover one decade from 1 to below 10. For R10 with 20 to 100: 20 > 8
		 * gives ceil(log10(20/8)) = 1 decade, so the table becomes 10…80 and keeps 20 to 80. One
		 * more step adds 100, and the next decade starts above 100, ending the loop. The result is
		 * listed in reverse when start exceeds stop.
		 */
		private String buildIsoList(IsoDefinedFrequency definedFrequency, double frequencyStart, double frequencyStop) {
			if (definedFrequency == IsoDefinedFrequency.R1)
				return buildR1List(frequencyStart, frequencyStop);
			Deque<String> frequencyList = new LinkedList<String>();			
			double[] A = definedFrequency.getFrequencies();
			double source = frequencyStart < frequencyStop ? frequencyStart : frequencyStop;
			double dest = frequencyStart < frequencyStop ? frequencyStop : frequencyStart;
			double factor = 10;
			
			double decadeRatio = Math.pow(10, geometricSteps(A, source, factor));
			// Below the table's first entry, the shift must shrink the table: source 0.5 gives one
			// step, so a factor of 1/10 and a table of 0.1…0.8.
			if (source < A[0])
				decadeRatio = 1/decadeRatio;
			double[] B = ActionUtils.multiply(A, decadeRatio);
			while (hasValueAtMost(B, dest)) {
				for (int i = 0; i < B.length; i ++)
					if (B[i] >= source && B[i] <= dest)
						frequencyList.add(formatNumber(B[i]));
				B = ActionUtils.multiply(B, factor);
			}
			return joinList(frequencyList, frequencyStart > frequencyStop);
		}
		
		/**
		 * The octave table spans 1 to 500 and is extended by doubling on either side. Source 1000
		 * lies above 500, giving ceil(log2(1000/500)) = 1 step, so the list starts at 1000, then
		 * 2000, 4000 up to the destination.
		 */
		private String buildR1List(double frequencyStart, double frequencyStop) {
			Deque<String> frequencyList = new LinkedList<String>();			
			double factor = 2;
			double[] A = IsoDefinedFrequency.R1.getFrequencies();
			double source = frequencyStart < frequencyStop ? frequencyStart : frequencyStop;
			double dest = frequencyStart < frequencyStop ? frequencyStop : frequencyStart;
			double decadeRatio;
			
			
			if (source > A[A.length - 1]) {
				decadeRatio = Math.pow(factor, geometricSteps(A, source, factor));
				frequencyList.addAll(Arrays.asList(buildGeometricList(A[A.length - 1] * decadeRatio, dest, factor, source)));
			} else {
				if (source < A[0]) {
					decadeRatio = Math.pow(factor, geometricSteps(A, source, factor));
					// Below the table, values run by doubling from A[0]/2^steps up to dest, or up
					// to 0.99 when dest reaches the table, so 1 is not listed twice. Source 0.25
					// gives 0.25 and 0.5.
					frequencyList.addAll(Arrays.asList(buildGeometricList(A[0]/decadeRatio, A[0] > dest ? dest : 0.99, factor, source)));
				}
				
				if (A[0] <= dest) {
					for (int i = 0; i < A.length; i ++)
						if (A[i] <= dest && A[i] >= source)
							frequencyList.add(formatNumber(A[i]));
				}
				
				// Above the table, doubling resumes at 1000 and keeps only values from source up
				// to dest.
				if (dest > A[A.length - 1])
					frequencyList.addAll(Arrays.asList(buildGeometricList(A[A.length - 1] * factor, dest, factor, source)));
									
			}
			return joinList(frequencyList, frequencyStart > frequencyStop);
		}
		
		/**
		 * Multiplies from source by ratio while the value stays at or below dest, keeping only
		 * values at or above limit.
		 */
		private String[] buildGeometricList(double source, double dest, double ratio, double limit) {
			LinkedList<String> result = new LinkedList<String>();
			for (double i = source; i <= dest; i *= ratio)
				if (i >= limit)
					result.add(formatNumber(i));
			
			return result.toArray(new String[result.size()]);
			
		}
		
		/**
		 * Joins the values as "{a, b, c}", reading from the tail when reverse is true; an empty
		 * list gives "{}" because only a trailing ", " is removed.
		 */
		private String joinList(Deque<String> frequencyList, boolean reverse) {
			StringBuilder result = new StringBuilder();
			result.append("{");
			if (reverse)
				while (frequencyList.size() > 0)
					result.append(frequencyList.removeLast()).append(", ");
			else
				while (frequencyList.size() > 0)
					result.append(frequencyList.removeFirst()).append(", ");
			if (result.length() > 2)
				result.delete(result.length() - 2, result.length());
			result.append("}");
			return result.toString();
		}
		
		/**
		 * Counts how many multiplications by ratio move the table's edge past value:
		 * ceil(log_ratio(value/last)) above the table, ceil(log_ratio(first/value)) below it, and
		 * 0 inside it.
		 */
		private double geometricSteps(double[] A, double value, double ratio) {
			if (A == null)
				return 1;
			if (value > A[A.length - 1])
				return Math.ceil(Math.log10(value/A[A.length - 1]) / Math.log10(ratio));
			if (value < A[0])
				return Math.ceil(Math.log10(A[0]/value) / Math.log10(ratio));
			return 0;
		}
		
		/**
		 * The ISO loop continues while any shifted table value is at or below the destination.
		 */
		private boolean hasValueAtMost(double[] A, double value) {
			for (double a : A) {
				if (a <= value)
					return true;
			}
			return false;
		}
		
		/**
		 * "none" leaves the expression as it is; exp10 becomes "10^{expr}"; every other choice,
		 * built-in or from the model, becomes "name({expr})", for example
		 * "sqrt({range(0,0.1,1)})".
		 */
		protected String applyFunction(PropEditorRegistry props, String newValue) {
			
			String function = props.getFromAllProperty(RangeParameter.FUNC.getName()).getString();

			if(function.equals(RangeParameter.FUNC_NONE.getName()))
				;
			else if(function.equals(RangeParameter.FUNC_EXP10.getName()))
				newValue = "10^{" + newValue + "}";
			else
				newValue = function + "({" + newValue + "})";
				
			return newValue;
		}
		
		/**
		 * FlNumberUtil.format takes this digit count, and any upper-case E is turned into e.
		 */
		private static final int FORMAT_DIGITS=3;
		private String formatNumber(double value) { 
			return FlNumberUtil.format(value, FORMAT_DIGITS, true).replaceAll("E", "e"); 
		}

	}
	
	/**
	 * Preferred-number tables tied to interval choices: R1 holds octave values from 1 to 500, and
	 * the others hold one decade each, with 10, 20, 40 and 80 steps.
	 */
	protected enum IsoDefinedFrequency {
		R1(new double[] { 1, 2, 4, 8, 16, 31.5, 63, 125, 250, 500 }, RangeParameter.OCTAVE),
        R10(new double[] { 1, 1.25, 1.6, 2, 2.5, 3.15, 4, 5, 6.3, 8 }, RangeParameter.OCTAVE_1_3),
        R20(new double[] { 1, 1.12, 1.25, 1.4, 1.6, 1.8, 2, 2.24, 2.5, 2.8, 3.15, 3.55, 4, 4.5, 5, 5.6, 6.3, 7.1, 8, 9 }, RangeParameter.OCTAVE_1_6),
        R40(new double[] { 1, 1.06, 1.12, 1.18, 1.25, 1.32, 1.4, 1.5, 1.6, 1.7, 1.8, 1.9, 2, 2.12, 2.24, 2.36, 2.5, 2.65, 2.8, 3, 3.15, 3.35, 3.55, 3.75, 4, 4.25, 4.5, 4.75, 5, 5.3, 5.6, 6, 6.3, 6.7, 7.1, 7.5, 8, 8.5, 9, 9.5 }, RangeParameter.OCTAVE_1_12),
        R80(new double[] { 1, 1.03, 1.06, 1.09, 1.12, 1.15, 1.18, 1.22, 1.25, 1.28, 1.32, 1.36, 1.4, 1.45, 1.5, 1.55, 1.6, 1.65, 1.7, 1.75, 1.8, 1.85, 1.9, 1.95, 2, 2.06, 2.12, 2.18, 2.24, 2.3, 2.36, 2.43, 2.5, 2.58, 2.65, 2.72, 2.8, 2.9, 3, 3.07, 3.15, 3.25, 3.35, 3.45, 3.55, 3.65, 3.75, 3.87, 4, 4.12, 4.25, 4.37, 4.5, 4.62, 4.75, 4.87, 5, 5.15, 5.3, 5.45, 5.6, 5.8, 6, 6.15, 6.3, 6.5, 6.7, 6.9, 7.1, 7.3, 7.5, 7.75, 8, 8.25, 8.5, 8.75, 9, 9.25, 9.5, 9.75 }, RangeParameter.OCTAVE_1_24);
		
		private double[] frequencies;
		private RangeParameter octave;
		/**
		 * Maps each interval choice to its table; a second table for the same interval throws
		 * while the enum initializes.
		 */
		private static HashMap<RangeParameter, IsoDefinedFrequency> byOctave;
		static {
			byOctave = new HashMap<RangeParameter, IsoDefinedFrequency>();
			for (IsoDefinedFrequency deff : IsoDefinedFrequency.values())
				if (deff.octave != null && byOctave.put(deff.octave, deff) != null) 
					throw new RuntimeException("#Internal design error, duplicate frequency list definition: " + deff.toString());
		}

		private IsoDefinedFrequency(double[] fs, RangeParameter octave) {
			this.frequencies = fs;
			this.octave = octave;
		}
		
		public double[] getFrequencies() {
			return frequencies;
		}
		
		/**
		 * Returns null for a null or unmatched interval.
		 */
		public static IsoDefinedFrequency fromOctave(RangeParameter octave) {
			if (octave != null)
				return byOctave.get(octave);
			return null;
		}
		
	}
	
	
	/**
	 * The value is built before the editor is touched, so a builder exception leaves the editor
	 * unchanged. If setting or applying the new value throws, the old value is set and applied
	 * again before the exception is rethrown.
	 */
	protected void commitRange(String sNewValuePref,String sOldValue) {
		String newValue="";
		String value="";
		PropEditorRegistry props = getProperties().getRegistry();

		newValue = valueBuilder.buildValue(props);
		try {
			propEdit.setValue(sNewValuePref+newValue);
			propEdit.apply();
		} catch(RuntimeException ex) {
			propEdit.setValue(sOldValue);
			propEdit.apply();
			throw ex;
		}
	}
	
	/**
	 * Tries to format the expression as a number. Expressions that are not
	 * numbers are returned as they are, or in parentheses.
	 * @param sExpr the expression to be parsed
	 * @param bInsertParentheseis if true, a non-numeric expression is returned in parentheses, otherwise the original expression.
	 * @return the result
	 */
	protected String formatExpression(String sExpr, boolean bInsertParentheseis) {
		// A real number is tried first, then a complex number; E is turned into e to match
		// formatNumber.
		try {
			return String.valueOf(ParseUtil.parseReal(sExpr)).replaceAll("E", "e");
		} catch(FlException ex) {
			try {
				return String.valueOf(ParseUtil.parseComplex(sExpr)).replaceAll("E", "e");
			} catch(FlException ex2) {
				if(bInsertParentheseis)
					return "(" + sExpr + ")";
				else
					return sExpr;
			}
		}
	}


	@Override
	public void triggerActivated(CsTriggerEvent oEvent) {
		CsPushButton pusher = (CsPushButton)oEvent.getTrigger();
		// The old value is captured before any change so commitRange can restore it; Add appends
		// the new expression after the old one and a space, while Replace uses no prefix.
		String oldValue = propEdit.getValue();
		if(pusher.getTag().equals("add")) {
			applyAndClose(oldValue + " ", oldValue);
		} else if(pusher.getTag().equals("replace")) {
			applyAndClose("", oldValue);
		} else if(pusher.getTag().equals("cancel")) {
			getDesktop().getViewManager().hideDialog(this);
		}
	}

	/**
	 * If commitRange throws, the companion copy and the hide are skipped, so the dialog stays
	 * open. The copy runs with bArrays false, so an indexed edit writes one element through
	 * setIndex.
	 */
	private void applyAndClose(String sNewValuePref,String sOldValue) {
		commitRange(sNewValuePref, sOldValue);

		// Copy changes in range dialog to vector dialog
		copyRangeValues(getProperties().getRegistry(), "", propEdit.getProperty().getContainingPropSet(), propEdit.getProperty().getName() + "_vector_", false);
				
		getDesktop().getViewManager().hideDialog(this);
	}
	
	/**
	 * (name, description) pairs of model functions, listed after the static choices in the
	 * function property.
	 */
	private final List<Pair<String, String>> modelFunctions = new ArrayList<Pair<String, String>>();
	
	/**
	 * Result features get no model functions. Global functions come first, then those of the
	 * entity's own component, then those of every other component under scoped names. Each group
	 * is sorted on its own, and a name already used by an earlier group is not repeated as is.
	 */
	public void loadModelFunctions(ModelEntity entity) {
		modelFunctions.clear();
		if (entity instanceof ResultBaseFeature)
			return;
		ModelNode component = entity.getParentModel();
		List<ComparablePair<String, String>> functions = new ArrayList<ComparablePair<String, String>>();
		Set<String> used = new HashSet<String>();
		Model model = entity.getModel();
		
		collectFunctions(model, null, false, functions, used);
		
		functions.sort((a, b) -> a.compareTo(b));
		
		modelFunctions.addAll(functions);		
		if (component != null) {
			collectFunctions(model, component, false, functions, used);
			functions.sort((a, b) -> a.compareTo(b));
			modelFunctions.addAll(functions);
		}
		Iterator<ModelNode> iterator = model.component().iterator();
		while (iterator.hasNext()) {
			ModelNode otherComponent = iterator.next();
			if (otherComponent != component) {
				collectFunctions(model, otherComponent, true, functions, used);
				functions.sort((a, b) -> a.compareTo(b));
				modelFunctions.addAll(functions);
			}
		}
	}

	/**
	 * Clears and refills the shared list with functions whose parent is source, skipping inactive
	 * and derived features, features whose names or arguments throw or differ in count, and
	 * functions whose argument count is not one.
	 */
	private void collectFunctions(Model model, ModelNode source, boolean qualify, List<ComparablePair<String, String>> functions, Set<String> used) {
		functions.clear();
		Iterator<FunctionFeature> i = model.func().iterator();
		while (i.hasNext()) {
			FunctionFeature f = i.next();
			if (!f.isActive() || f.getParentModel() != source || f.getDerivedFrom() != null)
				continue;
			String[] names;
			String[][] args;
			try {
				names = f.getOperation().getFunctionNames(f);
				args = f.getOperation().getFunctionArguments(f);
			} catch (FlException exception) {
				continue;
			}
			if (names.length != args.length)
				continue;
			assert names.length == args.length;
			for (int j = 0; j < names.length; j++) {
				if (args[j].length == 1) {
					// Unqualified groups keep the plain name the first time it appears; a later
					// clash, or a qualified group, falls back to the scoped name.
					if (!qualify && !used.contains(names[j])) {
						functions.add(new ComparablePair<String, String>(names[j], '#' + names[j] + '(' + args[j][0] + ") \u2013 " + f.label()));
						used.add(names[j]);
					} else {
						// Scoped name without its first five characters
						String name = (f.scopeDot() + names[j]).substring(5);
						if (!used.contains(name)) {
							functions.add(new ComparablePair<String, String>(name, '#' + name + '(' + args[j][0] + ") \u2013 " + f.label()));
							used.add(name);
						}
					}
				}
			}
		}
	}


}
