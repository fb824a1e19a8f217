/*
 * A menu stage that splits text into pages, with one navigator panel per page plus a final panel
 * named last. Pages turn either by clicking the page or through one shared button; the focus
 * manager binds that click to the next panel or to nextPage. currentIndex and advance use the
 * shown NoteItem's index to move one panel forward.
 */
package com.velleria.lib.ui;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.velleria.lib.scene.model.ModelUtils;
import com.velleria.lib.loader.AssetCache;
import com.velleria.lib.text.LocalizedText;
import com.velleria.lib.ui.actions.ActionEvent;
import com.velleria.lib.ui.actions.ActionEvent.Event;
import com.velleria.lib.ui.actions.ActionProvider;

public class NoteList extends MenuStage {
	
    protected final Skin skin;
    protected AssetCache owner;
    protected Button button;
    protected final Drawable background;
    
    public boolean isLastSelected() {
    	// last is the name buildNotes gives the final, textless panel.
    	return isCurrent("last");
    }
    
    public void advance() {
    	// Takes the navigator child one past the shown item's index; for pages 0 to n-1, the index
    	// equals the position.
    	pushScreen((MenuTarget) ((ViewNode) navigator.children.get(currentIndex()+1)).actor, null);
    }
    
    public int currentIndex() {
    	// The shown actor is a PanelGroup whose first child is its NoteItem, since createItem adds
    	// the item first.
    	return ((NoteItem)((PanelGroup)screenStack.getShownActor()).getChildren().get(0)).getIndex();
    }

    public NoteList(AssetCache owner, String name, Skin skin, float width, float height, float rowsPadLeft, float rowsPadTop,
            float rowsPadRight, float rowsPadBottom, int halign, int alignment, CharSequence text, CharSequence separator,
    		Button button, Drawable background) {
        super(name);
        this.owner = owner;
        this.skin = skin;
        this.button = button;
        this.background = background;
        
        buildNotes(text, separator, width, height, rowsPadLeft, rowsPadTop, rowsPadRight, rowsPadBottom, halign, alignment, button, background);
    }
    
    private NoteItem createItem(String name, int index, float width, float height, float rowsPadLeft, float rowsPadTop,
            float rowsPadRight, float rowsPadBottom, int halign, int alignment, Button button, Drawable background) {
    	NoteItem item = new NoteItem(name, index, this, width, height, rowsPadLeft, rowsPadTop, rowsPadRight, rowsPadBottom, halign, alignment, background, owner, skin);
    	
        item.setTouchable(Touchable.enabled);
        // Each item gets its own PanelGroup node under the navigator, in creation order.
        ViewNode node = navigator.addChild(new PanelGroup(name, this)); 
        node.addChild(item);
                
        if (button != null) {
        	// The same button actor is added under every page's node.
        	node.addChild(button);
        }
        else item.addListener(getClickListener());
    	
        return item;
    }
    
    /**
     * Splits the text into notes, one item per note plus a last one, and binds their click actions.
     */
    private void buildNotes(CharSequence text, CharSequence separator, float width, float height, 
    		float rowsPadLeft, float rowsPadTop, float rowsPadRight, float rowsPadBottom, 
    		int halign, int alignment, Button button, Drawable background) {
        // Null text builds no panels at all, not even the last one.
        if (text == null) return;

    	// A LocalizedText is copied into a StringBuffer first, while other text passes as is;
    	// pages are sized by width and height in the skin's default font.
    	Array notes = ModelUtils.wrapText((text instanceof LocalizedText)? new StringBuffer(text): text, 
    									separator, width, height, skin.getFont("default"));
        
        if (button != null) {
        	button.addListener(getClickListener());
            button.setTouchable(Touchable.enabled);
        }
        for (int i = 0; i < notes.size; i++) {
        	createItem("note"+i, i, width, height, rowsPadLeft, rowsPadTop, rowsPadRight, rowsPadBottom, halign, alignment, button, background)
        	.setLabelText((CharSequence)notes.get(i));
        }
        
        // The final panel has no text, button or background, and its index is notes.size+1: with
        // three pages it sits at navigator position 3 but reports index 4.
        createItem("last", notes.size+1, width, height, rowsPadLeft, rowsPadTop, rowsPadRight, rowsPadBottom, halign, alignment, null, null);

        if (button == null) {
	        for (int i = 0; i < notes.size; i++) {
	        	// Clicking page i goes to navigator child i+1, so the final page leads to the last
	        	// panel.
	        	focusManager.bind(((ViewNode) ((ViewNode) navigator.children.get(i)).children.get(0)).actor, 
	        							new ActionEvent(ActionProvider.go(this, (MenuTarget) ((ViewNode) navigator.children.get(i+1)).actor, null, 0f), Event.Click));
	        }
        }
	    else focusManager.bind(button, new ActionEvent(ActionProvider.nextPage(this, null, 0f), Event.Click));
        
        notes.clear();
    }
    
}
