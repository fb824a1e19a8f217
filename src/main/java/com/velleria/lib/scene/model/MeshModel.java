package com.velleria.lib.scene.model;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.velleria.lib.gfx.render.GfxState;

/**
 * Simple indexed mesh
 */
public class MeshModel extends ModelPart {

	/**
	 * Construct the mesh in OpenGL from this interim data
	 */
	private MeshData source;
	public Mesh mesh;

	public BoundingBox bounds;

	public MeshModel configure(final short partId, final String name, final MeshData data) {
		super.setup(partId, name);
		source = data;
		return this;
	}

	@Override
	public void load() {
		// Runs once per configure, because source is cleared after the mesh is built.
		mesh = ModelUtils.createMesh(source, true);
		bounds = source.bounds;
		source = null;
	}

	@Override
	public void render() {
		// Matrices must be applied before drawing so the mesh uses the current transform.
		GfxState.matrices.loadToGl();
		mesh.render(GL20.GL_TRIANGLES);
	}

	/**
	 * Releases the mesh built by load.
	 */
	@Override
	public void dispose() {
		super.dispose();
		if (mesh != null) mesh.dispose();
		mesh = null;
	}


}
