/*
 * Empty configuration type taken by the Encryptor constructor, which does not read it.
 */
package app.connection.local2;

public class EncryptConfig {
}
