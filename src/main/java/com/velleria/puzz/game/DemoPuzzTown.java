/*
 * Runs after the PuzzTown constructor sets 30 levels, so the demo caps at 15 levels and loads
 * demo-prefixed assets.
 */
package com.velleria.puzz.game;

public class DemoPuzzTown extends PuzzTown
{
    public DemoPuzzTown()
    {
        config.levelCount = 15;
    }
    
    @Override
    protected String getAssetPrefix()
    {
        return "demo";
    }
}
