/*
 * Parses every XML file under src/main/res/layout with a namespace-aware DOM parser and checks
 * each one against three rules. An adapter_ layout's root must not be match_parent high, no
 * element may show its own id as its text, and the noData and remind_no_data_root views must start
 * gone. Faults from all layouts are gathered as strings and compared to an empty list at the end,
 * so one run reports them all.
 */
package cn.brilelix.partybuild;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** What a user sees of every layout the app ships: words, rows that wrap, no-data text only when there is none. */
public class LayoutsTest {

    /**
     * getAttributeNS matches on this namespace URI, not on whatever prefix a layout file writes.
     */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    /**
     * getElementsByTagName("*") returns elements in document order, so index 0 of the result is
     * the root, which the row-height check relies on.
     */
    private static List<Element> elements(File layout) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Without namespace awareness the android: attributes would not be found by
        // getAttributeNS, and every check would read empty values.
        factory.setNamespaceAware(true);
        NodeList nodes = factory.newDocumentBuilder().parse(layout).getElementsByTagName("*");
        List<Element> all = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            all.add((Element) nodes.item(i));
        }
        return all;
    }

    private static String id(Element e) {
        return e.getAttributeNS(ANDROID, "id").replace("@+id/", "").replace("@id/", "");
    }

    @Test
    public void viewsShowWordsRowsWrapAndNoDataStartsHidden() throws Exception {
        List<String> faults = new ArrayList<>();
        for (File layout : new File("src/main/res/layout").listFiles()) {
            List<Element> all = elements(layout);
            if (layout.getName().startsWith("adapter_")
                    && "match_parent".equals(all.get(0).getAttributeNS(ANDROID, "layout_height"))) {
                faults.add(layout.getName() + ": a row as tall as its list");
            }
            for (Element e : all) {
                String id = id(e);
                // The isEmpty guard stops an element with neither id nor text from matching its
                // own empty text.
                if (!id.isEmpty() && id.equals(e.getAttributeNS(ANDROID, "text"))) {
                    faults.add(layout.getName() + ": " + id + " shows its id");
                }
                if ((id.equals("noData") || id.equals("remind_no_data_root"))
                        && !"gone".equals(e.getAttributeNS(ANDROID, "visibility"))) {
                    faults.add(layout.getName() + ": " + id + " shows before any load");
                }
            }
        }
        // Comparing against an empty list makes a failure print every collected fault at once.
        assertEquals(new ArrayList<String>(), faults);
    }
}
