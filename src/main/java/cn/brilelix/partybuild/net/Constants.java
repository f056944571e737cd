/*
 * Lists the server endpoints the app calls as full URL strings, each formed by appending a
 * relative path to HOST_API. Every value is a compile-time constant, so it is inlined into each
 * class that reads it, and a change to HOST_API takes effect there only once that class is
 * recompiled. Entries are grouped by the module segment after mobile/, and a few carry a fixed
 * query string or end in an open parameter that the caller completes. Some names share one URL:
 * getPayResult and getOrderInfo are identical, as are getPartyOrganInfo and getOrgan. RetrofitUtil
 * in this package uses HOST_API as its Retrofit base URL.
 */
package cn.brilelix.partybuild.net;

/**
 * Fields of an interface are implicitly public, static and final, so every entry is a shared
 * read-only string, reachable as Constants.name or unqualified in any class that implements this
 * interface.
 */
public interface Constants {

    /**
     * Ends with a slash while every path below starts without one, so concatenation yields exactly
     * one separator; appending mobile/uc/loginPost gives the host followed by
     * /mobile/uc/loginPost. Dropping the trailing slash would fuse host and path and would also
     * break this value's use as a Retrofit base URL. Where a path already has a query string, such
     * as getTaskRecordIndex with limit=5, any further parameter appended by hand must start with &
     * rather than ?.
     */
    String HOST_API = "http://partyapp.example/";

    /**
     * APP应用检测更新地址
     */
    String update = HOST_API+"app/apk/version.txt";

    /**
     * popwindow 首页 顶部地址
     */
    String home = HOST_API+"mobile/frontIndex/getAppIndex";


    /**
     * This entry and the ones through tagStatics share the mobile/space prefix. They are listed
     * apart from the personal space group further down, which also uses mobile/space.
     */
    String partyCircleHome = HOST_API+"mobile/space/index";

    /**
     * msg and msgDel differ only in the last segment under mobile/space/message, so a mix-up
     * between them clears messages instead of listing them.
     */
    String msg = HOST_API+"mobile/space/message/getMessagePage";

    String msgDel = HOST_API+"mobile/space/message/clearMessage";

    /**
     * The spelling exchanggeUid also appears in the server path itself, so renaming this constant
     * leaves the request unchanged, while editing the path would not.
     */
    String exchanggeUid = HOST_API+"mobile/uc/exchanggeUid";

    /**
     * Sits under mobile/space/statics, a sub-path no other entry here uses.
     */
    String tagStatics = HOST_API+"mobile/space/statics/dataStatics";


    /**
     * Login, and the logoff and updatePwd entries that follow, sit under mobile/uc, as do
     * exchanggeUid above and getDealStatis further down.
     */
    String login = HOST_API+"mobile/uc/loginPost";

    /**
     * 注销
     */
    String logoff = HOST_API+"mobile/uc/logOut";

    /**
     * 修改密码
     */
    String updatePwd = HOST_API+"mobile/uc/updatePwd";


    /**
     * 查询待办工作
     */
    String getHandlePage = HOST_API+"mobile/taskRecord/getHandlePage";

    /**
     * 查询工作记录
     */
    String getTaskRecordIndex = HOST_API+"mobile/taskRecord/getTaskRecordIndex?limit=5";

    /**
     * 保存工作记录
     */
    String saveTaskRecord = HOST_API+"mobile/taskRecord/save";

    /**
     * 任务列表
     */
    String getTaskList = HOST_API+"mobile/taskListStatis/getTaskList";

    /**
     * 获取我的党员信息
     */
    String getUserInfo = HOST_API+"mobile/partyMember/getUserInfo";

    /**
     * 查询详情
     */
    String getReceiversPage = HOST_API+"mobile/organLife/getReceiversPage";

    /**
     * 初始化列表
     */
    String getMobilePage2 = HOST_API+"mobile/organLife/getMobilePage2";

    /**
     * 保存会议
     */
    String saveMeeting = HOST_API+"mobile/organLife/saveMeeting";

    /**
     * 保存会议内容
     */
    String saveMeetingContent = HOST_API+"mobile/organLife/saveMeetingContent";

    /**
     * 根据会议类型查询类表数量
     */
    String getCountGroupByType = HOST_API+"mobile/organLife/getCountGroupByType";

    /**
     * 查询出当前党组织下的所有党员
     */
    String getPartyMemberList = HOST_API+"mobile/organLife/getPartyMemberList";

    /**
     * 扫码签到
     */
    String signWithScan = HOST_API+"mobile/organLife/signWithScan";

    /**
     * 获取组织生活会议类型列表
     */
    String getMetingTypeList = HOST_API+"mobile/organLife/getMetingTypeList";

    /**
     * 获取会议汇总
     */
    String getOrganLifeCount = HOST_API+"mobile/organLife/getCount";

    /**
     * 获取组织生活数据
     */
    String getOrganLigePage = HOST_API+"mobile/organLife/getOrganLifePage";

    /**
     * 播放、完成
     */
    String onlineClassDetail = HOST_API+"mobile/onlineClass/onlineClassDetail";

    /**
     * 我的课程
     */
    String getMorePage = HOST_API+"mobile/onlineClass/getPage";
    /**
     * Shares the mobile/onlineClass prefix with getMorePage above and with getOnlineClassList,
     * changeStatus, getFinishCount, getPointSortList and getOnlineClass below. The exam entries
     * use mobile/studyExam instead.
     */
    String educationHome = HOST_API+"mobile/onlineClass/getStudyCenterPage";

    /**
     * 在线课程列表
     */
    String getOnlineClassList = HOST_API+"mobile/onlineClass/getOnlineClassList";

    /**
     * 考试中心 答题
     */
    String getPage = HOST_API+"mobile/studyExam/getPage";

    /**
     * 考试中心 答题
     */
    String getExamCenter = HOST_API+"mobile/studyExam/getExamCenterPage";

    /**
     * 获取信息列表
     */
    String educationInfo = HOST_API+"mobile/educationInfo/getPage";

    /**
     * 修改用户的完成状态
     */
    String changeStatus = HOST_API+"mobile/onlineClass/changeStatus";

    /**
     * 获取已完成微课公式
     */
    String getFinishCount = HOST_API+"mobile/onlineClass/getOnlineClassCount";

    /**
     * 获取树莓排行榜
     */
    String getPointSortList = HOST_API+"mobile/onlineClass/getMemberPointSort";

    /**
     * 获取考试排行榜
     */
    String getOnlineSort = HOST_API+"mobile/studyExam/getScoreSortList";

    /**
     * 在线课程中心
     */
    String getOnlineClass = HOST_API+"mobile/onlineClass/getOnlineClassCenterPage";

    /**
     * 党员积分
     */
    String getPersonalData = HOST_API+"mobile/memberStaticsScore/getMemberStatic";

    /**
     * 个人总分排序
     */
    String getSort = HOST_API+"mobile/memberStaticsScore/getSort";
    /**
     * 积分
     */
    String getStaticsScore = HOST_API+"mobile/memberStaticsScore/getStaticsScore";

    /**
     * 评分详情
     */
    String getStaticsScoreDetail = HOST_API+"mobile/memberStaticsScore/getStaticsScoreDetail";

    /**
     * 获取互助对象
     */
    String  getPatryHelpObjects = HOST_API+"mobile/help/getPatryHelpObjects";

    /**
     * 互助记录列表
     */
    String getHelpRecordPage = HOST_API+"mobile/help/getHelpRecordPage";

    /**
     * 查询互助子项目
     */
    String getHelpBaseInfo = HOST_API+"mobile/help/getMobileHelpBaseInfo";

    /**
     * 根据ID查询互助详情
     */
    String getHelpRecordById = HOST_API+"mobile/help/getHelpRecordById";

    /**
     * 更新互助
     */
    String updateHelpRecord = HOST_API+"mobile/help/updateHelpRecord";

    /**
     * 删除互助
     */
    String delHelpRecord = HOST_API+"mobile/help/delHelpRecord";

    /**
     * 获取走访结对对象
     */
    String  getPatryVisitObjects = HOST_API+"mobile/visit/getPatryVisitObjects";

    /**
     * 走访结对记录列表
     */
    String getVisitRecordPage = HOST_API+"mobile/visit/getVisitRecordPage";

    /**
     * 查询走访结对子项目
     */
    String getVisitBaseInfo = HOST_API+"mobile/visit/getMobileVisitBaseInfo";

    /**
     * 走访结对详情
     */
    String getVisitRecordById = HOST_API+"mobile/visit/getVisitRecordById";

    /**
     *  走访结对修改
     */
    String updateVisitRecord = HOST_API+"mobile/visit/updateMobileVisitRecord";

    /**
     *  走访结对删除
     */
    String delVisitRecord = HOST_API+"mobile/visit/delVisitRecord";

    /**
     *  获取缴费信息
     */
    String getPartyFeeIndex = HOST_API+"mobile/partyFee/partyFeeIndex";

    /**
     *  认证
     */
    String getBasicInfoPage4 = HOST_API+"mobile/partyFee/getBasicInfoPage4";

    /**
     *  获取应缴党费的月份
     */
    String getShouldPayMoney = HOST_API+"mobile/partyFee/getShouldPayMoney";

    /**
     *  提交缴费预算
     */
    String postBudget = HOST_API+"mobile/partyFee/budget";

    /**
     *  提交缴费
     */
    String createOrderInfo = HOST_API+"mobile/partyFee/createOrderInfo";

    /**
     *  显示交费详情
     */
    String getOrderDetail = HOST_API+"mobile/partyFee/getOrderDetail";

    /**
     *  交费记录
     */
    String getPayRecordList = HOST_API+"mobile/partyFee/getPayRecordList";

    /**
     *  待完成月份
     */
    String getUnPayRecord = HOST_API+"mobile/partyFee/getUnPayRecord";

    /**
     *  获取交纳党费订单状态
     */
    String getPayResult = HOST_API+"mobile/partyFee/getOrderInfo";

    /**
     *  获取交纳党费订单信息
     */
    String getOrderInfo = HOST_API+"mobile/partyFee/getOrderInfo";

    /**
     *  获取交纳党费订单列表
     */
    String getOrderInfoList = HOST_API+"mobile/partyFee/getOrderInfoList";

    /**
     *  摇一摇查询党组织
     */
    String getPartyOrganInfo = HOST_API+"mobile/partyOrgan/getOrgan";

    /**
     * 以下为社区微心愿接口
     */
    /**  获取心愿报文
     */
    String getWishList = HOST_API+"mobile/miniMicroWish/getWishList";

    /**  获取心愿数目
     */
    String getWishNums = HOST_API+"mobile/miniMicroWish/getWishNums";

    /**  修改微心愿
     */
    String updateMicroWish = HOST_API+"mobile/miniMicroWish/updateMicroWish";

    /**  提交微心愿
     */
    String saveMicroWish = HOST_API+"mobile/miniMicroWish/saveMicroWish";

    /**
     * 以下为社区时间币服务接口
     */
    /**  获取服务时间
     */
    String getVolTime = HOST_API+"mobile/miniMicroService/getVolTime";

    /**  获取服务报文
     */
    String getServiceList = HOST_API+"mobile/miniMicroService/getServiceList";

    /**  获取排行榜
     */
    String getServiceRanking = HOST_API+"mobile/miniMicroService/getServiceRanking";

    /**  获取活动数据
     */
    String getVolActiNums = HOST_API+"mobile/miniMicroService/getVolActiNums";

    /**  修改时间币服务
     */
    String editService = HOST_API+"mobile/miniMicroService/editService";

    /**  保存时间币服务
     */
    String saveMobileVolApply = HOST_API+"mobile/miniMicroService/saveMobileVolApply";

    /**
     *  以下为个人空间接口
     */
    /**
     * 获得我的互动
     */
    String getMyAttention = HOST_API+"mobile/space/attention/getMyAttention";

    /**
     * 我关注的，取消按钮
     */
    String cancelAttention = HOST_API+"mobile/space/attention/cancelAttention";

    /**
     * @我的，取消按钮
     */
    String delPartyCircleDynamic = HOST_API+"mobile/space/info/del";

    /**
     * 保存frame
     */
    String savePartyCircle = HOST_API+"mobile/space/info/save";

    /**
     * 动态图片删除
     */
    String deletePicture = HOST_API+"mobile/fileUpload/delete";

    /**
     * 关注
     */
    String addAttention = HOST_API+"mobile/space/attention/addAttention";

    /**
     * 获取更多回帖
     */
    String getMoreCommentList = HOST_API+"mobile/space/comment/getMoreCommentList";

    /**
     * 取消点赞
     */
    String cancelPraise = HOST_API+"mobile/space/info/cancelPraise";

    /**
     * 点赞
     */
    String takePraise = HOST_API+"mobile/space/info/takePraise";

    /**
     * 删除回复
     */
    String delComment = HOST_API+"mobile/space/comment/del";

    /**
     * 回复
     */
    String saveComment = HOST_API+"mobile/space/comment/save";

    /**
     * 获取个人中心六个数量
     */
    String getMenuCount = HOST_API+"mobile/space/getMenuCount";

    /**
     * 关键词获取
     */
    String getKeyWords = HOST_API+"mobile/search/keywords/getKeyWords";

    /**
     * 我的收藏
     */
    String getMycollection = HOST_API+"mobile/myCollection/getPage";

    /**
     * 删除收藏
     */
    String delMycollection = HOST_API+"mobile/myCollection/delete";

    /*********  巡视反馈 start*********/
    /**
     * 获取服务代码
     */
    String getServiceCode = HOST_API+"mobile/volunteer/getServiceCode";

    /**
     * 根据服务代码获取
     */
    String getVolSearchCode = HOST_API+"mobile/volActivity/getVolSearchCode";

    /**
     * 获取反馈清单
     */
    String getWmcjPage = HOST_API+"mobile/visit/getWmcjPage?module=SBDSFW";

    /**
     * 保存巡视反馈
     */
    String saveSbdsfw = HOST_API+"mobile/visit/saveSbdsfw";

    /**
     * 审批
     */
    String approveMobileVol = HOST_API+"mobile/volunteer/approveMobileVol";

    /*********  巡视反馈 end*********/

    /**
     * 志愿者相关
     */
    String getVolActivityPage = HOST_API+"mobile/volActivity/getVolActivityPage";

    /**
     * This entry and getVolNums4System use mobile/volIndex. The other volunteer entries use
     * mobile/volunteer or mobile/volActivity, so the volunteer calls span three path prefixes.
     */
    String getVolIndex = HOST_API+"mobile/volIndex/getVolIndex";

    /**
     * Uses the same mobile/volunteer prefix as getServiceCode and approveMobileVol in the feedback
     * block above.
     */
    String getVolLoveList = HOST_API+"mobile/volunteer/getVolLoveList";

    /**
     * The 4System suffix is part of the server path, not a separate parameter.
     */
    String getVolNums4System = HOST_API+"mobile/volIndex/getVolNums4System";

    /**
     * getVolunteerInfo and getVolunteerPage differ only in their final segment. Neither carries a
     * query string, so any filter or paging parameter must come from the caller.
     */
    String getVolunteerInfo = HOST_API+"mobile/volunteer/getVolunteerInfo";

    String getVolunteerPage = HOST_API+"mobile/volunteer/getVolunteerPage";

    /**
     * 审批心愿
     */
    String approveMicroWish = HOST_API+"mobile/microWish/approveMicroWish";

    /**
     * 获取心愿清单
     */
    String getMicroWish = HOST_API+"mobile/microWish/getMicroWishPage";

    /**
     * 待办工作条数
     */
    String getDealStatis = HOST_API+"mobile/uc/getDealStatis";

    /*********  公共 start*********/
    /**
     * 换标签后首页菜单
     */
    String getNavigationByColumn = HOST_API+"mobile/cms/getNavigationByColumn?pid=9828717";

    /**
     * 获取字典数据
     */
    String getDictData = HOST_API+"mobile/datadict/getDictData?code=WTLB";

    /**
     * 党员类型字典
     */
    String postDYLX = HOST_API+"mobile/datadict/list/DYLX";
    /*********  公共 end*********/

    /*********  使命担当 start*********/
    /**
     * 设置标签服务（在线课程）
     */
    String getLables = HOST_API+"mobile/datadict/list/WDQTAG";

    /**
     * 消息通知
     */
    String getPageTZGG = HOST_API+"mobile/cms/special/getPage/CMS_TSLM_TZGG";

    /**
     * 消防动态
     */
    String getPageXFDT = HOST_API+"mobile/cms/special/getPage/CMS_TSLM_XFDT";

    /**
     * 政策法规
     */
    String getZCFG = HOST_API+"mobile/cms/special/getChildColumn/CMS_TSLM_ZCFG";

    /**
     * 消防动态
     */
    String getXFDT = HOST_API+"mobile/cms/special/index/CMS_TSLM_XFDT";

    /**
     * 获取学生用户选择的标签
     */
    String getZYDictData = HOST_API+"mobile/datadict/list/ZY";

    /*********  使命担当 end*********/

    /*********  党员宣誓 start*********/
    /**
     * 我的党员宣誓 信息
     */
    String detail = HOST_API+"mobile/partyMemberSa/detail";


    /*********  党员宣誓 end*********/

    /*********  承诺 start*********/
    /**
     * 承诺首页
     */
    String promiseHome = HOST_API+"mobile/promise/getHomeData";
    /**
     * 我的党员宣誓 承诺列表
     */
    String promiseMyData = HOST_API+"mobile/promise/getMyData";

    /**
     * 获取字典数据
     */
    String promiseDict = HOST_API+"mobile/promise/getDict";

    /**
     * 承诺详情
     */
    String promiseDetail = HOST_API+"mobile/promise/getDetail";

    /**
     * 删除承诺
     */
    String promiseDelete = HOST_API+"mobile/promise/deleteItems";

    /**
     * 删除承诺履行
     */
    String promiseDelImpl = HOST_API+"mobile/promise/delImpl";
    /**
     * 承诺添加
     */
    String promiseAdd = HOST_API+"mobile/promise/saveOrUpdate4Mem";

    /**
     * 履行承诺添加
     */
    String promiseExcuteAdd = HOST_API+"mobile/promise/updImplStatus";

    /**
     * 发送邮件
     */
    String sendEmail = HOST_API+"mobile/email/save";

    /**
     * 收件箱
     */
    String getReceivePage = HOST_API+"mobile/email/getReceivePage";

    /**
     * 发件箱
     */
    String getSendPage = HOST_API+"mobile/email/getSendPage";

    /**
     * 详情
     */
    String getEmailDetail = HOST_API+"mobile/email/getEO";

    /**
     * 已阅
     */
    String getEmailCount = HOST_API+"mobile/email/getCount";

    /**
     * 删除
     */
    String delEmail = HOST_API+"mobile/email/delEmail";

    /**
     * 获取党员活动
     */
    String getLog = HOST_API+"mobile/log/getPage";

    /**
     * 消息
     */
    String getMessage = HOST_API+"mobile/message/getPage";

    /*********  承诺 end*********/

    /**********   党组织表 *********/
    /**
     *getBook
     */
    String getBookOrag = HOST_API+"mobile/partyMember/getBook";

    /**
     * updateBook
     */
    String updateBook = HOST_API+"mobile/partyMember/updateBook";

    /**
     * 党员列表
     */
    String getPagination = HOST_API+"mobile/partyMember/getPagination";

    /**
     * 修改资料
     */
    String updateUser = HOST_API+"mobile/partyMember/updateUser";

    /**
     * 获取组织结构id
     */
    String getOrgan = HOST_API+"mobile/partyOrgan/getOrgan";

    /**
     * 党组织统计
     */
    String getTotalStatis = HOST_API+"mobile/partyorgan/statis/getTotalStatis";

    /**
     * 获取历史视屏值班突发事件
     */
    String getBigEventPage = HOST_API+"mobile/bigEvent/getBigEventPage";

    /**
     * 上传图片
     */
    String uploadFile = HOST_API+"mobile/fileUpload/uploadFile";



    /**
     * Uses the mobile/partyMap module, which no other entry here shares.
     */
    String getMarkOrganList = HOST_API+"mobile/partyMap/getMarkOrganList";//地图打点

    /**
     * getZCFG also ends in getChildColumn, but under mobile/cms/special with a fixed column code,
     * so the two are not interchangeable.
     */
    String getPartyAffairs = HOST_API+"mobile/partyAffairs/getChildColumn";//三会一课接口

    /**
     * This entry and the ones through partyGuideDetail form the mobile/partyGuide group.
     */
    String getPartyGuidePage = HOST_API+"mobile/partyGuide/getPartyGuidePage";//微党课

    /**
     * getPartyGuideObjectList and getPartyGuideObjectPage differ only in the List or Page suffix
     * of the last segment, so swapping them calls the other endpoint without any compile error.
     */
    String getPartyGuideObjectList = HOST_API+"mobile/partyGuide/getPartyGuideObjectList";//微党课获取组织机构树

    String getPartyGuideObjectPage = HOST_API+"mobile/partyGuide/getPartyGuideObjectPage";//微党课获取组织机构详情

    String getPartyGuideRecordPage = HOST_API+"mobile/partyGuide/getPartyGuideRecordPage";//微党课列表

    /**
     * The name save is generic. In a class that implements Constants and declares its own save
     * field or local variable, that name hides this field, so Constants.save is the unambiguous
     * form.
     */
    String save = HOST_API+"mobile/partyGuide/save";//发布微党课

    /**
     * Ends in an open id= parameter, so the caller appends the id value directly. For example,
     * appending 42 yields .../partyGuideDetail?id=42, while appending nothing sends an empty id.
     */
    String partyGuideDetail = HOST_API+"mobile/partyGuide/partyGuideDetail?id=";//获取微党课详情


}
