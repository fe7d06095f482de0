/*
 * Empty base type that the preview action classes extend.
 */
package preview.action;

public class PreviewAction {

}
