/*
 * A skinned libGDX Table that fills the screen, consumes every event sent to it as a listener, and
 * invalidates its cell widgets along with itself.
 */
package com.velleria.lib.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;
import com.velleria.lib.loader.AssetCache;
import com.esotericsoftware.tablelayout.Cell;

import java.util.List;

public class ScreenTable extends Table implements EventListener, Resizable, NamedElement {

    protected AssetCache owner;

    public ScreenTable(String name, Stage stage, AssetCache owner, Skin skin) {
        super(skin);
        this.owner = owner;
        setName(name);
        setStage(stage);
        // Sizes the table to the current screen at construction; later resize calls do the same
        // for new dimensions.
        resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    @Override
    public boolean handle(Event event) {
        // Returning true reports every event as handled.
        return true;
    }

    /** Invalidates the widgets of all cells before invalidating itself. */
    @Override
    public void invalidate() {
        //noinspection unchecked
        List<Cell> cells = (List<Cell>)getCells();
        for (Cell cell : cells) {
            // Only widgets that implement Layout can be invalidated; other cell contents are
            // skipped.
            if (cell.getWidget() instanceof Layout) ((Layout) cell.getWidget()).invalidate();
        }
        super.invalidate();
    }

    public void resize(int width, int height) {
        setSize(width, height);
        invalidateHierarchy();
    }
    
}
