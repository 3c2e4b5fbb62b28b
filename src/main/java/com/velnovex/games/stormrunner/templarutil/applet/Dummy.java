/*
 * Declares an applet class that overrides nothing, so every Applet lifecycle method keeps its
 * default, empty behavior.
 */
package com.velnovex.games.stormrunner.templarutil.applet;

public class Dummy extends java.applet.Applet {
}
