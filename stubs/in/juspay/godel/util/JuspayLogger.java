// Stand-in for Juspay's JuspayLogger: only its logging switch "a" is used.
package in.juspay.godel.util;

public class JuspayLogger {

    public static boolean a = true;
}
