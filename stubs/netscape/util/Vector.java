// Stand-in for Netscape IFC's netscape.util.Vector: the JDK's Vector under the toolkit's name.
package netscape.util;

public class Vector extends java.util.Vector {
}
