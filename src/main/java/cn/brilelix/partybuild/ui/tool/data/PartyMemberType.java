package cn.brilelix.partybuild.ui.tool.data;

import cn.brilelix.partybuild.ui.pub.data.QuestionBean;

/**
 * 党员类型数据字典项 (mobile/datadict/list/DYLX)：text 为显示文字，value 为计算党费时提交的类型编码。
 */
public class PartyMemberType extends QuestionBean {
}
