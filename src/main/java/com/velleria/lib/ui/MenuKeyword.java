/*
 * Element keywords and options of the menu file, looked up by exact name through valueOf.
 */
package com.velleria.lib.ui;

enum MenuKeyword {
  button, cbutton, image, label, group, menu, input, color, actor, note,
  nohistory, // keywords
  fullscreen, vertical // menu options
}
