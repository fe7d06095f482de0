/*
 * Empty configuration type taken by the ConnectionSettings constructor.
 */
package app.connection.config;

public class ReservedConfig {
}
