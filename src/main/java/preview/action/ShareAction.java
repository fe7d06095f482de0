/*
 * Stateless PreviewAction subtype with only a no-argument constructor.
 */
package preview.action;

public class ShareAction extends PreviewAction {

    /**
     * 分享图片
     */
    public ShareAction() {
    }
}
