/*
 * Application root. The constructor sets rendering flags and a 30-level range starting at level 1.
 * It then registers the app with UiHelper and as the static instance2. createScreen supplies
 * PuzzGame as the root screen. The static colors and the shared PieceController are global to
 * every screen.
 */
package com.velleria.puzz.game;

import com.badlogic.gdx.graphics.Color;
import com.velleria.lib.platform.BaseScreen2;
import com.velleria.lib.platform.GameApp;
import com.velleria.puzz.world.EntityFactory;

public class PuzzTown extends GameApp
{
    public static PuzzTown instance2;
    /**
     * Black at 30 percent alpha; the glow is a warm orange at 40 percent.
     */
    public static final Color shadowColor = new Color(0, 0, 0, 0.3f);
    public static final Color glowColor = new Color(1f, 0.7f, 0.5f, 0.4f);
    public static final Color redColor = Color.RED;
    public static final Color greenColor = Color.GREEN;
    public static PieceController settings = new PieceController(); 
    
    public PuzzTown()
    {
        config.nativeImages = false;

        config.noStencil = true;
        
        config.levelCount = 30;
        config.firstLevel = 1;
        // UiHelper reads this app's width for every size decision, so it is set in the
        // constructor, before any screen is built.
        UiHelper.setApp(this);
        instance2 = this;
    }

    @Override
    public String getTitle()
    {
        return "puzztown";
    }

    @Override
    public BaseScreen2 createScreen()
    {
        return new PuzzGame(this);
    }
    
    public EntityFactory createEntityFactory()
    {
        return new EntityFactory();
    }
}
