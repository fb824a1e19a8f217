/*
 * Screen that owns one Banner UI on top of BaseScreen2. Each frame it draws the banner after the
 * base rendering. It registers the banner as an input processor tied to this screen and disposes
 * it together with the screen. Navigation from the banner is passed on to the OnUiChanged
 * listener.
 */
package com.velleria.lib.platform;

import com.velleria.lib.ui.Banner;
import com.velleria.lib.ui.Checkable;
import com.velleria.lib.ui.InputField;
import com.velleria.lib.ui.InputHandler;
import com.velleria.lib.ui.MenuTarget;

public class UiScreen extends BaseScreen2 implements InputHandler {
    private final OnUiChanged uiListener;
    private Banner ui;

    public UiScreen(GameApp game, BaseScreen2 parent, OnUiChanged uiListener) {
        this(game, parent, uiListener, null);
    }

    public UiScreen(GameApp game, BaseScreen2 parent, OnUiChanged uiListener, Banner ui) {
        super(game, parent);
        this.uiListener = uiListener;
        attachUi(ui);
    }

    public void setUi(Banner ui) {
        attachUi(ui);
    }

    @Override
    public void render() {
        super.render();
        if (ui != null) ui.updateAndDraw(game.timer.delta);
    }

    @Override
    public void dispose() {
        super.dispose();
        if (ui != null) ui.dispose();
    }

    @Override
    public void onChecked(Checkable checkable) {
        // stub method to be overridden in subclasses
    }

    @Override
    public void onInputDone(InputField inputField) {
        // stub method to be overridden in subclasses
    }

    @Override
    public void onNavigate(MenuTarget target) {
        if (uiListener != null) uiListener.onUiChanged(ui);
    }

    /**
     * A null banner, or the one already attached, is ignored. Otherwise the old banner's input is
     * removed before the new one is added, so only one banner stays registered.
     */
    protected void attachUi(Banner ui) {
        if (ui == null) return;
        if (ui == this.ui) return;

        ui.setInputHandler(this);
        removeInput(this.ui);
        addInput(ui);
        this.ui = ui;
    }

}
