/*
 * Dialog for entering an integer range as start, step and stop. The values are kept as integer
 * properties and shown in that order. commitRange turns them into a "range(start,step,stop)"
 * expression appended to the given variable and commits it through the inherited property editor,
 * restoring the previous mapping if the commit fails. copyRangeValues moves start, stop and step
 * between property registries, rounding each to an int and writing it whole or at the editor's
 * index.
 */
package com.zentaria.guimph.views;

import com.zentaria.guimph.prop.PropWidgetFactory;
import com.zentaria.nativeutil.properties.IntegerProperty;
import com.zentaria.nativeutil.properties.PropEditorRegistry;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.util.exceptions.FlException;

public class IntVectorInputView extends VectorInputView{

    public final static String ID = "integervectorinput";

    public IntVectorInputView() {
        super(ID, "Integer_range");
    }
    
	@Override
	protected void declareProperties(PropSet pset) {
		// All three properties default to "1".
		IntegerProperty start = new IntegerProperty("start", "Start", "1");
		IntegerProperty stop = new IntegerProperty("stop", "Stop", "1");
		IntegerProperty step = new IntegerProperty("step", "Step[range]", "1");
		
		pset.registerProp(start);
		pset.registerProp(step);
		pset.registerProp(stop);
	}

	@Override
	protected void fillPanel(PropPanel panel) {
		PropEditorRegistry propRegistry = getProperties().getRegistry();
		PropWidgetFactory.addProperties(this.getDesktop(), panel, propRegistry,
				new String[] { "start", "step", "stop" });
	}

	/**
	 * Each value goes through formatExpression. Empty or blank input for any of the three raises
	 * FlException. For inputs 1, 2 and 10 the text "range(1,2,10)" is appended directly after
	 * variable, with nothing in between.
	 */
	@Override
	protected void commitRange(String variable, String ptMapping) {
		String emptyString = "";
        PropEditorRegistry propRegistry = getProperties().getRegistry();
        String start = propRegistry.getFromAllProperty("start").getString();
        String stop = propRegistry.getFromAllProperty("stop").getString();
        String step = propRegistry.getFromAllProperty("step").getString();
        
        start = formatExpression(start, false);
        stop = formatExpression(stop, false);
        step = formatExpression(step, false);
        if ((start.trim().length() != 0) && (stop.trim().length() != 0) && (step.trim().length() != 0)) {
        	String content = (new StringBuilder()).append("range(").append(start).append(",")
        	.append(step).append(",").append(stop).append(")").toString()
        	.replaceAll("E", "e") ;
        	propEdit.setExpression((new StringBuilder())
        		.append(variable).append(content).toString());
        	// On a RuntimeException the old expression ptMapping is put back and committed before
        	// the original exception is rethrown. If that restoring commit also throws, its
        	// exception is the one that escapes.
        	try{
        		propEdit.commit();
        	}catch(RuntimeException e){
        		// restore the previous expression before rethrowing
        		propEdit.setExpression(ptMapping);
        		propEdit.commit();
        		throw e;
        	}
        }
        else
        {
            throw new FlException("Empty_input_from_range_dialog_is_not_allowed");
        }
	}
	
	/**
	 * Handles start, stop and step in turn, adding the prefixes to each property name.
	 */
	@Override
    protected void copyRangeValues(PropEditorRegistry source, String sourcePrefix, PropEditorRegistry target, String targetPrefix, boolean vector) {
    	String[] rangeOptions = new String[]{"start", "stop", "step"};
    	for(String option : rangeOptions){
    		PropertyBinding sourceBinding = source.getFromAllProperty(sourcePrefix + option);
			PropertyBinding targetBinding = target.getFromAllProperty(targetPrefix + option);
    		try {
    			 int value;
    			 // Reads the element at the editor's index only when an index is set (not -1) and
    			 // vector is true; otherwise it reads the single value.
    			 if(propEdit.getIndex()!=-1 && vector){
    				 // Math.round rounds half up before the cast, so 2.5 gives 3 and -2.5 gives
    				 // -2.
    				 value = (int) Math.round(sourceBinding.getDouble(propEdit.getIndex()));
    			 }else{
    				 value = (int) Math.round(sourceBinding.getDouble());
    			 }
    			 // Writes the whole value when the editor has no index or vector is true;
    			 // otherwise it writes only the element at the editor's index.
    			 if(propEdit.getIndex()==-1){
    				 targetBinding.set(value);
    			 }else{
	    			 if(vector){
	    				 targetBinding.set(value);
	    			 }else{
	    				 targetBinding.setIndex(value, propEdit.getIndex());
	    			 }
    			 }
			} catch (FlException e) {
			}
    	}
    }
}
