package com.velleria.lib.ui;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.velleria.lib.platform.GameApp;

/** Una caja de texto para ingresar una entrada del usuario.
 * Cuando esta activa, pide el teclado en pantalla del dispositivo. */
public class InputField extends TextField implements Input.TextInputListener,
        TextField.TextFieldFilter, TextField.TextFieldListener, NamedElement {

    private boolean enterPressed;
    private boolean cancelled;
    private InputFieldListener listener;

    /** Instancia un nuevo campo con el nombre dado */
    public InputField(String name, CharSequence label, Skin skin) {
        super("", skin.get(TextFieldStyle.class));
        setName(name);
        // The field filters and listens to itself, so acceptChar and keyTyped below apply to every
        // typed character.
        setTextFieldFilter(this);
        setTextFieldListener(this);
    }

    /** Solicita abrir el teclado virtual para que el usuario ingrese una nueva etiqueta */
    public void focusAtEnd() {
        getStage().setKeyboardFocus(this);
        // The cursor goes after the last character, so typing appends.
        setCursorPosition(getText().length());
        GameApp.instance.notifier.showKeyboard();
    }

    @Override
    public void input(String text) {
        // Reached when platform text input returns text; any earlier cancel is cleared before
        // notifying.
        cancelled = false;
        setText(text);
        if (listener != null) {
            listener.onInputDone(this);
        }
    }

    @Override
    public void canceled() {
        cancelled = true;
        if (listener != null) {
            listener.onInputDone(this);
        }
    }

    public void setInputListener(InputFieldListener listener) {
        this.listener = listener;
    }

    /** Al presionar Enter, se cierra el teclado */
    @Override
    public void keyTyped(TextField textField, char key) {
        // Either a carriage return or a line feed ends input and hides the on-screen keyboard.
        if (key == '\r' || key == '\n') {
            textField.getOnscreenKeyboard().show(false);
            enterPressed = true;
        } else {
            enterPressed = false;
            cancelled = false;
        }
        // The listener is notified on every keystroke, not only on Enter.
        if (listener != null) {
            listener.onInputDone(this);
        }
    }

    /** Filtra los caracteres validos de una etiqueta */
    @Override
    public boolean acceptChar(TextField textField, char key) {
        // Backspace and newline always pass. Other characters pass only while the text is shorter
        // than 20, so the 21st letter is rejected.
        return key == '\b'
                || key == '\n'
                || (textField.getText().length() < 20
                    && (Character.isLetterOrDigit(key)
                        || Character.isSpaceChar(key)));
            }
}
