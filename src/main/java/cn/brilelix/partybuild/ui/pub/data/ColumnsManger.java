/*
 * Maps home-screen column titles to their drawable icons and to the activity opened for them,
 * using one fixed table built once in a lazily created singleton. Each table entry links a short
 * key to the Chinese titles it accepts. getImage turns the matching key into an icon name with the
 * home_ic_ prefix, and getClass tests keys one after another to pick an activity class.
 * getOrganLifeImage maps organisation-life meeting types to icons separately, without the table.
 * Every icon name is resolved at run time through getResource.
 */
package cn.brilelix.partybuild.ui.pub.data;

import android.content.Context;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.admin.activity.organlife.SysOrganLifeActivity_;
import cn.brilelix.partybuild.admin.activity.volun.SysVolunServActivity_;
import cn.brilelix.partybuild.ui.announcement.activity.AnnouncementActivity_;
import cn.brilelix.partybuild.ui.education.activity.EducationActivity_;
import cn.brilelix.partybuild.ui.education.activity.EducationInfoActivity_;
import cn.brilelix.partybuild.ui.education.activity.ExamOnlineListActivity_;
import cn.brilelix.partybuild.ui.education.activity.MicroPartyClassActivity_;
import cn.brilelix.partybuild.ui.gaode.activity.MarkerMapActivity_;
import cn.brilelix.partybuild.ui.gardedynamics.activity.GardeDynamicsActivity_;
import cn.brilelix.partybuild.ui.help.activity.HelpActivity_;
import cn.brilelix.partybuild.ui.home.activity.ColumnActivity_;
import cn.brilelix.partybuild.ui.infomation.activity.InformationActivity_;
import cn.brilelix.partybuild.ui.integration.activity.IntegrationActivity_;
import cn.brilelix.partybuild.ui.instructor.activity.InstructorActivity_;
import cn.brilelix.partybuild.ui.memorabilia.activity.MemorabiliaActivity_;
import cn.brilelix.partybuild.ui.microservice.activity.MicroServiceActivity_;
import cn.brilelix.partybuild.ui.microwish.activity.MicroWishNewActivity_;
import cn.brilelix.partybuild.ui.organlife.activity.OrganLifeActivity_;
import cn.brilelix.partybuild.ui.partyfee.activity.PartyFeePaymentActivity_;
import cn.brilelix.partybuild.ui.promise.activity.PromiseActivity_;
import cn.brilelix.partybuild.ui.taskrecord.activity.TaskRecordActivity_;
import cn.brilelix.partybuild.ui.tool.activity.PolicyRulesActivity_;
import cn.brilelix.partybuild.ui.visitcontact.activity.VisitContactActivity_;
import cn.brilelix.partybuild.ui.voluntaryservice.activity.VoluServiceActivity_;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColumnsManger {
    /**
     * Maps each key to its accepted titles. It is filled only in the constructor and only read
     * afterwards, so lookups see a fixed table. No title appears under two keys, so a title
     * resolves to one key whatever order the HashMap iterates in.
     */
    private Map<String, List<String>> mMap = new HashMap<>();

    /**
     * The JVM creates COLUMNS_MANGER when this holder class is first initialised, for example on
     * the first getInstance call, and class initialisation runs only once even under concurrent
     * access.
     */
    public static final class ColumnsHelp {
        public static final ColumnsManger COLUMNS_MANGER = new ColumnsManger();
    }

    public static ColumnsManger getInstance() {
        return ColumnsHelp.COLUMNS_MANGER;
    }

    /**
     * Private, so instances come only through the holder. The keys double as icon-name suffixes,
     * so dfgl yields home_ic_dfgl.
     */
    private ColumnsManger() {
        List<String> list = new ArrayList<>();
        list.add("组织生活");
        mMap.put("zzsh", list);

        List<String> list1 = new ArrayList<>();
        list1.add("党费管理");
        list1.add("党费缴纳");
        mMap.put("dfgl", list1);

        List<String> list2 = new ArrayList<>();
        list2.add("走访联系");
        list2.add("文明创建");
        mMap.put("zflx", list2);

        List<String> list3 = new ArrayList<>();
        list3.add("指导员");
        list3.add("党建指导");
        mMap.put("zdy", list3);

        List<String> list4 = new ArrayList<>();
        list4.add("结对帮扶");
        mMap.put("jdbf", list4);

        List<String> list5 = new ArrayList<>();
        list5.add("通知公告");
        list5.add("通知通告");
        mMap.put("tzgg", list5);

        List<String> list6 = new ArrayList<>();
        list6.add("党务公开");
        mMap.put("dwgk", list6);

        List<String> list7 = new ArrayList<>();
        list7.add("先锋动态");
        mMap.put("xfdt", list7);

        List<String> list8 = new ArrayList<>();
        list8.add("大事记");
        mMap.put("dsj", list8);

        List<String> list9 = new ArrayList<>();
        list9.add("微党课");
        mMap.put("wdk", list9);

        List<String> list10 = new ArrayList<>();
        list10.add("在线考试");
        list10.add("在线学习");
        mMap.put("zxks", list10);

        List<String> list11 = new ArrayList<>();
        list11.add("微心愿");
        mMap.put("wxy", list11);

        List<String> list12 = new ArrayList<>();
        list12.add("微服务");
        mMap.put("wfw", list12);

        List<String> list13 = new ArrayList<>();
        list13.add("承诺践诺");
        mMap.put("cnjn", list13);

        List<String> list15 = new ArrayList<>();
        list15.add("党建地图");
        mMap.put("djdt", list15);

        // These are the same one-entry mutable lists as above, written more compactly.
        mMap.put("zyfw", new ArrayList<>(Arrays.asList("志愿服务")));
        mMap.put("djzdy", new ArrayList<>(Arrays.asList("党建指导员")));
        mMap.put("djzx", new ArrayList<>(Arrays.asList("党建资讯")));
        mMap.put("zssj", new ArrayList<>(Arrays.asList("掌上书记")));
        mMap.put("rwjs", new ArrayList<>(Arrays.asList("任务纪实")));
        mMap.put("xxzx", new ArrayList<>(Arrays.asList("学习中心")));
        mMap.put("rwtx", new ArrayList<>(Arrays.asList("任务提醒")));
        mMap.put("jfmx", new ArrayList<>(Arrays.asList("积分明细")));
        // The all key holds the title 全部, which getImage shows as home_ic_all and getClass sends
        // to ColumnActivity_.
        mMap.put("all", new ArrayList<>(Arrays.asList("全部")));
    }

    /**
     * True only when the key exists and one of its titles equals value exactly. An unknown key or
     * a null value gives false, since equals(null) is false and the lists hold no nulls.
     */
    public boolean isInMap(String key, String value) {
        List<String> list = mMap.get(key);
        if (list == null) {
            return false;
        }
        for (String s : list) {
            if (s.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the drawable id for a column title, or the ic_all drawable when no key lists the
     * title. The id comes from a name lookup, so a key with no matching home_ic_ drawable yields 0
     * rather than a fallback.
     */
    public int getImage(Context context, String title) {
        // 系统本地图标
        for (Map.Entry<String, List<String>> entry : mMap.entrySet()) {
            String key = entry.getKey();
            // The single key whose list holds the title decides the icon. For 党费缴纳 that key is
            // dfgl, which gives the drawable named home_ic_dfgl.
            if (isInMap(key, title)) {
                return getResource(context, "home_ic_" + key);
            }
        }
        return getResource(context, "ic_all");
    }

    /**
     * Looks a drawable up by name in the app's own package. A null context skips the lookup and
     * returns R.drawable.ic_all directly.
     */
    public int getResource(Context context, String imageName) {
        if (context == null) {
            return R.drawable.ic_all;
        }
        // getIdentifier returns 0 when no drawable has this name, and callers pass that 0 through
        // unchanged.
        return context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
    }

    /**
     * Picks an icon for an organisation-life meeting type by exact string match and defaults to
     * ic_all. A null typeName throws NullPointerException from the string switch.
     */
    public int getOrganLifeImage(Context context, String typeName) {
        // 系统本地图标
        int imageResId;
        // Set before the switch so that unlisted types keep the generic icon.
        imageResId = getResource(context, "ic_all");
        switch (typeName) {
            case "支部委员会":
                imageResId = getResource(context, "icon_committee");
                break;
            case "民主生活会":
                imageResId = getResource(context, "icon_democratic");
                break;
            case "组织生活会":
                imageResId = getResource(context, "icon_l_meeting");
                break;
            // These two type names share one icon through fall-through.
            case "主题党日":
            case "党员活动日":
                imageResId = getResource(context, "icon_party_day");
                break;
            case "党小组会议":
                imageResId = getResource(context, "icon_g_meeting");
                break;
            case "党工委会议":
                imageResId = getResource(context, "icon_party_workers");
                break;
            case "党课":
                imageResId = getResource(context, "icon_class");
                break;
            case "党员大会":
                imageResId = getResource(context, "icon_p_meeting");
                break;
            case "党组会议":
                imageResId = getResource(context, "icon_party_member");
                break;
            default:
        }
        return imageResId;
    }

    /**
     * Returns the activity class for a column title, or null when no tested key lists it, so
     * callers must handle null. isSys switches two columns, 组织生活 and 志愿服务, to the activities in
     * the admin package; other titles ignore it. Because titles are unique across keys, the order
     * of the checks does not change which class is chosen.
     */
    public Class<?> getClass(String title, boolean isSys) {
        Class<?> clazz = null;
        if (isInMap("zflx", title)) {
            clazz = VisitContactActivity_.class;
        } else if (isInMap("jzbf", title)) {
            clazz = HelpActivity_.class;
        } else if (isInMap("djdt", title)) {
            clazz = MarkerMapActivity_.class;
        } else if (isInMap("zzsh", title)) {
            clazz = isSys ? SysOrganLifeActivity_.class : OrganLifeActivity_.class;
        } else if (isInMap("zyfw", title)) {
            clazz = isSys ? SysVolunServActivity_.class : VoluServiceActivity_.class;
        } else if (isInMap("djzdy", title)) {
            clazz = InstructorActivity_.class;
        } else if (isInMap("djzx", title)) {
            clazz = InformationActivity_.class;
        } else if (isInMap("dfgl", title)) {
            clazz = PartyFeePaymentActivity_.class;
        } else if (isInMap("zssj", title)) {
            // Shares InformationActivity_ with the djzx branch.
            clazz = InformationActivity_.class;
        } else if (isInMap("rwjs", title)) {
            clazz = TaskRecordActivity_.class;
        } else if (isInMap("all", title)) {
            clazz = ColumnActivity_.class;
        } else if (isInMap("tzgg", title)) {
            clazz = AnnouncementActivity_.class;
        } else if (isInMap("xfdt", title)) {
            clazz = GardeDynamicsActivity_.class;
        } else if (isInMap("dsj", title)) {
            clazz = MemorabiliaActivity_.class;
        } else if (isInMap("wxy", title)) {
            clazz = MicroWishNewActivity_.class;
        } else if (isInMap("wfw", title)) {
            clazz = MicroServiceActivity_.class;
        } else if (isInMap("jdbf", title)) {
            clazz = HelpActivity_.class;
        } else if (isInMap("dwgk", title)) {
            clazz = PolicyRulesActivity_.class;
        } else if (isInMap("zdy", title)) {
            // Both zdy titles, 指导员 and 党建指导, reach the same InstructorActivity_ as 党建指导员.
            clazz = InstructorActivity_.class;
        } else if (isInMap("cnjn", title)) {
            clazz = PromiseActivity_.class;
        } else if (isInMap("wdk", title)) {
            clazz = MicroPartyClassActivity_.class;
        } else if (isInMap("zxks", title)) {
            clazz = ExamOnlineListActivity_.class;
        } else if (isInMap("xxzx", title)) {
            clazz = EducationActivity_.class;
        } else if (isInMap("rwtx", title)) {
            clazz = EducationInfoActivity_.class;
        } else if (isInMap("jfmx", title)) {
            clazz = IntegrationActivity_.class;
        }
        return clazz;
    }

}
