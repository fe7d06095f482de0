package preview.action;

/**
 * Holds no fields; the class alone identifies the report action.
 */
public class ReportAction extends PreviewAction {

    /**
     * 数据上报事件
     *
     * @param type 事件类型
     * @param enterSource 触发来源
     * @param eventId 事件id
     */
    public ReportAction(String type, String enterSource, String eventId) {
    }
}
