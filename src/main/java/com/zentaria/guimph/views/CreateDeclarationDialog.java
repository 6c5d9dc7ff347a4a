/*
 * Builds a dialog where the user names a new declaration and picks its data type from the
 * operation ids given to the constructor, then copies the chosen type's value into the inherited
 * values object. preInit turns each id into a type key and offers those keys in the "type"
 * property. It also registers argument properties for each kind of data present. apply and
 * getSelectedOperationID map the chosen key back to its id through operationIdsByType.
 * setDefaultName and enableUpdateMethods only take effect when called before preInit, which reads
 * their fields while building the properties.
 */
package com.zentaria.guimph.views;

import com.zentaria.guimph.prop.PropWidgetFactory;
import com.zentaria.model.operations.operationID.AppOperationID;
import com.zentaria.nativeutil.properties.AllowedValues;
import com.zentaria.nativeutil.properties.BooleanProp;
import com.zentaria.nativeutil.properties.DescribedProperty;
import com.zentaria.nativeutil.properties.IAnnotation;
import com.zentaria.nativeutil.properties.NameValidator;
import com.zentaria.nativeutil.properties.PropEditorRegistry;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.Property.PropertyType;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.nativeutil.properties.StringProp;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropertyHolder;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsButtonPanel;
import com.zentaria.widgets.CsFiller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class CreateDeclarationDialog extends AbstractArgumentDialog implements com.zentaria.gui.views.DialogView
{
	public static final String TAG = "create_declaration_dialog";
	/**
	 * Kept in caller order, and the first id's key becomes the default type, so preInit needs at
	 * least one id because it reads dataTypes.get(0).
	 */
	private final AppOperationID [] operationIds;
	private String defaultName = "var";
	/**
	 * Filled by preInit, so lookups before it return null. If two ids give the same key, the later
	 * one wins here while both keys stay in the offered list.
	 */
	private Map<String, AppOperationID> operationIdsByType = new HashMap<String, AppOperationID>();
	/**
	 * When true, preInit registers the "updatemethods" checkbox and fillPanel lays it out;
	 * updateMethodsChecked is its initial value.
	 */
	private boolean updateMethodsEnabled = false;
	private boolean updateMethodsChecked = false;

	
	public CreateDeclarationDialog(String nameSuffix, AppOperationID... operationIds)
	{
		// The tag becomes, for example, "create_declaration_dialog_x" for suffix "x". The file
		// title is used when ActionUtils.containsType finds FILE_DATA_FIELD among the ids.
		super(TAG + "_" + nameSuffix, ActionUtils.containsType(operationIds, AppOperationID.FILE_DATA_FIELD) ? "Create_and_use_file" : "Create_and_use_declaration", CsButtonPanel.OkCancelType.OK_CANCEL);
		this.operationIds = operationIds;
	}

	
	/**
	 * Does this dialog's default initialization.  Subclasses that override this method should call their super-class's
	 * preInit() as well.
	 */
	public void preInit()
	{
		PropSet dialogProperties = new PropSet(getTag(), "#");
		List<String> dataTypes = new ArrayList<String>();
		List<String> dataTypeDescriptions = new ArrayList<String>();
		Map<String, Property> namedArgs = new HashMap<String, Property>();
		for (AppOperationID operationId : operationIds)
			if (ActionUtils.isOfType(AppOperationID.PRIMITIVE_DATA, operationId))
			{
				// Primitive ids use their scalar property type name as key. When the list form is
				// k, the names d and e are replaced by "boolarray" and "boolmatrix", the same keys
				// apply assigns for the boolean array and matrix ids.
				PropertyType propType = operationId.toPropertyType(false);
				String type = propType.name();
				PropertyType listsPropType = operationId.toPropertyType(true);
				if (listsPropType == PropertyType.k)
				{
					if (propType == PropertyType.d)
						type = "boolarray";
					else if (propType == PropertyType.e)
						type = "boolmatrix";
				}
				this.operationIdsByType.put(type, operationId);
				dataTypes.add(type);
				dataTypeDescriptions.add(operationId.descr());
			}
			else
			{
				// Non-primitive ids use their own id string as key.
				this.operationIdsByType.put(operationId.id(), operationId);
				dataTypes.add(operationId.id());
				dataTypeDescriptions.add(operationId.descr());
			}
		// Keys and descriptions are paired by index, because both lists were appended in the same
		// loop step.
		AllowedValues typeArg = new AllowedValues(dataTypes.toArray(new String[dataTypes.size()]), dataTypeDescriptions.toArray(new String[dataTypeDescriptions.size()]));
		DescribedProperty p = new DescribedProperty("type", "Data_type", dataTypes.get(0), typeArg);
		String nameTitle = "Name";
		// With only one type the chooser is read-only. The name field is titled "Filename" when
		// that type is a file field.
		if (dataTypes.size() == 1)
		{
			p.annotate().readOnly();
			if (ActionUtils.containsType(this.operationIds, AppOperationID.FILE_DATA_FIELD))
				nameTitle = "Filename";
		}
		dialogProperties.registerProp(createNameProperty("name", nameTitle));
		for (Entry<String, Property> m : namedArgs.entrySet())
			p.registerProp(m.getKey(), m.getValue());
		// Each kind of data present among the ids (scalar, array, matrix) registers its argument
		// properties under the type property.
		if (ActionUtils.anyOfType(AppOperationID.SCALAR_DATA, this.operationIds))
			registerScalarArguments(p);
		if (ActionUtils.anyOfType(AppOperationID.ARRAY_DATA, this.operationIds))
			registerArrayArguments(p);
		if (ActionUtils.anyOfType(AppOperationID.MATRIX_DATA, this.operationIds))
			registerMatrixArguments(new ArgumentSpec(p, 2, false));
		dialogProperties.registerProp(p);
		if (this.updateMethodsEnabled)
			dialogProperties.registerProp(new BooleanProp("updatemethods", "Update_methods", this.updateMethodsChecked));
		// The holder is installed before super.preInit() runs, so the base initialisation sees
		// this dialog's properties.
		setProperties(new PropertyHolder(dialogProperties));		
		
		super.preInit();
	}

	
	public void preShow()
	{
		super.preShow();
		// Focus goes to the name field only when its widget exists.
		if (hasWidget("name"))
			getWidget("name").requestFocus();
	}
	
	
	/**
	 * The name is a wide, required string field that starts at defaultName ("var" unless
	 * setDefaultName was called earlier).
	 */
	protected Property createNameProperty(String name, String title)
	{
		Property nameProp = new StringProp(name, title, defaultName);
		nameProp.annotate().setWidgetSize(IAnnotation.WidgetSize.WIDE);
		nameProp.annotate().required();
		return nameProp;
	}
	
	
	protected void fillPanel(PropPanel btnPanel)
	{
		PropEditorRegistry reg = getProperties().getRegistry();
		PropPanel propPanel = new PropPanel("create_declaration_panel", null);
		propPanel.setGrowColumns(new int [] { 1 });
		// These tags must match the properties preInit registered; "updatemethods" is listed only
		// under the same flag that registered it.
		String [] props = this.updateMethodsEnabled ? new String [] { "name", "type", "updatemethods" } : new String[] { "name", "type" };
		PropWidgetFactory.addProperties(getDesktop(), propPanel, reg, props);
		// Row 1, which holds a 250 by 10 filler, is the row set to grow.
		btnPanel.setGrowRow(1);
		btnPanel.add(propPanel, 0, 0);
		btnPanel.add(new CsFiller(250, 10), 1, 0);
	}
	
	
	public void apply()
	{
		// A null id is possible when the chosen key is not in operationIdsByType.
		AppOperationID id = getSelectedOperationID();
		String type = getProperties().getProperty("type").getString();
		// Boolean array and matrix ids force their key and the types d or e with the boolean flag.
		// Other primitive ids rebuild their type with PropertyType.valueOf(key), which works
		// because preInit used the type's name() as that key.
		if (id == AppOperationID.BOOLEAN_ARRAY_DATA_FIELD)
		{
			type = "boolarray";
			this.values.setType(PropertyType.d);
			this.values.setBoolean(true);
		}
		else if (id == AppOperationID.BOOLEAN_MATRIX_DATA_FIELD)
		{
			type = "boolmatrix";
			this.values.setType(PropertyType.e);
			this.values.setBoolean(true);
		}
		else if (ActionUtils.isOfType(AppOperationID.PRIMITIVE_DATA, id))
			this.values.setType(PropertyType.valueOf(type));
		// The value is read from the property named by the key, as a string, string array or
		// string matrix to match the id's kind.
		if (ActionUtils.isOfType(AppOperationID.SCALAR_DATA, id))
			this.values.set(getProperties().getProperty(type).getString());
		else if (ActionUtils.isOfType(AppOperationID.ARRAY_DATA, id))
			this.values.set(getProperties().getProperty(type).getStringArray());
		else if (ActionUtils.isOfType(AppOperationID.MATRIX_DATA, id))
			this.values.set(getProperties().getProperty(type).getStringMatrix());
	}
	

	public AppOperationID getSelectedOperationID()
	{
		// Returns null if the chosen key was never mapped.
		return this.operationIdsByType.get(getProperties().getProperty("type").getString());
	}
	
	
	public String getSelectedName()
	{
		return getProperties().getProperty("name").getString();
	}
	
	
	public void setDefaultName(String name)
	{
		this.defaultName = name;
	}

	
	/**
	 * Must be called before preInit, which decides from these fields whether to register the
	 * checkbox and what it starts at.
	 */
	public void enableUpdateMethods(boolean enabled, boolean checked)
	{
		this.updateMethodsEnabled = enabled;
		this.updateMethodsChecked = checked;
	}

	
	public boolean getUpdateMethods()
	{
		// The "updatemethods" property exists only if enableUpdateMethods(true, ...) ran before
		// preInit.
		return getProperties().getProperty("updatemethods").getBoolean();
	}
	
	
	/**
	 * Never returns normally. It adds one parameter with an empty key for each rule from
	 * validator.describeValid(), localised through FlLocale, then throws.
	 */
	public static void throwInvalidName(String name, NameValidator validator)
	{
		FlException exc = new FlException("Invalid_name");
		for (String reason : validator.describeValid())
			exc.addParameterPair("", FlLocale.getErrorString(reason));
		throw exc;
	}
}
