/*
 * Creates a mesh part: a new model component, a new geometry of the chosen dimension, and a mesh
 * sequence on that geometry holding one Import feature, which then receives focus. TYPE supplies
 * the label, icon and command tag, plus either a fixed dimension or -1, meaning the dimension
 * comes from the geometry in context.
 */
package com.zentaria.guimph.actions;

import com.zentaria.model.dbimodel.GeomList;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.MeshList;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.ModelNodeList;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

public class AddMeshPartAction extends MphContextAction
{

    public enum TYPE {
        MESH_PART_CONTEXT("Create_part", -1),
        MESH_PART_1D("1D_part", 1),
        MESH_PART_2D("2D_part", 2),
        MESH_PART_3D("3D_part", 3);

        private String name;
        private int sdim;

        TYPE(String s, int i){
            name=s;
            sdim=i;
        }

        public String getName(){
            return name;
        }

        public String getIconName(){
            // MESH_PART_2D gives "mesh_part2.png", while MESH_PART_CONTEXT (sdim -1) gives an
            // empty suffix and so "mesh_part.png".
            return "mesh_part"+getDimSuffix()+".png";
        }

        public String getCommandName(){
            return "create_mesh_part"+getDimSuffix();
        }

        public int getSpatialDim(GeomSequence geom){
            // Only the context variant has sdim -1, so only it reads the dimension from the
            // supplied geometry.
            return sdim>0?sdim:geom.getSDim();
        }

        private String getDimSuffix(){
            return sdim>0?Integer.toString(sdim):"";
        }
    }

    public AddMeshPartAction(TYPE t){
        super(t.getCommandName(), t.getName(), new CsIcon(t.getIconName()));
        type=t;
        setContextType( MphContextAction.ContextType.MESHSEQUENCE);
    }

    @Override
    public boolean skipsUndo(){
        return true;
    }

    @Override
    protected UndoType updateSequenceState(){
        return UndoType.a;
    }

    @Override
    protected void doAction(){
        MeshSequence ms=(MeshSequence)getTargetContext();
        int sdim=0;
        // With no mesh sequence as target, the geometry is resolved from the menu context instead
        // of from the mesh's own geometry.
        if (ms==null){
            GeomSequence geom=(GeomSequence)resolveContext(getWindow(),ContextType.GEOMSEQUENCE,getMenuContext());
            sdim=type.getSpatialDim(geom);
        }else{
            sdim=type.getSpatialDim(ms.getGeom());
        }

        MeshSequence mp =createMeshPart(sdim);
        addEntityToNodeGroup(mp);
        // Focuses the Import feature by the same importTag used in createMeshPart, so the two must
        // stay the same.
        getWindow().getModelContext().setContextAndSetFocus(mp.feature(importTag));
    }

    protected MeshSequence createMeshPart(int dim){
        ModelNodeList modelcomponents=getModel().modelNode();
        modelcomponents.create(modelcomponents.uniquetag("mcomp"),"MeshComponent");

        GeomList geometries=getModel().geom();
        GeomSequence gs=getModel().geom().create(geometries.uniquetag("mgeom"),dim);
        MeshList mesh=getModel().mesh();
        // The mesh sequence is bound to the new geometry through its tag.
        MeshSequence mp=mesh.create(mesh.uniquetag("mpart"),gs.tag());
        mp.create(importTag,"Import");
        return mp;

    }

    private TYPE type=null;
    /**
     * A fixed tag is enough because each call creates a new sequence holding just this one
     * feature.
     */
    private static final String importTag="imp1";
}
