/*
 * Scalar field feature that reads and writes only a field's first component. It is available only
 * when the field tag is absent or the field has a fixed dimension.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.dbimodel.physics.PhysicsField;
import com.zentaria.util.classes.UndoType;

public class SingleComponentFeature extends ScalarFieldFeature 
{

	public SingleComponentFeature(String tag, Physics p, String fieldTag, UndoType undoType) 
	{
		super(tag, p, fieldTag, undoType);
	}

	@Override
	protected String getComponent(PhysicsField pf)
	{
		return pf.component()[0];
	}
	
	@Override
	protected void setComponent(PhysicsField pf, String componentName)
	{
		// Replaces the whole component array with a one-element array, dropping any other
		// components.
		pf.component(new String[] { componentName });
	}
	
	@Override
	public boolean isAvailable(Physics p)
	{
		if (!p.field().hasTag(fieldTag))
		{
			return true;
		}
		if (!p.field(fieldTag).getField().isVarDim())
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
