package cn.brilelix.partybuild.ui.promise.data;

/**
 * 承诺践行的完成状态选项: text 显示, value 提交 (finish / notFinish)。
 */
public class PromiseExecuteStateModel extends PromiseDict {
}
