/*
 * Runs a Dummy applet through init, start, stop and destroy under a minimal stub. The stub reports
 * the applet as active, uses one URL as both document and code base, supplies no parameters and
 * has no context.
 */
package com.velnovex.games.stormrunner.templarutil.applet;

import static org.junit.Assert.assertEquals;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;

import org.junit.Test;

public class DummyTest {

    @Test
    public void hostRunsItsLifeCycleOnAnEmptyApplet() throws Exception {
        final URL page = new URL("http://host.test/page.html");
        Dummy applet = new Dummy();
        applet.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return page; }
            public URL getCodeBase() { return page; }
            public String getParameter(String name) { return null; }
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int width, int height) { }
        });
        applet.init();
        applet.start();
        applet.stop();
        applet.destroy();
        // The applet returns the document base its stub supplies.
        assertEquals(page, applet.getDocumentBase());
        // The life cycle leaves the applet with no child components.
        assertEquals(0, applet.getComponentCount());
    }
}
