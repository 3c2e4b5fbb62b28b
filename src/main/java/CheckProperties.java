/*
 * An applet that reads one URL parameter and one optional target parameter for each of nine fixed
 * outcome names, resolves the URLs against a base URL, then checks the JVM vendor, OS name and
 * Java version system properties to choose one outcome and ask the browser to show its document.
 * init fills two hashtables keyed by outcome name and then calls outcome, which only reads them,
 * so the tables must be filled before any outcome is shown. Outcomes reached with success true
 * also show the "Success Optional" document, and the others show the "Failure Optional" document,
 * when that parameter was supplied.
 */
import java.applet.Applet;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

public class CheckProperties extends Applet {

    /**
     * Used as the target for any outcome whose "<name> Target" parameter is absent; "_self" is the
     * applet context's name for the frame holding the applet.
     */
    public static final String DEFAULT_TARGET = "_self";

    /**
     * Base for resolving relative outcome URLs: the BaseURL parameter when given, otherwise the
     * page's document base.
     */
    private URL BaseURL;

    /**
     * Holds entries only for outcomes whose parameter was supplied, so a lookup for any other name
     * returns null.
     */
    private Hashtable URLs = new Hashtable(); // Hashtable of URLs of possible
                                              // outcomes

    private Hashtable Targets = new Hashtable(); // Hashtable of targets in which
                                                 // to show each outcome's URL

    private static final String[] Outcomes = { 
            "Netscape Installable OK",
            "MSIE Installable OK", 
            "Noninstalling Jar OK",
            "Browser Upgrade", 
            "Mac Needs IE",
            "Mac Needs Current Apple MRJ",
            "Platform Unrecognized", 
            "Success Optional",
            "Failure Optional" };
        
    public void init() {

        try {

            // Get base URL, if it was given
            String base = getParameter("BaseURL");
            if (base != null) {
                // A malformed BaseURL value throws here and jumps to the catch, so no outcome is
                // chosen or shown.
                BaseURL = new URL(base);
            } else {
                BaseURL = getDocumentBase();
            }

            // get the required parameters
            for (int i = 0; i < Outcomes.length; i++) {
                // Parameter names come straight from the outcome strings, so "Browser Upgrade" is
                // read along with "Browser Upgrade Target".
                String url = getParameter(Outcomes[i]);
                String target = getParameter(Outcomes[i] + " Target");
                if (url == null) {
                    // Only the two names ending in "Optional" may be left out silently; a missing
                    // required one is reported, but the loop goes on and that outcome gets no
                    // table entry.
                    if (!Outcomes[i].endsWith("Optional")) {
                        getAppletContext().showStatus(
                                "CheckProperties ERROR! Check Java Console for details.");
                        System.err
                                .println("CheckProperties: Expected parameter not supplied: "
                                        + Outcomes[i]);
                    }
                } else {
                    // The two-argument URL constructor resolves a relative value against BaseURL
                    // and keeps an absolute one unchanged; a malformed value ends init through the
                    // catch below.
                    URLs
                            .put(Outcomes[i],
                                    new URL(BaseURL, url));
                    // Targets gets an entry exactly when URLs does, so both tables always hold the
                    // same keys.
                    if (target != null) {
                        Targets.put(Outcomes[i], target);
                    } else {
                        Targets.put(Outcomes[i], DEFAULT_TARGET);
                    }
                }
            }

            // Get the vendor of the JVM in use, and go to the appropriate
            // outcome
            if (System.getProperty("java.vendor").indexOf("Microsoft") != -1) {
                // IE Java
                if (System.getProperty("os.name").indexOf("Mac OS") != -1
                        || System.getProperty("os.name").indexOf("MacOS") != -1) {
                    // IE Java on MacOS
                    outcome("Mac Needs Current Apple MRJ",
                            false);
                } else if (System.getProperty("os.name").indexOf("Windows") != -1) {
                    // IE Java on a Windows platform
                    String javaVersion = System.getProperty("java.version");
                    // Matching is by prefix: "1.1.4" takes this branch, "1.0.2" the next, and
                    // anything else, such as "1.2", ends in Platform Unrecognized.
                    if (javaVersion.startsWith("1.1")) {
                        outcome("MSIE Installable OK",
                                true);
                    } else if (javaVersion.startsWith("1.0")) {
                        outcome("Browser Upgrade",
                                false);
                    } else {
                        outcome("Platform Unrecognized",
                                false);
                    }
                } else {
                    // unknown IE platform
                    outcome("Platform Unrecognized",
                            false);
                }
            } else if (System.getProperty("java.vendor").indexOf("Apple") != -1) {
                // MRJ
                if (System.getProperty("os.name").indexOf("Mac OS") != -1) {
                    // MRJ on MacOS
                    outcome("Noninstalling Jar OK",
                            true);
                } else {
                    // Unknown MRJ platform
                    outcome("Platform Unrecognized",
                            false);
                }
            } else if (System.getProperty("java.vendor").indexOf("Netscape") != -1) {
                // Netscape
                if (System.getProperty("os.name").indexOf("Mac OS") != -1) {
                    // Navigator on MacOS
                    outcome("Mac Needs IE",
                            false);
                } else if (System.getProperty("os.name").indexOf("Windows") != -1) {
                    // Navigator on Windows
                    String javaVersion = System.getProperty("java.version");
                    if (javaVersion.startsWith("1.1")) {
                        outcome("Netscape Installable OK",
                                true);
                    } else if (javaVersion.startsWith("1.0")) {
                        outcome("Browser Upgrade",
                                false);
                    } else {
                        outcome("Platform Unrecognized",
                                false);
                    }
                } else if (System.getProperty("os.name").indexOf("Linux") != -1) {
                    // Navigator on Linux goes to the non-installing outcome without any Java
                    // version check.
                    outcome("Noninstalling Jar OK",
                            true);
                } else {
                    // unknown Navigator platform
                    outcome("Platform Unrecognized",
                            false);
                }
            } else {
                // Some unknown VM is in use
                outcome("Platform Unrecognized",
                        false);
            }
        } catch (MalformedURLException ex) {
            // Only URL parsing errors are caught here, and they are reported only on the console.
            System.err.println("CheckProperties: Error parsing URL.");
            ex.printStackTrace();
        }

    }

    // show the "outcomeName" doc in window "Targets.get(outcomeName)"
    // if success is true, then also show the "Success Optional" doc,
    // otherwise the "Failure Optional" doc, when one was given
    private void outcome(String outcomeName, boolean success) {

        // For an outcome whose parameter was missing, both lookups return null, and those nulls
        // are passed on as they are.
        getAppletContext().showDocument(
                (URL) (URLs.get(outcomeName)),
                (String) (Targets.get(outcomeName)));
        // Success is true only for the three "OK" outcomes chosen in init; every other outcome is
        // passed false.
        if (success) {
            // Checking URLs alone is enough, because Targets holds an entry for every key in URLs.
            if (URLs.get("Success Optional") != null) {
                getAppletContext().showDocument(
                        (URL) (URLs.get("Success Optional")),
                        (String) (Targets.get("Success Optional")));
            }
        } else {
            if (URLs.get("Failure Optional") != null) {
                getAppletContext().showDocument(
                        (URL) (URLs.get("Failure Optional")),
                        (String) (Targets.get("Failure Optional")));
            }
        }
    }
}
