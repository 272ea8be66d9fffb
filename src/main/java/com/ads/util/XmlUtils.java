package com.ads.util;

import java.util.ArrayList;
import java.util.Arrays;

import com.ads.log.CallerLog;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlUtils {
    public static String defaultValue = "Missing value: ";
    /**
     * Null or whitespace-only input gives 0. Any other input goes to Integer.parseInt untrimmed,
     * so non-digits or surrounding spaces throw NumberFormatException.
     */
    public static int parseIntOrZero(String in) {
        if (in == null) {
            return 0;
        }
        if (in.trim().equals("")) {
            return 0;
        } else {
            return Integer.parseInt(in);
        }
    }

    /**
     * retrieve .text() equivalent; comments are skipped, other non-text children are reported
     * and skipped
     * 
     * @param node
     */
    public static String getChildText(Element node) {
        if(node == null) {
            return "";
        }else {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < node.getChildNodes().getLength(); i++) {
            Node currentNode = node.getChildNodes().item(i);

            if (currentNode.getNodeType() != Node.TEXT_NODE &&
                    currentNode.getNodeType() != Node.CDATA_SECTION_NODE &&
                    currentNode.getNodeType() != Node.COMMENT_NODE) {
                System.err.println("Mixed content! Skipping child element " + currentNode.getNodeName());
            } else if (currentNode.getNodeType() != Node.COMMENT_NODE) {
                s.append(currentNode.getNodeValue());
            }
        }
        return s.toString();
        }
    }

    /**
     * Returns null if no node with that name has text
     * 
     * @param node
     * @return
     */
    public static String findTagText(Element node, String name) {
        return findTagTextChecked(node, name, false);
    }

    /**
     * Searches all descendants in document order and returns the first match whose text is not
     * whitespace only. That text is returned untrimmed, and null means no match had text.
     */
    public static String findTagTextChecked(Element node, String name, boolean fatalErrorIfNodeNotFound) {

        // error if node does not exist
        if (node == null) {
            CallerLog.logErrorTrace("xml should exist");
            return null;
        }

        for (int i = 0; i < node.getElementsByTagName(name).getLength(); i++) {

            // stop at the first non-element node
            if (node.getElementsByTagName(name).item(i).getNodeType() != Node.ELEMENT_NODE) {
                break;
            }

            Element returnValue = (Element) node.getElementsByTagName(name).item(i);

            if (returnValue == null)
                continue;

            // if value exist return it immediately
            if (!getChildText(returnValue).trim().equals("")) {

                return getChildText(returnValue);

            }

        }

        // return null if not found, after an error when the node is required
        if (fatalErrorIfNodeNotFound) {
            CallerLog.logErrorTrace("node should exist[" + name + "]");
        }
        return null;
    }

    public static String getChildTagName(Element root, boolean checked, String first, String second) {
        return getChildTagName(root, checked, new String[]{first, second});
    }

    public static String getChildTagName(Element root, boolean checked, String first, String second, String third) {
        return getChildTagName(root, checked, new String[]{first, second, third});
    }

    /**
     * Only the last element child of root is kept. When checked, its tag name must equal one of s
     * ignoring case, or null is returned after logging.
     */
    public static String getChildTagName(Element root, boolean checked, String[] s) {
        if (root != null) {
            Element returnedNode = null;
            for (int i = 0; i < root.getChildNodes().getLength(); i++) {

                if (root.getChildNodes().item(i).getNodeType() == Node.ELEMENT_NODE) {
                    returnedNode = (Element) root.getChildNodes().item(i);
                }
            }
            if (returnedNode == null) {
                CallerLog.logErrorTrace(root.getTagName() + " : node should exist");
                return null;
            } else {
                if (!checked) {
                    return returnedNode.getTagName();
                } else {

                    for (int i = 0; i < s.length; i++) {
                        if (s[i].equalsIgnoreCase(returnedNode.getTagName())) {
                            return returnedNode.getTagName();
                        }
                    }
                    CallerLog.logErrorTrace("node should be one of the following" + Arrays.toString(s));
                }
                return null;
            }

        } else {
            CallerLog.logErrorTrace("xml is null");
            return null;
        }
    }

    /**
     * returns an array that has tag text values of all nodes returned
     * 
     * @param node
     * @return
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static ArrayList collectTexts(NodeList node) {
        // Every item is cast to Element. Whitespace-only texts are dropped, and kept texts stay
        // untrimmed.
        ArrayList s = new ArrayList();

        for (int i = 0; i < node.getLength(); i++) {
            Element currentNode = (Element) node.item(i);

            if (!getChildText(currentNode).trim().equals("") && !getChildText(currentNode).trim().equals("")) {
                s.add(getChildText(currentNode));
            }
        }
        return s;
    }

    public static String getAttributeValue(Element node, String attributename) {
        return getAttributeValue(node, attributename, false);
    }

    /**
     * Returns attribute value A node should be of type ELEMENT_NODE
     */
    public static String getAttributeValue(Element node, String attributename, boolean checkExceptionHandling) {
        if (node != null) {

            String attr = null;

            // if node not null
            attr = node.getAttribute(attributename);

            if (attr != null && !attr.equals("")) {
                return attr;
            } else {
                if (checkExceptionHandling) {
                    CallerLog.logErrorTrace("NodeName " + node.getNodeName() + " should contain attribute: "
                            + attributename);
                    return null;
                } else {
                    return null;
                }
            }
        } else {
            CallerLog.logErrorTrace("null xml");
            return null;
        }
    }

    public static NodeList getElementsByTag(Element root, String name) {
        return getElementsByTag(root, name, false);
    }

    /**
     * DOM getElementsByTagName returns a list even when nothing matches, so a non-null root yields
     * a possibly empty list. Only a null root gives null.
     */
    public static NodeList getElementsByTag(Element root, String name, boolean fatalerror) {
        NodeList collectedNodes;
        if (root != null) {
            collectedNodes = root.getElementsByTagName(name);
        } else {
            CallerLog.logVerbose("null xml-no " + name + " found!");
            return null;
        }

        // return value if nodes were found or if fatal error is not set; with fatal error set, an
        // empty list is still returned after the error is logged
        if (collectedNodes.getLength() > 0 || !fatalerror) {
            return collectedNodes;
        } else if (fatalerror && (collectedNodes == null || collectedNodes.getLength() == 0)) {
            CallerLog.logErrorTrace("error " + name + " should have nodes inside");
        }
        return collectedNodes;
    }

    /**
     * Look for an Extension with matching type attribute
     * 
     * @param root
     * @param type
     * @return
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static ArrayList collectExtensions(Element root, String type) {
        ArrayList collectedNodes = new ArrayList();

        NodeList currentNode;

        if (root != null) {
            // Look for the following
            // <Extension><type>[type]<\type><extensionTag><\extension>
            // <type> is OPTIONAL to check against
            if ((currentNode = getElementsByTag(root, "Extension", true)) != null) {
                for (int i = 0; i < currentNode.getLength(); i++) {
                    Element element = (Element) currentNode.item(i);
                    if (element != null && element.getElementsByTagName(type).getLength() > 0) {
                        CallerLog.logVerbose("new extension found:" + type);
                        element = (Element) element.getElementsByTagName(type).item(0);
                    } else if (element != null && element.getAttribute("type").equalsIgnoreCase(type)) {
                        CallerLog.logVerbose("new extension found::" + type);
                    } else {
                        // skip if the current extensions do not match expected
                        // type
                        continue;
                    }
                    collectedNodes.add(element);
                }
            } else {
                CallerLog.logErrorTrace("No Extenstion tags were found!");
            }
        } else {
            CallerLog.logErrorTrace("There is no Extension tag was provided");
        }
        return collectedNodes;
    }

    /**
     * Finds instance of that node regardless of its position in DOM XML tree
     * 
     * @param root
     * @param type
     * @param fatalErrorIfNodeNotFound
     * @return
     */
    public static Element findElementByTag(Element root, String type, boolean fatalErrorIfNodeNotFound) {
        Element collectedNodes = null;

        if (root != null) {

            for (int j = 0; j < root.getElementsByTagName(type).getLength(); j++) {

                if (root.getElementsByTagName(type).item(j).getNodeType() != Node.ELEMENT_NODE) {
                    continue;
                }

                collectedNodes = (Element) root.getElementsByTagName(type).item(j);

                // find child element by a type - return immediately when first
                // encountered
                if (collectedNodes != null && collectedNodes.getFirstChild() != null) {
                    return collectedNodes;
                } else if (collectedNodes == null && fatalErrorIfNodeNotFound) {
                    CallerLog.logErrorTrace("xml null");
                    return null;
                } else if (fatalErrorIfNodeNotFound && collectedNodes.getFirstChild() == null) {
                    CallerLog.logErrorTrace("xml should have nodes");
                    return null;
                }

                return null;
            }
        }

        if (root == null || fatalErrorIfNodeNotFound) {
            CallerLog.logErrorTrace("xml must exist");
        }
        return null;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static ArrayList collectElements(Element root, String type, boolean fatalerror) {
        ArrayList collectedAttributes = null;
        NodeList collectedNodes;

        // return null if root node is not supplied
        if (root == null) {
            CallerLog.logErrorTrace("xml is null");
            return null;
        }

        // gets the list of nodes with matching node name from the xml
        // root
        collectedNodes = root.getElementsByTagName(type);

        // checks if the error needs to be thrown and if node with matching name
        // exists
        if (collectedNodes.getLength() <= 0 && fatalerror) {
            CallerLog.logErrorTrace("node should exist[" + type + "]");
            return null;
        }

        // if exist we retrieve text data contained inside collected nodes
        if (collectedNodes != null) {
            collectedAttributes = collectTexts(collectedNodes);

            // return collected data if not null fatal error is not requested
            // and
            // original array contains at least one element
            if (collectedAttributes.size() == 0 && fatalerror) {
                CallerLog.logErrorTrace("should have at least one[" + type + "]");
                return null;
            } else if (collectedAttributes.size() > 0) {
                return collectedAttributes;
            }
        }

        return null;
    }

    /**
     * Return a first nodes with a provided name
     * 
     * @param parent
     * @param name
     * @return
     */
    public static Element findFirstElement(Element parent, String name) {
        // Uses no error flag, so a first match without children gives null without a log entry.
        return findElementByTag(parent, name, false);
    }
}
