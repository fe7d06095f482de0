/*
 * Argument-free PreviewAction subtype with no fields of its own.
 */
package preview.action;

public class CloseAction extends PreviewAction {

    /**
     * 关闭
     */
    public CloseAction() {
    }
}
