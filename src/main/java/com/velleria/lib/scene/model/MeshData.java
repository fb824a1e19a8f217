package com.velleria.lib.scene.model;

import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.math.collision.BoundingBox;

public class MeshData extends BoxedEntity {
    private final static VertexAttribute positionAttribute = VertexAttribute.Position();
    private final static VertexAttribute normalAttribute = VertexAttribute.Normal();
    private final static VertexAttribute texCoord0Attribute = VertexAttribute.TexCoords(0);
    private final static VertexAttribute texCoord1Attribute = VertexAttribute.TexCoords(1);
    
    /**
     * Indexed by layoutId - 1. Index 1 is position only, 2 adds a normal, 3 adds texture coordinates
     * 0, 4 adds texture coordinates 1. Any other layoutId value is out of bounds.
     */
    public static final VertexAttributes[] layouts = new VertexAttributes[] {
        createLayout(positionAttribute),
        createLayout(positionAttribute, normalAttribute),
        createLayout(positionAttribute, normalAttribute, texCoord0Attribute),
        createLayout(positionAttribute, normalAttribute, texCoord0Attribute, texCoord1Attribute)      
    };

    public float[] vertices;
    public short[] indices;
    public VertexAttributes layout;

    /**
     * The vertex and index arrays are kept as given, not copied.
     */
    MeshData init(short typeId, String name, float[] vertices, short[] indices, int layoutId, BoundingBox bounds) {
        super.setup(typeId, name);
        this.bounds = bounds;
        layout = layouts[layoutId - 1];
        this.vertices = vertices;
        this.indices = indices;
        return this;
    }

    /**
     * Size in bytes of one vertex. For layoutId 2, a 3-float position plus a 3-float normal gives 24;
     * layoutId 3 gives 32 and layoutId 4 gives 40.
     */
    public static int getVertexSize(int layoutId) {
        return layouts[layoutId - 1].vertexSize;
    }

    private static VertexAttributes createLayout(VertexAttribute... attributes) {
        return new VertexAttributes(attributes);
    }

    @Override public void dispose() {
        super.dispose();
        vertices = null;
        indices = null;
        layout = null;
    }    
}
