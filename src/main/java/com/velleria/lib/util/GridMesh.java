/*
 * Builds a colored triangle grid mesh whose vertices can be spread evenly over a rectangle, then
 * pulled onto a rectangular border ring with its own color. The grid holds two more vertices per
 * axis than requested, and every edit writes straight into the mesh's vertex buffer through index.
 * setRowX, setColumnX, setRowColor and setColumnColor pass their arguments to index in reversed
 * order, so their first argument picks a grid column or row as traced at each.
 */
package com.velleria.lib.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Disposable;
import com.velleria.lib.scene.model.Actor2;
import com.velleria.lib.scene.model.ModelUtils;
import com.velleria.lib.gfx.render.GfxState;
import com.velleria.lib.platform.Renderable;

public class GridMesh implements Disposable, Renderable {

	private final Mesh mesh;
	private final int cols, rows;
	private final int vertexSize, positionOffset, colorOffset;
	
	private final static Vector3 tmpVector = new Vector3();
	
	public GridMesh(int columns, int rows) {
		this.cols = columns + 2;
		this.rows = rows + 2;
		// E.g. columns 2 and rows 2 give a 4 by 4 grid: 16 vertices, 3*3 cells, 18 triangles.
		int numTriangles = (cols - 1) * (this.rows - 1) * 2;
		
		mesh = new Mesh(false, cols * this.rows, numTriangles * 3, VertexAttribute.Position(), VertexAttribute.Color());
		// getVertexSize is in bytes, so dividing by 4 gives floats per vertex; the array starts
		// zeroed.
		mesh.setVertices(new float[mesh.getVertexSize() / 4 * (cols * this.rows)]);
		short[] indices = new short[numTriangles * 3];
		
		int index = 0;
		for (int y = 0; y < this.rows - 1; ++y) {
			for (int x = 0; x < cols - 1; ++x) {
				short a = index(x, y);
				short b = index(x + 1, y);
				short c = index(x, y + 1);
				short d = index(x + 1, y + 1);
				// Cells on the main diagonal split along a-d, all others along b-c; each cell
				// writes six indices, matching the buffer size.
				if (y == x) {
					indices[index++] = a; indices[index++] = b; indices[index++] = d; 
					indices[index++] = a; indices[index++] = d; indices[index++] = c;
				}
				else {
					indices[index++] = a; indices[index++] = b; indices[index++] = c; 
					indices[index++] = c; indices[index++] = b; indices[index++] = d;
				}
			}
		}
		mesh.setIndices(indices);
		
		// Offsets are cached so the setters can address one attribute per vertex without lookups.
		vertexSize = mesh.getVertexSize();
		positionOffset = mesh.getVertexAttribute(VertexAttributes.Usage.Position).offset;
		colorOffset = mesh.getVertexAttribute(VertexAttributes.Usage.ColorPacked).offset;
	}

	@Override
	public void render() {
		if (Actor2.depthTest) {
			mesh.render(GfxState.activeShader.program, GL20.GL_TRIANGLES);
		}
		else {
			mesh.render(GL20.GL_TRIANGLES);			
		}
	}

	public void layout(Vector3 centre, float width, float height) {
		// tmpVector is shared by every instance and serves as a cursor starting at the bottom-left
		// corner.
		tmpVector.set(centre).add(-width /  2.0f, -height / 2.0f, 0f);
		final float bottomLeftX = tmpVector.x;
		// E.g. width 6 over 4 columns gives a step of 2, placing x at -3, -1, 1 and 3 around the
		// centre; z stays the centre's.
		final float horizontalStep = width / (cols - 1);
		final float verticalStep = height / (rows - 1);
		for (int row = 0; row < rows; ++row) {
			for (int col = 0; col < cols; ++col) {
				setPositionVector(col, row, tmpVector);
				tmpVector.x += horizontalStep;
			}
			tmpVector.y += verticalStep;
			tmpVector.x = bottomLeftX;
		}
	}

	public void setBorder(int inset, float x1, float y2, float x2, float y1, float x, float y, float z) {
		// Traced through the helpers: row inset gets y1 and row rows-inset-1 gets y2 on its inner
		// vertices, column inset gets x1 and column cols-inset-1 gets x2, then the four corners
		// get full positions with z.
		setColumnX(inset, inset + 1, cols - inset - 2, y1);
		setColumnX(rows - inset - 1, inset + 1, cols - inset - 2, y2);
		setRowX(inset, inset + 1, rows - inset - 2, x1);
		setRowX(cols - inset - 1, inset + 1, rows - inset - 2, x2);
		
		setPosition(inset, inset, x1, y1, z);
		setPosition(cols - inset - 1, inset, x2, y1, z);
		setPosition(inset, rows - inset - 1, x1, y2, z);
		setPosition(cols - inset - 1, rows - inset - 1, x2, y2, z);		
	}
	
	public void setBorderFromCorner(int inset, float x1, float y2, float x2, float y1) {
		// The corners take z from vertex (0,0).
		final Vector3 corner = getPosition(0, 0);
		setBorder(inset, x1, y2, x2, y1, corner.x, corner.y, corner.z);		
	}
	
	public void setBorderColor(int inset, Color color) {
		setColumnColor(inset, inset + 1, cols - inset - 2, color);
		setColumnColor(rows - inset - 1, inset + 1, cols - inset - 2, color);
		setRowColor(inset, inset + 1, rows - inset - 2, color);
		setRowColor(cols - inset - 1, inset + 1, rows - inset - 2, color);
		
		setVertexColor(inset, inset, color);
		setVertexColor(cols - inset - 1, inset, color);
		setVertexColor(inset, rows - inset - 1, color);
		setVertexColor(cols - inset - 1, rows - inset - 1, color);		
	}
	
	public Vector3 getPosition(int col, int row) {
		return ModelUtils.readVector3(mesh.getVerticesBuffer(), index(col, row), vertexSize, positionOffset);
	}

	public void setRowX(int row, int col1, int col2, float value) {
		while (col1 <= col2) {
			// index(row, col1) addresses grid column row, rows col1 to col2 inclusive; nothing
			// happens when col1 exceeds col2.
			ModelUtils.setFloatX(mesh.getVerticesBuffer(), index(row, col1++), vertexSize, positionOffset, value);
		}
	}

	public void setColumnX(int col, int row1, int row2, float value) {
		while (row1 <= row2) {
			// index(row1++, col) addresses grid row col, columns row1 to row2 inclusive, and
			// writes Y.
			ModelUtils.setFloatY(mesh.getVerticesBuffer(), index(row1++, col), vertexSize, positionOffset, value);
		}
	}

	public void setPosition(int col, int row, float x, float y, float z) {
		setPositionVector(col, row, tmpVector.set(x, y, z));
	}
	
	public void setPositionVector(int col, int row, Vector3 position) {
		ModelUtils.writeVector3(mesh.getVerticesBuffer(), index(col, row), vertexSize, positionOffset, position);
	}
	
	public void setRowColor(int row, int col1, int col2, Color color) {
		while (col1 <= col2) {
			setVertexColor(row, col1++, color);
		}
	}
	
	public void setColumnColor(int col, int row1, int row2, Color color) {
		while (row1 <= row2) {
			setVertexColor(row1++, col, color);
		}
	}
	
	public void setVertexColor(int col, int row, Color color) {
		ModelUtils.setFloat(mesh.getVerticesBuffer(), index(col, row), vertexSize, colorOffset, Color.toFloatBits(color.r, color.g, color.b, color.a));		
	}
	
	private short index(int col, int row) {
		// E.g. cols 4: column 1, row 2 gives 9; indices above 32767 do not fit the short.
		return (short) (row * cols + col);
	}

	@Override
	public void dispose() {
		mesh.dispose();
	}
}
