/*
 * Global mutable JNDI user and password, null until some code assigns them.
 */
package util;

public class PublicVariable {
	public static String JNDI_USER = null;
	public static String JNDI_PASSWD = null;
}
