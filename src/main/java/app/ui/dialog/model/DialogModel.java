/*
 * Declares an empty dialog model type with no fields or methods.
 */
package app.ui.dialog.model;

public class DialogModel {
}
