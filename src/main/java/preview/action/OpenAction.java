/*
 * Stateless PreviewAction subtype built with no arguments.
 */
package preview.action;

public class OpenAction extends PreviewAction {

    /**
     * 打开
     */
    public OpenAction() {
    }
}
