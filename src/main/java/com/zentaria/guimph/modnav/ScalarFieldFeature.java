/*
 * Physics feature that passes true as the superclass's fourth argument. It is available when the
 * field tag is absent, the field has a variable dimension, or its first allowed dimension exceeds
 * 1; allowed {1} makes it unavailable.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.model.applapi.IApplField;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.util.classes.UndoType;

public class ScalarFieldFeature extends PhysicsFeature2
{

	public ScalarFieldFeature(String tag, Physics p, String fieldTag, UndoType undoType) 
	{
		super(tag, p, fieldTag, true, undoType);
	}
	
	@Override
	public boolean isAvailable(Physics p)
	{
		if (!p.field().hasTag(fieldTag))
		{
			return true;
		}
		IApplField field = p.field(fieldTag).getField();
		if (field.isVarDim() || field.getAllowedDim()[0] > 1)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

}
