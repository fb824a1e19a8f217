/*
 * Reads a menu file line by line and calls the MenuHandler once per element line. A line that is
 * blank or starts with '#' after trimming is skipped. Any other line is read as leading dots for
 * depth, a keyword, comma-separated arguments in braces, and optional events after the closing
 * brace. parseLine fills the shared tokens, elementName, events and keyword fields, and load's
 * switch then reads them, so the two must run in that order for each line.
 */
package com.velleria.lib.ui;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Scaling;
import com.velleria.lib.ui.actions.ActionEvent;
import com.velleria.lib.ui.actions.ActionEvent.Event;
import com.velleria.lib.ui.actions.ActionProvider;
import com.velleria.lib.ui.transition.ActorAction;
import com.velleria.lib.util.Strings;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * Parses menu info from a file into a menu hierarchy.
 */
class MenuParser {

    /**
     * Shared empty array returned for every line that has no events.
     */
    private final static ActionEvent[] NO_EVENTS = new ActionEvent[0];

    private final MenuHandler target;
    private final MenuStage context;
    private final ObjectMap providers;

    private String[] tokens;
    private String elementName;
    private ActionEvent[] events;
    private Array eventList;
    private MenuKeyword keyword;
    /**
     * Dot count of the previous element line.
     */
    private int depth;

    MenuParser(MenuHandler target, MenuStage context, ObjectMap providers) {
        this.target = target;
        this.context = context;
        this.providers = providers;
    }

    void load(String menuFile) throws IOException {
        // The list is typed to ActionEvent, so toArray yields a new ActionEvent[] for each line;
        // the handler may keep that array while the list is reused.
        eventList = new Array(true, 4, ActionEvent.class);
        BufferedReader reader = Gdx.files.getFileHandle(menuFile, FileType.Internal).reader(4096);
        depth = 0;
        String line;
        while ((line = reader.readLine()) != null) {
            if (parseLine(line)) {
                switch (keyword) {
                    case actor: target.addActor(elementName, tokens[1], events); break;
                    case button: target.addButton(elementName, tokens[1], events); break;
                    case cbutton: target.addCheckButton(elementName, tokens[1], events); break;
                    // Here the first brace token is a value, not a name: color{0.1, 0.2, 0.3}
                    // gives red 0.1, green 0.2, blue 0.3 and the default alpha of 1.
                    case color: target.addOverlay(argFloat(0, 0), argFloat(1, 0), argFloat(2, 0), argFloat(3, 1)); break;
                    case group: target.addGroup(elementName, events); break;
                    // The third argument is compared with fullscreen. The fourth must name a
                    // Scaling constant, or valueOf throws IllegalArgumentException.
                    case image: target.addImage(elementName, tokens[1], Strings.equalsTrimmed(tokens[2], MenuKeyword.fullscreen.toString()), Scaling.valueOf(tokens[3]), events); break;
                    case input: target.addInput(elementName, tokens[1], events); break;
                    case label: target.addLabel(elementName, (tokens.length == 1)? null : tokens[1]); break;
                    case menu:
                        int width = Gdx.graphics.getWidth();
                        int height = Gdx.graphics.getHeight();
                        // Arguments are name, vertical flag, two alignments, a fifth value passed
                        // as is, then width and height in pixels or as a percentage of the current
                        // screen size.
                        target.addTable(elementName, Strings.equalsTrimmed(tokens[1], MenuKeyword.vertical.toString()),
                               					     width, height,
                                   					 parseAlign(tokens[2]), parseAlign(tokens[3]), tokens[4],
                                   					 parseSize(tokens[5], width), parseSize(tokens[6], height));
                        break;
                }
            }
        }
        reader.close();
        eventList.clear();
        eventList = null;
    }

    private boolean parseLine(String input) {
        boolean result = false;
        String line = input.trim();
        if (line.length() != 0 && !(line.startsWith("#"))) {
            int indent = countIndent(line);
            // Any dedent, of one level or several, returns the handler to root; lines at equal or
            // deeper indent do not.
            if (indent < depth) target.resetToRoot();
            // depth must be set before parseKeyword, which skips this many leading characters.
            depth = indent;
            keyword = parseKeyword(line);
            tokens = splitTokens(line);
            elementName = tokens[0];
            events = parseEvents(line);
            result = true;
        }
        return result;
    }

    private int countIndent(String line) {
        int result = 0;
        while (line.length() > result && line.charAt(result) == '.') result++;
        return result;
    }

    private String[] splitTokens(String line) {
        // Splits on every comma, so an argument cannot contain one; for example, {main, vertical}
        // yields main and vertical.
        String[] result = Strings.substringBetween(line, '{','}').trim().split(",");
        for (int i = 0; i < result.length; i++) result[i] = result[i].trim();
        return result;
    }

    private MenuKeyword parseKeyword(String line) {
        // Strips the depth dots and keeps the text before '{'; an unknown keyword makes valueOf
        // throw IllegalArgumentException.
        String s = Strings.substringBefore(line.substring(depth).trim(), '{').trim();
        return MenuKeyword.valueOf(s);
    }
    
    // parses the events listed after the closing brace
    private ActionEvent[] parseEvents(String line) {
        String s = Strings.substringAfter(line, '}').trim();
        if (s.length() == 0) return NO_EVENTS;
        eventList.clear();

        // Events may be separated by spaces, commas or both.
        StringTokenizer tokenizer = new StringTokenizer(s, " ,");
        while (tokenizer.hasMoreTokens()) {
            eventList.add(parseEvent(tokenizer.nextToken().trim()));
        }
        //noinspection unchecked
        return (ActionEvent[]) eventList.toArray();
    }

    private ActionEvent parseEvent(String input) {
        boolean arriveEvent = false;
		String s = input;
        // determine the event type
	     if (s.startsWith("@")) {
	         // A leading @ marks an arrival event; > or no prefix means a click.
	         arriveEvent = true;
	         s = Strings.substringAfter(s, '@');
	     } else if (s.startsWith(">")) {
	         s = Strings.substringAfter(s, '>');
	     }
	     
        // then look for the action provided, for the defined event
	     ActionProvider provider;
	     // Accepted forms are nohistory, go:target$transition, go#millis:target$transition, or any
	     // other provider name.
	     if (s.equals(MenuKeyword.nohistory.toString())) { 
	         provider = ActionProvider.noHistory(context);
	     } else if (s.startsWith("go:")
	             || s.startsWith("go#")) {
	        
	     	// The text after '$' names an optional transition looked up among the providers; with
	     	// none given, the transition is null.
	     	String arg = Strings.substringAfter(s, '$');
	     	ActorAction optional = (arg.length() == 0)? null : (ActorAction) providers.get(arg);
	     	// With '#', the number between '#' and ':' is a delay in milliseconds, so
	     	// go#500:options$fade calls goAfter for options with fade and 0.5 seconds.
	     	provider = s.contains("#")
	     			? ActionProvider.goAfter(context, Strings.substringBetween(s, ':', '$'), optional, 
	     					Strings.toInt(Strings.substringBetween(s, '#', ':'))/1000f)
	     					: ActionProvider.go(context, Strings.substringBetween(s, ':', '$'), optional);
	     			 
	     } else {
	         provider = (ActionProvider) providers.get(s);
	     }
        
	     return new ActionEvent(provider, (arriveEvent) ? Event.Arrive : Event.Click);
    }

    private int parseSize(String s, int size) {
        boolean fraction = isPercent(s);
        // "50%" with a size of 800 gives 50 / 100 * 800 = 400 pixels, while "120" gives 120.
        int i = Strings.toInt(fraction ? Strings.substringBefore(s, '%') : s);
        return (int) ((fraction)? i / 100f * size : i);
    }

    private boolean isPercent(String s) {
        return s.endsWith("%");
    }
    
    // values of libGDX's Align
    private int parseAlign(String s) {
        int result;
        if (s.equalsIgnoreCase("left")) result = 8;
        else if (s.equalsIgnoreCase("top")) result = 2;
        else if (s.equalsIgnoreCase("bottom")) result = 4;
        else if (s.equalsIgnoreCase("center")) result = 1;
        else if (s.equalsIgnoreCase("right")) result = 16; 
        else throw new IllegalArgumentException("Invalid Align");
        return result;
    }
    
    private float argFloat(int index, float defaultValue) {
        String sval = getArg(index);
        return sval != null ? Strings.toFloat(sval) : defaultValue;
    }
    
    private String getArg(int index) {
        // Returns null once index passes the last token: with three tokens, index 3 gives null and
        // argFloat uses its default.
        return (tokens.length - 1 < index) ? null : tokens[index];
    }

}
