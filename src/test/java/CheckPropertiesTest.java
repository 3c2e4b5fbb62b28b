/*
 * Tests drive CheckProperties.init() with faked values for the vendor, OS name and Java version
 * properties, and answer its host calls through a recording proxy. Each outcome parameter maps to
 * its own name, so every recorded showDocument entry shows which outcome was picked and in which
 * target. The per-test fields hold the shown pages, the last status text and captured System.err
 * output. setUp saves the properties and swaps System.err, and tearDown puts both back, so run()
 * can overwrite them freely.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CheckPropertiesTest {

    private static final String BASE = "http://host.test/check/";
    private static final String[] KEYS = { "java.vendor", "os.name", "java.version" };

    /**
     * Original property values, indexed like KEYS, so tearDown can restore each one.
     */
    private final String[] saved = new String[3];
    /**
     * Read when the instance is built, which JUnit 4 does per test, so this is the stream in place
     * before setUp swaps it.
     */
    private final PrintStream savedErr = System.err;
    private final ByteArrayOutputStream err = new ByteArrayOutputStream();
    private final Map<String, String> parameters = new HashMap<String, String>();
    private final List<String> shown = new ArrayList<String>();
    /**
     * Last text passed to showStatus; it stays null unless the applet reports something.
     */
    private String status;

    @Before
    public void setUp() {
        for (int i = 0; i < 3; i++) {
            saved[i] = System.getProperty(KEYS[i]);
        }
        System.setErr(new PrintStream(err, true));
        // Mapping each name to itself makes the resolved page BASE plus the outcome name, for
        // example BASE + "Browser Upgrade".
        for (String outcome : new String[] { "Netscape Installable OK", "MSIE Installable OK",
                "Noninstalling Jar OK", "Browser Upgrade", "Mac Needs IE",
                "Mac Needs Current Apple MRJ", "Platform Unrecognized" }) {
            parameters.put(outcome, outcome);
        }
    }

    @After
    public void tearDown() {
        System.setErr(savedErr);
        for (int i = 0; i < 3; i++) {
            System.setProperty(KEYS[i], saved[i]);
        }
    }

    private void addOptionals() {
        parameters.put("Success Optional", "success.html");
        parameters.put("Failure Optional", "failure.html");
    }

    /** Runs init() in a recording browser: the stub and context the host would hand in. */
    private List<String> run(String... properties) {
        // Only the first three values are read, in KEYS order (vendor, OS, version), so
        // five-element route rows can be passed whole.
        for (int i = 0; i < 3; i++) {
            System.setProperty(KEYS[i], properties[i]);
        }
        shown.clear();
        CheckProperties applet = new CheckProperties();
        // One proxy implements both interfaces and returns itself from getAppletContext, so
        // showDocument and showStatus land in this same handler.
        applet.setStub((AppletStub) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { AppletStub.class, AppletContext.class }, (host, method, args) -> {
                    switch (method.getName()) {
                    case "getParameter": return parameters.get(args[0]);
                    // Relative page names resolve against this URL's directory, giving BASE +
                    // name.
                    case "getDocumentBase": return new URL(BASE + "index.html");
                    case "getAppletContext": return host;
                    case "showStatus": status = (String) args[0]; return null;
                    case "showDocument": shown.add(args[0] + " " + args[1]); return null;
                    default: return null;
                    }
                }));
        applet.init();
        return shown;
    }

    @Test
    public void netscapeOnWindowsWithJava11GetsItsPageInItsTargetThenSuccess() {
        addOptionals();
        parameters.put("Netscape Installable OK Target", "_blank");
        // The outcome page should open in the target named by "<outcome> Target", and the success
        // page should still open in _self.
        assertEquals(Arrays.asList(BASE + "Netscape Installable OK _blank",
                BASE + "success.html _self"), run("Netscape Communications Corporation",
                "Windows 95", "1.1.5"));
        assertNull(status);
    }

    @Test
    public void eachPlatformGetsItsOutcomeAndOptionalPage() {
        addOptionals();
        String[][] routes = {
                { "Microsoft", "Mac OS", "1.1", "Mac Needs Current Apple MRJ", "failure" },
                { "Microsoft", "MacOS", "1.1", "Mac Needs Current Apple MRJ", "failure" },
                { "Microsoft", "Windows NT", "1.1.4", "MSIE Installable OK", "success" },
                { "Microsoft", "Windows 95", "1.0.2", "Browser Upgrade", "failure" },
                { "Microsoft", "Windows 98", "1.2", "Platform Unrecognized", "failure" },
                { "Microsoft", "Solaris", "1.1", "Platform Unrecognized", "failure" },
                { "Apple", "Mac OS", "1.1.8", "Noninstalling Jar OK", "success" },
                { "Apple", "Windows 95", "1.1", "Platform Unrecognized", "failure" },
                { "Netscape", "Mac OS", "1.1", "Mac Needs IE", "failure" },
                { "Netscape", "Windows 95", "1.0.2", "Browser Upgrade", "failure" },
                { "Netscape", "Windows 95", "1.2", "Platform Unrecognized", "failure" },
                { "Netscape", "Linux", "1.1", "Noninstalling Jar OK", "success" },
                { "Netscape", "Irix", "1.1", "Platform Unrecognized", "failure" },
                { "Sun", "Windows 95", "1.1", "Platform Unrecognized", "failure" } };
        // Each row gives vendor, OS, version, expected outcome and expected optional page. For
        // example, Microsoft on Windows 95 with 1.0.2 should show "Browser Upgrade" and then
        // failure.html. The row text labels any failing assertion.
        for (String[] route : routes) {
            assertEquals(Arrays.toString(route), Arrays.asList(BASE + route[3] + " _self",
                    BASE + route[4] + ".html _self"), run(route));
        }
    }

    @Test
    public void missingOptionalPagesAreSkippedSilently() {
        // Without the Success or Failure Optional parameters, only the outcome page is shown.
        assertEquals(1, run("Apple", "Mac OS", "1.1").size());
        assertEquals(1, run("Sun", "Linux", "1.1").size());
        assertNull(status);
        assertEquals("", err.toString());
    }

    @Test
    public void baseUrlParameterReplacesTheDocumentBase() {
        // An absolute BaseURL takes the place of the document base, so outcome names are appended
        // to it.
        parameters.put("BaseURL", "http://other.test/pages/");
        assertEquals("http://other.test/pages/Platform Unrecognized _self",
                run("Sun", "Linux", "1.1").get(0));
    }

    @Test
    public void missingRequiredParameterIsReportedAndTheRouteStillRuns() {
        // This outcome is not needed on the Sun/Linux route, but its absence is still reported.
        parameters.remove("Mac Needs IE");
        assertEquals(BASE + "Platform Unrecognized _self", run("Sun", "Linux", "1.1").get(0));
        assertEquals("CheckProperties ERROR! Check Java Console for details.", status);
        assertTrue(err.toString().contains("Expected parameter not supplied: Mac Needs IE"));
    }

    @Test
    public void malformedBaseUrlShowsNoPage() {
        // A base URL without a scheme cannot be parsed, so nothing is shown and the parse error
        // goes to System.err.
        parameters.put("BaseURL", "no scheme here");
        assertEquals(0, run("Sun", "Linux", "1.1").size());
        assertTrue(err.toString().startsWith("CheckProperties: Error parsing URL."));
    }
}
