// Stand-in for Netscape IFC's netscape.util.Hashtable: the JDK's Hashtable under the toolkit's name.
package netscape.util;

public class Hashtable extends java.util.Hashtable {
}
